/*
 * Builds a dependency-injection container from Dagger's provider classes, then fills the fields of
 * activities, fragments, views, services and presenters from it. initialize wires one provider per
 * dependency in a fixed order. Most providers are wrapped in DoubleCheck, so each object is built
 * on its first get() and shared by every screen the component fills later. A DelegateFactory lets
 * the HTTP clients and the session store take the SessionManager before its real provider exists.
 * Each inject or configureComponent overload forwards to a fill method, which calls static member
 * injectors or assigns public fields and then returns the instance. ComponentBuilder collects the
 * modules, requires the ContextModule and supplies defaults for the rest before it constructs the
 * component.
 */
package app.di;

import com.google.gson.Gson;
import com.zenlafen.bell.fragments.BuyPodPromoVidFragment;
import com.zenlafen.plume.ble.PlumeBleService;
import com.zenlafen.plume.network.api.BaseApi;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.notification.FirebaseMessagingService;
import com.zenlafen.plume.notification.alert.MultiPasswordFtuxCard;
import com.zenlafen.plume.notification.alert.MultiPasswordFtuxCard_MembersInjector;
import com.zenlafen.plume.notification.alert.RateThisAppCard;
import com.zenlafen.plume.notification.alert.RateThisAppCard_MembersInjector;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.persist.firestore.RecommendationRepository;
import com.zenlafen.plume.presentation.debug.DebugSettingsActivity;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.deviceSpeedTest.DeviceSpeedTestActivity;
import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;
import com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity;
import com.zenlafen.plume.presentation.home.PostBoardingFragment;
import com.zenlafen.plume.presentation.home.TopologyFragment;
import com.zenlafen.plume.presentation.homescreen.HomeScreenFragment;
import com.zenlafen.plume.presentation.homescreen.viewstate.AllPodsDeletedStateFragment;
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorStateFragment;
import com.zenlafen.plume.presentation.ispSpeedTest.DashboardActivity;
import com.zenlafen.plume.presentation.location.LocationFragment;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.onboarding.TermsFragment;
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectCablesFragment;
import com.zenlafen.plume.presentation.onboarding.namemail.NameAndEmailFragment;
import com.zenlafen.plume.presentation.onboarding.pickpassword.PasswordFragment;
import com.zenlafen.plume.presentation.onboarding.purchaseMembership.PurchaseMembershipFragment;
import com.zenlafen.plume.presentation.onboarding.resetPassword.ResetPasswordFragment;
import com.zenlafen.plume.presentation.onboarding.searchMembership.SearchForMembershipFragment;
import com.zenlafen.plume.presentation.onboarding.signin.SignInFragment;
import com.zenlafen.plume.presentation.person.CreatePersonActivity;
import com.zenlafen.plume.presentation.person.PersonDetailsActivity;
import com.zenlafen.plume.presentation.pod.NameThisPodActivity;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;
import com.zenlafen.plume.presentation.pod.PodNamingActivity;
import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity;
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity;
import com.zenlafen.plume.presentation.setUp.ModemHelpActivity;
import com.zenlafen.plume.presentation.settings.AdvancedSettingsActivity;
import com.zenlafen.plume.presentation.settings.CustomerSupportFragment;
import com.zenlafen.plume.presentation.settings.DhcpReservationsActivity;
import com.zenlafen.plume.presentation.settings.DnsActivity;
import com.zenlafen.plume.presentation.settings.EditDnsActivity;
import com.zenlafen.plume.presentation.settings.EditIpReservationActivity;
import com.zenlafen.plume.presentation.settings.EditNicknameActvity;
import com.zenlafen.plume.presentation.settings.EditPortAssignmentActivity;
import com.zenlafen.plume.presentation.settings.EditWifiActivity;
import com.zenlafen.plume.presentation.settings.FeedbackActivity;
import com.zenlafen.plume.presentation.settings.FeedbackContactActivity;
import com.zenlafen.plume.presentation.settings.LegacyWifiSettingsActivity;
import com.zenlafen.plume.presentation.settings.NetworkModeActivity;
import com.zenlafen.plume.presentation.settings.NewDeviceReservationActivity;
import com.zenlafen.plume.presentation.settings.PasswordActivity;
import com.zenlafen.plume.presentation.settings.PodSettingsFragment;
import com.zenlafen.plume.presentation.settings.SelectDeviceActivity;
import com.zenlafen.plume.presentation.settings.SubnetIPSettingsActivity;
import com.zenlafen.plume.presentation.settings.WifiSettingsActivity;
import com.zenlafen.plume.presentation.splash.SplashScreenFragment;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailActivity;
import com.zenlafen.plume.presentation.view.AlertSheet;
import com.zenlafen.plume.presentation.view.CopyWifiPasswordView;
import com.zenlafen.plume.presentation.view.FreezeWidget;
import com.zenlafen.plume.presentation.view.HomeNetworkView;
import com.zenlafen.plume.presentation.view.LeafToRootView;
import com.zenlafen.plume.presentation.view.ModemHelpCardView;
import com.zenlafen.plume.presentation.view.PlumeNavigationView;
import com.zenlafen.plume.presentation.view.PulseNodeView;
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;
import com.zenlafen.plume.presentation.widget.TimeoutWidget;

import app.core.SessionManager;
import plume.analytics.AnalyticsTracker;
import app.ble.BleServiceInjector;
import app.ble.PodScanner;
import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.core.notification.FirebaseServiceInjector;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;
import app.animation.ApiService;
import app.animation.LocalDevice;
import app.animation.WifiConnector;
import app.ui.PresenterMembersInjector;
import app.ui.StringProvider;
import app.ui.adapter.GuestDeviceAdapter;
import app.ui.adapter.GuestDeviceAdapterMembersInjector;
import app.ui.screen.BaseActivity;
import app.ui.screen.BaseActivity_MembersInjector;
import app.onboarding.ui.BlockedRequestsFragment;
import app.onboarding.ui.BlockedRequestsFragmentMembersInjector;
import app.onboarding.ui.BuyPodFragment;
import app.onboarding.ui.BuyPodFragmentMembersInjector;
import app.onboarding.ui.DeleteAllPodsDialog;
import app.onboarding.ui.DeleteAllPodsDialog_MembersInjector;
import app.onboarding.ui.FieldMembersInjector;
import app.onboarding.ui.HardwareInfoDialog;
import app.onboarding.ui.SessionInjector;
import app.onboarding.ui.LabelPodsBottomSheet;
import app.onboarding.ui.LabelPodsBottomSheetInjector;
import app.onboarding.ui.TermsAndConditionsFragment;
import app.debug.DebugSettingsActivityInjector;
import app.device.details.AssignDeviceFragment;
import app.device.details.AssignDeviceFragmentInjector;
import app.device.details.DeviceDetailsActivityInjector;
import app.device.details.DeviceDetailsSheet;
import app.device.details.DeviceDetailsSheetInjector;
import app.device.details.DeviceGridFragment;
import app.device.details.DeviceGridFragmentInjector;
import app.device.details.DeviceListFragment;
import app.device.details.FreezeBottomSheet;
import app.device.details.FreezeBottomSheet_MembersInjector;
import app.device.details.NodeEditActivity;
import app.device.details.NodeEditActivityInjector;
import app.device.details.SuspendFreezeSheet;
import app.device.details.SuspendFreezeSheetInjector;
import app.device.details.ZoneFragment_MembersInjector;
import app.speedtest.view.SpeedTestActivity_MembersInjector;
import app.topology.presenter.DashboardMembersInjector;
import app.topology.presenter.DeviceGridBottomSheetFragment;
import app.topology.presenter.DeviceGridBottomSheetInjector;
import app.topology.presenter.InstallRemainingPodsInjector;
import app.topology.presenter.InstallRemainingPodsSheet;
import app.topology.presenter.PeopleDevicesFragment;
import app.topology.presenter.PostBoardingFragmentInjector;
import app.topology.presenter.TopologyFragmentInjector;
import app.homescreen.HomeScreenFragmentMembersInjector;
import app.homescreen.HomeScreenPresenter;
import app.homescreen.ScreenMembersInjector;
import app.homescreen.viewstate.AllPodsDeletedStateFragmentInjector;
import app.homescreen.viewstate.DashboardFragmentInjector;
import app.homescreen.viewstate.ErrorStateFragmentInjector;
import app.homescreen.viewstate.HomeOfflinePresenter;
import app.device.quarantine.AnomalyPresenter;
import app.device.quarantine.QuarantinedDeviceFragment_MembersInjector;
import app.dashboard.DashboardActivityInjector;
import app.location.CustomerSessionFactory;
import app.di.factory.CustomerPresenterFactory;
import app.di.factory.LocationsFragment;
import app.home.summary.HomePresenter;
import app.home.summary.MainActivityMembersInjector;
import app.ui.nameemail.EnterNameEmailActivityInjector;
import app.membership.found.HomeStatusLoader;
import app.membership.found.TermsFragmentMembersInjector;
import app.onboarding.cables.nav.ConnectCablesFragment_MembersInjector;
import app.onboarding.detect.DetectGatewayPresenter;
import app.onboarding.detect.OnboardingFragment_MembersInjector;
import app.onboarding.exit.ExitOnboardingPresenter;
import app.onboarding.exit.MembershipFragment_MembersInjector;
import app.firmware.update.list.FirmwarePresenter;
import app.firmware.update.list.FirmwareStatusFragment_MembersInjector;
import app.gateway.online.CustomerFragment_MembersInjector;
import app.gateway.online.GatewayOnlinePresenter;
import app.onboarding.nameemail.AccountPresenter_Factory;
import app.onboarding.password.PasswordViewModelFactory;
import app.auth.forgotpassword.ResetPasswordViewModelFactory;
import app.auth.login.SignInViewModelFactory;
import app.onboarding.addpod.OnboardingSummaryPresenter;
import app.onboarding.addpod.AddMoreWifiMembersInjector;
import app.onboarding.inject.UpdatePresenter;
import app.onboarding.verifyemail.VerifyEmailViewModel_MembersInjector;
import app.person.injection.WiFiSetupPresenter;
import app.ui.pager.PagerFragmentInjector;
import app.ui.pager.TextFeaturePagerFragment;
import app.person.ui.AssignDeviceBottomSheet;
import app.person.ui.AssignDeviceInjector;
import app.person.ui.CreatePersonActivityInjector;
import app.person.ui.PersonDetailsActivityInjector;
import app.pod.setup.NameThisPodActivityInjector;
import app.pod.setup.PodDetailsActivityInjector;
import app.pod.setup.PodNamingActivityInjector;
import app.privanor.ui.AdBlockPresenter;
import app.privanor.ui.AdBlockPresenterInjector;
import app.privanor.ui.IotProtectPresenter;
import app.privanor.ui.IotProtectPresenterInjector;
import app.privanor.ui.LimitAccessRepositoryInjector;
import app.privanor.ui.MelneVoAccessInjector;
import app.privanor.ui.PrivaNorPresenter;
import app.privanor.ui.PrivaNorPresenterInjector;
import app.privanor.ui.PrivaNorRepositoryInjector;
import app.privanor.ui.WebsiteDialogFragment;
import app.ui.serialnumber.EnterSerialNumberActivityInjector;
import app.settings.AdvancedSettingsActivityInjector;
import app.settings.DhcpReservationsActivity_MembersInjector;
import app.settings.DnsActivity_MembersInjector;
import app.settings.EditDnsActivityMembersInjector;
import app.settings.EditIpReservationMembersInjector;
import app.settings.EditNicknameMembersInjector;
import app.settings.EditPortAssignmentMembersInjector;
import app.settings.EditWifiMembersInjector;
import app.settings.FeedbackContactMembersInjector;
import app.settings.FeedbackMembersInjector;
import app.settings.LegacyWifiSettingsMembersInjector;
import app.settings.MembershipStatusSheet;
import app.settings.MembershipStatusSheetInjector;
import app.settings.NetworkModeActivityInjector;
import app.settings.NewDeviceReservationActivityInjector;
import app.settings.PasswordActivityInjector;
import app.settings.PodSettingsFragment_MembersInjector;
import app.settings.PresenterFactory;
import app.settings.SelectDeviceActivity_MembersInjector;
import app.settings.SubnetIPSettingsActivity_MembersInjector;
import app.settings.WifiSettingsMembersInjector;
import app.setup.modemhelp.ModemHelpActivityInjector;
import d.k.b.d0.splash.SplashScreenFragment_MembersInjector;
import app.verifyemail.VerifyEmailActivityInjector;
import app.verifyemail.VerifyEmailPresenter;
import app.verifyemail.VerifyEmailPresenterInjector;
import app.home.alerts.AlertSheetInjector;
import app.home.alerts.CopyWifiPasswordViewInjector;
import app.home.alerts.FreezeWidgetInjector;
import app.home.alerts.HomeNetworkViewInjector;
import app.home.alerts.LeafToRootViewMembersInjector;
import app.home.alerts.ModemHelpCardViewMembersInjector;
import app.home.alerts.NavigationViewInjector;
import app.home.alerts.PulseNodeViewInjector;
import app.melnevo.AddWebsiteFragment;
import app.melnevo.AddWebsiteFragment_MembersInjector;
import app.melnevo.ApproveWebsiteDialog;
import app.melnevo.ApproveWebsiteDialog_MembersInjector;
import app.melnevo.BlockedWebsitesFragment;
import app.melnevo.SecurityPolicyPresenter;
import app.melnevo.CustomerMembersInjector;
import app.form.events.PasswordStrengthEditTextInjector;
import app.form.events.TimeoutWidgetInjector;
import app.speedtest.di.DeviceSpeedTestPresenter_MembersInjector;
import app.speedtest.di.WifiMotionSettingsPresenter;
import app.injection.fragments.PromoVidFragmentInjector;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every provider is a public field set inside initialize, which the constructor runs once, so one
 * AppComponentImpl owns all of its scoped instances. Two components built from separate builders
 * each create their own Gson, database, repositories and SessionManager. Within this class the
 * only field assigned twice is sessionManager, which is swapped from the delegate to the real
 * provider during initialize.
 */
