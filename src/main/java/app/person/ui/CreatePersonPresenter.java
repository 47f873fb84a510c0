/*
 * Marker presenter type for the create-person screen; it adds nothing to ManagedPresenter.
 */
package app.person.ui;

import app.ui.screen.ManagedPresenter;

public interface CreatePersonPresenter extends ManagedPresenter {

}
