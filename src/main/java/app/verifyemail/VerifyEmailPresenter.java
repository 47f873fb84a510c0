/*
 * Runs the email verification screen for four flows, chosen by type. Passwordless login and
 * passwordless setup finish account setup and send a passwordless token on each resend click.
 * Reset password shows a wait state and resends the verification email. Sign-up polls until the
 * email is verified, then logs in. Polling chains go into profileDisposables and click-driven
 * requests into requestDisposables, and disposeAll clears both.
 */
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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VerifyEmailPresenter implements VerifyEmailComponent {
    public CustomerApi customerApi;
    public CustomerRepository customerRepository;
    public final String email;
    public AppPreferences accountStore;
    /**
     * False until loadAccountSetup or verifyEmailExists succeeds; signOutIfUnverified clears the
     * polling token while it is still false.
     */
    public boolean accountReady = false;
    public DefaultFeatureConfig featureFlags;
    public final String nodeId;
    public final CustomerByNodeId customerByNodeId;
    public CompositeDisposable profileDisposables = new CompositeDisposable();
    /**
     * Holds the resend-click subscriptions and the one-second timer, kept apart from the polling
     * chains.
     */
    public CompositeDisposable requestDisposables = new CompositeDisposable();

    public final String password;
    public SessionManager sessionManager;

    /**
     * Becomes true only when the one-second timer fires, so calling onStart before then schedules
     * another timer.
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
            // Delays showSetupProgress by one second; if disposeAll runs first, the timer is
            // disposed along with the other requests.
            this.requestDisposables.add(createOneSecondTimer().subscribe(() -> {
                started = true;
                this.view.showSetupProgress();
            }));
        }
        switch (this.type) {
            case PASSWORDLESS_LOGIN:
                loadAccountSetup();
                sendPasswordlessTokenByCustomer();
                return;
            case PASSWORDLESS_SETUP:
                loadAccountSetup();
                sendPasswordlessTokenByNode();
                return;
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

    public final void sendPasswordlessTokenByNode() {
        // Each resend click requests a token for the node and then shows the sent state. On
        // failure the sent state is shown before the error, and the error ends the subscription,
        // so later clicks send nothing until onStart subscribes again.
        this.requestDisposables.add(this.view.getResendClicks().subscribeOn(Schedulers.io()).flatMap((Function) ((Function<Object, ObservableSource>) o -> this.customerRepository.createPasswordLessTokenByNode(this.nodeId, this.customerByNodeId).toObservable())).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<PasswordLessToken>) token -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    public final void resendVerificationEmail() {
        // The resend completes without a value, so andThen emits 0 to give the subscriber an item
        // to react to.
        this.requestDisposables.add(this.view.getResendClicks().flatMap((Function) ((Function<Object, ObservableSource>) o -> this.customerApi.resendEmailVerification(new ResendEmailVerificationRequest(this.email)).andThen(Observable.just(Integer.valueOf(0))))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Integer>) integer -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    public final void loadAccountSetup() {
        this.view.showLoadingSpinner();
        // A PollingException from getCustomer resubscribes after two seconds and repeats until the
        // customer is returned; any other error passes on to the outer retryWhen.
        this.profileDisposables.add(this.customerRepository.getCustomer().toObservable().subscribeOn(Schedulers.io()).retryWhen(attempts -> attempts.flatMap((Function) ((Function<Throwable, ObservableSource>) throwable -> {
            if (throwable instanceof PollingException) {
                return Observable.timer(2, TimeUnit.SECONDS);
            }
            return Observable.error(throwable);
        }))).flatMap((Function) ((Function<Customer, ObservableSource>) customer -> {
            // Switches the stored auth token to the polling token before the calls that follow.
            this.accountStore.setAuthToken(this.accountStore.getPollingAccessToken());
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            // With no Firebase token yet, registration is skipped and the customer passes straight
            // on.
            if (deviceToken == null) {
                return Observable.just(customer);
            }
            DeviceToken body = new DeviceToken();
            body.id = deviceToken;
            return this.customerRepository.updateFirebaseDeviceToken(body).andThen(Observable.just(customer));
        })).flatMap((Function) ((Function<Customer, ObservableSource>) customer -> {
            this.accountStore.setUserName(customer.getName());
            this.accountStore.setUserEmail(customer.getEmail());
            this.accountStore.setAccountId(customer.getAccountId());
            this.accountStore.setPartnerId(customer.getPartnerId());
            return Observable.just(customer);
        })).flatMap((Function) ((Function<Customer, ObservableSource>) customer -> {
            // The retryWhen after this step resubscribes the whole chain from getCustomer five
            // seconds after any error, so failures up to this point are retried without end and
            // never reported.
            TermsAndPolicyAccepted body = new TermsAndPolicyAccepted();
            body.termsDocumentId = this.featureFlags.getTermsVersionId();
            return this.customerApi.termAndPolicyAccepted(this.accountStore.getUserId(), body).toObservable();
        })).retryWhen((Function<Observable<Throwable>, ObservableSource>) observable -> observable.flatMap((Function) ((Function<Throwable, ObservableSource>) throwable -> Observable.timer(5, TimeUnit.SECONDS))))
                .flatMap((Function) ((Function<TermsAndPolicyAccepted, ObservableSource>) accepted -> this.customerRepository.getLocations()))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function) ((Function<List, ObservableSource>) locations -> this.customerApi.getCapabilities(this.accountStore.getUserId(), ((Location) locations.get(0)).getId())
                .onErrorResumeNext(Single.just(new Capabilities()))
                .toObservable()
                .map(capabilities -> {
                    // Capabilities without a network configuration are not saved, including the
                    // empty object used when the request fails; the locations pass on either way.
                    if (capabilities.networkConfiguration == null) {
                        return locations;
                    }
                    this.accountStore.saveCapabilities(capabilities);
                    return locations;
                }))).subscribe((Consumer<List>) locations -> {
                    // Uses the first location, as the capabilities request did; an empty list
                    // already fails at get(0) in that step and reaches showError.
                    this.accountStore.setLocationId(((Location) locations.get(0)).getId());
                    this.accountReady = true;
                    // Progress becomes visible only for the passwordless setup flow.
                    this.view.setProgressVisible(this.type == VerifyEmailContract$Type.PASSWORDLESS_SETUP);
                }, (Consumer<Throwable>) e -> {
                    view.showError(e);
                }));
    }

    public final void verifyEmailExists() {
        this.view.showSignupProgress();
        // repeatWhen calls exists again five seconds after each response. An unverified email
        // becomes an error, which retryWhen turns into another attempt after five seconds, and a
        // failed login is retried the same way. take(1) stops polling at the first login result.
        this.profileDisposables.add(this.customerApi.exists(this.email).toObservable().observeOn(AndroidSchedulers.mainThread()).repeatWhen(observable -> observable.delay(5, TimeUnit.SECONDS)).flatMap((Function) ((Function<EmailExistsResponse, ObservableSource>) exists -> {
            if (exists.emailVerified) {
                return this.sessionManager.loginStream(this.email, this.password).toObservable();
            }
            return Observable.error(new Exception("Email not Verified"));
        })).retryWhen((Function<Observable<Throwable>, ObservableSource>) observable -> observable.flatMap((Function) ((Function<Throwable, ObservableSource>) throwable -> Observable.timer(5, TimeUnit.SECONDS))))
                .take(1)
                .subscribe((Consumer<LoginResult>) result -> {
                    this.accountReady = true;
                    // The auth token comes from AppSettings here, not from the polling token as in
                    // account setup.
                    this.accountStore.setAuthToken(AppSettings.getToken());
                    this.view.showHomeFacade(result.getHomeFacade());
                }, (Consumer<Throwable>) e -> {
                    e.printStackTrace();
                }));
    }

    public Completable createOneSecondTimer() {
        // Completes once after one second and delivers that completion on the main thread.
        return Completable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    public void sendPasswordlessTokenByCustomer() {
        this.requestDisposables.add(this.view.getResendClicks().flatMap((Function) ((Function<Object, ObservableSource>) o -> this.customerRepository.createPasswordLessTokenByCustomer(this.customerByNodeId).toObservable())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<PasswordLessToken>) token -> this.view.showEmailSent(), (Consumer<Throwable>) e -> {
            view.showEmailSent();
            view.showError(e);
        }));
    }

    public void signOutIfUnverified() {
        // The polling token is dropped only while no setup or login has completed; after one has,
        // it is left as it is.
        if (!this.accountReady) {
            this.accountStore.setPollingAccessToken(null);
        }
    }

    @Override
    public void disposeAll() {
        // clear disposes every subscription but leaves both containers usable, so a later onStart
        // can add new ones.
        this.requestDisposables.clear();
        this.profileDisposables.clear();
    }
}
