package app.ui

interface BackPressListener {
    /**
     * Listen on back press
     *
     * @return true if back press has been handled. False to call next step
     */
    fun onBackPressed(): Boolean

    /**
     * getCallback always returns null, so a back press stays unhandled by default.
     */
    object Helper {

        /**
         * Default back press callback, which is none
         */
        fun getCallback(listener: BackPressListener): (() -> Unit)? = null
    }

}
