package app.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.vodafone.superwifi.R;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import d.d.a.d.c_2;
import d.d.a.e.i_2;
import d.g.d.t.h_2;
import d.s.b.a_2;
import app.animation.LogUtils;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.ContextModule;
import app.di.CustomerModule;
import app.di.DaggerAppComponent;
import app.di.DaggerAppComponent.ComponentBuilder;
import app.di.NetworkModule;

/**
 * Entry point of the App Providing start configuration for application and getter for some common
 * stuff.
 */

public class PlumeApplication extends MultiDexApplication {
  /**
   * This is set only partway through onCreate, so code that runs earlier in onCreate must not call
   * getInstance.
   */
  public static PlumeApplication instance;
  public AppComponent appComponent;

  public static PlumeApplication getInstance() {
    return instance;
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }

  public final void initZendesk() {
    ZendeskConfig.INSTANCE.init(this.getApplicationContext(),
        getString(R.string.com_zendesk_sdk_url), getString(R.string.com_zendesk_sdk_identifier),
        getString(R.string.com_zendesk_sdk_clientIdentifier));
    a_2.a(false);
  }

  /* initialization of application dependencies */
  public void initAppComponent() {
    appComponent = createAppComponent();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    d.g.d.b_2.a(this);
    d.h.b.a_2.a();

    // The global error handler is registered before any component or stream is built, so failures
    // during startup are logged too.
    h.d.p0.a_2.a(throwable -> {
      LogUtils.logError(throwable, "application error handler");
    });

    // The component has to exist before the analytics setup below, because that setup reads its
    // key from getAppSettings.
    appComponent = createAppComponent();

    d.d.a.a_2.a_3 builder = new d.d.a.a_2.a_3();
    i_2.e_2 coreBuilder = new i_2.e_2();
    coreBuilder.a(false);
    builder.a(coreBuilder.a());
    builder.a(new d.d.a.c.b_2());
    builder.a(new c_2());
    h.a.a.a.c_2.a(this, builder.a());

    instance = this;

    d.n.a.a_2.k_2 analyticsBuilder =
        new d.n.a.a_2.k_2(this, appComponent.getAppSettings().getAnalyticsKey());
    analyticsBuilder.b();
    analyticsBuilder.a(d.n.a.s.a.a.a_2.f);
    d.n.a.a_2 analytics = analyticsBuilder.a();
    d.n.a.a_2.a(analytics);
    analytics.a(false);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    initZendesk();

    //Firebase Remote Config
    d.g.d.t.a_2 remoteConfig = d.g.d.t.a_2.g();
    h_2.a_2 settingsBuilder = new h_2.a_2();
    settingsBuilder.a(false);
    remoteConfig.a(settingsBuilder.a());

    // The defaults from remote_config.xml are installed before the fetch, so reads before the
    // fetch finishes still return values.
    d.g.d.t.a_2.g().a(R.xml.remote_config);

    d.g.d.t.a_2
        .g()
        .d()
        .a((d.g.a.a.n.c_2<Boolean>) task -> {
          // The fetch result is only logged. Startup never waits on it, and a failure leaves the
          // defaults in place.
          if (task.e()) {
            o.a.a_2.c("Remote Config params updated: " + task.b());

            o.a.a_2.c(
                "activating fetched config.  Activated: " + d.g.d.t.a_2.g().a()
                    + " Fetched time ms: "
                    + d.g.d.t.a_2.g().e().b()
                    + " Fetched status: "
                    + d.g.d.t.a_2.g().e().a());
          } else {
            o.a.a_2.b("Remote Config update failed! ");
          }
        });

    // Runs last, so it sees the component, the instance field and the services already set up
    // above.
    new AppInitializer().init(this);
  }

  public final AppComponent createAppComponent() {
    ComponentBuilder componentBuilder = DaggerAppComponent.builder();
    componentBuilder.contextModule(new ContextModule(this));
    return addModules(componentBuilder).build();
  }

  /**
   * Public and non-final so that a subclass can replace the modules while the context module stays
   * fixed.
   */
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
