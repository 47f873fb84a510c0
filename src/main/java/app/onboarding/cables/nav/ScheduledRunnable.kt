package app.onboarding.cables.nav

import io.reactivex.functions.Action

/**
 * Wraps a lambda so it can be passed where an Action is expected.
 */
class ScheduledRunnable(private val action: () -> Unit) : Action {
    override fun run() {
        action()
    }
}
