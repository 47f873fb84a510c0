/*
 * Shows a quarantined device and lets the user release it, either with a timeout or permanently,
 * after a confirmation dialog. onViewCreated builds an AnomalyPresenter from the navigation
 * arguments and wires the buttons. onResume shows a loading skeleton and starts the presenter, and
 * onPause disposes the presenter's work. The presenter answers through the AnomalyView callbacks:
 * showDevice fills in the device details and asks for a recommendation, showRecommendation adds
 * linked advice text, and showError logs the error. Dialog choices become presenter unquarantine
 * calls, and onQuarantineFinished closes the hosting activity.
 */
package com.zenlafen.plume.presentation.anomaly.quarantinedDevice

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import app.core.PlumeApplication
import app.device.quarantine.AnomalyPresenter
import app.device.quarantine.AnomalyView
import app.device.quarantine.QuarantinedDeviceFragmentArgs
import com.zenlafen.plume.network.model.DeviceSecurityPolicy
import com.zenlafen.plume.network.model.Health
import com.zenlafen.plume.network.model.QuarantineReason
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.persist.firestore.AnomalyRecommendation
import app.ui.BaseFragment
import app.dialog.ApproveDialog
import app.animation.LinkSpans
import app.animation.LogUtils
import app.animation.ViewUtils
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.vodafone.superwifi.R

import io.reactivex.disposables.CompositeDisposable

class QuarantinedDeviceFragment: BaseFragment(), AnomalyView {

    /**
     * Created in onViewCreated rather than injected into the fragment; every later lifecycle
     * callback assumes it exists.
     */
    lateinit var presenter: AnomalyPresenter

    /**
     * Set only by showDevice; showUnquarantineDialog reads its mac, so a dialog must not open
     * before the presenter has delivered a device.
     */
    private lateinit var userDevice: UserDevice
    /**
     * Site name from the navigation arguments, used in the permanent-release text, in the
     * analytics event and by the presenter.
     */
    private lateinit var fqdn: String

    /**
     * Created on the first showSkeleton call and reused afterwards, so repeated resumes don't bind
     * the scroll view again.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Holds the dialog result subscriptions; it is cleared only when a dialog reports
     * DialogDismissed.
     */
    private val disposables = CompositeDisposable()

    override fun onQuarantineFinished() {
        activity!!.finish()
    }

