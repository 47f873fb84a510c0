/*
 * Defines a card view that shows a title, description, image, progress bar with text, and four
 * buttons, and hides any part whose value is null or empty. It inflates its own layout and takes
 * its initial texts from XML attributes. `bindContent` refills every part in one call, wires the
 * button callbacks and queues a hide animation for after the next layout pass. Show and hide
 * animations are coordinated with an optional `entangledView` through the `AnimatedView` contract:
 * each waits until any running animation, on the entangled view or on this card, reports
 * completion. `animationInProgress` is set when an animation starts and cleared when
 * `animationProgressSubject` emits, but only while the card is attached.
 */
package com.zenlafen.plume.presentation.onboarding.connectPieces

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimatedView
import app.animation.ViewSlideAnimator
import app.core.ResourceIds
import app.core.Styleable
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding2.view.RxView
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/*
 * Card with a title, description, image, progress indicator and up to four action buttons,
 * animated in and out against an optional entangled view.
 */
@Suppress("unused")
class ConnectPiecesDynamicCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0) : ConstraintLayout(context, attrs, defStyleAttr), AnimatedView {

    /**
     * Null or empty text hides the clear button; any other text is shown on it.
     */
    fun setClearAction(actionText: String?) {
        val button = findViewById<MaterialButton>(ResourceIds.popupDynamicCardClearButton)!!
        setButtonTextOrHide(actionText, button)
    }

    fun setDesc(text: String?) {
        val descTextView = findViewById<AppCompatTextView>(ResourceIds.popupDynamicCardDescText)!!
        setTextOrHide(text, descTextView)
    }

    /**
     * A null resource hides the image view; any non-null id is applied and the view shown, without
     * further checks on the id.
     */
    fun setImageRes(@DrawableRes imageResource: Int?) {
        val imageView = findViewById<AppCompatImageView>(ResourceIds.popupDynamicCardImageView)!!
        if(imageResource != null) {
            imageView.setImageResource(imageResource)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    fun setOutlineAction(actionText: String?) {
        val button = findViewById<MaterialButton>(ResourceIds.popupDynamicCardOutlineButton)!!
        setButtonTextOrHide(actionText, button)
    }

    fun setPrimaryAction(actionText: String?) {
        val button = findViewById<MaterialButton>(ResourceIds.popupDynamicCardPrimaryButton)!!
        setButtonTextOrHide(actionText, button)
    }

    fun setProgressText(actionText: String?) {
        val textView = findViewById<AppCompatTextView>(ResourceIds.progressTextView)!!
        setTextOrHide(actionText, textView)
    }

    fun setSecondaryAction(actionText: String?) {
        val button = findViewById<MaterialButton>(ResourceIds.popupDynamicCardSecondaryButton)!!
        setButtonTextOrHide(actionText, button)
    }

    fun setTitle(title: String?) {
        val titleTextView = findViewById<AppCompatTextView>(ResourceIds.popupDynamicCardTitleText)!!
        setTextOrHide(title, titleTextView)
    }

    /**
     * `TextUtils.isEmpty` is true for both null and "", so both hide the view; a whitespace-only
     * string such as " " counts as text and is shown.
     */
    fun setTextOrHide(title: String?, titleTextView: AppCompatTextView) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.text = title
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }
    }

