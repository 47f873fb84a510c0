package app.settings;

import app.ui.screen.ManagedPresenter;

/**
 * Presenter for the membership status sheet.
 */
public interface MembershipStatusPresenter extends ManagedPresenter
{
}
