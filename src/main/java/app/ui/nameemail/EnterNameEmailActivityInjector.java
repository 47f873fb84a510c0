/*
 * Dagger members injector that fills four fields of EnterNameEmailActivity from four providers in
 * a single injectMembers pass. Each static helper assigns exactly one field. Go by each helper's
 * body rather than its name: injectSetSessionManager, for one, fills initializer. Each provider's
 * get() runs once per injection.
 */
package app.ui.nameemail;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;

import app.config.DefaultFeatureConfig;
import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNameEmailActivityInjector implements MembersInjector<EnterNameEmailActivity> {

    private final Provider<CustomerRepository> customerRepositoryProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<DefaultFeatureConfig> legacyPresenterProvider;
    private final Provider<AppPreferences> sessionProvider;

    public EnterNameEmailActivityInjector(Provider<CustomerRepository> customerRepositoryProvider,
                                          Provider<SessionManager> sessionManagerProvider,
                                          Provider<DefaultFeatureConfig> legacyPresenterProvider,
                                          Provider<AppPreferences> sessionProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.legacyPresenterProvider = legacyPresenterProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void injectMembers(EnterNameEmailActivity instance) {
        // The order of these four calls does not change the result, since each one sets a
        // different field.
        injectSetCustomerRepository(instance, customerRepositoryProvider.get());
        injectSetSessionManager(instance, sessionManagerProvider.get());
        // The DefaultFeatureConfig goes into brandingProvider and the AppPreferences into
        // sessionManager, as the helpers below assign them.
        injectSetPresenter(instance, legacyPresenterProvider.get());
        injectSetSession(instance, sessionProvider.get());
    }

    public static void injectSetPresenter(EnterNameEmailActivity instance, DefaultFeatureConfig legacyPresenter) {
        instance.brandingProvider = legacyPresenter;
    }

    public static void injectSetSession(EnterNameEmailActivity instance, AppPreferences session) {
        instance.sessionManager = session;
    }

    /**
     * The SessionManager is stored in the activity's initializer field.
     */
    public static void injectSetSessionManager(EnterNameEmailActivity instance, SessionManager sessionManager) {
        instance.initializer = sessionManager;
    }

    public static void injectSetCustomerRepository(EnterNameEmailActivity instance, CustomerRepository repo) {
        instance.customerRepository = repo;
    }
}
