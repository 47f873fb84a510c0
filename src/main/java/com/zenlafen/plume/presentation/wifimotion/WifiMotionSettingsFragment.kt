/*
 * Shows the motion detection settings screen and serves as the view that its presenter fills with
 * data. onViewCreated creates the presenter, injects it through the application's component, sets
 * up the toolbar and row clicks, and logs a screen event. The presenter is started in onResume and
 * disposed in onPause, so the show and set callbacks arrive between those two calls. Each callback
 * finds its row again with findViewById and uses !!, so it requires the fragment's view to exist.
 */
package com.zenlafen.plume.presentation.wifimotion

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation

import com.zenlafen.plume.presentation.view.IconTitleAndCheckboxMenuItem
import com.zenlafen.plume.presentation.view.IconTitleAndDescMenuItem

import app.core.PlumeApplication
import app.core.ResourceIds
import app.ui.BaseFragment
import app.ui.extensions.setTintedNavigationIcon
import app.speedtest.di.WifiMotionSettingsPresenter
import app.speedtest.di.WifiMotionView

import com.vodafone.superwifi.R

import com.segment.analytics.Analytics

class WifiMotionSettingsFragment: BaseFragment(), WifiMotionView {
    private lateinit var presenter: WifiMotionSettingsPresenter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must exist and be injected here, because onResume calls presenter.onStart
        // afterwards.
        presenter = WifiMotionSettingsPresenter(this)
        // Throws if the fragment is not attached to an activity.
        val signedContext = activity!!
        (signedContext.applicationContext as PlumeApplication).appComponent.inject(presenter)


        view.findViewById<Toolbar>(ResourceIds.toolbar)!!.apply {
            this.setTitle(R.string.wifi_motion_detection)
            activity?.applicationContext?.let {
                this.setTintedNavigationIcon(
                        it,
                        R.drawable.ic_icon_back,
                        R.color.icon
                )
            }

            setNavigationOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // this@apply is the toolbar, so the nav controller is found from its place
                        // in the view tree.
                        Navigation.findNavController(this@apply).navigateUp()
                    }
                }
            )

        }

        bindClickListeners()
        Analytics.with(context).screen("Wifi Motion", "Wifi Motion Settings Screen")
    }

    /**
     * Uses view!!, so it must run after the view is created, as it does from onViewCreated.
     */
    fun bindClickListeners() {
        view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.motionSensitivity)!!.setOnClickListener {
            openMotionSensitivity()
        }

        view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.motionDevices)!!.setOnClickListener {
            openMotionDevices()
        }

        view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.homeSettingsBtn)!!.setOnClickListener {
            openHomeSettings()
        }

    }

    fun openMotionDevices() {
    }

    fun openHomeSettings() {
    }

    fun openMotionSensitivity() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_wifi_motion_settings

    /**
     * The value is a string resource id; a null value throws here.
     */
    override fun showSensitivity(sensitivity: Int?) {
        view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.motionSensitivity)!!.setStatus(
                getString(
                        sensitivity!!
                )
        )
    }

    /**
     * The count is joined to the text with no separator, so 3 gives "3" directly followed by the
     * resource text.
     */
    override fun showDeviceCount(count: Int) {
        view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.motionDevices)!!.setDesc(
                count.toString() + getString(
                        R.string.devices_used_in_motion_detection
                )
        )
    }

    override fun setMotionEventsEnabled(enabled: Boolean) {
        if(enabled) {
            view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.homeSettingsBtn)!!.setDesc(R.string.scene_home_desc_on)
        } else {
            view!!.findViewById<IconTitleAndDescMenuItem>(ResourceIds.homeSettingsBtn)!!.setDesc(R.string.scene_home_desc_off)
        }
    }

    private fun onSwitchToggled(button: CompoundButton, isChecked: Boolean) {

    }

    /**
     * The empty handler is installed while the checked state is set, and the presenter handler
     * only afterwards. Any callback the switch raises for this programmatic change therefore does
     * not reach presenter.setAutoDetection.
     */
    override fun setAutoDetection(autoDetection: Boolean) {
        view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setSwitchHandler(::onSwitchToggled)
        if(autoDetection) {
            view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setSwitchChecked(true)
            view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setTitle(R.string.motion_detection_is_on)
            view!!.findViewById<TextView>(ResourceIds.motionDescription)!!.setText(R.string.all_motion_will_be_detected)
        } else {
            view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setSwitchChecked(false)

            view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setTitle(R.string.motion_detection_is_off)

            view!!.findViewById<TextView>(ResourceIds.motionDescription)!!.setText(R.string.no_motion_will_be_detected)
        }
        // From here on, only user toggles are forwarded to the presenter.
        view!!.findViewById<IconTitleAndCheckboxMenuItem>(ResourceIds.motionDetectionSwitch)!!.setSwitchHandler { _, isChecked ->
            presenter.setAutoDetection(isChecked)
        }
    }

    override fun onPause() {
        // Disposes the presenter's work before the fragment pauses, matching the onStart call in
        // onResume.
        presenter.disposeAll()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }
}
