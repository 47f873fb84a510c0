/*
 * Presenter contract for the password strength feature; it adds nothing beyond ManagedPresenter's
 * onStart and disposeAll.
 */
package app.form.events;

import app.ui.screen.ManagedPresenter;

public interface PasswordStrengthContract extends ManagedPresenter {
}