public final class AppComponentImpl implements AppComponent {

  /**
   * Scoped PodScanner provider built from storageModule, bleConfig and billingClient. In this
   * class it is only an input to authFlow and is never injected into a screen directly.
   */
  public Provider<PodScanner> bleController;
  /**
   * Scoped HomeStatusLoader provider. Nine fill methods call get() on it, and because of
   * DoubleCheck all nine receive one object for the life of the component.
   */
  public Provider<HomeStatusLoader> authFlow;
  /**
   * Factory object, not a Provider and not wrapped in DoubleCheck. fillPasswordFragment hands it
   * unchanged to every PasswordFragment, so no instance is created or cached at injection time.
   */
  public PasswordViewModelFactory passwordFlow;
  /**
   * Factory handed unchanged to each SignInFragment. It was created after the SessionManager swap,
   * so the SessionManager provider it captured is the real scoped one, not the delegate.
   */
  public SignInViewModelFactory signInFlow;
  /**
   * Factory for ResetPasswordFragment that captures only customerApi. Like the other flow
   * factories, it is shared rather than re-created per fragment.
   */
  public ResetPasswordViewModelFactory resetPasswordFlow;
  /**
   * Scoped provider built from networkModule and the context provider. fillAnomalyPresenter is the
   * only fill method that reads it.
   */
  public Provider<RecommendationRepository> recommendationRepository;
  /**
   * PresenterFactory handed as-is to CustomerSupportFragment. It captures five providers,
   * including billingClient and wifiSecurity, which no other flow factory takes.
   */
  public PresenterFactory customerSupportFlow;
  /**
   * CustomerSessionFactory handed as-is to LocationFragment. It is built from preferences,
   * customerApi and the real sessionManager.
   */
  public CustomerSessionFactory locationFlow;
  /**
   * Passed by fillLocationsFragment to LocationsFragment. HomeScreenFragment does not receive it;
   * fillHomeScreen injects only partnerPrefs.
   */
  public CustomerPresenterFactory homeScreenFlow;
  /**
   * ContextProviderFactory over the ContextModule, with no DoubleCheck wrapper, so nothing here
   * caches what it returns. It is the context input to most storage providers and to both OkHttp
   * clients.
   */
  public ContextProviderFactory sessionModule;
  /**
   * Scoped Gson, an input to preferences. Among the fill methods, only fillTopology injects it
   * directly.
   */
  public Provider<Gson> gson;
  /**
   * Scoped app.prefs.AppPreferences, the most widely injected object in the class. Its type
   * differs from bleConfig's app.config.AppPreferences even though both share the simple name
   * AppPreferences.
   */
  public Provider<AppPreferences> preferences;
  /**
   * Scoped app.config.AppPreferences. It feeds partnerPrefs and bleController and is injected into
   * the BLE service, the debug settings activity, the navigation view and the splash screen.
   */
  public Provider<app.config.AppPreferences> bleConfig;
  /**
   * Scoped DefaultFeatureConfig built from both AppPreferences types and the context.
   * getAppSettings and getEnvironment read it, and so do almost all fill methods.
   */
  public Provider<DefaultFeatureConfig> partnerPrefs;
  /**
   * One converter factory shared by both OkHttp clients and all three Retrofit providers, because
   * all five receive this same field.
   */
  public Provider<GsonConverterFactory> gsonConverterFactory;
  /**
   * Holds a DelegateFactory until near the end of the network wiring, then the scoped
   * AppFacadeFactory provider. Providers created before the swap keep the delegate and those
   * created after hold the real provider; both yield the same SessionManager once the delegate is
   * pointed at it.
   */
  public Provider<SessionManager> sessionManager;
  /**
   * Client behind both retrofit and retrofitBase. It was created while sessionManager still held
   * the delegate, so it captured the delegate.
   */
  public Provider<OkHttpClient> okHttpClient;
  /**
   * Retrofit whose only consumer here is customerApi.
   */
  public Provider<Retrofit> retrofit;
  /**
   * The CustomerApi that every fill method injects. The other CustomerApi, customerAuthApi,
   * reaches only the repository.
   */
  public Provider<CustomerApi> customerApi;
  /**
   * A second Retrofit on the same okHttpClient and converter, built by a different module method.
   * It is the only source of baseApi.
   */
  public Provider<Retrofit> retrofitBase;
  /**
   * BaseApi, taken by localStore and customerRepository and never injected into a screen directly.
   */
  public Provider<BaseApi> baseApi;
  /**
   * Scoped AppDatabase built from storageModule and the context. It is injected into device
   * details, subnet settings and the gateway-online presenter.
   */
  public Provider<AppDatabase> appDatabase;
  /**
   * Scoped PubNubClient provider. Besides feeding the repository and SessionManager, it is
   * injected into the device, pod, topology, Wi-Fi settings, dashboard and home-screen presenter
   * screens.
   */
  public Provider<PubNubClient> localStore;
  /**
   * A separate OkHttp client from its own module method, taking the same inputs as okHttpClient,
   * including the SessionManager delegate. Only retrofitAuth uses it.
   */
  public Provider<OkHttpClient> okHttpClientAuth;
  /**
   * Retrofit built on okHttpClientAuth. customerAuthApi is its only consumer.
   */
  public Provider<Retrofit> retrofitAuth;
  /**
   * CustomerApi from the auth chain, used only as the last input of customerRepository.
   */
  public Provider<CustomerApi> customerAuthApi;
  /**
   * Scoped CustomerRepository, the object most fill methods ask for after the two preference
   * types. It is also an input to sessionStore, sessionManager, authFlow, signInFlow and
   * homeScreenFlow.
   */
  public Provider<CustomerRepository> customerRepository;
  /**
   * Scoped ApiService from prefsModule whose only consumer here is the real SessionManager
   * provider. It was itself built with the SessionManager delegate, which closes the cycle the
   * delegate exists to break.
   */
  public Provider<ApiService> sessionStore;
  /**
   * Scoped StringProvider. Every activity fill method passes it to BaseActivity's viewModelFactory
   * slot, and the modem help screens receive it too.
   */
  public Provider<StringProvider> activityDependencies;
  /**
   * Scoped LocalDevice from networkModule, injected only into PodDetailsActivity.
   */
  public Provider<LocalDevice> threadPool;
  /**
   * Scoped PhotoPicker from storageModule. It is injected into the pod, person, device-list,
   * assign-device, people-devices and password screens.
   */
  public Provider<PhotoPicker> recommendationService;
  /**
   * Scoped AnalyticsTracker built from storageModule, the context and preferences. It is an input
   * to customerSupportFlow and is injected into six fill methods.
   */
  public Provider<AnalyticsTracker> wifiSecurity;
  /**
   * Scoped WifiConnector built from storageModule, the context, preferences and partnerPrefs. It
   * is injected into the debug settings activity and four onboarding presenters.
   */
  public Provider<WifiConnector> accountManager;
  /**
   * Unscoped factory built from customerApi and preferences and shared by every
   * NameAndEmailFragment.
   */
  public AccountPresenter_Factory nameEmailFlow;
  /**
   * Scoped RxBleClient built from storageModule and the context. It is an input to bleController
   * and customerSupportFlow only.
   */
  public Provider<RxBleClient> billingClient;

  /**
   * Runs all wiring at once. DoubleCheck defers each wrapped provider's get() until first use, so
   * the scoped objects themselves appear later, on demand.
   */
  public AppComponentImpl(ComponentBuilder componentBuilder) {
    initialize(componentBuilder);
  }

