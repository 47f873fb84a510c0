/*
 * Provides a card view that slides in and out, shifting its slide by the height of an optional
 * entangled AnimatedView when that view is visible, and that can delay a slide until a running
 * animation finishes. Each slide sets animationInProgress and hands animationProgressSubject to
 * ViewSlideAnimator. While the card is attached, any event on that subject clears the flag. The
 * WhenReady methods check the entangled view's animation first, then this card's own, and run the
 * slide on the next progress event, or at once if neither is animating.
 */
package com.zenlafen.plume.presentation.onboarding.connectPieces

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimatedView
import app.animation.ViewSlideAnimator
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class DetectPodsCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    AnimatedView {

    /**
     * True from the start of a slide until the attached-window subscription sees the next progress
     * event; while the card is detached, nothing resets it.
     */
    var animationInProgress = false
    private val disposables = CompositeDisposable()
    private val animationProgressSubject = PublishSubject.create<Any>()

    /**
     * Another animated view paired with this card: its visibility and height choose the slide
     * offset, and its running animation delays the WhenReady slides.
     */
    var entangledView: AnimatedView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_detect_pods, this, true)
    }

    override fun getView(): View {
        return this
    }

    override fun isAnimating(): Boolean {
        return animationInProgress
    }

    override fun getAnimationProgressObservable(): Observable<Any> {
        // hide() lets callers observe progress events but not cast back to the subject and emit
        // their own.
        return animationProgressSubject.hide()
    }

    fun animateIn() {
        animationInProgress = true
        val entangled = entangledView?.getView()
        // The offset is 0 when there is no entangled view or it is not VISIBLE (INVISIBLE and GONE
        // both count), and otherwise that view's height as returned by
        // ViewSlideAnimator.getViewHeight.
        if (entangled == null || entangled.visibility != View.VISIBLE) {
            ViewSlideAnimator.slideOut(this, 0f, animationProgressSubject)
        } else {
            ViewSlideAnimator.slideOut(
                this, ViewSlideAnimator.getViewHeight(entangled),
                animationProgressSubject
            )
        }
    }

    fun animateOut() {
        animationInProgress = true
        val entangled = entangledView?.getView()
        if (entangled == null || entangled.visibility != View.VISIBLE) {
            ViewSlideAnimator.slideIn(this, 0f, animationProgressSubject)
        } else {
            ViewSlideAnimator.slideIn(
                this, ViewSlideAnimator.getViewHeight(entangled),
                animationProgressSubject
            )
        }
    }

    fun animateInWhenReady() {
        runAfterAnimation {
            animateIn()
        }
    }

    fun animateOutWhenReady() {
        runAfterAnimation {
            animateOut()
        }
    }

    // Waits for a running animation (the entangled view's first, then this card's) before running the action.
    private fun runAfterAnimation(action: () -> Unit) {
        entangledView?.let { entangled ->
            if (entangled.isAnimating()) {
                awaitAnimationThen(entangled.getAnimationProgressObservable(), action)
                return
            }
        }
        if (animationInProgress) {
            awaitAnimationThen(animationProgressSubject, action)
            return
        }
        action()
    }

    // Runs the action on the next progress event, then disposes its own subscription.
    private fun awaitAnimationThen(progress: Observable<Any>, action: () -> Unit) {
        val subscriptions = CompositeDisposable()
        subscriptions.add(progress
            .observeOn(AndroidSchedulers.mainThread())
            .take(1L)
            .doOnDispose(subscriptions::dispose)
            .subscribe {
                action()
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any progress event, not only a final one, clears the flag, and the update runs on the
        // main thread.
        disposables.add(animationProgressSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                animationInProgress = false
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }
}
