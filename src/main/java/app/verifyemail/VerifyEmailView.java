/*
 * Screen contract for email verification: it supplies resend click events and shows progress,
 * sent, error and home states as the presenter's requests and polling move on.
 */
package app.verifyemail;

import com.zenlafen.plume.network.model.HomeFacade;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

public interface VerifyEmailView extends Presenter<VerifyEmailComponent> {
    void setProgressVisible(boolean z);

    Observable<Object> getResendClicks();

    void showEmailSent();

    void showError(Throwable th);

    void showHomeFacade(HomeFacade homeFacade);

    void showLoadingSpinner();

    void showPasswordResetWait();

    void showSetupProgress();

    void showSignupProgress();
}
