/*
 * Marker interface with no members that ExitOnboardingPresenter implements.
 */
package app.onboarding.exit

interface ExitOnboardingPresenterContract
