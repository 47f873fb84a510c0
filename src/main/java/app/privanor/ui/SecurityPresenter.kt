/*
 * This is the contract the screen calls: init wires the view and save sends the policy.
 */
package app.privanor.ui

interface SecurityPresenter {
    fun init()
    fun save()
}
