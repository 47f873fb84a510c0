/*
 * Shows a device's quarantine state as an indefinite snackbar built from a custom layout, and
 * reports taps on it as events. bindDevice hands the device to a presenter, which calls back
 * showQuarantined or showSuspendedMessage and then updateSuspendedMinutes once a minute. Each show
 * call builds a new snackbar through createSnackBar, fills in the inflated layout and displays it.
 * A tap on the bar or on its close icon dismisses it, stops the countdown and emits a
 * SnackbarAction on the stream returned by observeActions.
 */
package app.home.alerts.quarantine

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.DisplayUtils
import app.animation.ViewUtils
import app.core.ResourceIds
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType
import com.vodafone.superwifi.R
import io.reactivex.subjects.PublishSubject
import androidx.core.content.ContextCompat

class QuarantineSnackbar(
    private val context: Context,
    private val view: View
) : QuarantineView {

    enum class SnackbarAction {
        BAR_TAP, CLOSE_TAP
    }

    /**
     * Only createSnackBar sets this field, and updateSuspendedMinutes reads it, so a show call
     * must come before the first countdown tick; the presenter's call order ensures this.
     */
    private lateinit var snackBar: Snackbar

    /**
     * Sends each tap event only to subscribers present at that moment; earlier taps are not
     * replayed.
     */
    private val snackBarEvents = PublishSubject.create<SnackbarAction>()

    /**
     * Hides the Subject side, so callers can listen but cannot emit.
     */
    fun observeActions() = snackBarEvents.hide()

    private var presenter: QuarantinePresenter = QuarantinePresenterImpl(this)

    /**
     * Stops the running countdown but leaves the snackbar on screen.
     */
    fun cancelCountdown() {
        presenter.disposeAll()
    }

    fun bindDevice(device: UserDevice) {
        presenter.bindDevice(device)
    }

    override fun showQuarantined() {
        showSnackBar(
            context,
            view,
            R.drawable.icon_eh_iot_protection_active,
            context.getString(R.string.device_quarantined_snackbar_title),
            context.getString(R.string.device_quarantined_snackbar_subtitle),
            R.style.LineRegular_Secondary,
            false
        )
    }

    override fun updateSuspendedMinutes(minutes: String) {
        // Ticks that arrive while the snackbar is not shown are dropped instead of being written
        // to a hidden view.
        if (snackBar.isShown) {
            (snackBar.view as Snackbar.SnackbarLayout).getChildAt(0).run {
                (this as ConstraintLayout).findViewById<AppCompatTextView>(ResourceIds.quarantineSnackSubtitle)!!.text =
                    this@QuarantineSnackbar.context.getString(R.string.quarantined_suspended_snackbar_subtitle, minutes)
            }
        }
    }

    override fun showSuspendedMessage(minutes: String) {
        showSnackBar(
            context,
            view,
            R.drawable.onboarding_check,
            context.getString(R.string.quarantined_suspended_snackbar_title),
            context.getString(R.string.quarantined_suspended_snackbar_subtitle, minutes),
            R.style.FieldActive,
            true
        )
    }

    override fun showErrorState(offlineType: ErrorViewType) {
    }

    override fun showMessage(resId: Int?, message: String?) {
    }

    fun showSnackBar(
        context: Context,
        view: View,
        drawable: Int,
        title: String,
        subtitle: String,
        stringStyle: Int,
        showClose: Boolean
    ) {
        createSnackBar(context, view)
        // Child 0 is the custom layout, because createSnackBar inserts it at index 0.
        val snackView =
            (snackBar.view as Snackbar.SnackbarLayout).getChildAt(0) as ConstraintLayout
        snackView.run {
            findViewById<AppCompatImageView>(ResourceIds.leftImage)!!.setBackgroundResource(drawable)
            findViewById<AppCompatTextView>(ResourceIds.quarantineSnackTitle)!!.text = title
            findViewById<AppCompatTextView>(ResourceIds.quarantineSnackSubtitle)!!.text = subtitle
            findViewById<AppCompatTextView>(ResourceIds.quarantineSnackSubtitle)!!.run {
                // The one-argument setTextAppearance exists only from API 23, so older devices use
                // the Context overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(stringStyle)
                } else {
                    setTextAppearance(context, stringStyle)
                }
            }
            // INVISIBLE rather than GONE, so the close icon keeps its space in the layout.
            findViewById<AppCompatImageView>(ResourceIds.closeImage)!!.visibility =
                if (showClose) View.VISIBLE else View.INVISIBLE

            // Both tap handlers dismiss the bar, stop the countdown and then emit, so subscribers
            // get the event after the timer is disposed.
            setOnClickListener {
                snackBar.dismiss()
                presenter.disposeAll()
                snackBarEvents.onNext(SnackbarAction.BAR_TAP)
            }
            findViewById<AppCompatImageView>(ResourceIds.closeImage)!!.setOnClickListener {
                snackBar.dismiss()
                presenter.disposeAll()
                snackBarEvents.onNext(SnackbarAction.CLOSE_TAP)
            }
            snackBar.show()
        }
    }

    fun createSnackBar(context: Context, view: View) {
        // LENGTH_INDEFINITE keeps the bar on screen until a tap dismisses it; the empty built-in
        // text is hidden below.
        val snack = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)
        (snack.view as Snackbar.SnackbarLayout).run {
            val textView =
                findViewById<View>(com.google.android.material.R.id.snackbar_text)!!
            textView.visibility = View.INVISIBLE

            // The cast requires context to be an Activity, and any other Context throws
            // ClassCastException here; the layout is inflated without attaching it, so it can be
            // added at a chosen index.
            val snackView = (context as Activity).layoutInflater.inflate(
                R.layout.quarantined_device_snack_bar_view,
                this,
                false
            )

            // Index 0 places the custom layout where showSnackBar and updateSuspendedMinutes look
            // it up.
            addView(snackView, 0)

            val snackbarColor = ContextCompat.getColor(context, R.color.grey_supa_light)
            // Rounds the snackbar background with a 4dp corner radius, converted to pixels.
            ViewUtils.setRoundedBackground(snack.view, DisplayUtils.dpToPx(4f).toFloat(), snackbarColor)
        }
        // Assigned only after the layout is set up, so the field never points to a half-built
        // snackbar.
        snackBar = snack
    }
}
