/*
 * Declares what the component offers to the rest of the app: a single accessor for the
 * SessionManager and many single-argument void inject overloads, one for each concrete activity,
 * fragment, sheet, dialog, view, service, presenter or adapter type. A caller must already hold a
 * constructed object and hand it to the overload for its type. Because nothing is returned,
 * anything an implementation does happens on the passed instance. The compiler picks the overload
 * from the argument's declared type, so an object has to be passed as exactly the listed type to
 * reach its own method. The interface keeps no state and sets no call order of its own.
 */
package app.di;

import com.zenlafen.bell.fragments.BuyPodPromoVidFragment;
import com.zenlafen.plume.ble.PlumeBleService;
import com.zenlafen.plume.notification.FirebaseMessagingService;
import com.zenlafen.plume.notification.alert.MultiPasswordFtuxCard;
import com.zenlafen.plume.notification.alert.RateThisAppCard;
import com.zenlafen.plume.presentation.debug.DebugSettingsActivity;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.deviceSpeedTest.DeviceSpeedTestActivity;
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
import app.ui.adapter.GuestDeviceAdapter;
import app.device.quarantine.AnomalyPresenter;
import app.device.details.AssignDeviceFragment;
import app.device.details.DeviceDetailsSheet;
import app.device.details.DeviceGridFragment;
import app.device.details.DeviceListFragment;
import app.device.details.FreezeBottomSheet;
import app.device.details.NodeEditActivity;
import app.device.details.SuspendFreezeSheet;
import app.home.summary.HomePresenter;
import app.homescreen.HomeScreenPresenter;
import app.homescreen.viewstate.HomeOfflinePresenter;
import app.di.factory.LocationsFragment;
import app.melnevo.AddWebsiteFragment;
import app.melnevo.ApproveWebsiteDialog;
import app.melnevo.BlockedWebsitesFragment;
import app.melnevo.SecurityPolicyPresenter;
import app.onboarding.ui.BlockedRequestsFragment;
import app.onboarding.ui.BuyPodFragment;
import app.onboarding.ui.DeleteAllPodsDialog;
import app.onboarding.ui.HardwareInfoDialog;
import app.onboarding.ui.LabelPodsBottomSheet;
import app.onboarding.ui.TermsAndConditionsFragment;
import app.ui.pager.TextFeaturePagerFragment;
import app.person.ui.AssignDeviceBottomSheet;
import app.ui.screen.BaseActivity;
import app.privanor.ui.AdBlockPresenter;
import app.privanor.ui.IotProtectPresenter;
import app.privanor.ui.PrivaNorPresenter;
import app.privanor.ui.WebsiteDialogFragment;
import app.settings.MembershipStatusSheet;
import app.onboarding.addpod.OnboardingSummaryPresenter;
import app.onboarding.detect.DetectGatewayPresenter;
import app.onboarding.exit.ExitOnboardingPresenter;
import app.firmware.update.list.FirmwarePresenter;
import app.gateway.online.GatewayOnlinePresenter;
import app.onboarding.inject.UpdatePresenter;
import app.verifyemail.VerifyEmailPresenter;
import app.person.injection.WiFiSetupPresenter;
import app.speedtest.di.WifiMotionSettingsPresenter;
import app.topology.presenter.DeviceGridBottomSheetFragment;
import app.topology.presenter.InstallRemainingPodsSheet;
import app.topology.presenter.PeopleDevicesFragment;

/**
 * No implementation is shown here, and any implementing class has to supply every overload below.
 * Supporting a new screen or view type therefore means adding an overload here and in each
 * implementation; if none matches, a call falls back to an overload for a supertype, or fails to
 * compile.
 */
public interface AppComponent2 {

    /**
     * This is the only member that returns a value; callers get the SessionManager from here
     * rather than through an inject overload. NetworkModule reaches the same type lazily through
     * Provider<SessionManager> for token refresh.
     */
    SessionManager getSessionManager();

    /**
     * Each overload takes the target as its only parameter, and its name has no effect on which
     * overload a call resolves to, so parameter names here can differ freely from the type names.
     */
    void inject(BuyPodPromoVidFragment podPromoVidFragFar);

    /**
     * Non-UI classes such as a service are listed the same way as screens. A call of inject(this)
     * made inside one of these classes resolves to that class's own overload, because this has the
     * class's static type.
     */
    void inject(PlumeBleService plumeBleService);

