/*
 * Dialog listener whose positive action shows the given subnet through the activity's presenter,
 * opens the restart dialog and records an analytics event; other actions are left to the base
 * class.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.SubnetIPSettingsActivity;

import app.onboarding.ui.MessageDialogFragment;
import app.analytics.Analytics;

/**
 * Subnet IP alter responder
 */
public class SubnetUpdateTask extends MessageDialogFragment.NoOpDialogActionListener {

	public final SubnetIPSettingsActivity activity;
	/**
	 * Held by reference, so onPositive passes on whatever the caller's builder contains when the
	 * dialog is confirmed.
	 */
	public final StringBuilder builder;

	public SubnetUpdateTask(SubnetIPSettingsActivity activity, StringBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onPositive() {
		activity.presenter.showSubnet(builder);
		activity.showRestartDialog();
		Analytics.getInstance(activity).track("Advanced Settings - IP Subnet Update");
	}
}
