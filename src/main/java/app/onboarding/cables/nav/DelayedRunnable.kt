package app.onboarding.cables.nav

import h.d.l0.a_2

/**
 * Nothing here delays; run() forwards straight to action.
 */
class DelayedRunnable(private val action: () -> Unit) : a_2 {
    override fun run() {
        action()
    }
}
