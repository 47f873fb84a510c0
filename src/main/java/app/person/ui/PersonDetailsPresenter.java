/*
 * Marker presenter type for the person-details screen; it adds nothing to ManagedPresenter.
 */
package app.person.ui;

import app.ui.screen.ManagedPresenter;

public interface PersonDetailsPresenter extends ManagedPresenter {
}
