/*
 * Declares an empty interface of actions that WiFiSetupPresenter implements.
 */
package app.person.injection

interface WiFiSetupActions {
}
