/*
 * Holds a request and the code used to match its results; subclasses receive grant or denial.
 */
package app.animation

abstract class PermissionCallback(val request: PermissionRequest, val requestCode: Int = 3432) {

    abstract fun onGranted()

    abstract fun onDenied()
}
