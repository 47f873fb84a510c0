/*
 * Shows a location's security settings and passes user actions to a SecurityPolicyPresenter, which
 * answers through the SecurityPolicyScreen callbacks to fill rows, set the privacy-mode switch and
 * show or hide groups. The presenter is built and injected before super.onCreate, started in
 * onResume and disposed in onPause. Row taps go into a PublishSubject exposed as observeBlockType.
 * Several show callbacks log an analytics event and then open another activity for the given
 * policy. Row click listeners are attached only when showLimits runs.
 */
package com.zenlafen.plume.presentation.protect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.core.PlumeApplication
import app.animation.AnalyticsHelper
import app.dialog.ApproveDialog
import app.ui.extensions.setTintedNavigationIcon
import app.ui.screen.BaseToolbarActivity
import app.melnevo.SecurityPolicyPresenter
import app.melnevo.SecurityPolicyScreen
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity
import com.zenlafen.plume.presentation.view.IconTitleAndCheckboxMenuItem
import com.zenlafen.plume.presentation.view.IconTitleAndDescMenuItem
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ManageLocationSecurityActivity : BaseToolbarActivity(), SecurityPolicyScreen {

    /**
     * The layout ids are mutable vars, so getContentLayoutId and showPrivacyDialog use whatever
     * value is set when they run; start opens the screen with a bare intent that carries no
     * extras.
     */
    companion object Launcher {
        var layoutId = R.layout.activity_manage_location_security
        var privacyDialogLayoutId = R.layout.dialog_privacy_mode_info

        fun start(context: Context) {
            context.startActivity(Intent(context, ManageLocationSecurityActivity::class.java))
        }
    }

    /**
     * Assigned at the start of onCreate; any screen callback that runs before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SecurityPolicyPresenter
    /**
     * A PublishSubject delivers a tap only to subscribers present at that moment, so a tap made
     * while nothing is subscribed is lost, not replayed.
     */
    private val clickSubject = PublishSubject.create<SecurityPolicy.BlockType>()

    /**
     * Maps a flag to a string resource id, for example true gives R.string.enabled; setListEnabled
     * uses it for all three row statuses.
     */
    fun getStatusText(boolean: Boolean): Int {
        return if (boolean) R.string.enabled else R.string.disabled
    }

    /**
     * Runs after super.onCreate in onCreate; sets the title and tints both the title text and the
     * back icon with text_primary.
     */
    private fun setupToolbar3() {
        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.security)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_primary))
        toolbar.setTintedNavigationIcon(this, R.drawable.ic_icon_back, R.color.text_primary)
    }

    override fun getContentLayoutId(): Int {
        return Launcher.layoutId
    }

    /**
     * Creates and injects the presenter before super.onCreate, so it is ready during base setup.
     * updatePartnerPrefs runs once per creation, while onStart runs on every resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = SecurityPolicyPresenter(this)
        PlumeApplication.getInstance().getAppComponent().inject(presenter)
        super.onCreate(savedInstanceState)
        disableToolbarElevation()
        setupToolbar3()
        presenter.updatePartnerPrefs()
        privacyModeDescription.setOnClickListener {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        ApproveDialog.newInstance(privacyDialogLayoutId, true).show(supportFragmentManager, "privacy_popup")
    }

    /**
     * Disposes before super.onPause, pairing with onStart in onResume so each foreground period
     * starts its own work.
     */
    override fun onPause() {
        presenter.disposeAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun setListEnabled(active: Boolean) {
        // Detach the handler so changing the checked state below does not notify the presenter
        privacyModeSwitch.setSwitchHandler { _, _ -> }

        // With privacy mode on, the three rows are disabled and show only an enabled or disabled
        // label.
        onlineProtectionViewGroup.isEnabled = false
        adBlockingViewGroup.isEnabled = false
        advancedIoTViewGroup.isEnabled = false

        onlineProtectionViewGroup.setStatus(getStatusText(active))
        adBlockingViewGroup.setStatus(getStatusText(active))
        advancedIoTViewGroup.setStatus(getStatusText(active))

        privacyModeSwitch.setSwitchChecked(true)
        privacyModeSwitch.setTitle(R.string.privacy_mode_on)
        // The handler is reattached only after the checked state is set, so only later user
        // toggles reach setPrivateMode.
        privacyModeSwitch.setSwitchHandler { _, isChecked -> presenter.setPrivateMode(isChecked) }
    }

    /**
     * Keeps the two groups opposite: for example, true shows the IoT row and hides the coming-soon
     * group.
     */
    override fun setProgressVisible(active: Boolean) {
        (advancedIoTViewGroup).visibility = if (active) View.VISIBLE else View.GONE
        (advancedIoTComingSoonGroup).visibility = if (active) View.GONE else View.VISIBLE
    }

    /**
     * Touches only the coming-soon group, so depending on call order with setProgressVisible, both
     * groups can end up visible or both hidden.
     */
    override fun setLocationEnabled(active: Boolean) {
        (advancedIoTComingSoonGroup).visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun setSaveEnabled(active: Boolean) {
        additionalActions.visibility = if (active) View.VISIBLE else View.GONE
    }

    /**
     * Only the security value is used; privacy and content are ignored. Enables the ad-blocking
     * row that setListEnabled disabled.
     */
    override fun showBlockedCounts(security: Int, privacy: Int, content: Int) {
        adBlockingViewGroup.isEnabled = true
        adBlockingViewGroup.setStatus(security)
    }

    /**
     * Privacy-mode-off state. It attaches the row click listeners, replacing any from earlier
     * calls. The switch is unchecked while its handler is detached, so this change does not call
     * setPrivateMode.
     */
    override fun showLimits(security: Int, privacy: Int, content: Int) {
        setupClickListeners()
        privacyModeSwitch.setSwitchHandler { _, _ -> }
        onlineProtectionViewGroup.isEnabled = true
        onlineProtectionViewGroup.setStatus(security)
        privacyModeSwitch.setSwitchChecked(false)
        privacyModeSwitch.setTitle(R.string.privacy_mode_off)
        privacyModeSwitch.setSwitchHandler { _, isChecked -> presenter.setPrivateMode(isChecked) }
    }

    /**
     * Enables the IoT row and sets its status from the given value.
     */
    override fun showCount(security: Int) {
        advancedIoTViewGroup.isEnabled = true
        advancedIoTViewGroup.setStatus(security)
    }

    /**
     * hide() returns a plain Observable, so callers can subscribe but cannot push values into the
     * subject.
     */
    override fun observeBlockType(): Observable<SecurityPolicy.BlockType> {
        return clickSubject.hide()
    }

    /**
     * Logs an event, then opens PrivaNorActivity for this location with the ANOMALY_DETECTED
     * option.
     */
    override fun showPolicySummary(securityPolicy: SecurityPolicy) {
        val analytics = Analytics.getInstance(this)
        analytics.logEvent("Content - Block Ads Tap", AnalyticsHelper.contextParams(AnalyticsHelper.EventContext.Location))
        PrivaNorActivity.startForLocation(this, securityPolicy, PrivaNorActivity.ProtectionOption.ANOMALY_DETECTED)
    }

    override fun showApprovedWebsites(securityPolicy: SecurityPolicy) {
        val analytics = Analytics.getInstance(this)
        analytics.logEvent("Content - Secure & Protect Tap", AnalyticsHelper.contextParams(AnalyticsHelper.EventContext.Location))
        PrivaNorActivity.startForLocation(this, securityPolicy, PrivaNorActivity.ProtectionOption.SECURE_PROTECT)
    }

    override fun showWebsites(securityPolicy: SecurityPolicy) {
        val analytics = Analytics.getInstance(this)
        analytics.logEvent("Content - Block Ads Tap", AnalyticsHelper.contextParams(AnalyticsHelper.EventContext.Location))
        PrivaNorActivity.startForLocation(this, securityPolicy, PrivaNorActivity.ProtectionOption.BLOCK_ADS)
    }

    /**
     * Inserts the given text into the ai_security format string for the AI group header.
     */
    override fun showMessage(string: String) {
        aiGroupHeaderTextView.text = getString(R.string.ai_security, string)
    }

    /**
     * Logs an event, then opens the website-access screen for the given policy.
     */
    override fun showSecurityPolicy(it: SecurityPolicy) {
        val analytics = Analytics.getInstance(this)
        analytics.logEvent("Content - Manage Website Access Tap", AnalyticsHelper.contextParams(AnalyticsHelper.EventContext.Location))
        startActivity(MelneVoAccessActivity.createIntent(this, it))
    }

    /**
     * Passes the error to the base class handleError, with the online-protection row as the view
     * argument.
     */
    override fun showError(it: Throwable) {
        super@ManageLocationSecurityActivity.handleError(it, onlineProtectionViewGroup)
    }

    /**
     * Each tap emits a BlockType, and the manage button emits NONE; setOnClickListener replaces
     * the previous listener, so repeated calls do not stack.
     */
    private fun setupClickListeners() {
        onlineProtectionViewGroup.setOnClickListener({
            clickSubject.onNext(SecurityPolicy.BlockType.SECURITY)
        })
        adBlockingViewGroup.setOnClickListener({
            clickSubject.onNext(SecurityPolicy.BlockType.ADS)
        })
        advancedIoTViewGroup.setOnClickListener({
            clickSubject.onNext(SecurityPolicy.BlockType.ANOMALY_DETECTED)
        })
        manageIoTProtectionButton.setOnClickListener({
            clickSubject.onNext(SecurityPolicy.BlockType.NONE)
        })
    }

}

// View lookups in activity_manage_location_security, as the synthetic view import gave them.
private val ManageLocationSecurityActivity.privacyModeDescription: View get() = findViewById<View>(R.id.privacyModeDescription)!!
/**
 * Each getter calls findViewById on every access, with no caching. The !! throws
 * NullPointerException if the id is missing, for example before the content layout is set.
 */
private val ManageLocationSecurityActivity.privacyModeSwitch: IconTitleAndCheckboxMenuItem get() = findViewById<IconTitleAndCheckboxMenuItem>(R.id.privacyModeSwitch)!!
private val ManageLocationSecurityActivity.onlineProtectionViewGroup: IconTitleAndDescMenuItem get() = findViewById<IconTitleAndDescMenuItem>(R.id.onlineProtectionViewGroup)!!
private val ManageLocationSecurityActivity.adBlockingViewGroup: IconTitleAndDescMenuItem get() = findViewById<IconTitleAndDescMenuItem>(R.id.adBlockingViewGroup)!!
private val ManageLocationSecurityActivity.advancedIoTViewGroup: IconTitleAndDescMenuItem get() = findViewById<IconTitleAndDescMenuItem>(R.id.advancedIoTViewGroup)!!
private val ManageLocationSecurityActivity.advancedIoTComingSoonGroup: View get() = findViewById<View>(R.id.advancedIoTComingSoonGroup)!!
private val ManageLocationSecurityActivity.additionalActions: View get() = findViewById<View>(R.id.additionalActions)!!
private val ManageLocationSecurityActivity.aiGroupHeaderTextView: TextView get() = findViewById<TextView>(R.id.aiGroupHeaderTextView)!!
private val ManageLocationSecurityActivity.manageIoTProtectionButton: View get() = findViewById<View>(R.id.manageIoTProtectionButton)!!
