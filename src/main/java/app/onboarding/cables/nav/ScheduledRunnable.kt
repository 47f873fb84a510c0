package app.onboarding.cables.nav

import h.d.l0.a_2

/**
 * Wraps a lambda so it can be passed where an a_2 is expected.
 */
class ScheduledRunnable(private val action: () -> Unit) : a_2 {
    override fun run() {
        action()
    }
}
