/*
 * Dialog contract whose two card checks both hand this dialog and the given status to
 * StatusHolder.StatusHelper.
 */
package app.onboarding.addpod

import app.ui.StatusHolder

interface CardDialog : StatusHolder {
    fun onDismissDialog(status: StatusHolder.ConnectionStatus? = null)

    fun isCardEnabled(cardNo: StatusHolder.ConnectionStatus): Boolean =
        StatusHolder.StatusHelper.resetStatusIfMatches(this, cardNo)

    fun isCardVisible(cardNo: StatusHolder.ConnectionStatus): Boolean =
        StatusHolder.StatusHelper.updateStatus(this, cardNo)
}
