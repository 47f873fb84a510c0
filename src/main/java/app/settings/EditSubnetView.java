/*
 * Callbacks that the subnet-editing presenter uses to drive its screen: drawing IP segments, hints
 * and errors, switching buttons, and closing when an edit finishes. It extends Presenter typed on
 * SubnetIpView.
 */
package app.settings;

import app.ui.screen.Presenter;

public interface EditSubnetView extends Presenter<SubnetIpView> {
    void showSubnetError();

    void enableSave();

    void closeOnSave();

    void showApiError();

    void finishEdit();

    void showErrorMessage(int errorMessage);

    void showNextButton();
    void showHideIpRange();
    void showButtonLabel(int save);

    void showHint(int hintRange);

    void showIpSegments(int ipClass, String[] parts);

    void showConnectionError();
}
