/*
 * The actions the dialog forwards: close, or approve for the location or the person.
 */
package app.melnevo;

import app.ui.screen.ManagedPresenter;

public interface ApproveWebsitePresenter extends ManagedPresenter {

    void cancel();

    void approveForLocation();

    void approveForPerson();
}
