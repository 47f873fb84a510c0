package app.verifyemail;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.api.PollingException;
import com.zenlafen.plume.network.model.Capabilities;
import com.zenlafen.plume.network.model.Customer;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.network.model.DeviceToken;
import com.zenlafen.plume.network.model.EmailExistsResponse;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.PasswordLessToken;
import com.zenlafen.plume.network.model.ResendEmailVerificationRequest;
import com.zenlafen.plume.network.model.TermsAndPolicyAccepted;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailContract$Type;

import app.animation.AppSettings;
import app.config.DefaultFeatureConfig;
import app.core.LoginResult;
import app.core.SessionManager;
import app.prefs.AppPreferences;

import h.d.Completable;
import h.d.Observable;
import h.d.ObservableSource;
import h.d.Single;
import h.d.h0.c.AndroidSchedulers;
import h.d.i0.CompositeDisposable;
import h.d.l0.Consumer;
import h.d.l0.Function;
import h.d.r0.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of four verify-email flows, chosen by type. The injected fields are only set after
 * construction, so they are still null inside the constructor and must be filled before onStart.
 */
public class VerifyEmailPresenter implements VerifyEmailComponent {
    public CustomerApi customerApi;
    public CustomerRepository customerRepository;
    public final String email;
    public AppPreferences accountStore;
    /**
     * Set to true only after account setup or login completes. signOutIfUnverified reads it.
     */
    public boolean accountReady = false;
    public DefaultFeatureConfig featureFlags;
    public final String nodeId;
    public final CustomerByNodeId customerByNodeId;
    public CompositeDisposable profileDisposables = new CompositeDisposable();
    public CompositeDisposable requestDisposables = new CompositeDisposable();

    public final String password;
    public SessionManager sessionManager;

    /**
     * Set only inside the one-second timer callback, so every onStart made before that callback
     * runs adds another timer.
     */
    public boolean started = false;

    public final VerifyEmailView view;
    public final VerifyEmailContract$Type type;

    public VerifyEmailPresenter(VerifyEmailView view, VerifyEmailContract$Type type, String email, String password, String nodeId, CustomerByNodeId customerByNodeId) {
        this.view = view;
        this.type = type;
        this.email = email;
        this.password = password;
        this.nodeId = nodeId;
        this.customerByNodeId = customerByNodeId;
    }


    @Override
    public void onStart() {
        if (!this.started) {
            this.requestDisposables.b(createOneSecondTimer().d(() -> {
                started = true;
                this.view.showSetupProgress();
            }));
        }
        // Each type pairs a loading step with a resend handler. Types not listed get only the
        // timer.
        switch (this.type) {
            case PASSWORDLESS_LOGIN:
                loadAccountSetup();
                sendPasswordlessTokenByCustomer();
                return;
            case PASSWORDLESS_SETUP:
                loadAccountSetup();
                sendPasswordlessTokenByNode();
                return;
            // No account is loaded here, so accountReady stays false and signOutIfUnverified
            // clears the polling token.
            case RESET_PASSWORD:
                this.view.showPasswordResetWait();
                resendVerificationEmail();
                return;
            case SIGN_UP:
                verifyEmailExists();
                resendVerificationEmail();
                return;
            default:
                return;
        }
    }

