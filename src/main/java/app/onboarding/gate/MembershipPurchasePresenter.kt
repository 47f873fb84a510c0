/*
 * Presenter contract for the membership purchase screen; it adds nothing to ManagedPresenter.
 */
package app.onboarding.gate

import app.ui.screen.ManagedPresenter

interface MembershipPurchasePresenter : ManagedPresenter