    /**
     * Closes the activity and returns true to report the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_quarantined_device

    private fun showSkeleton() {
        if (skeletonScreen == null) {
            skeletonScreen =
                    Skeleton.bind(requireView().findViewById<ScrollView>(R.id.quarantedDeviceScrollView))
                            .load(R.layout.quarantine_device_skeleton_view)
                            .show()
        } else {
            skeletonScreen!!.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the presenter's work while paused; onResume starts it again, so each resume loads
        // afresh behind the skeleton.
        presenter.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        showSkeleton()
        presenter.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are read from the same arguments bundle, which must be present or the !!
        // throws.
        val macAddress = QuarantinedDeviceFragmentArgs.fromBundle(arguments!!).userDevice
        fqdn = QuarantinedDeviceFragmentArgs.fromBundle(arguments!!).fqdn
        presenter = AnomalyPresenter(this, macAddress, fqdn)
        (activity!!.applicationContext as PlumeApplication).appComponent.inject(presenter)

        requireView().findViewById<AppCompatTextView>(R.id.unquarantineTimeoutBtn)!!.setOnClickListener { showUnquarantineDialog(true) }
        requireView().findViewById<AppCompatTextView>(R.id.unquarantineBtn)!!.setOnClickListener { showUnquarantineDialog(false) }
        requireView().findViewById<AppCompatTextView>(R.id.closeButton)!!.setOnClickListener { onQuarantineFinished() }
    }

    override fun setLoading(loading: Boolean) {
        // Enables both release buttons on true and disables them on false; showDevice passes true
        // once the device is known.
        requireView().findViewById<AppCompatTextView>(R.id.unquarantineTimeoutBtn)!!.isEnabled = loading
        requireView().findViewById<AppCompatTextView>(R.id.unquarantineBtn)!!.isEnabled = loading
    }

    private fun showUnquarantineDialog(isTimeout: Boolean) {
        val title = getString(R.string.are_you_sure)
        val description = if(isTimeout)
            getString(R.string.unquarantine_for_1_hr_alert_desc)
        else
            getString(R.string.unquarantine_permanently_alert_desc, fqdn)
        val posTitle = if(isTimeout)
            getString(R.string.unquarantine_for_1_hr_pos_action)
        else
            getString(R.string.unquarantine_permanently_pos_action)
        // Only the permanent dialog gets a neutral action, so only it offers a second way to
        // release; its text also names the site.
        val neutralTitle = if(isTimeout)
            null
        else
            getString(R.string.unquarantine_permanently_second_action)
        val posBackgroundColorRes = ContextCompat.getColor(context!!, R.color.hot_primary)
        val approveDialog = ApproveDialog.builder.build(title, description, posTitle, getString(R.string.cancel), neutralTitle, posBackgroundColor = posBackgroundColorRes, neutralUnderline = true, outlinedNegative = true, outlinedNeutral = true)
        // Stored in disposables so that a dismissal can clear it.
        disposables.add(approveDialog.results().subscribe {
            handleDialogResult(isTimeout, it, disposables)
        })
        approveDialog.show(fragmentManager!!, "quarantine")
        // The event is sent as soon as the dialog opens, before any choice is made, with the
        // device mac and the site.
        val properties = Properties()
        properties.put("device", userDevice.mac)
        properties.put("site", fqdn)
        Analytics.with(context)
            .track("Anomaly activity approved", properties)
    }

    private fun handleDialogResult(isTimeout: Boolean, result: ApproveDialog.ApproveResult, disposables: CompositeDisposable) {
        when (result) {
            // Clears every stored dialog subscription, including the one delivering this result.
            ApproveDialog.ApproveResult.DialogDismissed -> disposables.clear()
            ApproveDialog.ApproveResult.PositiveClicked -> {
                // Example: positive on the permanent dialog calls unquarantineAnomaly(false,
                // FIXED); on the timeout dialog it calls unquarantineAnomaly(true) with no reason.
                if(isTimeout) {
                    presenter.unquarantineAnomaly(isTimeout)
                } else {
                    presenter.unquarantineAnomaly(isTimeout, QuarantineReason.FIXED)
                }
            }
            // Reachable only from the permanent dialog, because the timeout variant has no neutral
            // button; it releases permanently without a reason.
            ApproveDialog.ApproveResult.NeutralClicked -> {
                presenter.unquarantineAnomaly(isTimeout)
            }
            else -> {
            }
        }
    }

    override fun showDevice(device: UserDevice, securityPolicy: DeviceSecurityPolicy) {
        skeletonScreen?.hide()
        this.userDevice = device
        // Enables the release buttons only now, after userDevice has been set for the dialog to
        // read.
        setLoading(true)
        requireView().findViewById<AppCompatTextView>(R.id.actionBriefDescription)!!.text = HtmlCompat.fromHtml(resources.getString(R.string.anomaly_description), 63)
        requireView().findViewById<AppCompatTextView>(R.id.deviceNameTextView)!!.text = device.name
        setDeviceStatus(device, requireView().findViewById(R.id.deviceStatusTextView)!!)
        val isPoorConnection = UserDevice.hasPoorConnection(device)
        ViewUtils.setDeviceIcon(requireView().findViewById(R.id.deviceIconImageView), device.icon, device.ip, isPoorConnection, device.freeze.frozen, ViewUtils.IconStyle.DETAILS)
        // The tint is applied after setDeviceIcon has set the drawable, so it colors the chosen
        // icon.
        DrawableCompat.setTint(requireView().findViewById<AppCompatImageView>(R.id.deviceIconImageView)!!.drawable, ContextCompat.getColor(context!!, R.color.sore))
        requireView().findViewById<AppCompatTextView>(R.id.briefDescription)!!.text = HtmlCompat.fromHtml(resources.getString(R.string.anomaly_unusual_behavior, device.name, fqdn), 63)
        // The result is expected back through showRecommendation.
        presenter.loadRecommendation(device.kind)
    }

    private fun setDeviceStatus(userDevice: UserDevice, view: TextView) {
        // A missing health counts as NOT_CONNECTED; any other status is shown through x_signal,
        // formatted with that status's own string resource.
        val deviceStatus = userDevice.health?.status ?: Health.Status.NOT_CONNECTED
        if (deviceStatus == Health.Status.NOT_CONNECTED) {
            view.text = getString(R.string.not_connected)
            return
        }
        view.text = getString(R.string.x_signal, getString(deviceStatus.string))
    }

    override fun showRecommendation(recommendation: AnomalyRecommendation?) {
        // Without a recommendation string nothing changes, and the recommendation views keep the
        // visibility set in the layout.
        if(recommendation?.recommendationString == null)
            return
        val view = requireView().findViewById<AppCompatTextView>(R.id.recommendationDescriptionTextView)!!
        view.text = recommendation.recommendationString.let {
            // This return exits the whole method, so a missing patchUrl or a detached fragment
            // with no context leaves the recommendation hidden.
            if(recommendation.patchUrl == null)
                return
            LinkSpans.linkifyHere(it, recommendation.patchUrl, context ?: return)
        }
        // LinkMovementMethod makes the span built by linkifyHere respond to taps.
        requireView().findViewById<AppCompatTextView>(R.id.recommendationDescriptionTextView)!!.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<AppCompatTextView>(R.id.recommendationDescriptionTextView)!!.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.recommendationTextView)!!.visibility = View.VISIBLE
    }

    override fun showError(throwable: Throwable) {
        // Only logs the error and hides the skeleton; the texts and buttons keep their current
        // state.
        LogUtils.logException(throwable, "QuarantinedDeviceFragment")
        skeletonScreen?.hide()
    }

}
