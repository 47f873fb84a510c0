package app.settings;

import app.ui.screen.ManagedPresenter;

/**
 * Presenter for the password screen.
 */
public interface PasswordPresenter extends ManagedPresenter
{
    /**
     * Load the current password.
     */
    void loadPassword();

    /**
     * Handle the share button click.
     */
    void onShareClicked();

    /**
     * Handle reset passowrd button click.
     */
    void onResetClicked();
}
