/*
 * Binds ApiService to a LoginRepositoryImpl built from the main preference store, the customer
 * repository, the customer API and the cache database. SessionManager is passed on as a Provider
 * and not resolved here, because AppModule needs an ApiService to build SessionManager.
 */
package app.di;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;

import app.core.LoginRepositoryImpl;
import app.core.SessionManager;
import app.animation.ApiService;
import app.prefs.AppPreferences;

import javax.inject.Provider;

public class CustomerModule {

  public ApiService provideCustomerInteractor(AppPreferences prefsStore, CustomerRepository customerRepository, CustomerApi customerApi, AppDatabase appDatabase, Provider<SessionManager> sessionManager) {
    return new LoginRepositoryImpl(prefsStore, customerRepository, customerApi, appDatabase, sessionManager);
  }

}
