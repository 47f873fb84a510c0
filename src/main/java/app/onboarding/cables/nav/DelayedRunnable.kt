/*
 * Wraps a no-argument lambda so it can serve as an RxJava Action.
 */
package app.onboarding.cables.nav

import io.reactivex.functions.Action

class DelayedRunnable(private val action: () -> Unit) : Action {
    override fun run() {
        action()
    }
}