  /**
   * Returns a fresh builder on each call. contextModule must be set on it before build(), or
   * build() throws.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Order matters because each create call captures the current value of the fields passed to it,
   * so a provider created before one of its inputs would capture null. For example, partnerPrefs
   * must come after preferences and bleConfig, and customerRepository after the seven providers it
   * takes.
   */
  public final void initialize(final ComponentBuilder componentBuilder) {

    // Comes first because almost every storage provider and both OkHttp clients take it. It has no
    // DoubleCheck wrapper, unlike the providers that follow.
    this.sessionModule = ContextProviderFactory.create(componentBuilder.appModule);
    // Created before preferences, which takes it as its second input.
    this.gson = DoubleCheck.provider(GsonProvider.create(componentBuilder.networkModule));
    // DoubleCheck uses double-checked locking, so even concurrent first calls to get() produce a
    // single AppPreferences instance.
    this.preferences = DoubleCheck.provider(
        ProvidePrefsStoreFactory.create(componentBuilder.storageModule, sessionModule, gson));
    // Depends only on storageModule and the context, so it could sit anywhere before partnerPrefs
    // and bleController.
    this.bleConfig = DoubleCheck.provider(ProvideDebugPrefsFactory.create(componentBuilder.storageModule,
        sessionModule));
    this.partnerPrefs = DoubleCheck.provider(
        ProvideAppSettingsFactory.create(componentBuilder.storageModule, preferences, bleConfig,
            sessionModule));
    // Must exist before the first OkHttp client, which takes it as an input alongside the Retrofit
    // providers.
    this.gsonConverterFactory = DoubleCheck.provider(
        GsonConverterFactoryProvider.create(componentBuilder.networkModule));
    // Placeholder for the SessionManager provider. The OkHttp clients and sessionStore need it
    // before AppFacadeFactory can be built, because that factory needs the repository those
    // clients lead to. DelegateFactory fails if get() is called on it before setDelegatedProvider,
    // so nothing during initialize may ask it for a value.
    this.sessionManager = new DelegateFactory<>();

    this.okHttpClient = DoubleCheck.provider(ProvideOkHttpClientFactory.create(
        componentBuilder.networkModule, preferences, gsonConverterFactory, sessionManager, sessionModule,
        partnerPrefs));

    // Built on okHttpClient and gsonConverterFactory, with preferences and partnerPrefs as further
    // inputs.
    this.retrofit = DoubleCheck.provider(RetrofitProvider.create(
        componentBuilder.networkModule, gsonConverterFactory, okHttpClient, preferences,
        partnerPrefs));

    // Depends only on retrofit, so its first get() builds that Retrofit and, through it,
    // okHttpClient if they are not already cached.
    this.customerApi = DoubleCheck.provider(ProvideCustomerApiFactory.create(
        componentBuilder.networkModule, retrofit));
    // Takes the same five inputs as retrofit but goes through a different module method. It is
    // kept as its own scoped provider, so the two Retrofit instances stay distinct.
    this.retrofitBase = DoubleCheck.provider(ProvideSecondaryRetrofitFactory.create(
        componentBuilder.networkModule, gsonConverterFactory, okHttpClient, preferences,
        partnerPrefs));

    // Must precede localStore and customerRepository, both of which take baseApi.
    this.baseApi = DoubleCheck.provider(ProvideBaseApiFactory.create(
        componentBuilder.networkModule, retrofitBase));
    // Needs only storageModule and the context. It precedes customerRepository and sessionStore,
    // which both take it.
    this.appDatabase = DoubleCheck.provider(
        ProvideAppDatabaseFactory.create(componentBuilder.storageModule, sessionModule));

    // The PubNubClient provider, built from preferences, baseApi and the feature config. It must
    // exist before customerRepository and the real app provider, which both take it.
    this.localStore = DoubleCheck.provider(ProvideApiRepositoryFactory.create(
        componentBuilder.networkModule, preferences, baseApi, partnerPrefs));

    // Second client with the same inputs as okHttpClient, including the delegate. It is kept
    // separate so the auth chain has its own client instance.
    this.okHttpClientAuth = DoubleCheck.provider(
        ProvideSecondaryOkHttpClientFactory.create(
        componentBuilder.networkModule, preferences, gsonConverterFactory, sessionManager, sessionModule,
            partnerPrefs));

    // Its only HTTP input is okHttpClientAuth, never okHttpClient, so requests made through
    // customerAuthApi use the second client.
    this.retrofitAuth = DoubleCheck.provider(ProvideRetrofitFactory.create(
        componentBuilder.networkModule, gsonConverterFactory, okHttpClientAuth, preferences,
        partnerPrefs));

    // Must exist before customerRepository, whose last input it is.
    this.customerAuthApi = DoubleCheck.provider(ProvideAltCustomerApiFactory.create(
        componentBuilder.networkModule, retrofitAuth));

    // Takes seven providers plus authModule, and all seven are scoped. Whatever the repository
    // requests from them is therefore built at most once and is the same object that screens
    // receive directly.
    this.customerRepository = DoubleCheck.provider(CustomerRepositoryFactory.create(
        componentBuilder.authModule, preferences, partnerPrefs, customerApi, baseApi, appDatabase,
        localStore, customerAuthApi));

    // sessionManager still holds the delegate here, so the session store captures the delegate.
    // That is the half of the cycle the later setDelegatedProvider call completes.
    this.sessionStore = DoubleCheck.provider(CustomerManagerFactory.create(componentBuilder.prefsModule,
        preferences, customerRepository, customerApi, appDatabase, sessionManager));

    // The HTTP clients above already hold the delegate; point it at the real provider now.
    DelegateFactory<SessionManager> appDelegate = (DelegateFactory<SessionManager>) this.sessionManager;
    // From here on the field holds the real scoped provider. signInFlow, customerSupportFlow,
    // locationFlow, homeScreenFlow and every fill method read it directly, without going through
    // the delegate.
    this.sessionManager = DoubleCheck.provider(AppFacadeFactory.create(
        componentBuilder.storageModule, sessionModule, preferences, customerRepository,
        localStore, partnerPrefs, sessionStore));
    // Must run after the real provider is assigned and before anything asks the delegate for a
    // value. DelegateFactory rejects a second call, so this happens exactly once per component.
    appDelegate.setDelegatedProvider(this.sessionManager);

    // Built from storageModule, the context, partnerPrefs and preferences, so it must come after
    // both preference providers.
    this.activityDependencies = DoubleCheck.provider(
        SettingsStoreFactory.create(componentBuilder.storageModule, sessionModule, partnerPrefs,
            preferences));

    // Needs only networkModule, so it has no ordering constraint beyond existing before the fill
    // methods run.
    this.threadPool = DoubleCheck.provider(ProvideSchedulerFactory.create(componentBuilder.networkModule));
    // Needs only storageModule and the context.
    this.recommendationService = DoubleCheck.provider(
        ProvideLocalCacheFactory.create(componentBuilder.storageModule, sessionModule));

    // Must follow preferences and precede customerSupportFlow, which captures it.
    this.wifiSecurity = DoubleCheck.provider(ProvideAnalyticsTrackerFactory.create(
        componentBuilder.storageModule, sessionModule, preferences));

    // Takes preferences and partnerPrefs and nothing from the network chain.
    this.accountManager = DoubleCheck.provider(DeviceManagerFactory.create(componentBuilder.storageModule,
        sessionModule, preferences, partnerPrefs));
    // Unscoped: this factory object is created once here and stored, and fillNameAndEmail passes
    // that same object to every fragment.
    this.nameEmailFlow = AccountPresenter_Factory.create(customerApi, preferences);
    // Must precede bleController and customerSupportFlow, which both capture it.
    this.billingClient = DoubleCheck.provider(ContextServiceFactory.create(componentBuilder.storageModule,
        sessionModule));

    // Built from bleConfig and billingClient. It is created just before authFlow because authFlow
    // is its only consumer.
    this.bleController = DoubleCheck.provider(ProvideWifiStateStoreFactory.create(
        componentBuilder.storageModule, bleConfig, billingClient));
    // Scoped, so every onboarding presenter and fragment filled below receives the same
    // HomeStatusLoader instance. Any state it holds is therefore shared across those
    // screens for the life of the component.
    this.authFlow = DoubleCheck.provider(ConnectionManagerFactory.create(
        componentBuilder.storageModule, customerRepository, bleController));
    this.passwordFlow = PasswordViewModelFactory.create(activityDependencies, customerApi,
        preferences);
    this.signInFlow =
        SignInViewModelFactory.create(customerApi, preferences, customerRepository, sessionManager,
            partnerPrefs);
    // The smallest flow factory, capturing only customerApi.
    this.resetPasswordFlow = ResetPasswordViewModelFactory.create(customerApi);
    // Its only inputs are networkModule and the context; fillAnomalyPresenter is its sole reader.
    this.recommendationRepository = DoubleCheck.provider(
        RecommendationRepositoryProvider.create(componentBuilder.networkModule, sessionModule));
    // Five inputs, two of which, billingClient and wifiSecurity, are read by no other flow
    // factory.
    this.customerSupportFlow = PresenterFactory.create(partnerPrefs, preferences,
        billingClient, wifiSecurity, sessionManager);
    // Captures preferences, customerApi and the real sessionManager.
    this.locationFlow = CustomerSessionFactory.create(preferences, customerApi, sessionManager);
    // Captures four providers, including customerRepository, so the fragment it reaches works
    // against the same repository instance as every other screen.
    this.homeScreenFlow = CustomerPresenterFactory.create(customerRepository, preferences, sessionManager,
        partnerPrefs);
  }

  /**
   * Returns the single scoped DefaultFeatureConfig. The first call anywhere builds it, and later
   * calls return the cached instance.
   */
  @Override
  public DefaultFeatureConfig getAppSettings() {
    return partnerPrefs.get();
  }

  /**
   * Caches no environment value; each call asks the shared config for its current environment
   * again.
   */
  @Override
  public app.config.FeatureConfig.Environment getEnvironment() {
    return partnerPrefs.get().getEnvironment();
  }

  /**
   * Same result as inject. Overloads here are chosen at compile time from the static type of the
   * argument.
   */
  @Override
  public void configureComponent(BlockedRequestsFragment blockedRequestsFragment) {
    inject(blockedRequestsFragment);
  }

  @Override
  public void configureComponent(BuyPodFragment buyPodFragment) {
    inject(buyPodFragment);
  }

  @Override
  public void configureComponent(FreezeBottomSheet freezeBottomSheet) {
    inject(freezeBottomSheet);
  }

  @Override
  public void configureComponent(FeedbackActivity feedbackActivity) {
    inject(feedbackActivity);
  }

  @Override
  public void configureComponent(LegacyWifiSettingsActivity legacyWifiSettingsActivity) {
    inject(legacyWifiSettingsActivity);
  }

  /**
   * Fills only BaseActivity's three members. A subclass passed with static type BaseActivity
   * reaches this overload rather than its own fill method.
   */
  @Override
  public void configureComponent(BaseActivity baseActivity) {
    inject(baseActivity);
  }

  /**
   * Base-class members come first, then the subclass ones. preferences and partnerPrefs are each
   * injected twice under different names, and both slots receive the same scoped instance.
   */
  public final DeviceDetailsActivity fillDeviceDetails(DeviceDetailsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    DeviceDetailsActivityInjector.injectSessionStore(instance, preferences.get());

    DeviceDetailsActivityInjector.injectDeviceFilter(instance, partnerPrefs.get());

    // The CustomerApi from the main chain; customerAuthApi is never injected into screens.
    DeviceDetailsActivityInjector.injectCustomerApi(instance, customerApi.get());

    DeviceDetailsActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    DeviceDetailsActivityInjector.injectDeviceCache(instance, localStore.get());

    DeviceDetailsActivityInjector.injectDatabase(instance, appDatabase.get());

    return instance;
  }