    void inject(FirebaseMessagingService firebaseMessagingService);

    /**
     * Card types from the notification alert package are targets in their own right, separate from
     * the activities that may show them.
     */
    void inject(MultiPasswordFtuxCard ftuxCard);

    void inject(RateThisAppCard rateThisAppCard);

    void inject(DebugSettingsActivity debugSettingsActivity);

    void inject(DeviceDetailsActivity deviceDetailsActivity);

    void inject(DeviceSpeedTestActivity deviceSpeedTestActivity);

    /**
     * Fragments and activities from many presentation packages are mixed in one flat list; the
     * order of declarations has no effect on resolution.
     */
    void inject(PostBoardingFragment postBoardingFragment);

    void inject(TopologyFragment topologyFragment);

    void inject(HomeScreenFragment homescreenFragment);

    void inject(AllPodsDeletedStateFragment allPodsDeletedStateFragment);

    void inject(ErrorStateFragment errorStateFragment);

    void inject(DashboardActivity dashboardActivity);

    /**
     * This LocationFragment is a different type from the LocationsFragment imported from
     * app.di.factory further down. Which overload a call reaches follows whichever of the two
     * classes the caller's argument actually is.
     */
    void inject(LocationFragment locationFragment);

    void inject(MainActivity mainActivity);

    void inject(TermsFragment termsFragment);

    void inject(ConnectCablesFragment connectCablesFragment);

    void inject(NameAndEmailFragment nameAndEmailFragment);

    void inject(PasswordFragment passwordFragment);

    void inject(PurchaseMembershipFragment purchaseMembershipFragment);

    void inject(ResetPasswordFragment resetPasswordFragment);

    void inject(SearchForMembershipFragment searchForMembershipFragment);

    void inject(SignInFragment signInFragment);

    void inject(CreatePersonActivity createPersonActivity);

    void inject(PersonDetailsActivity personDetailsActivity);

    void inject(NameThisPodActivity nameThisPodActivity);

    void inject(PodDetailsActivity podDetailsActivity);

    void inject(PodNamingActivity podNamingActivity);

    void inject(LimitAccessActivity limitAccessActivity);

    void inject(MelneVoAccessActivity melneVoAccessActivity);

    void inject(PrivaNorActivity privaNorActivity);

    void inject(ModemHelpActivity modemHelpActivity);

    /**
     * Settings screens make up the largest group; each activity or fragment there has its own
     * overload rather than sharing one through a common supertype.
     */
    void inject(AdvancedSettingsActivity advancedSettingsActivity);

    void inject(CustomerSupportFragment customerSupportFragment);

    void inject(DhcpReservationsActivity dhcpReservationsActivity);

    void inject(DnsActivity dnsActivity);

    void inject(EditDnsActivity editDnsActivity);

    void inject(EditIpReservationActivity editIpReservationActivity);

    void inject(EditNicknameActvity editNicknameActivity);

    void inject(EditPortAssignmentActivity editPortAssignmentActivity);

    void inject(EditWifiActivity editWifiActivity);

    void inject(FeedbackActivity feedbackActivity);

    void inject(FeedbackContactActivity feedbackContactActivity);

    void inject(LegacyWifiSettingsActivity legacyWifiSettingsActivity);

    void inject(NetworkModeActivity networkModeActivity);

    void inject(NewDeviceReservationActivity newDeviceReservationActivity);

    void inject(PasswordActivity passwordActivity);

    void inject(PodSettingsFragment podSettingsFragment);

    void inject(SelectDeviceActivity selectDeviceActivity);

    void inject(SubnetIPSettingsActivity subnetIPSettingsActivity);

    void inject(WifiSettingsActivity wifiSettingsActivity);

    void inject(SplashScreenFragment splashScreenFragment);

    void inject(VerifyEmailActivity verifyEmailActivity);

    /**
     * From here, custom views and widgets are targets too. A view object can be passed in
     * directly, not only the activity or fragment that contains it.
     */
    void inject(AlertSheet alertSheet);

    void inject(CopyWifiPasswordView copyWifiPasswordView);

    void inject(FreezeWidget freezeWidget);

    void inject(HomeNetworkView homeNetworkView);

    void inject(LeafToRootView leafToRootView);

