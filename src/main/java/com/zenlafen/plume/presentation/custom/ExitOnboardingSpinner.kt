/*
 * A progress bar that creeps toward 100 while onboarding runs and jumps to full when it completes.
 * setOnboardingState drives it. Start shows the view and begins a 50 ms Rx interval that closes
 * one thirtieth of the remaining gap on each tick. Complete stops the ticks and sets 100, and
 * Cancel hides the view. The subscription lives in a CompositeDisposable that is cleared on hide,
 * complete and detach, and restarted on re-attach while still in Start.
 */
package com.zenlafen.plume.presentation.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.core.ResourceIds
import com.zenlafen.plume.presentation.widget.AnimatedProgressBar
import com.vodafone.superwifi.R
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ExitOnboardingSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val layoutRes = R.layout.view_exit_onboarding
    private val disposables = CompositeDisposable()

    private val maxProgress = 100
    private val durationMs = 50L
    /**
     * A float so each step keeps its fraction; ticks alone bring progress close to maxProgress but
     * never to it.
     */
    private val totalSteps = 30f

    enum class OnboardingState {
        Cancel,
        Start,
        Complete
    }

    /**
     * Starts as Cancel, so calling setOnboardingState(Cancel) on a new view returns early and does
     * not hide it.
     */
    private var onboardingState = OnboardingState.Cancel
    private var progress = 0f

    init {
        inflate(context, layoutRes, this)
        findViewById<AnimatedProgressBar>(ResourceIds.connectingToPlumeProgressBar)?.max = maxProgress
    }

    fun setOnboardingState(state: OnboardingState) {
        // A repeated state is ignored, so a second Start does not reset the bar.
        if (onboardingState == state) {
            return
        }
        onboardingState = state
        when (onboardingState) {
            OnboardingState.Start -> startProgress()
            OnboardingState.Complete -> complete()
            else -> hide()
        }
    }

    fun startProgress() {
        visibility = VISIBLE
        progress = 0f
        disposables.add(
            Flowable.interval(durationMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each tick adds 1/30 of the remaining gap: from 0 the first tick gives 3.33,
                    // the second 3.33 + 96.67/30 ≈ 6.56, and the bar shows the value truncated to
                    // an int.
                    progress += (maxProgress - progress) / totalSteps
                    findViewById<AnimatedProgressBar>(ResourceIds.connectingToPlumeProgressBar)?.setProgressAnimated(progress.toInt())
                }
        )
    }

    fun hide() {
        visibility = GONE
        disposables.clear()
    }

    fun complete() {
        disposables.clear()

        progress = 100f
        findViewById<AnimatedProgressBar>(ResourceIds.connectingToPlumeProgressBar)?.setProgressAnimated(progress.toInt())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only when still in Start with no live subscription, and restores the progress
        // reached before detach, because startProgress resets it to 0; the first tick comes 50 ms
        // later, so the restored value is used.
        if (onboardingState == OnboardingState.Start && disposables.size() == 0) {
            val savedProgress = progress
            startProgress()
            progress = savedProgress
        }
    }

    override fun onDetachedFromWindow() {
        // clear() stops the ticks while detached but, unlike dispose(), leaves the container
        // usable for later subscriptions.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
