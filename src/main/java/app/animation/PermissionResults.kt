package app.animation

class PermissionResults(private val request: PermissionRequest,
                        permissions: Array<out String>,
                        grantResults: IntArray) {

    /**
     * Each returned name must be in request.permissions or first() throws; both arrays must match
     * in length.
     */
    val grantResults = permissions.mapIndexed { index, _ ->
        PermissionResult(request.permissions.filter {
            it == permissions[index]
        }.first(), grantResults[index])
    }

    fun areAllGranted(): Boolean {
        // An empty result list means the request was cancelled and counts as not granted.
        return grantResults.isNotEmpty() && grantResults.all {
            (it.grantResult == 0)
        }
    }
}
