/*
 * Marker interface for the person freeze presenter that adds nothing to ManagedPresenter.
 */
package app.form.events;

import app.ui.screen.ManagedPresenter;

public interface PersonFreezeView extends ManagedPresenter
{
}
