/*
 * Builds the customer-support screen, whose presenter pushes contact details, document links, a
 * locale and a completion state into the view callbacks, each of which reveals a row and wires a
 * throttled click handler. Each handler records a Segment Analytics event and opens a feedback
 * screen, a web page, a dialer or an email app. The click subscriptions share one
 * CompositeDisposable that onStop clears. Picking a language saves the locale through the
 * presenter and then relaunches the app. The toolbar's diagnostic item checks location permission
 * through the hosting activity, asks for Bluetooth and starts a pod scan.
 */
package com.zenlafen.plume.presentation.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.PlumeApplication
import app.ui.BaseMvpFragment
import app.onboarding.ui.LanguageDialogFragment
import app.ui.extensions.excludeFromInsets
import app.ui.extensions.setTintedNavigationIcon
import app.ui.extensions.throttleClicks
import app.settings.PodPresenter
import app.settings.PodScreenView
import app.animation.BluetoothHelper
import app.animation.UiHelper
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.presentation.common.WebActivity
import com.zenlafen.plume.presentation.main.MainActivity
import com.vodafone.superwifi.R
import com.segment.analytics.Analytics
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Implements PodScreenView, so the presenter decides which rows appear by which callbacks it
 * calls; rows whose callback is never invoked keep their layout visibility.
 */
class CustomerSupportFragment : BaseMvpFragment<PodPresenter>(), PodScreenView {
    /**
     * Every click subscription is added here, so clearing it in onStop detaches all of them
     * together.
     */
    private val disposables = CompositeDisposable()

    private fun changeLanguage(selectedLanguage: String) {

        // Only an exact match with the localized French label selects French; any other string,
        // including the English label, falls back to Locale.ENGLISH.
        val locale = when (TextUtils.equals(selectedLanguage, getString(R.string.language_french))) {
            true -> Locale.FRENCH
            else -> Locale.ENGLISH
        }

        // The locale is saved before the restart, because restartWithAlarm may end the process
        // right after.
        presenter.saveLocale(locale)

        restartApplication()
    }

    override fun showSetupComplete() {
        feedbackTextView.visibility = View.VISIBLE

        sendFeedbackTextView.visibility = View.VISIBLE
        // throttleClicks returns a nullable value; only a non-null result is added to disposables,
        // so a null one is never disposed in onStop.
        sendFeedbackTextView.throttleClicks(1000L) {

            FeedbackActivity.start(
                    activity,
                    FeedbackActivity.Mode.FEEDBACK)
            Analytics.with(context).track("Tapped on Send Feedback/Suggestions")
        }?.apply { disposables.add(this) }

        reportIssueTextView.visibility = View.VISIBLE
        reportIssueTextView.throttleClicks(1000L) {
            FeedbackActivity.start(
                    activity,
                    FeedbackActivity.Mode.SUPPORT)
            Analytics.with(context).track("Support - Report Issue")
        }?.apply { disposables.add(this) }
    }

    /**
     * The parameter is shown as the phone number, but the click calls
     * UiHelper.callSupport(context) and does not pass this value.
     */
    override fun setPartnerName(callUsDisplayNumber: String?) {
        phoneNumberTextView.text = callUsDisplayNumber
        callPlumeLinearLayout.visibility = View.VISIBLE
        callPlumeLinearLayout.throttleClicks(1000L) {
            UiHelper.callSupport(context)
            Analytics.with(context).track("Onboarding - Call us")
        }?.apply { disposables.add(this) }
    }

    override fun setLocale(selectedLocale: Locale?) {

        languageOptionsLinearLayout.visibility = View.VISIBLE
        // A null locale, or any locale other than Locale.FRENCH, shows the English label.
        selectedLanguageTextView.text = getString(when (selectedLocale == Locale.FRENCH) {
            true -> R.string.language_french
            else -> R.string.language_english
        })
        languageOptionsLinearLayout.throttleClicks(1000L) {
            // The dialog is always opened with Locale.CANADA, whatever locale is currently
            // selected.
            val countryLocale = Locale.CANADA

            LanguageDialogFragment.newInstance(countryLocale).apply {
                setListener(object : LanguageDialogFragment.LanguageSelectListener {
                    override fun onLanguageSelected(selectedLanguage: String) {
                        changeLanguage(selectedLanguage)
                    }
                })
                // The parent fragment manager hosts the dialog, and its listener feeds the chosen
                // label into changeLanguage.
                show(this@CustomerSupportFragment.parentFragmentManager, "CHANGE_LANGUAGE_DIALOG")
            }
        }?.apply { disposables.add(this) }
    }

