/*
 * View side of the subscription check, which the presenter tells to move on.
 */
package app.onboarding.searchmembership

import app.ui.screen.Presenter

interface SubscriptionCheckView : Presenter<SubscriptionCheckContract> {
    fun navigateToNextStep()
}