  /**
   * Fills three groups in order: BaseActivity, the two members fillNodeEdit also sets, then six
   * PodDetailsActivity members. preferences.get() is called three times here and returns one
   * object each time.
   */
  public final PodDetailsActivity fillPodDetails(PodDetailsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    NodeEditActivityInjector.injectAppConfig(instance, preferences.get());

    NodeEditActivityInjector.injectFeatureFlags(instance, partnerPrefs.get());

    PodDetailsActivityInjector.injectNavigator(instance, preferences.get());

    PodDetailsActivityInjector.injectDeviceFetcher(instance, recommendationService.get());

    PodDetailsActivityInjector.injectNetworkStatus(instance, partnerPrefs.get());

    PodDetailsActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    // The only place LocalDevice is injected.
    PodDetailsActivityInjector.injectResourceProvider(instance, threadPool.get());

    PodDetailsActivityInjector.injectNodeStore(instance, localStore.get());

    return instance;
  }

  /**
   * A fragment, so the BaseActivity members are absent. The four values come straight from scoped
   * providers.
   */
  public final PodSettingsFragment fillPodSettings(PodSettingsFragment instance) {
    PodSettingsFragment_MembersInjector.injectSession(instance, preferences.get());

    PodSettingsFragment_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    PodSettingsFragment_MembersInjector.injectRepository(instance, customerRepository.get());

    PodSettingsFragment_MembersInjector.injectNavigator(instance, localStore.get());

    return instance;
  }

  /**
   * The only fill method that injects Gson. Its viewModelFactory slot receives
   * sessionManager.get(), which is the real SessionManager because the swap finished inside the
   * constructor.
   */
  public final TopologyFragment fillTopology(TopologyFragment instance) {
    TopologyFragmentInjector.injectAnalytics(instance, preferences.get());

    TopologyFragmentInjector.injectCustomerRepository(instance, customerRepository.get());

    TopologyFragmentInjector.injectTopologyRepository(instance, localStore.get());


    TopologyFragmentInjector.injectGson(instance, gson.get());

    TopologyFragmentInjector.injectAppSettings(instance, partnerPrefs.get());

    TopologyFragmentInjector.injectViewModelFactory(instance, sessionManager.get());

    return instance;
  }

  /**
   * Reads only partnerPrefs and preferences, so filling this fragment never calls get() on the
   * repository or network providers.
   */
  public final PostBoardingFragment fillPostBoarding(PostBoardingFragment instance) {
    PostBoardingFragmentInjector.injectAppSettings(instance, partnerPrefs.get());

    PostBoardingFragmentInjector.injectAnalytics(instance, preferences.get());

    return instance;
  }

