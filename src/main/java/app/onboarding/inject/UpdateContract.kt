/*
 * Marker interface with no members, implemented by UpdatePresenter for the update screen.
 */
package app.onboarding.inject

interface UpdateContract
