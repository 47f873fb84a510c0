package app.melnevo

/**
 * Listener for security policy changes.
 */
interface PolicyListener {

    /**
     * Fired when the security policy changes.
     */
    fun onPolicyChanged()
}
