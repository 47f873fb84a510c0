/*
 * Contract the home presenter uses to navigate, request sign-in and read onboarding state.
 */
package app.home.summary

import androidx.navigation.NavController
import app.ui.BaseView

internal interface HomeView : BaseView {

    val navigator: NavController?

    fun showSignIn()

    val isOnboardingDone: Boolean
}
