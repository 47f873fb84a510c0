/*
 * View callbacks a subnet IP screen implements to show value pairs, messages, errors and a subnet.
 */
package app.settings;

import app.ui.screen.ManagedPresenter;

public interface SubnetIpView extends ManagedPresenter {

	void showPair(String value, String expected);

	void showMessage(int resId);

	void showError(String ip);

	void showSubnet(StringBuilder builder);
}
