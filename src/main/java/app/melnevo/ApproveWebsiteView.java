/*
 * Callbacks the presenter uses to fill in, report errors to, and close the approve-website dialog.
 */
package app.melnevo;

import app.ui.screen.Presenter;

public interface ApproveWebsiteView extends Presenter<ApproveWebsitePresenter> {

    void showWebsiteName(String name);

    void showScope(boolean everyoneAtHome);

    void closeDialog();

    void showError(Throwable e);
}