    /**
     * termsLink is captured in the click lambda and handed to WebActivity as the page address.
     */
    override fun setPodName(termsLink: String?) {
        val termsAndConditionsUrl = termsLink

        termsTextView.throttleClicks(1000L) {
            WebActivity.launch(
                    context,
                    getString(R.string.terms_and_conditions),
                    termsAndConditionsUrl)
            Analytics.with(context).track("Support - Terms and Cond")
        }?.apply { disposables.add(this) }
    }

    /**
     * Unlike the terms row, this also reveals the privacy row and its divider before wiring the
     * click.
     */
    override fun setSerialNumber(privacyLink: String?) {
        val privacyPolicyUrl = privacyLink

        privacyDividerView.visibility = View.VISIBLE
        privacyTextView.visibility = View.VISIBLE
        privacyTextView.throttleClicks(1000L) {
            WebActivity.launch(
                    context,
                    getString(R.string.privacy),
                    privacyPolicyUrl)
            Analytics.with(context).track("Support - Privacy")
        }?.apply { disposables.add(this) }

    }

    override fun setFirmwareVersion(contactUsEmail: String?) {
        val supportEmail = contactUsEmail
        emailTextView.text = supportEmail
        contactUsLinearLayout.visibility = View.VISIBLE
        contactUsLinearLayout.throttleClicks(1000L) {
            val sendEmailIntent = Intent(Intent.ACTION_VIEW)
            // A null address still yields a URI, because the template turns null into the text
            // "null"; with no app that handles mailto, startActivity throws.
            sendEmailIntent.data = Uri.parse("mailto:$supportEmail")
            startActivity(sendEmailIntent)
            Analytics.with(context).track("Support - Contact us")
        }?.apply { disposables.add(this) }
    }

    override fun setWifiSsid(faqLink: String?) {
        val faqUrl = faqLink

        faqTextView.visibility = View.VISIBLE
        faqTextView.throttleClicks(1000L) {
            WebActivity.launch(
                    context,
                    getString(R.string.faq),
                    faqUrl)
            Analytics.with(context).track("Support - FAQ")
        }?.apply { disposables.add(this) }
    }

    override fun hideSetupHint() {
        // Depends on the menu inflated in onViewCreated; before that, findItem returns null and
        // the assignment throws.
        toolbar.menu.findItem(R.id.submit_diagnostic).isVisible = true
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes every click subscription, so rows stay inert after the fragment comes
        // back unless the presenter calls the setters again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PlumeApplication.getInstance().appComponent.inject(this)
        // The version text is a fixed literal, not read from the package.
        appVersionTextView.text = "2.3.4-northwind-35"

        toolbar.apply {
            setTitle(R.string.support)
            activity?.applicationContext?.let {
                setTintedNavigationIcon(it, R.drawable.ic_icon_back, R.color.icon)
            }
            // The NavController is found from the toolbar view itself, so back navigation follows
            // the graph that hosts this fragment.
            setNavigationOnClickListener { Navigation.findNavController(this).navigateUp() }
        }
        toolbar.apply {
            inflateMenu(R.menu.customer_support_options)
            setOnMenuItemClickListener {
                // Any item other than submit_diagnostic falls through to the fragment's own
                // onOptionsItemSelected.
                when (it.itemId) {
                    R.id.submit_diagnostic -> {
                        // Outside MainActivity, or without location permission, the tap does
                        // nothing, yet it is still reported as handled.
                        if (isMainActivityShowing()) {
                            BluetoothHelper.requestBluetoothEnable(activity)
                            presenter.scanForPods()
                            UiHelper.makeSnackbar(context, toolbar, R.string.diagnostic_check_sent, Snackbar.LENGTH_SHORT).show()
                        }
                        true
                    }
                    else -> super.onOptionsItemSelected(it)
                }
            }
            excludeFromInsets()
        }

        Analytics.with(context).screen("Troubleshooting", "Customer Support")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_customer_support
    }