  /**
   * A single member, the scoped feature config.
   */
  public final BuyPodFragment fillBuyPod(BuyPodFragment instance) {
    BuyPodFragmentMembersInjector.injectUserSettings(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Sets BaseActivity's three members, then two activity members that receive the same preferences
   * and partnerPrefs objects again.
   */
  public final LegacyWifiSettingsActivity fillLegacyWifiSettings(LegacyWifiSettingsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    LegacyWifiSettingsMembersInjector.injectSettings(instance, preferences.get());

    LegacyWifiSettingsMembersInjector.injectPresenter(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Only preferences is read; views filled this way share that instance with every activity.
   */
  public final CopyWifiPasswordView fillCopyWifiPassword(CopyWifiPasswordView instance) {
    CopyWifiPasswordViewInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  /**
   * A single member from partnerPrefs.
   */
  public final InstallRemainingPodsSheet fillInstallRemainingPods(InstallRemainingPodsSheet instance) {
    InstallRemainingPodsInjector.injectAppSettings(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Returns the real scoped SessionManager. The constructor has completed initialize, so the
   * delegate swap is already done by the time any caller reaches this.
   */
  @Override
  public SessionManager getSessionManager() {
    return sessionManager.get();
  }

  /**
   * Discards the instance returned by the fill method. Callers that need it back call the fill
   * method directly.
   */
  @Override
  public void inject(DeviceDetailsActivity target) {
    fillDeviceDetails(target);
  }

  /**
   * Four PasswordActivity members after the base three. wifiSecurity supplies the analytics
   * member, and recommendationService supplies the helper.
   */
  public final PasswordActivity fillPassword(PasswordActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    PasswordActivityInjector.injectPreferences(instance, preferences.get());

    PasswordActivityInjector.injectAnalytics(instance, wifiSecurity.get());

    PasswordActivityInjector.injectCustomerApi(instance, customerApi.get());

    PasswordActivityInjector.injectHelper(instance, recommendationService.get());

    // A public field assigned after the injector calls. It holds the same scoped object passed to
    // injectPreferences two lines above.
    instance.preferences2 = preferences.get();

    return instance;
  }

  @Override
  public void inject(PodDetailsActivity activity) {
    fillPodDetails(activity);
  }

  @Override
  public void inject(PodSettingsFragment activity) {
    fillPodSettings(activity);
  }

  @Override
  public void inject(TopologyFragment fragment) {
    fillTopology(fragment);
  }

  @Override
  public void inject(PostBoardingFragment fragment) {
    fillPostBoarding(fragment);
  }

  @Override
  public void inject(BuyPodFragment buyPodFragment) {
    fillBuyPod(buyPodFragment);
  }

  @Override
  public void inject(LegacyWifiSettingsActivity presenter) {
    fillLegacyWifiSettings(presenter);
  }

  @Override
  public void inject(CopyWifiPasswordView target) {
    fillCopyWifiPassword(target);
  }

  @Override
  public void inject(InstallRemainingPodsSheet sheet) {
    fillInstallRemainingPods(sheet);
  }

  @Override
  public void inject(PasswordActivity activity) {
    fillPassword(activity);
  }

  @Override
  public void inject(HomeNetworkView networkView) {
    fillHomeNetwork(networkView);
  }

  @Override
  public void inject(AlertSheet target) {
    fillAlertSheet(target);
  }

  @Override
  public void inject(WifiSettingsActivity activity) {
    fillWifiSettings(activity);
  }

  /**
   * Overload chosen by static type. The fill method it calls sets only the three base members,
   * even for subclasses.
   */
  @Override
  public void inject(BaseActivity activity) {
    fillBaseActivity(activity);
  }

  @Override
  public void inject(PodNamingActivity activity) {
    fillPodNaming(activity);
  }

  /**
   * The service receives only bleConfig and none of the repositories or APIs.
   */
  @Override
  public void inject(PlumeBleService plumeBleService) {
    fillBleService(plumeBleService);
  }

  /**
   * Two members, taken from both providers of shared preferences state.
   */
  public final HomeNetworkView fillHomeNetwork(HomeNetworkView instance) {
    HomeNetworkViewInjector.injectFeatureFlags(instance, partnerPrefs.get());

    HomeNetworkViewInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  @Override
  public void inject(DebugSettingsActivity presenter) {
    fillDebugSettings(presenter);
  }

  @Override
  public void inject(DashboardActivity fragment) {
    fillDashboard(fragment);
  }

  /**
   * Besides both preference types, the sheet receives the scoped AnalyticsTracker.
   */
  public final AlertSheet fillAlertSheet(AlertSheet instance) {
    AlertSheetInjector.injectFeatureFlags(instance, partnerPrefs.get());

    AlertSheetInjector.injectAnalyticsTracker(instance, wifiSecurity.get());

    AlertSheetInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  @Override
  public void inject(LeafToRootView leaf) {
    fillLeafToRoot(leaf);
  }

  @Override
  public void inject(PulseNodeView pulseNodeView) {
    fillPulseNode(pulseNodeView);
  }

  @Override
  public void inject(PlumeNavigationView nav) {
    fillNavigationView(nav);
  }

  @Override
  public void inject(AdvancedSettingsActivity activity) {
    fillAdvancedSettings(activity);
  }

  @Override
  public void inject(SubnetIPSettingsActivity activity) {
    fillSubnetIPSettings(activity);
  }

  /**
   * Besides the base members, the only extra provider is localStore, which is injected under the
   * name adapter.
   */
  public final WifiSettingsActivity fillWifiSettings(WifiSettingsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    WifiSettingsMembersInjector.injectSettings(instance, preferences.get());

    WifiSettingsMembersInjector.injectAdapter(instance, localStore.get());

    WifiSettingsMembersInjector.injectPresenter(instance, partnerPrefs.get());

    return instance;
  }

  @Override
  public void inject(FreezeBottomSheet target) {
    fillFreezeBottomSheet(target);
  }

  @Override
  public void inject(NetworkModeActivity activity) {
    fillNetworkMode(activity);
  }

  @Override
  public void inject(DeviceSpeedTestActivity activity) {
    fillDeviceSpeedTest(activity);
  }

  @Override
  public void inject(DeviceListFragment target) {
    fillDeviceList(target);
  }

  @Override
  public void inject(HardwareInfoDialog dialog) {
    fillHardwareInfo(dialog);
  }

  @Override
  public void inject(CreatePersonActivity activity) {
    fillCreatePerson(activity);
  }

  @Override
  public void inject(AssignDeviceFragment target) {
    fillAssignDeviceFragment(target);
  }

  @Override
  public void inject(DeviceDetailsSheet target) {
    fillDeviceDetailsSheet(target);
  }

  @Override
  public void inject(PersonDetailsActivity activity) {
    fillPersonDetails(activity);
  }

  @Override
  public void inject(AssignDeviceBottomSheet target) {
    fillAssignDeviceBottomSheet(target);
  }

  @Override
  public void inject(LabelPodsBottomSheet target) {
    fillLabelPods(target);
  }

  @Override
  public void inject(ModemHelpActivity activity) {
    fillModemHelp(activity);
  }

  /**
   * The three members every activity fill method sets first. An activity passed here as
   * BaseActivity gets only these.
   */
  public final BaseActivity fillBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    return instance;
  }

  @Override
  public void inject(VerifyEmailActivity presenter) {
    fillVerifyEmail(presenter);
  }

  @Override
  public void inject(SuspendFreezeSheet target) {
    fillSuspendFreeze(target);
  }

  @Override
  public void inject(FreezeWidget widget) {
    fillFreezeWidget(widget);
  }

  @Override
  public void inject(TextFeaturePagerFragment fragment) {
    fillTextFeaturePager(fragment);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    fillFeedback(activity);
  }

  @Override
  public void inject(PeopleDevicesFragment view) {
    fillPeopleDevices(view);
  }

  @Override
  public void inject(GuestDeviceAdapter adapter) {
    fillGuestDeviceAdapter(adapter);
  }

  /**
   * Repository, feature config and preferences after the base members; the last two repeat objects
   * already set on the base class.
   */
  public final PodNamingActivity fillPodNaming(PodNamingActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    PodNamingActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    PodNamingActivityInjector.injectNetworkStatus(instance, partnerPrefs.get());

    PodNamingActivityInjector.injectSessionState(instance, preferences.get());

    return instance;
  }

  @Override
  public void inject(BlockedWebsitesFragment presenter) {
    fillBlockedWebsites(presenter);
  }

  @Override
  public void inject(MelneVoAccessActivity activity) {
    fillMelneVoAccess(activity);
  }

  @Override
  public void inject(LimitAccessActivity activity) {
    fillLimitAccess(activity);
  }

  @Override
  public void inject(PrivaNorActivity activity) {
    fillPrivaNor(activity);
  }

  @Override
  public void inject(TimeoutWidget widget) {
    fillTimeoutWidget(widget);
  }

  @Override
  public void inject(BlockedRequestsFragment fragment) {
    fillBlockedRequests(fragment);
  }

  @Override
  public void inject(ApproveWebsiteDialog dialog) {
    fillApproveWebsite(dialog);
  }

  @Override
  public void inject(AddWebsiteFragment dialog) {
    fillAddWebsite(dialog);
  }

  @Override
  public void inject(DeviceGridBottomSheetFragment target) {
    fillDeviceGridBottomSheet(target);
  }

  @Override
  public void inject(NewDeviceReservationActivity activity) {
    fillNewDeviceReservation(activity);
  }

  @Override
  public void inject(DeviceGridFragment target) {
    fillDeviceGrid(target);
  }

  @Override
  public void inject(SecurityPolicyPresenter presenter) {
    fillSecurityPolicyPresenter(presenter);
  }

  @Override
  public void inject(MembershipStatusSheet target) {
    fillMembershipStatus(target);
  }

  @Override
  public void inject(VerifyEmailPresenter target) {
    fillVerifyEmailPresenter(target);
  }

  @Override
  public void inject(PasswordStrengthEditText target) {
    fillPasswordStrength(target);
  }

  /**
   * The only fill method for a service other than the messaging one, and it touches only
   * bleConfig.
   */
  public final PlumeBleService fillBleService(PlumeBleService instance) {
    BleServiceInjector.injectConnectionType(instance, bleConfig.get());

    return instance;
  }

  /**
   * The widest activity fill. It takes both AppPreferences types, the feature config, the real
   * SessionManager, the WifiConnector and the repository, so its first call can drive construction
   * of a large part of the graph.
   */
  public final DebugSettingsActivity fillDebugSettings(DebugSettingsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    DebugSettingsActivityInjector.injectDebugPrefs(instance, bleConfig.get());

    DebugSettingsActivityInjector.injectSecondaryPrefs(instance, partnerPrefs.get());

    DebugSettingsActivityInjector.injectAppPrefs(instance, preferences.get());

    DebugSettingsActivityInjector.injectUserManager(instance, sessionManager.get());

    // The slot named sessionStore receives the WifiConnector, not the ApiService held in the
    // sessionStore field.
    DebugSettingsActivityInjector.injectSessionStore(instance, accountManager.get());

    DebugSettingsActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  @Override
  public void inject(TermsAndConditionsFragment target) {
    fillTermsAndConditions(target);
  }

  @Override
  public void inject(MultiPasswordFtuxCard card) {
    fillMultiPasswordFtux(card);
  }

  @Override
  public void inject(RateThisAppCard card) {
    fillRateThisApp(card);
  }

  @Override
  public void inject(ModemHelpCardView modemHelpCardView) {
    fillModemHelpCard(modemHelpCardView);
  }

  @Override
  public void inject(EditWifiActivity editWifiActivity) {
    fillEditWifi(editWifiActivity);
  }

  @Override
  public void inject(TermsFragment termsFragment) {
    fillTerms(termsFragment);
  }

  @Override
  public void inject(app.onboarding.verifyemail.VerifyEmailPresenter verifyEmailViewModel) {
    fillVerifyEmailViewModel(verifyEmailViewModel);
  }

  @Override
  public void inject(NameAndEmailFragment nameAndEmailFragment) {
    fillNameAndEmail(nameAndEmailFragment);
  }

  @Override
  public void inject(WiFiSetupPresenter wiFiSetupPresenter) {
    fillWiFiSetupPresenter(wiFiSetupPresenter);
  }

  @Override
  public void inject(PasswordFragment passwordFragment) {
    fillPasswordFragment(passwordFragment);
  }

  @Override
  public void inject(FeedbackContactActivity feedbackContactActivity) {
    fillFeedbackContact(feedbackContactActivity);
  }

  @Override
  public void inject(ExitOnboardingPresenter exitOnboardingPresenter) {
    fillExitOnboardingPresenter(exitOnboardingPresenter);
  }

  @Override
  public void inject(OnboardingSummaryPresenter summaryPresenter) {
    fillOnboardingSummaryPresenter(summaryPresenter);
  }

  @Override
  public void inject(DetectGatewayPresenter presenter) {
    fillDetectGatewayPresenter(presenter);
  }

  @Override
  public void inject(GatewayOnlinePresenter onlinePresenter) {
    fillGatewayOnlinePresenter(onlinePresenter);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    fillMain(mainActivity);
  }

  @Override
  public void inject(HomePresenter homePresenter) {
    fillHomePresenter(homePresenter);
  }

  @Override
  public void inject(NodeEditActivity target) {
    fillNodeEdit(target);
  }

  @Override
  public void inject(DhcpReservationsActivity activity) {
    fillDhcpReservations(activity);
  }

  @Override
  public void inject(DnsActivity activity) {
    fillDns(activity);
  }

  @Override
  public void inject(EditDnsActivity activity) {
    fillEditDns(activity);
  }

  @Override
  public void inject(EditIpReservationActivity activity) {
    fillEditIpReservation(activity);
  }

  @Override
  public void inject(EditNicknameActvity activity) {
    fillEditNickname(activity);
  }

  /**
   * After the base members it takes the repository, preferences again and localStore.
   */
  public final DashboardActivity fillDashboard(DashboardActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    DashboardActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    DashboardActivityInjector.injectUserSession(instance, preferences.get());

    DashboardActivityInjector.injectHomeNavigator(instance, localStore.get());

    return instance;
  }

  @Override
  public void inject(EditPortAssignmentActivity activity) {
    fillEditPortAssignment(activity);
  }

  @Override
  public void inject(NameThisPodActivity activity) {
    fillNameThisPod(activity);
  }

  @Override
  public void inject(SelectDeviceActivity activity) {
    fillSelectDevice(activity);
  }

  @Override
  public void inject(DeleteAllPodsDialog target) {
    fillDeleteAllPods(target);
  }

  @Override
  public void inject(UpdatePresenter target) {
    fillUpdatePresenter(target);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    fillSignIn(signInFragment);
  }

  @Override
  public void inject(FirmwarePresenter firmwarePresenter) {
    fillFirmwarePresenter(firmwarePresenter);
  }

  @Override
  public void inject(SplashScreenFragment splashScreenFragment) {
    fillSplashScreen(splashScreenFragment);
  }

  @Override
  public void inject(ResetPasswordFragment resetPasswordFragment) {
    fillResetPassword(resetPasswordFragment);
  }

  @Override
  public void inject(AnomalyPresenter anomalyPresenter) {
    fillAnomalyPresenter(anomalyPresenter);
  }

  @Override
  public void inject(ConnectCablesFragment cablesFragment) {
    fillConnectCables(cablesFragment);
  }

  @Override
  public void inject(PrivaNorPresenter target) {
    fillPrivaNorPresenter(target);
  }

  /**
   * Two members; customerRepository.get() here returns the same repository every screen shares.
   */
  public final LeafToRootView fillLeafToRoot(LeafToRootView instance) {
    LeafToRootViewMembersInjector.injectTracker(instance, preferences.get());

    LeafToRootViewMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  @Override
  public void inject(AdBlockPresenter target) {
    fillAdBlockPresenter(target);
  }

  @Override
  public void inject(IotProtectPresenter iotProtectPresenter) {
    fillIotProtectPresenter(iotProtectPresenter);
  }

  @Override
  public void inject(
      SearchForMembershipFragment searchForMembershipFragment) {
    fillSearchForMembership(searchForMembershipFragment);
  }

  @Override
  public void inject(
      PurchaseMembershipFragment purchaseMembershipFragment) {
    fillPurchaseMembership(purchaseMembershipFragment);
  }

  /**
   * Reads only preferences.
   */
  public final PulseNodeView fillPulseNode(PulseNodeView instance) {
    PulseNodeViewInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  @Override
  public void inject(FirebaseMessagingService firebaseMessagingService) {
    fillFirebaseMessaging(firebaseMessagingService);
  }

  /**
   * Two members through the injector, then one public field.
   */
  public final PlumeNavigationView fillNavigationView(PlumeNavigationView instance) {
    NavigationViewInjector.injectAppPreferences(instance, preferences.get());

    NavigationViewInjector.injectFeatureFlags(instance, partnerPrefs.get());

    // debugPrefs is assigned directly from bleConfig, so the view holds both AppPreferences types
    // at once.
    instance.debugPrefs = bleConfig.get();

    return instance;
  }

  @Override
  public void inject(HomeScreenPresenter homeScreenPresenter) {
    fillHomeScreenPresenter(homeScreenPresenter);
  }

  @Override
  public void inject(
      WifiMotionSettingsPresenter wifiMotionSettingsPresenter) {
    fillWifiMotionSettingsPresenter(wifiMotionSettingsPresenter);
  }

  @Override
  public void inject(AllPodsDeletedStateFragment fragmentHomeScreen) {
    fillAllPodsDeleted(fragmentHomeScreen);
  }

  @Override
  public void inject(HomeOfflinePresenter homeOfflinePresenter) {
    fillHomeOfflinePresenter(homeOfflinePresenter);
  }

  @Override
  public void inject(ErrorStateFragment errorStateFragment) {
    fillErrorState(errorStateFragment);
  }

  /**
   * Besides the base three, it adds session, settings and customerApi, then one public field.
   */
  public final AdvancedSettingsActivity fillAdvancedSettings(AdvancedSettingsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    AdvancedSettingsActivityInjector.injectSession(instance, preferences.get());

    AdvancedSettingsActivityInjector.injectSettings(instance, partnerPrefs.get());

    AdvancedSettingsActivityInjector.injectCustomerApi(instance, customerApi.get());

    // featureFlags receives the same DefaultFeatureConfig already passed to injectPreferences and
    // injectSettings.
    instance.featureFlags = partnerPrefs.get();

    return instance;
  }

  @Override
  public void inject(CustomerSupportFragment customerSupportFragment) {
    fillCustomerSupport(customerSupportFragment);
  }

  @Override
  public void inject(BuyPodPromoVidFragment buyPodPromoVidFragment) {
    fillBuyPodPromoVid(buyPodPromoVidFragment);
  }

  @Override
  public void inject(LocationFragment locationFragment) {
    fillLocation(locationFragment);
  }

  @Override
  public void inject(LocationsFragment locationsFragment) {
    fillLocationsFragment(locationsFragment);
  }

  @Override
  public void inject(HomeScreenFragment homeScreenFragment) {
    fillHomeScreen(homeScreenFragment);
  }

  @Override
  public void injectSerialNumber(EnterSerialNumberActivity enterSerialNumberActivity) {
    fillEnterSerialNumber(enterSerialNumberActivity);
  }

  @Override
  public void injectNameEmail(EnterNameEmailActivity enterNameEmailActivity) {
    fillEnterNameEmail(enterNameEmailActivity);
  }

  /**
   * One of four fill methods that inject appDatabase, alongside customerApi and preferences.
   */
  public final SubnetIPSettingsActivity fillSubnetIPSettings(SubnetIPSettingsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    SubnetIPSettingsActivity_MembersInjector.injectApi(instance, customerApi.get());

    SubnetIPSettingsActivity_MembersInjector.injectSession(instance, preferences.get());

    SubnetIPSettingsActivity_MembersInjector.injectDatabase(instance, appDatabase.get());

    return instance;
  }

  /**
   * A sheet rather than an activity, so no base members. Its session-manager slot receives
   * preferences.
   */
  public final FreezeBottomSheet fillFreezeBottomSheet(FreezeBottomSheet instance) {
    FreezeBottomSheet_MembersInjector.injectCustomerApi(instance, customerApi.get());

    FreezeBottomSheet_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    FreezeBottomSheet_MembersInjector.injectSessionManager(instance, preferences.get());

    return instance;
  }

  /**
   * Two members after the base three, both from scoped providers.
   */
  public final NetworkModeActivity fillNetworkMode(NetworkModeActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    NetworkModeActivityInjector.injectSession(instance, preferences.get());

    NetworkModeActivityInjector.injectCustomerApi(instance, customerApi.get());

    return instance;
  }

  /**
   * Uses the speed-test activity's member injector rather than one named for this class. Four
   * members follow the base three.
   */
  public final DeviceSpeedTestActivity fillDeviceSpeedTest(DeviceSpeedTestActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    SpeedTestActivity_MembersInjector.injectRepository(instance, customerRepository.get());
    SpeedTestActivity_MembersInjector.injectAnalytics(instance, preferences.get());
    SpeedTestActivity_MembersInjector.injectNavigator(instance, partnerPrefs.get());
    SpeedTestActivity_MembersInjector.injectAnalyticsTracker(instance, wifiSecurity.get());

    return instance;
  }

  /**
   * Fills a device list through ZoneFragment_MembersInjector with four scoped values.
   */
  public final DeviceListFragment fillDeviceList(DeviceListFragment instance) {
    ZoneFragment_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    ZoneFragment_MembersInjector.injectDeviceRepository(instance, recommendationService.get());

    ZoneFragment_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    ZoneFragment_MembersInjector.injectEventTracker(instance, preferences.get());

    return instance;
  }

  /**
   * Uses SessionInjector to set a single preferences member.
   */
  public final HardwareInfoDialog fillHardwareInfo(HardwareInfoDialog instance) {
    SessionInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  /**
   * Three person-screen members after the base three; the image picker is the PhotoPicker from
   * recommendationService.
   */
  public final CreatePersonActivity fillCreatePerson(CreatePersonActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    CreatePersonActivityInjector.injectRepository(instance, customerRepository.get());

    CreatePersonActivityInjector.injectImagePicker(instance, recommendationService.get());

    CreatePersonActivityInjector.injectCache(instance, preferences.get());

    return instance;
  }

  /**
   * Two members; the person store comes from recommendationService.
   */
  public final AssignDeviceFragment fillAssignDeviceFragment(AssignDeviceFragment instance) {
    AssignDeviceFragmentInjector.injectCustomerRepository(instance, customerRepository.get());

    AssignDeviceFragmentInjector.injectPersonStore(instance, recommendationService.get());

    return instance;
  }

  /**
   * Takes customerApi, the repository and preferences, and no BaseActivity members because this is
   * a sheet.
   */
  public final DeviceDetailsSheet fillDeviceDetailsSheet(DeviceDetailsSheet instance) {
    DeviceDetailsSheetInjector.injectCustomerApi(instance, customerApi.get());

    DeviceDetailsSheetInjector.injectCustomerRepository(instance, customerRepository.get());

    DeviceDetailsSheetInjector.injectSessionStore(instance, preferences.get());

    return instance;
  }

  /**
   * Five activity members after the base three, drawing on five different providers.
   */
  public final PersonDetailsActivity fillPersonDetails(PersonDetailsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    PersonDetailsActivityInjector.injectRepository(instance, customerRepository.get());

    PersonDetailsActivityInjector.injectApi(instance, customerApi.get());

    PersonDetailsActivityInjector.injectCache(instance, preferences.get());

    PersonDetailsActivityInjector.injectImageHelper(instance, recommendationService.get());

    PersonDetailsActivityInjector.injectDeviceSource(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The user-session slot receives the PhotoPicker from recommendationService.
   */
  public final AssignDeviceBottomSheet fillAssignDeviceBottomSheet(AssignDeviceBottomSheet instance) {
    AssignDeviceInjector.injectRepository(instance, customerRepository.get());

    AssignDeviceInjector.injectUserSession(instance, recommendationService.get());

    return instance;
  }

  /**
   * A single preferences member.
   */
  public final LabelPodsBottomSheet fillLabelPods(LabelPodsBottomSheet instance) {
    LabelPodsBottomSheetInjector.injectSetSession(instance, preferences.get());

    return instance;
  }

  /**
   * activityDependencies.get() is called twice, once in the base group and once for onboarding
   * content, and returns one shared StringProvider.
   */
  public final ModemHelpActivity fillModemHelp(ModemHelpActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    ModemHelpActivityInjector.injectFeatureConfig(instance, partnerPrefs.get());

    ModemHelpActivityInjector.injectOnboardingContent(instance, activityDependencies.get());

    return instance;
  }

  /**
   * Takes the real SessionManager, preferences, repository and customerApi after the base members.
   */
  public final VerifyEmailActivity fillVerifyEmail(VerifyEmailActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    VerifyEmailActivityInjector.injectSessionManager(instance, sessionManager.get());

    VerifyEmailActivityInjector.injectAccountStore(instance, preferences.get());

    VerifyEmailActivityInjector.injectCustomerRepository(instance, customerRepository.get());

    VerifyEmailActivityInjector.injectCustomerApi(instance, customerApi.get());

    return instance;
  }

  /**
   * A single repository member.
   */
  public final SuspendFreezeSheet fillSuspendFreeze(SuspendFreezeSheet instance) {
    SuspendFreezeSheetInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Three members: both preference-related providers and the repository.
   */
  public final FreezeWidget fillFreezeWidget(FreezeWidget instance) {
    FreezeWidgetInjector.injectAppPreferences(instance, preferences.get());

    FreezeWidgetInjector.injectFeatureFlags(instance, partnerPrefs.get());

    FreezeWidgetInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * A single presenter slot filled from partnerPrefs.
   */
  public final TextFeaturePagerFragment fillTextFeaturePager(TextFeaturePagerFragment instance) {
    PagerFragmentInjector.injectPresenter(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Two feedback members, then a public field.
   */
  public final FeedbackActivity fillFeedback(FeedbackActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    FeedbackMembersInjector.injectPresenter(instance, partnerPrefs.get());

    FeedbackMembersInjector.injectSettings(instance, preferences.get());

    // user is assigned the same DefaultFeatureConfig the presenter slot already holds.
    instance.user = partnerPrefs.get();

    return instance;
  }

  /**
   * Five members, including the PhotoPicker under the name file-stack helper.
   */
  public final PeopleDevicesFragment fillPeopleDevices(PeopleDevicesFragment instance) {
    DashboardMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    DashboardMembersInjector.injectCustomerApi(instance, customerApi.get());

    DashboardMembersInjector.injectFileStackHelper(instance, recommendationService.get());

    DashboardMembersInjector.injectAppSettings(instance, partnerPrefs.get());

    DashboardMembersInjector.injectAnalytics(instance, preferences.get());

    return instance;
  }

  /**
   * One injected member, then a public field.
   */
  public final GuestDeviceAdapter fillGuestDeviceAdapter(GuestDeviceAdapter instance) {
    GuestDeviceAdapterMembersInjector.injectFeatureFlags(instance, partnerPrefs.get());

    // settings is the shared preferences object, assigned directly rather than through the
    // injector.
    instance.settings = preferences.get();

    return instance;
  }

  /**
   * Uses the fully qualified app.melnevo.FragmentMembersInjector because a second class with that
   * simple name in app.person.injection is also used, and neither is imported.
   */
  public final BlockedWebsitesFragment fillBlockedWebsites(BlockedWebsitesFragment instance) {
    app.melnevo.FragmentMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    app.melnevo.FragmentMembersInjector.injectSettingsRepository(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * One activity member after the base three; the presenter slot receives preferences.
   */
  public final MelneVoAccessActivity fillMelneVoAccess(MelneVoAccessActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    MelneVoAccessInjector.injectPresenter(instance, preferences.get());

    return instance;
  }

  /**
   * A single repository member after the base three.
   */
  public final LimitAccessActivity fillLimitAccess(LimitAccessActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    LimitAccessRepositoryInjector.injectRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Same shape as fillLimitAccess, through its own injector.
   */
  public final PrivaNorActivity fillPrivaNor(PrivaNorActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    PrivaNorRepositoryInjector.injectRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Repository and feature config.
   */
  public final TimeoutWidget fillTimeoutWidget(TimeoutWidget instance) {
    TimeoutWidgetInjector.injectRepository(instance, customerRepository.get());

    TimeoutWidgetInjector.injectSecondary(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Three members from the repository, preferences and feature config.
   */
  public final BlockedRequestsFragment fillBlockedRequests(BlockedRequestsFragment instance) {
    BlockedRequestsFragmentMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    BlockedRequestsFragmentMembersInjector.injectAnalytics(instance, preferences.get());

    BlockedRequestsFragmentMembersInjector.injectUserSettings(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * A single repository member.
   */
  public final ApproveWebsiteDialog fillApproveWebsite(ApproveWebsiteDialog instance) {
    ApproveWebsiteDialog_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Preferences and repository.
   */
  public final AddWebsiteFragment fillAddWebsite(AddWebsiteFragment instance) {
    AddWebsiteFragment_MembersInjector.injectDataStore(instance, preferences.get());

    AddWebsiteFragment_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Preferences and feature config only; no repository is fetched.
   */
  public final DeviceGridBottomSheetFragment fillDeviceGridBottomSheet(DeviceGridBottomSheetFragment instance) {
    DeviceGridBottomSheetInjector.injectAnalytics(instance, preferences.get());

    DeviceGridBottomSheetInjector.injectAppSettings(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * One activity member after the base three.
   */
  public final NewDeviceReservationActivity fillNewDeviceReservation(NewDeviceReservationActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    NewDeviceReservationActivityInjector.injectSession(instance, preferences.get());

    return instance;
  }

  /**
   * Two members from preferences and feature config.
   */
  public final DeviceGridFragment fillDeviceGrid(DeviceGridFragment instance) {
    DeviceGridFragmentInjector.injectSessionStore(instance, preferences.get());

    DeviceGridFragmentInjector.injectDeviceFilter(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Two injector members, then a public field.
   */
  public final SecurityPolicyPresenter fillSecurityPolicyPresenter(SecurityPolicyPresenter instance) {
    CustomerMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    CustomerMembersInjector.injectSettingsRepository(instance, partnerPrefs.get());

    // partnerPrefs receives the same object injectSettingsRepository was just given.
    instance.partnerPrefs = partnerPrefs.get();

    return instance;
  }

  /**
   * Four members; customerApi comes from the main chain.
   */
  public final MembershipStatusSheet fillMembershipStatus(MembershipStatusSheet instance) {
    MembershipStatusSheetInjector.injectCustomerRepository(instance, customerRepository.get());

    MembershipStatusSheetInjector.injectCustomerApi(instance, customerApi.get());

    MembershipStatusSheetInjector.injectSession(instance, preferences.get());

    MembershipStatusSheetInjector.injectSettings(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Five members, starting with the real SessionManager.
   */
  public final VerifyEmailPresenter fillVerifyEmailPresenter(VerifyEmailPresenter instance) {
    VerifyEmailPresenterInjector.injectSessionManager(instance, sessionManager.get());

    VerifyEmailPresenterInjector.injectCustomerRepository(instance, customerRepository.get());

    VerifyEmailPresenterInjector.injectCustomerApi(instance, customerApi.get());

    VerifyEmailPresenterInjector.injectAccountStore(instance, preferences.get());

    VerifyEmailPresenterInjector.injectFeatureFlags(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The validator slot receives the feature config.
   */
  public final PasswordStrengthEditText fillPasswordStrength(PasswordStrengthEditText instance) {
    PasswordStrengthEditTextInjector.injectValidator(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * No member injector is used; the single public field is assigned directly.
   */
  public final WifiMotionSettingsPresenter fillWifiMotionSettingsPresenter(WifiMotionSettingsPresenter instance) {

    instance.customerRepository = customerRepository.get();

    return instance;
  }

  /**
   * FieldMembersInjector sets one member from partnerPrefs.
   */
  public final TermsAndConditionsFragment fillTermsAndConditions(TermsAndConditionsFragment instance) {
    FieldMembersInjector.injectField(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The card gets the shared DefaultFeatureConfig.
   */
  public final MultiPasswordFtuxCard fillMultiPasswordFtux(MultiPasswordFtuxCard instance) {
    MultiPasswordFtuxCard_MembersInjector.injectPartnerPrefs(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Same single member as the other card, and the same DefaultFeatureConfig instance.
   */
  public final RateThisAppCard fillRateThisApp(RateThisAppCard instance) {
    RateThisAppCard_MembersInjector.injectPartnerPrefs(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The model slot receives the shared StringProvider.
   */
  public final ModemHelpCardView fillModemHelpCard(ModemHelpCardView instance) {
    ModemHelpCardViewMembersInjector.injectModel(instance, activityDependencies.get());

    return instance;
  }

  /**
   * One injector member after the base three, then a public field.
   */
  public final EditWifiActivity fillEditWifi(EditWifiActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EditWifiMembersInjector.injectSettings(instance, preferences.get());

    // session is the same preferences object passed to injectSettings above.
    instance.session = preferences.get();

    return instance;
  }

  public final TermsFragment fillTerms(TermsFragment instance) {
    TermsFragmentMembersInjector.injectAnalytics(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The parameter is fully qualified because the simple name VerifyEmailPresenter is imported from
   * app.verifyemail for a different class with its own fill method.
   */
  public final app.onboarding.verifyemail.VerifyEmailPresenter fillVerifyEmailViewModel(app.onboarding.verifyemail.VerifyEmailPresenter instance) {
    VerifyEmailViewModel_MembersInjector.injectCustomerApi(instance, preferences.get());

    VerifyEmailViewModel_MembersInjector.injectAppPreferences(instance, sessionManager.get());

    VerifyEmailViewModel_MembersInjector.injectTracker(instance, customerApi.get());

    return instance;
  }

  /**
   * Passes the stored factory itself; no get() is called, so no presenter is built here.
   */
  public final NameAndEmailFragment fillNameAndEmail(NameAndEmailFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, nameEmailFlow);

    return instance;
  }

  /**
   * Uses the app.person.injection FragmentMembersInjector, which is distinct from the one in
   * app.melnevo. The presenter slot receives the shared HomeStatusLoader.
   */
  public final WiFiSetupPresenter fillWiFiSetupPresenter(WiFiSetupPresenter instance) {
    app.person.injection.FragmentMembersInjector.injectPresenter(instance, authFlow.get());

    app.person.injection.FragmentMembersInjector.injectApi(instance, customerApi.get());

    app.person.injection.FragmentMembersInjector.injectCache(instance, preferences.get());

    return instance;
  }

  /**
   * Passes the unscoped passwordFlow factory object unchanged.
   */
  public final PasswordFragment fillPasswordFragment(PasswordFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, passwordFlow);

    return instance;
  }

  /**
   * One injector member after the base three, then a public field.
   */
  public final FeedbackContactActivity fillFeedbackContact(FeedbackContactActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    FeedbackContactMembersInjector.injectSettings(instance, preferences.get());

    // appConfig holds the preferences object already injected through injectSettings.
    instance.appConfig = preferences.get();

    return instance;
  }

  /**
   * Shares one HomeStatusLoader and one WifiConnector with the other onboarding
   * presenters.
   */
  public final ExitOnboardingPresenter fillExitOnboardingPresenter(ExitOnboardingPresenter instance) {
    // Four members; the SessionManager slot receives the WifiConnector from accountManager, not
    // the SessionManager provider.
    MembershipFragment_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    MembershipFragment_MembersInjector.injectAnalyticsTracker(instance, partnerPrefs.get());

    MembershipFragment_MembersInjector.injectRouter(instance, authFlow.get());

    MembershipFragment_MembersInjector.injectSessionManager(instance, accountManager.get());

    return instance;
  }

  /**
   * Five members, including the shared HomeStatusLoader and the real SessionManager.
   */
  public final OnboardingSummaryPresenter fillOnboardingSummaryPresenter(OnboardingSummaryPresenter instance) {
    // The navigation slot receives the shared HomeStatusLoader, and the resources slot receives
    // the WifiConnector.
    AddMoreWifiMembersInjector.injectNavigation(instance, authFlow.get());

    AddMoreWifiMembersInjector.injectAnalytics(instance, partnerPrefs.get());

    AddMoreWifiMembersInjector.injectResources(instance, accountManager.get());

    AddMoreWifiMembersInjector.injectRouter(instance, sessionManager.get());

    AddMoreWifiMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Shares the scoped HomeStatusLoader with the other onboarding screens.
   */
  public final DetectGatewayPresenter fillDetectGatewayPresenter(DetectGatewayPresenter instance) {
    // The router slot receives the feature config, and the tracker slot receives the
    // HomeStatusLoader.
    OnboardingFragment_MembersInjector.injectRouter(instance, partnerPrefs.get());

    OnboardingFragment_MembersInjector.injectAnalyticsTracker(instance, authFlow.get());

    return instance;
  }

  /**
   * Six members. The navigator slot receives the real SessionManager, and the router slot receives
   * the shared HomeStatusLoader.
   */
  public final GatewayOnlinePresenter fillGatewayOnlinePresenter(GatewayOnlinePresenter instance) {
    CustomerFragment_MembersInjector.injectCustomerApi(instance, customerApi.get());

    CustomerFragment_MembersInjector.injectRouter(instance, authFlow.get());

    CustomerFragment_MembersInjector.injectPreferences(instance, preferences.get());

    CustomerFragment_MembersInjector.injectDatabase(instance, appDatabase.get());

    CustomerFragment_MembersInjector.injectAnalyticsTracker(instance, partnerPrefs.get());

    CustomerFragment_MembersInjector.injectNavigator(instance, sessionManager.get());

    return instance;
  }

  /**
   * Three main-activity members after the base three. The router slot receives the real
   * SessionManager.
   */
  public final MainActivity fillMain(MainActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    MainActivityMembersInjector.injectRouter(instance, sessionManager.get());

    MainActivityMembersInjector.injectPreferences(instance, preferences.get());

    MainActivityMembersInjector.injectAnalytics(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Five presenter members through the app.home.summary PresenterMembersInjector, which is
   * distinct from the imported app.ui one.
   */
  public final HomePresenter fillHomePresenter(HomePresenter instance) {
    app.home.summary.PresenterMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    app.home.summary.PresenterMembersInjector.injectClock(instance, sessionManager.get());

    app.home.summary.PresenterMembersInjector.injectTracker(instance, partnerPrefs.get());

    app.home.summary.PresenterMembersInjector.injectConfig(instance, preferences.get());

    app.home.summary.PresenterMembersInjector.injectAnalytics(instance, wifiSecurity.get());

    return instance;
  }

  /**
   * The same two NodeEditActivityInjector members that fillPodDetails also sets.
   */
  public final NodeEditActivity fillNodeEdit(NodeEditActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    NodeEditActivityInjector.injectAppConfig(instance, preferences.get());

    NodeEditActivityInjector.injectFeatureFlags(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * One activity member after the base three.
   */
  public final DhcpReservationsActivity fillDhcpReservations(DhcpReservationsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    DhcpReservationsActivity_MembersInjector.injectSession(instance, preferences.get());

    return instance;
  }

  /**
   * Same shape as fillDhcpReservations, through its own injector.
   */
  public final DnsActivity fillDns(DnsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    DnsActivity_MembersInjector.injectSession(instance, preferences.get());

    return instance;
  }

  /**
   * One settings member from preferences.
   */
  public final EditDnsActivity fillEditDns(EditDnsActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EditDnsActivityMembersInjector.injectSettings(instance, preferences.get());

    return instance;
  }

  /**
   * One settings member from preferences.
   */
  public final EditIpReservationActivity fillEditIpReservation(EditIpReservationActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EditIpReservationMembersInjector.injectSettings(instance, preferences.get());

    return instance;
  }

  /**
   * One injector member, then the public session field.
   */
  public final EditNicknameActvity fillEditNickname(EditNicknameActvity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EditNicknameMembersInjector.injectSettings(instance, preferences.get());

    // session is the same object injectSettings received.
    instance.session = preferences.get();

    return instance;
  }

  /**
   * Same pattern as fillEditNickname: the injector member, then the public session field, both
   * from preferences.
   */
  public final EditPortAssignmentActivity fillEditPortAssignment(EditPortAssignmentActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EditPortAssignmentMembersInjector.injectSettings(instance, preferences.get());

    instance.session = preferences.get();

    return instance;
  }

  /**
   * One session-state member after the base three.
   */
  public final NameThisPodActivity fillNameThisPod(NameThisPodActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    NameThisPodActivityInjector.injectSessionState(instance, preferences.get());

    return instance;
  }

  /**
   * One session member after the base three.
   */
  public final SelectDeviceActivity fillSelectDevice(SelectDeviceActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    SelectDeviceActivity_MembersInjector.injectSession(instance, preferences.get());

    return instance;
  }

  /**
   * The repository slot receives preferences.
   */
  public final DeleteAllPodsDialog fillDeleteAllPods(DeleteAllPodsDialog instance) {
    DeleteAllPodsDialog_MembersInjector.injectRepository(instance, preferences.get());

    return instance;
  }

  /**
   * Receives the shared HomeStatusLoader, customer repository and WifiConnector.
   */
  public final UpdatePresenter fillUpdatePresenter(UpdatePresenter instance) {
    // The three members are public fields assigned directly, with no member injector involved.
    instance.onBoardingManager = authFlow.get();

    instance.repository = customerRepository.get();

    instance.networkUtil = accountManager.get();

    return instance;
  }

  /**
   * Passes the signInFlow factory, which captured the real SessionManager provider.
   */
  public final SignInFragment fillSignIn(SignInFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, signInFlow);

    return instance;
  }

  /**
   * Same scoped HomeStatusLoader and WifiConnector as the other onboarding presenters.
   */
  public final FirmwarePresenter fillFirmwarePresenter(FirmwarePresenter instance) {
    // Three members; the SessionManager slot receives the WifiConnector.
    FirmwareStatusFragment_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    FirmwareStatusFragment_MembersInjector.injectRouter(instance, authFlow.get());

    FirmwareStatusFragment_MembersInjector.injectSessionManager(instance, accountManager.get());

    return instance;
  }

  /**
   * Takes both AppPreferences types, customerApi, the real SessionManager and the feature config.
   */
  public final SplashScreenFragment fillSplashScreen(SplashScreenFragment instance) {
    SplashScreenFragment_MembersInjector.injectConfig(instance, bleConfig.get());

    SplashScreenFragment_MembersInjector.injectCustomerApi(instance, customerApi.get());

    SplashScreenFragment_MembersInjector.injectSessionStore(instance, preferences.get());

    SplashScreenFragment_MembersInjector.injectNavigator(instance, sessionManager.get());

    SplashScreenFragment_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * Passes the reset-password factory, which needs only customerApi.
   */
  public final ResetPasswordFragment fillResetPassword(ResetPasswordFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, resetPasswordFlow);

    return instance;
  }

  /**
   * The only reader of recommendationRepository, whose first get() happens here.
   */
  public final AnomalyPresenter fillAnomalyPresenter(AnomalyPresenter instance) {
    QuarantinedDeviceFragment_MembersInjector.injectCustomerRepository(instance, customerRepository.get());

    QuarantinedDeviceFragment_MembersInjector.injectRecommendationRepository(instance, recommendationRepository.get());

    return instance;
  }

  /**
   * Preferences and the real SessionManager.
   */
  public final ConnectCablesFragment fillConnectCables(ConnectCablesFragment instance) {
    ConnectCablesFragment_MembersInjector.injectPreferences(instance, preferences.get());

    ConnectCablesFragment_MembersInjector.injectNavigator(instance, sessionManager.get());

    return instance;
  }

  /**
   * Each of the three privacy presenters takes only the repository, and all three receive the same
   * instance.
   */
  public final PrivaNorPresenter fillPrivaNorPresenter(PrivaNorPresenter instance) {
    PrivaNorPresenterInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Same single repository member as fillPrivaNorPresenter.
   */
  public final AdBlockPresenter fillAdBlockPresenter(AdBlockPresenter instance) {
    AdBlockPresenterInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Same single repository member as the other two presenters.
   */
  public final IotProtectPresenter fillIotProtectPresenter(IotProtectPresenter instance) {
    IotProtectPresenterInjector.injectCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Settings first, then the shared HomeStatusLoader.
   */
  public final SearchForMembershipFragment fillSearchForMembership(SearchForMembershipFragment instance) {
    // Two public fields, both set from scoped providers.
    instance.partnerPrefs = partnerPrefs.get();

    instance.onBoardingManager = authFlow.get();

    return instance;
  }

  /**
   * Preferences first, then the shared HomeStatusLoader.
   */
  public final PurchaseMembershipFragment fillPurchaseMembership(PurchaseMembershipFragment instance) {
    // Both values come from scoped providers, so the order of these two assignments has no effect
    // on what the fields hold.
    instance.onBoardingManager = authFlow.get();

    instance.appPrefs = preferences.get();

    return instance;
  }

  /**
   * Three injector members, then a public field.
   */
  public final FirebaseMessagingService fillFirebaseMessaging(FirebaseMessagingService instance) {
    FirebaseServiceInjector.injectDashboard(instance, partnerPrefs.get());

    FirebaseServiceInjector.injectRepository(instance, customerRepository.get());

    FirebaseServiceInjector.injectPreferences(instance, preferences.get());

    // partnerPrefs is the same config already passed to injectDashboard.
    instance.partnerPrefs = partnerPrefs.get();

    return instance;
  }

  /**
   * Five members. The analytics slot receives the real SessionManager, and the connection-store
   * slot receives localStore.
   */
  public final HomeScreenPresenter fillHomeScreenPresenter(HomeScreenPresenter instance) {
    ScreenMembersInjector.injectCustomerRepository(instance, customerRepository.get());

    ScreenMembersInjector.injectConnectionStore(instance, localStore.get());

    ScreenMembersInjector.injectNavigationHelper(instance, partnerPrefs.get());

    ScreenMembersInjector.injectAnalyticsTracker(instance, sessionManager.get());

    ScreenMembersInjector.injectAppPreferences(instance, preferences.get());

    return instance;
  }

  /**
   * The session-manager slot receives the feature config, the user-session slot receives
   * preferences, and the repository comes between them.
   */
  public final AllPodsDeletedStateFragment fillAllPodsDeleted(AllPodsDeletedStateFragment instance) {
    AllPodsDeletedStateFragmentInjector.injectSessionManager(instance, partnerPrefs.get());

    AllPodsDeletedStateFragmentInjector.injectCustomerRepository(instance, customerRepository.get());

    AllPodsDeletedStateFragmentInjector.injectUserSession(instance, preferences.get());

    return instance;
  }

  /**
   * Four members, including localStore as the home navigator.
   */
  public final HomeOfflinePresenter fillHomeOfflinePresenter(HomeOfflinePresenter instance) {
    DashboardFragmentInjector.injectUserSession(instance, preferences.get());

    DashboardFragmentInjector.injectCustomerRepository(instance, customerRepository.get());

    DashboardFragmentInjector.injectSessionManager(instance, partnerPrefs.get());

    DashboardFragmentInjector.injectHomeNavigator(instance, localStore.get());

    return instance;
  }

  /**
   * Two members from the feature config and preferences.
   */
  public final ErrorStateFragment fillErrorState(ErrorStateFragment instance) {
    ErrorStateFragmentInjector.injectSessionManager(instance, partnerPrefs.get());

    ErrorStateFragmentInjector.injectUserSession(instance, preferences.get());

    return instance;
  }

  /**
   * Passes the customerSupportFlow factory object.
   */
  public final CustomerSupportFragment fillCustomerSupport(CustomerSupportFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, customerSupportFlow);

    return instance;
  }

  /**
   * The session-store slot receives the AnalyticsTracker, and the device-id slot receives the
   * feature config.
   */
  public final BuyPodPromoVidFragment fillBuyPodPromoVid(BuyPodPromoVidFragment instance) {
    PromoVidFragmentInjector.injectDeviceIdStore(instance, partnerPrefs.get());

    PromoVidFragmentInjector.injectSessionStore(instance, wifiSecurity.get());

    return instance;
  }

  /**
   * Passes locationFlow unchanged.
   */
  public final LocationFragment fillLocation(LocationFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, locationFlow);

    return instance;
  }

  /**
   * Passes homeScreenFlow unchanged to LocationsFragment.
   */
  public final LocationsFragment fillLocationsFragment(LocationsFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, homeScreenFlow);

    return instance;
  }

  /**
   * A single member from the feature config.
   */
  public final HomeScreenFragment fillHomeScreen(HomeScreenFragment instance) {
    HomeScreenFragmentMembersInjector.injectNavigationHelper(instance, partnerPrefs.get());

    return instance;
  }

  /**
   * The only serial-number member is the repository.
   */
  public final EnterSerialNumberActivity fillEnterSerialNumber(EnterSerialNumberActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EnterSerialNumberActivityInjector.injectSetCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  /**
   * Four activity members after the base three, including the real SessionManager.
   */
  public final EnterNameEmailActivity fillEnterNameEmail(EnterNameEmailActivity instance) {
    BaseActivity_MembersInjector.injectSessionStore(instance, preferences.get());

    BaseActivity_MembersInjector.injectPreferences(instance, partnerPrefs.get());

    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityDependencies.get());

    EnterNameEmailActivityInjector.injectSetPresenter(instance, partnerPrefs.get());

    EnterNameEmailActivityInjector.injectSetSession(instance, preferences.get());

    EnterNameEmailActivityInjector.injectSetSessionManager(instance, sessionManager.get());

    EnterNameEmailActivityInjector.injectSetCustomerRepository(instance, customerRepository.get());

    return instance;
  }

  @Override
  public void inject(WebsiteDialogFragment fragment) {}

  /**
   * Collects the five modules. Only the ContextModule is required, and build() fills the other
   * four with new default instances.
   */
  public static final class ComponentBuilder {
    /**
     * Holds a ContextModule despite the field name, and it is set through contextModule().
     */
    public ContextModule appModule;

    public NetworkModule networkModule;

    /**
     * Holds an AppModule and is set through the method named appModule().
     */
    public AppModule storageModule;

    /**
     * No setter method assigns this field, so unless code sets the public field directly, build()
     * supplies a new RepositoryModule.
     */
    public RepositoryModule authModule;

    public CustomerModule prefsModule;

    public ComponentBuilder() {
    }

    /**
     * Example: with only contextModule set, build() creates four default modules and passes this
     * builder to the new component. With no ContextModule it throws IllegalStateException whose
     * message is the ContextModule canonical name followed by " must be set".
     */
    public AppComponent build() {
      // The only required module, because the context provider that most storage and network
      // providers take is built from it.
      if (appModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName()
            +  " must be set");
      }
      // Defaults are written back into the builder's own fields, so a reused builder gives later
      // components the same module objects.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storageModule == null) {
        this.storageModule = new AppModule();
      }
      if (authModule == null) {
        this.authModule = new RepositoryModule();
      }
      if (prefsModule == null) {
        this.prefsModule = new CustomerModule();
      }
      // Each call returns a new component with its own scoped instances, even when it is built
      // from the same builder.
      return new AppComponentImpl(this);
    }

    /**
     * Sets storageModule, not the appModule field; the ContextModule goes through contextModule
     * instead. A null argument is rejected immediately by Preconditions.
     */
    public ComponentBuilder appModule(AppModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * The one setter that satisfies build()'s required-module check. It rejects null.
     */
    public ComponentBuilder contextModule(ContextModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; without it, build() creates a default NetworkModule.
     */
    public ComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Sets prefsModule, which only the sessionStore provider takes.
     */
    public ComponentBuilder customerModule(CustomerModule prefsModule) {
      this.prefsModule = Preconditions.checkNotNull(prefsModule);
      return this;
    }
  }
}