    void inject(ModemHelpCardView modemHelpCardView);

    void inject(PlumeNavigationView plumeNavigationView);

    void inject(PulseNodeView pulseNodeView);

    void inject(PasswordStrengthEditText passwordStrengthEditText);

    void inject(TimeoutWidget timeoutWidget);

    /**
     * Presenters are listed as targets from this point. The caller has to hold the presenter
     * instance to pass it, since the interface never creates one.
     */
    void inject(HomeScreenPresenter homeScreenPresenter);

    void inject(HomeOfflinePresenter homeOfflinePresenter);

    void inject(HomePresenter homePresenter);

    void inject(OnboardingSummaryPresenter presenter);

    void inject(DetectGatewayPresenter presenter);

    void inject(FirmwarePresenter presenter);

    void inject(GatewayOnlinePresenter presenter);

    void inject(ExitOnboardingPresenter presenter);

    void inject(UpdatePresenter presenter);

    void inject(VerifyEmailPresenter presenter);

    void inject(WiFiSetupPresenter presenter);

    /**
     * Bottom sheets, dialogs and fragments from the app.* packages follow. They sit in the same
     * interface as the com.zenlafen types, so one implementation serves both package trees.
     */
    void inject(AssignDeviceBottomSheet bottomSheet);

    void inject(BlockedWebsitesFragment blockedWebsitesFragment);

    void inject(AddWebsiteFragment addWebsiteFragment);

    void inject(ApproveWebsiteDialog approveWebsiteDialog);

    void inject(SecurityPolicyPresenter securityPolicyPresenter);

    void inject(IotProtectPresenter iotProtectPresenter);

    void inject(PrivaNorPresenter privaNorPresenter);

    void inject(WebsiteDialogFragment websiteDialogFragment);

    void inject(AdBlockPresenter presenter);

    /**
     * This LocationsFragment comes from app.di.factory and is distinct from LocationFragment
     * above.
     */
    void inject(LocationsFragment locationsFragment);

    void inject(MembershipStatusSheet membershipStatusSheet);

    /**
     * An adapter is a target as well, so objects below the screen level can be passed in.
     */
    void inject(GuestDeviceAdapter guestDeviceAdapter);

    void inject(AnomalyPresenter anomalyPresenter);

    /**
     * This is the fallback for any BaseActivity subclass that has no overload of its own, or that
     * is passed through a BaseActivity reference. If a subclass also has its own overload here,
     * which method runs depends only on the argument's declared type at the call site.
     */
    void inject(BaseActivity baseActivity);

    /**
     * The fully qualified name is needed because the simple name VerifyEmailPresenter already
     * refers to app.verifyemail.VerifyEmailPresenter through the imports. The two parameter types
     * are distinct, so both overloads coexist, and a call picks one by the argument's declared
     * type.
     */
    void inject(app.onboarding.verifyemail.VerifyEmailPresenter emailVerificationPresenter);

    void inject(NodeEditActivity nodeEditActivity);

    void inject(DeviceListFragment deviceListFragment);

    void inject(FreezeBottomSheet freezeBottomSheet);

    void inject(DeviceGridFragment deviceGridFragment);

    void inject(AssignDeviceFragment assignDeviceFragment);

    void inject(DeviceDetailsSheet deviceDetailsSheet);

    void inject(SuspendFreezeSheet suspendFreezeSheet);

    void inject(WifiMotionSettingsPresenter wifiMotionSettingsPresenter);

    /**
     * A pager fragment from app.ui.pager; like the others it is passed in whole.
     */
    void inject(TextFeaturePagerFragment pagerFragment);

    void inject(LabelPodsBottomSheet bottomSheet);

    void inject(TermsAndConditionsFragment termsAndConditionsFragment);

    void inject(BlockedRequestsFragment blockedRequestsFragment );

    void inject(BuyPodFragment buyPodFragment);

    void inject(DeleteAllPodsDialog deleteAllPodsDialog);

    void inject(HardwareInfoDialog hardwareInfoDialog);

    /**
     * Sheets and fragments from the topology presenter package close the list, and they follow the
     * same one-argument, no-result pattern.
     */
    void inject(InstallRemainingPodsSheet sheet);

    void inject(DeviceGridBottomSheetFragment bottomSheetFragment);

    void inject(PeopleDevicesFragment peopleDevicesFragment);
}