    /**
     * Every resend click requests a token by node. On failure the sent state is still shown,
     * followed by the error.
     */
    public final void sendPasswordlessTokenByNode() {
        this.requestDisposables.b(this.view.getResendClicks().b(Schedulers.b()).c((Function) ((Function<Object, ObservableSource>) o -> this.customerRepository.createPasswordLessTokenByNode(this.nodeId, this.customerByNodeId).h())).a(AndroidSchedulers.a()).a((Consumer<PasswordLessToken>) token -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    /**
     * Every click resends the verification mail to the constructor's email. On failure the sent
     * state is still shown before the error.
     */
    public final void resendVerificationEmail() {
        this.requestDisposables.b(this.view.getResendClicks().c((Function) ((Function<Object, ObservableSource>) o -> this.customerApi.resendEmailVerification(new ResendEmailVerificationRequest(this.email)).a(Observable.e(Integer.valueOf(0))))).b(Schedulers.b()).a(AndroidSchedulers.a()).a((Consumer<Integer>) integer -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    public final void loadAccountSetup() {
        this.view.showLoadingSpinner();
        // Only a PollingException gets the 2-second path. Any other throwable is handed on
        // unchanged.
        this.profileDisposables.b(this.customerRepository.getCustomer().h().b(Schedulers.b()).j(attempts -> attempts.c((Function) ((Function<Throwable, ObservableSource>) throwable -> {
            if (throwable instanceof PollingException) {
                return Observable.d(2, TimeUnit.SECONDS);
            }
            return Observable.b(throwable);
        }))).c((Function) ((Function<Customer, ObservableSource>) customer -> {
            // The polling token becomes the auth token before any later request in this chain.
            this.accountStore.setAuthToken(this.accountStore.getPollingAccessToken());
            String deviceToken = FirebaseInstanceId.getInstance().c();
            // With no device token the customer passes straight on. Otherwise the token upload has
            // to finish first.
            if (deviceToken == null) {
                return Observable.e(customer);
            }
            DeviceToken body = new DeviceToken();
            body.id = deviceToken;
            return this.customerRepository.updateFirebaseDeviceToken(body).a(Observable.e(customer));
        })).c((Function) ((Function<Customer, ObservableSource>) customer -> {
            this.accountStore.setUserName(customer.getName());
            this.accountStore.setUserEmail(customer.getEmail());
            this.accountStore.setAccountId(customer.getAccountId());
            this.accountStore.setPartnerId(customer.getPartnerId());
            return Observable.e(customer);
        })).c((Function) ((Function<Customer, ObservableSource>) customer -> {
            TermsAndPolicyAccepted body = new TermsAndPolicyAccepted();
            body.termsDocumentId = this.featureFlags.getTermsVersionId();
            // Uses the stored user id rather than the customer fetched above. The handler that
            // follows maps every throwable to a 5-second delay, with no type check.
            return this.customerApi.termAndPolicyAccepted(this.accountStore.getUserId(), body).h();
        })).j((Function<Observable<Throwable>, ObservableSource>) observable -> observable.c((Function) ((Function<Throwable, ObservableSource>) throwable -> Observable.d(5, TimeUnit.SECONDS))))
                .c((Function) ((Function<TermsAndPolicyAccepted, ObservableSource>) accepted -> this.customerRepository.getLocations()))
                .a(AndroidSchedulers.a())
                .c((Function) ((Function<List, ObservableSource>) locations -> this.customerApi.getCapabilities(this.accountStore.getUserId(), ((Location) locations.get(0)).getId())
                .a(Single.b(new Capabilities()))
                .h()
                .e(capabilities -> {
                    // Capabilities are saved only when networkConfiguration is present. Either way
                    // the locations are passed on unchanged.
                    if (capabilities.networkConfiguration == null) {
                        return locations;
                    }
                    this.accountStore.saveCapabilities(capabilities);
                    return locations;
                }))).a((Consumer<List>) locations -> {
                    // Assumes at least one location. The first one is used both here and for the
                    // capabilities request, and an empty list throws at get(0).
                    this.accountStore.setLocationId(((Location) locations.get(0)).getId());
                    this.accountReady = true;
                    // The progress view stays visible only for PASSWORDLESS_SETUP.
                    this.view.setProgressVisible(this.type == VerifyEmailContract$Type.PASSWORDLESS_SETUP);
                }, (Consumer<Throwable>) e -> {
                    view.showError(e);
                }));
    }

    /**
     * Logs in only once the email is verified. An unverified email is turned into an error, which
     * the handler below maps to a 5-second delay.
     */
    public final void verifyEmailExists() {
        this.view.showSignupProgress();
        this.profileDisposables.b(this.customerApi.exists(this.email).h().a(AndroidSchedulers.a()).i(observable -> observable.b(5, TimeUnit.SECONDS)).c((Function) ((Function<EmailExistsResponse, ObservableSource>) exists -> {
            if (exists.emailVerified) {
                return this.sessionManager.loginStream(this.email, this.password).h();
            }
            return Observable.b(new Exception("Email not Verified"));
        })).j((Function<Observable<Throwable>, ObservableSource>) observable -> observable.c((Function) ((Function<Throwable, ObservableSource>) throwable -> Observable.d(5, TimeUnit.SECONDS))))
                .a((Consumer<LoginResult>) result -> {
                    this.accountReady = true;
                    // After login the auth token comes from AppSettings, not from the polling
                    // token.
                    this.accountStore.setAuthToken(AppSettings.getToken());
                    this.view.showHomeFacade(result.getHomeFacade());
                }, (Consumer<Throwable>) e -> {
                    // Errors are only printed here; the view is never told about them.
                    e.printStackTrace();
                }));
    }

    /**
     * Delay used by onStart before the setup progress is first shown.
     */
    public Completable createOneSecondTimer() {
        return Completable.a(1, TimeUnit.SECONDS).a(AndroidSchedulers.a());
    }

    public void sendPasswordlessTokenByCustomer() {
        this.requestDisposables.b(this.view.getResendClicks().c((Function) ((Function<Object, ObservableSource>) o -> this.customerRepository.createPasswordLessTokenByCustomer(this.customerByNodeId).h())).b(Schedulers.b()).a(AndroidSchedulers.a()).a((Consumer<PasswordLessToken>) token -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    /**
     * Clears the polling token unless setup or login has finished, so an abandoned flow leaves no
     * polling credential stored.
     */
    public void signOutIfUnverified() {
        if (!this.accountReady) {
            this.accountStore.setPollingAccessToken(null);
        }
    }

    @Override
    public void disposeAll() {
        this.requestDisposables.a();
        this.profileDisposables.a();
    }
}