    fun setButtonTextOrHide(actionText: String?, button: MaterialButton) {
        if (!TextUtils.isEmpty(actionText)) {
            button.text = actionText
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * All parameters default to null or false, so any value the caller omits hides its part (for
     * example, a call with only `title` hides every button and the image). Each call replaces the
     * previous click listeners, because a view holds one `OnClickListener` at a time.
     */
    fun bindContent(title: String? = null,
                    desc: String? = null,
                    clearAction: String? = null,
                    primaryAction:  String? = null,
                    secondaryAction: String? = null,
                    outlineAction: String? = null,
                    @DrawableRes imageRes: Int? = null,
                    clearCallback: (() -> Unit)? = null,
                    primaryCallback: (() -> Unit)? = null,
                    secondaryCallback: (() -> Unit)? = null,
                    outlineCallback: (() -> Unit)? = null,
                    showOnClick: Boolean = false,
                    showProgress: Boolean = false,
                    progressText: String? = null) {

        // The listener removes itself on its first callback, so each `bindContent` call triggers
        // at most one hide animation. It is registered before the content changes below, which
        // lets the layout pass they cause fire it.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                hideAfterLayout()
            }
        })
        setTitle(title)
        setDesc(desc)
        setClearAction(clearAction)
        setPrimaryAction(primaryAction)
        setSecondaryAction(secondaryAction)
        setOutlineAction(outlineAction)
        setImageRes(imageRes)
        setProgressText(progressText)
        val progressBar = findViewById<ProgressBar>(ResourceIds.progressBar)!!
        // Unlike the text parts, the progress bar is driven only by the flag, not by whether
        // `progressText` is present.
        progressBar.visibility = if(showProgress) View.VISIBLE else View.GONE

        findViewById<MaterialButton>(ResourceIds.popupDynamicCardClearButton)!!.setOnClickListener {
            clearCallback?.invoke()
            // With `showOnClick`, every button first runs its callback (if any) and then queues
            // the show animation.
            if(showOnClick) {
                showAfterLayout()
            }
        }

        findViewById<MaterialButton>(ResourceIds.popupDynamicCardPrimaryButton)!!.setOnClickListener {
            primaryCallback?.invoke()
            if(showOnClick) {
                showAfterLayout()
            }
        }

        findViewById<MaterialButton>(ResourceIds.popupDynamicCardSecondaryButton)!!.setOnClickListener {
            secondaryCallback?.invoke()
            if(showOnClick) {
                showAfterLayout()
            }
        }

