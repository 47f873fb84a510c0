/*
 * Cleans up once its lifecycle owner is destroyed: it removes a pre-draw listener, stops observing
 * and disposes an Rx subscription. All three lateinit fields must be set before the owner is
 * destroyed, or reading them throws.
 */
package com.zenlafen.plume.presentation.extensions

import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

class KeyboardVisibilityObserver : LifecycleEventObserver {

    lateinit var viewTreeObserver: ViewTreeObserver
    lateinit var preDrawListener: ViewTreeObserver.OnPreDrawListener
    lateinit var disposable: Disposable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // A dead ViewTreeObserver throws on removal, so the listener is removed only while the
            // observer is alive.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
            source.lifecycle.removeObserver(this)
            disposable.dispose()
        }
    }
}
