/*
 * Marker for the claim presenters; it adds no members of its own to ManagedPresenter.
 */
package app.ui.serialnumber;

import app.ui.screen.ManagedPresenter;

public interface ClaimPresenter extends ManagedPresenter {

}
