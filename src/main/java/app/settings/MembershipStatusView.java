/*
 * Callbacks the membership presenter uses to show membership dates or a lifetime membership, to
 * hide the info, to report a deletion, or to report API and connection errors.
 */
package app.settings;

import app.ui.screen.Presenter;

/**
 * View abstraction to manage user interactions.
 */
public interface MembershipStatusView extends Presenter<MembershipStatusPresenter>
{
    void showConnectionError();
    void showApiError();

    void onLocationDeleted();

    void showLifetimeMembership(String effectiveDate);

    void showMembershipDates(String effectiveDate, String expiresDate);

    void hideMembershipInfo();
}
