package app.animation

import android.view.View
import io.reactivex.Observable

/**
 * Exposes a view together with its animation progress and running state.
 */
interface AnimatedView {

    val view: View

    val animationProgressObservable: Observable<Any>

    val isAnimating: Boolean
}
