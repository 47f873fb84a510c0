/*
 * View contract with one callback, fired when no membership purchase is needed.
 */
package app.onboarding.gate

import app.ui.screen.Presenter

interface PurchaseMembershipView : Presenter<MembershipPurchasePresenter> {
    fun onSubscriptionActive()
}