        findViewById<MaterialButton>(ResourceIds.popupDynamicCardOutlineButton)!!.setOnClickListener {
            outlineCallback?.invoke()
            if(showOnClick) {
                showAfterLayout()
            }
        }
    }

    /**
     * Set to true by `runShowAnimation` and `runHideAnimation`; set back to false only by the
     * subscription made in `onAttachedToWindow`, so while detached it stays true after an
     * animation starts.
     */
    var animationInProgress = false

    /**
     * Optional partner view; when it is visible, the animations swap it with this card instead of
     * sliding this card alone.
     */
    var entangledView: AnimatedView? = null

    fun showAfterLayout(){
        runWhenAnimationDone {
            runShowAnimation()
        }
    }

    fun hideAfterLayout(){
        runWhenAnimationDone {
            runHideAnimation()
        }
    }

    // Waits for a running animation (of the entangled view or this card) before running the action
    fun runWhenAnimationDone(action: () -> Unit) {
        // The entangled view is checked first, so if both are animating, only the entangled view's
        // completion is awaited before the action runs.
        when {
            entangledView?.isAnimating() == true -> {
                runAfterObservable(entangledView!!.getAnimationProgressObservable(), action)
            }
            animationInProgress -> {
                runAfterObservable(animationProgressSubject, action)
            }
            else -> action()
        }
    }

    /**
     * `take(1)` runs the action once, on the main thread, for the first emission after
     * subscribing. Because the sources are hot subjects, an emission that happened before this
     * call is missed, and if none follows, the action never runs.
     */
    fun runAfterObservable(observable: Observable<Any>, action: () -> Unit) {
        val subscription = CompositeDisposable()
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .doOnDispose(subscription::dispose)
                .subscribe({
                    action()
                }))
    }

    /**
     * A null context does nothing. Otherwise the card shows the offline title, text and image with
     * only the secondary button, which runs `secondaryAction`.
     */
    fun showOfflineState(context: Context?, secondaryAction: () -> Unit ) {
        context?.let {
            this.bindContent(
                title = context.getString(R.string.device_is_offline),
                desc = context.getString(R.string.onboarding_no_internet_connection),
                primaryAction = null,
                clearAction = null,
                imageRes = R.drawable.gfx_no_internet_connection,
                secondaryAction = context.getString(R.string.contact_support_button),
                secondaryCallback = secondaryAction
            )
        }
    }

    /**
     * Passed to every `ViewSlideAnimator` call and observed both by `onAttachedToWindow` and by
     * callers waiting in `runWhenAnimationDone`.
     */
    private val animationProgressSubject = PublishSubject.create<Any>()

    /**
     * Holds only the attach-time subscription; it is cleared on detach and can be reused on the
     * next attach.
     */
    private var disposables = CompositeDisposable()

    /**
     * Inflating with `attachToRoot = true` adds the layout's children to this card, which the
     * setters below need in order to find their views. Each missing attribute calls its setter
     * with null, so that part starts hidden. The clear and outline buttons, progress text and
     * progress bar are not set here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_connect_pieces_dynamic_card, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.ConnectPiecesDynamicCard)
        try {
            if(typedArray.hasValue(2)) {
                setTitle(typedArray.getString(2))
            } else {
                setTitle(null)
            }

            if(typedArray.hasValue(4)) {
                setDesc(typedArray.getString(4))
            } else {
                setDesc(null)
            }

            if(typedArray.hasValue(3)) {
                // The default drawable is used only when the attribute is present but
                // `getResourceId` cannot resolve it.
                setImageRes(typedArray.getResourceId(3, R.drawable.gfx_no_internet_connection))
            } else {
                setImageRes(null)
            }

            if(typedArray.hasValue(0)) {
                setPrimaryAction(typedArray.getString(0))
            } else {
                setPrimaryAction(null)
            }

            if(typedArray.hasValue(1)) {
                setSecondaryAction(typedArray.getString(1))
            } else {
                setSecondaryAction(null)
            }

        } finally {
            // Recycled in `finally` so the typed array is released even if a setter throws.
            typedArray.recycle()
        }
    }

    /**
     * Marks the card as animating before starting, so overlapping requests wait on
     * `animationProgressSubject`. A visible entangled view is swapped with this card; otherwise
     * only this card is animated with `slideOut` and an offset of 0f.
     */
    fun runShowAnimation() {
        animationInProgress = true

        val entangledViewChild: View? = entangledView?.getView()

        if (entangledViewChild?.visibility == View.VISIBLE ) {
            ViewSlideAnimator.swapViews(this, entangledViewChild, animationProgressSubject)
        } else {
            ViewSlideAnimator.slideOut(this, 0f, animationProgressSubject)
        }
    }

    /**
     * Mirrors `runShowAnimation`: it uses `reverseSwapViews` when the entangled view is visible
     * and `slideIn` otherwise.
     */
    fun runHideAnimation() {
        animationInProgress = true

        val entangledViewChild: View? = entangledView?.getView()

        if (entangledViewChild?.visibility == View.VISIBLE ) {
            ViewSlideAnimator.reverseSwapViews(this, entangledViewChild, animationProgressSubject)
        } else {
            ViewSlideAnimator.slideIn(this, 0f, animationProgressSubject)
        }
    }

    /**
     * Merges clicks from the primary and secondary buttons only; clear and outline clicks are not
     * emitted. Each click is mapped to a new `Any` so that both sources share a common type.
     */
    fun getActionObservable(): io.reactivex.Observable<Any> {
        return io.reactivex.Observable
                .merge(RxView.clicks(findViewById<MaterialButton>(ResourceIds.popupDynamicCardPrimaryButton)!!),
                        RxView.clicks(findViewById<MaterialButton>(ResourceIds.popupDynamicCardSecondaryButton)!!))
                .observeOn(AndroidSchedulers.mainThread())
                .map { Any() }
    }

    override fun isAnimating(): Boolean {
        return animationInProgress
    }

    override fun getAnimationProgressObservable(): Observable<Any> {
        // `hide()` exposes the subject only as an `Observable`, so callers can listen for
        // completion but cannot emit into it.
        return animationProgressSubject.hide()
    }

    override fun getView(): View {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made on each attach. It clears `animationInProgress` on every
        // emission, which is what lets `runWhenAnimationDone` run actions directly again.
        disposables.add(animationProgressSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { animationInProgress = false })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }
}
