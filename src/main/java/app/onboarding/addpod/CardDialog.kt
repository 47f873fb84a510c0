package app.onboarding.addpod

import app.ui.StatusHolder

interface CardDialog : StatusHolder {
    /**
     * status defaults to null, so dismissal need not report a connection status.
     */
    fun onDismissDialog(status: StatusHolder.ConnectionStatus? = null)
}
