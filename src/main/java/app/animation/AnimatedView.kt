/*
 * Interface exposing a view, its animation progress stream and animating state.
 */
package app.animation

import android.view.View
import io.reactivex.Observable

interface AnimatedView {

    fun getView(): View

    fun getAnimationProgressObservable(): Observable<Any>

    fun isAnimating(): Boolean
}
