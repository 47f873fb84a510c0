package app.settings;

import com.zenlafen.plume.presentation.settings.SubnetIPSettingsActivity;

import app.onboarding.ui.MessageDialogFragment;
import d.n.a.a_2;

/**
 * Subnet IP alter responder
 */
public class SubnetUpdateTask extends MessageDialogFragment.NoOpDialogActionListener {

	public final SubnetIPSettingsActivity activity;
	public final StringBuilder builder;

	public SubnetUpdateTask(SubnetIPSettingsActivity activity, StringBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onPositive() {
		SubnetIPSettingsActivity.getPresenter(activity).showSubnet(builder);
		SubnetIPSettingsActivity.openRestartDialog(activity);
		a_2.b(activity).b("Advanced Settings - IP Subnet Update");
	}
}
