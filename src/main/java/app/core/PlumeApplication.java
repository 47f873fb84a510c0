/*
 * Sets up the process at launch. onCreate initializes Firebase, installs a global RxJava error
 * handler and builds the dependency graph. It then configures crash reporting, analytics, Zendesk
 * support and remote config before handing off to AppInitializer. The built component is kept on
 * the instance, and that instance is reached through a static field that is set only part-way
 * through onCreate.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.vodafone.superwifi.R;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.segment.analytics.Analytics;
import com.zendesk.logger.Logger;
import io.fabric.sdk.android.Fabric;
import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;
import app.animation.LogUtils;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.ContextModule;
import app.di.CustomerModule;
import app.di.AppComponentImpl;
import app.di.AppComponentImpl.ComponentBuilder;
import app.di.NetworkModule;

/**
 * Entry point of the App Providing start configuration for application and getter for some common
 * stuff.
 */

public class PlumeApplication extends MultiDexApplication {
  public static PlumeApplication instance;
  public AppComponent appComponent;

  public static PlumeApplication getInstance() {
    return instance;
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }

  public AppComponent getComponent() {
    return appComponent;
  }

  public final void initZendesk() {
    ZendeskConfig.INSTANCE.init(this.getApplicationContext(),
        getString(R.string.com_zendesk_sdk_url), getString(R.string.com_zendesk_sdk_identifier),
        getString(R.string.com_zendesk_sdk_clientIdentifier));
    Logger.setLoggable(false);
  }

  /* initialization of application dependencies */
  public void initAppComponent() {
    appComponent = createAppComponent();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    FirebaseApp.initializeApp(this);

    // Sends otherwise undeliverable RxJava errors to logging, so the default handler does not
    // rethrow them and crash the process.
    RxJavaPlugins.setErrorHandler(throwable -> {
      LogUtils.logException(throwable, "application error handler");
    });

    // The component must exist before the analytics setup below, which reads its key from the
    // component's app settings.
    appComponent = createAppComponent();

    Crashlytics.Builder builder = new Crashlytics.Builder();
    CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
    coreBuilder.disabled(false);
    builder.core(coreBuilder.build());
    builder.answers(new Answers());
    builder.beta(new Beta());
    Fabric.with(this, builder.build());

    // instance is set only after Firebase, the component and crash reporting are ready, so
    // getInstance returns null to any code that runs earlier in onCreate.
    instance = this;

    Analytics.Builder analyticsBuilder =
        new Analytics.Builder(this, appComponent.getAppSettings().getAnalyticsKey());
    analyticsBuilder.trackApplicationLifecycleEvents();
    Analytics analytics = analyticsBuilder.build();
    Analytics.setSingletonInstance(analytics);
    analytics.optOut(false);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    initZendesk();

    //Firebase Remote Config
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    settingsBuilder.setDeveloperModeEnabled(false);
    remoteConfig.setConfigSettings(settingsBuilder.build());

    // These XML defaults answer remote-config reads until a fetch succeeds.
    FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config);

    FirebaseRemoteConfig
        .getInstance()
        .fetchAndActivate()
        .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<Boolean>) task -> {
          // On success, the listener logs a second activateFetched call along with the last fetch
          // time and status; on failure, it only logs an error and the current values stay in use.
          if (task.isSuccessful()) {
            Timber.d("Remote Config params updated: " + task.getResult());

            Timber.d(
                "activating fetched config.  Activated: " + FirebaseRemoteConfig.getInstance().activateFetched()
                    + " Fetched time ms: "
                    + FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis()
                    + " Fetched status: "
                    + FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus());
          } else {
            Timber.e("Remote Config update failed! ");
          }
        });

    new AppInitializer().init(this);
  }

  public final AppComponent createAppComponent() {
    ComponentBuilder componentBuilder = AppComponentImpl.builder();
    // The context module is added here, and addModules supplies the rest; because addModules is
    // public and non-final, a subclass can override it to supply other modules.
    componentBuilder.contextModule(new ContextModule(this));
    return addModules(componentBuilder).build();
  }

  public ComponentBuilder addModules(ComponentBuilder componentBuilder) {
    componentBuilder.appModule(new AppModule());
    componentBuilder.customerModule(new CustomerModule());
    componentBuilder.networkModule(new NetworkModule());
    return componentBuilder;
  }

  public Context wrapContext(Context base) {
    return base;
  }
}