    /**
     * Returns the result of MainActivity.checkLocationPermission when hosted there and false
     * otherwise.
     */
    fun isMainActivityShowing(): Boolean {
        return when (activity) {
            is MainActivity -> (activity as MainActivity).checkLocationPermission()
            else -> false
        }
    }

    fun restartApplication() {
        // On Lollipop and later the app is relaunched through its launch intent; on older versions
        // the process is killed and an alarm starts it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            restartWithLaunchIntent()
        } else {
            restartWithAlarm(activity?.baseContext)
        }
    }

    fun restartWithLaunchIntent() {
        activity?.apply {
            // The launch intent is resolved from the package's own name, so the app's main entry
            // activity is started again.
            val intent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            this@CustomerSupportFragment.startActivity(intent)
        }
    }

    // Schedules a relaunch shortly after the process is terminated
    fun restartWithAlarm(context: Context?) {

        context?.apply {
            try {
                // When the package has no launch intent, nothing is scheduled and the process is
                // not killed.
                val intent = packageManager?.getLaunchIntentForPackage(packageName)

                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
                    // code and intent, so repeated restarts keep only the newest one.
                    val mPendingIntent = PendingIntent.getActivity(
                            this,
                            223344,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    )
                    val mgr: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The indexed assignment calls AlarmManager.set with RTC, firing about 100 ms
                    // from now without waking the device.
                    mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
                    // The process exits only after the alarm is set, so the relaunch survives the
                    // process ending.
                    exitProcess(0)
                }
            } catch (e: Exception) {
                // Only the message is logged, not the exception, and the app keeps running in its
                // old locale.
                Timber.e("Was not able to restart application")
            }
        }

    }

    companion object

}

// View lookups in fragment_customer_support, as the synthetic view import gave them.
private val CustomerSupportFragment.toolbar: Toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!
/**
 * Each accessor looks the view up again on every use; requireView throws if the fragment has no
 * view, and the not-null assertion throws if the id is missing from the layout.
 */
private val CustomerSupportFragment.feedbackTextView: View get() = requireView().findViewById<View>(R.id.feedbackTextView)!!
private val CustomerSupportFragment.sendFeedbackTextView: View get() = requireView().findViewById<View>(R.id.sendFeedbackTextView)!!
private val CustomerSupportFragment.reportIssueTextView: View get() = requireView().findViewById<View>(R.id.reportIssueTextView)!!
private val CustomerSupportFragment.phoneNumberTextView: TextView get() = requireView().findViewById<TextView>(R.id.phoneNumberTextView)!!
private val CustomerSupportFragment.callPlumeLinearLayout: View get() = requireView().findViewById<View>(R.id.callPlumeLinearLayout)!!
private val CustomerSupportFragment.languageOptionsLinearLayout: View get() = requireView().findViewById<View>(R.id.languageOptionsLinearLayout)!!
private val CustomerSupportFragment.selectedLanguageTextView: TextView get() = requireView().findViewById<TextView>(R.id.selectedLanguageTextView)!!
private val CustomerSupportFragment.termsTextView: View get() = requireView().findViewById<View>(R.id.termsTextView)!!
private val CustomerSupportFragment.privacyDividerView: View get() = requireView().findViewById<View>(R.id.privacyDividerView)!!
private val CustomerSupportFragment.privacyTextView: View get() = requireView().findViewById<View>(R.id.privacyTextView)!!
private val CustomerSupportFragment.emailTextView: TextView get() = requireView().findViewById<TextView>(R.id.emailTextView)!!
private val CustomerSupportFragment.contactUsLinearLayout: View get() = requireView().findViewById<View>(R.id.contactUsLinearLayout)!!
private val CustomerSupportFragment.faqTextView: View get() = requireView().findViewById<View>(R.id.faqTextView)!!
private val CustomerSupportFragment.appVersionTextView: TextView get() = requireView().findViewById<TextView>(R.id.appVersionTextView)!!
