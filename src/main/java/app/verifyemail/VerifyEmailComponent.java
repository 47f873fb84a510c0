/*
 * Marker contract for the email verification presenter, adding nothing to ManagedPresenter.
 */
package app.verifyemail;

import app.ui.screen.ManagedPresenter;

public interface VerifyEmailComponent extends ManagedPresenter {
}
