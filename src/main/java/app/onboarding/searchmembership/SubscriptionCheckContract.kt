/*
 * Marker contract for the subscription check presenter, adding nothing to ManagedPresenter.
 */
package app.onboarding.searchmembership

import app.ui.screen.ManagedPresenter

interface SubscriptionCheckContract : ManagedPresenter
