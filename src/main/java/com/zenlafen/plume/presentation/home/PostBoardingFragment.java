/*
 * Shows a three-page introductory pager with greeting texts, a page indicator and a floating
 * button that appears only on the last page. onCreate takes toolbar and alert-badge helpers from
 * the activity's HomeViewModel, and onCreateView injects the preferences and feature config that
 * every later step reads. onViewCreated binds the views, then sets up the pager, fades the texts
 * in, wires the button, installs the toolbar and sets the header. Tapping the button stores that
 * the card was seen and fades the content out. The options menu offers either sharing or Wi-Fi
 * settings; sharing either sends a broadcast when auto IP is on or opens a plain-text share
 * chooser.
 */
package com.zenlafen.plume.presentation.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.ui.BaseFragment;
import app.home.summary.HomeViewModel;
import app.home.alerts.AlertsView;
import app.home.alerts.AnimationEndListener;
import app.home.alerts.toolbar.ToolbarView;
import app.topology.presenter.PostBoardingAnimationListener;
import app.pod.troubleshoot.BoardingPageFragment;
import app.animation.AppSettings;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlafen.plume.presentation.settings.WifiSettingsActivity;
import com.rd.PageIndicatorView;
import com.vodafone.superwifi.R;

import java.util.Locale;

import javax.inject.Inject;

public class PostBoardingFragment extends BaseFragment {

    /**
     * When this is true as the pager goes idle, the timer restarts and the flag resets; when
     * false, the timer is cancelled instead.
     */
    public boolean autoScrolling = false;
    @Inject
    public AppPreferences sessionState;
    @Inject
    public DefaultFeatureConfig wifiSettings;
    public Toolbar toolbar;
    public ImageView logoImage;
    public PageIndicatorView pageIndicator;
    public FloatingActionButton floatingButton;
    public ViewPager viewPager;
    /**
     * May be null; the scroll-state listener checks for null before cancelling or starting it.
     */
    public CountDownTimer autoScrollTimer;
    /**
     * Starts true and is cleared when the button is tapped; onStop plays its exit animation only
     * while this is still true.
     */
    public boolean fabVisible = true;
    public TextView nameText;
    public TextView welcomeText;
    public TextView descriptionText;
    public ToolbarView toolbarHelper;
    public AlertsView menuBadgeController;

    /**
     * One AlphaAnimation instance is shared by all the views, so they fade in together: 400 ms of
     * delay, then 100 ms of fade, reaching full opacity at 500 ms.
     */
    public final void showViews() {
        viewPager.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100);
        anim.setStartOffset(400);

        // The name text is made visible and animated only when the greeting feature is on;
        // otherwise it keeps the visibility the layout gave it.
        if (wifiSettings.isUserGreetingEnabled()) {
            nameText.setAnimation(anim);
            nameText.setVisibility(View.VISIBLE);
        }

        welcomeText.setAnimation(anim);
        welcomeText.setVisibility(View.VISIBLE);
        descriptionText.setAnimation(anim);
        descriptionText.setVisibility(View.VISIBLE);
        pageIndicator.setAnimation(anim);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    public final void setFabClickListener() {
        floatingButton.setOnClickListener(view -> {
            // The seen flag is stored first, before any animation is started.
            sessionState.setOptimizationCardSeen(true);

            // Clearing this keeps onStop from playing its slide-up fade over content that is
            // already fading out.
            fabVisible = false;

            // Passing false fades the texts, pager and indicator but not the button, which gets
            // its own fade with a listener just below.
            hideViews(false);

            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(200);
            fadeOut.setAnimationListener(new PostBoardingAnimationListener(PostBoardingFragment.this));
            floatingButton.startAnimation(fadeOut);
        });
    }

    public final void setupViewPager() {
        viewPager.setAdapter(new PostBoardingPagerAdapter(getChildFragmentManager()));
        pageIndicator.setViewPager(viewPager);
        // Converts 16 dp to pixels for the current screen; at density 2.0 this gives 32.0, and the
        // cast makes 32 px, while a density of 1.33 gives 21.28, truncated to 21.
        float dp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin((int) dp16);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // the button is only shown on the last page
                if (position == 2) {
                    if (floatingButton.getVisibility() == View.INVISIBLE)
                        animateIndicator(true);
                } else if (floatingButton.getVisibility() == View.VISIBLE) {
                    animateIndicator(false);
                }
            }

            // Animates the floating button: fade and scale together from the centre, 50% to 100%
            // when showing and back when hiding, each over 200 ms.
            public final void animateIndicator(boolean show) {
                // Passing false lets each child animation keep its own interpolator instead of
                // sharing the set's.
                AnimationSet animationSet = new AnimationSet(false);
                Animation fade;
                Animation scale;
                if (show) {
                    fade = new AlphaAnimation(0, 1);
                    scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

                } else {
                    fade = new AlphaAnimation(1, 0);
                    scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                fade.setDuration(200);
                scale.setDuration(200);
                animationSet.addAnimation(fade);
                animationSet.addAnimation(scale);
                floatingButton.setAnimation(animationSet);
                // Visibility is set right away so the button keeps the final state once the
                // animation ends.
                if (show) {
                    floatingButton.setVisibility(View.VISIBLE);
                } else {
                    floatingButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // all done scrolling
                if (state == 0 && autoScrollTimer != null) {
                    if (!autoScrolling) {
                        autoScrollTimer.cancel();
                    } else {
                        autoScrolling = false;
                        autoScrollTimer.start();
                    }

                }
            }
        });
    }

    /**
     * Returns false when the broadcast was sent, so the menu event is not consumed. Otherwise
     * returns true even when no password is stored and nothing is shared.
     */
    public final boolean onSharePressed() {

        if (sendConnectedBroadcast()) {
            return false;
        }

        if (sessionState.getWifiPassword() != null) {
            shareWifiDetails(wifiSettings.getProductName(), sessionState.getUserName(),
                    sessionState.getWifiSsid(), sessionState.getWifiPassword());
        }
        return true;
    }

    /**
     * Sends a broadcast with no extras using the action from AppSettings, and returns true only
     * when auto IP is enabled; the fragment must be attached for getActivity() to work.
     */
    public final boolean sendConnectedBroadcast() {
        if (sessionState.isAutoIpEnabled()) {
            Intent intent = new Intent();
            intent.setAction(AppSettings.autoIpForbiddenAction);
            getActivity().sendBroadcast(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers come from the activity-scoped HomeViewModel, so they are shared with the
        // activity. They are fetched here because onCreateOptionsMenu and onViewCreated both use
        // them.
        setHasOptionsMenu(true);
        toolbarHelper = ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getNavDrawerView();
        menuBadgeController = ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getAlertSheetView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
        // The badge controller is given the alert item each time the menu is inflated.
        menuBadgeController.setAlertBadge(menu.findItem(R.id.alert_badge));
    }

    public boolean isFullScreen() {
        return true;
    }

    /**
     * Injection runs before the layout is inflated, so the injected fields are set by the time
     * onViewCreated reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((PlumeApplication) getActivity().getApplication())
                .getAppComponent()
                .inject(this);

        // Setting the status-bar colour needs Lollipop or newer; on older versions only the system
        // UI flags are reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.toolbar_transparent));
        }
        // Zero clears any system UI flags that earlier screens may have set.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);


        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; share returns whatever
        // onSharePressed decides, and unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_add_pod:
                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.addPods);
                com.segment.analytics.Analytics.with(getActivity()).track("User taps on the \"+\" menu");
                return true;
            case R.id.menu_share:
                com.segment.analytics.Analytics.with(getActivity()).track("Share Tap");
                return onSharePressed();
            case R.id.menu_wifi:
                com.segment.analytics.Analytics.with(getActivity()).track("Tapped the lock icon");
                WifiSettingsActivity.start(getActivity());
                // This second event is tracked after the settings activity has been started.
                com.segment.analytics.Analytics.with(getActivity()).track("Wi-Fi - Interest");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Called every time the menu is prepared, before the items are toggled.
        menuBadgeController.hideAlerts();

        // Only one of the two items is switched on here: Wi-Fi when capabilities are missing or
        // sharing is disabled, share otherwise.
        if (sessionState.getCapabilities() == null || wifiSettings.isShareDisabled()) {
            // show get wifi password
            menu.findItem(R.id.menu_wifi).setVisible(true);
        } else {
            // show share password
            menu.findItem(R.id.menu_share).setVisible(true);
        }

        // The add item is shown only when the guest mode flag is on.
        menu.findItem(R.id.menu_add_pod).setVisible(wifiSettings.isGuestModeEnabled());

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_boarding;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    public void onStop() {
        // The exit animation's duration is forced to 200 ms whatever the resource sets, and it
        // runs only if the view still exists.
        if (fabVisible) {
            View view = getView();

            Animation fade = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade);
            fade.setDuration(200);

            if (view != null) {
                view.startAnimation(fade);
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        setupViewPager();
        showViews();
        setFabClickListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.bringToFront();
        toolbarHelper.attachToolbar(toolbar);
        // The offline-mode flag decides whether the logo and home button appear; the login flag
        // picks the title image.
        updateHeader(wifiSettings.isOfflineModeEnabled(), sessionState.isSamsungLogin());
    }

    /**
     * A single animation object is started on each view; its end listener hides the welcome and
     * description texts, the pager and the indicator.
     */
    public void hideViews(boolean isFabClicked) {
        // Fade out the texts, pager and page indicator
        Animation fade = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade);
        fade.setDuration(200);

        fade.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation anim) {
                super.onAnimationEnd(anim);
                welcomeText.setVisibility(View.INVISIBLE);
                descriptionText.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
                pageIndicator.setVisibility(View.INVISIBLE);

            }


        });

        if (wifiSettings.isUserGreetingEnabled()) {
            nameText.startAnimation(fade);
        }
        welcomeText.startAnimation(fade);
        descriptionText.startAnimation(fade);
        viewPager.startAnimation(fade);
        pageIndicator.startAnimation(fade);

        // This extra fade has no listener, so the button's visibility is left as it was.
        if (isFabClicked) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(200);
            floatingButton.startAnimation(fadeOut);
        }
    }

    /**
     * Both string arrays are read when the adapter is built, and position indexes both, so each
     * needs at least three entries.
     */
    public class PostBoardingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final String[] titles = getResources().getStringArray(R.array.text_pager_titles);
        public String[] bodies = getResources().getStringArray(R.array.text_pager_fragment);

        public PostBoardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The body is a format string whose first placeholder takes the product name.
            return BoardingPageFragment.newInstance(
                    titles[position], String.format(bodies[position], PostBoardingFragment.this.wifiSettings.getProductName()), position);
        }

        @Override
        public int getCount() {
            // Fixed at three, which matches the last-page check for position 2 in the page
            // listener.
            return 3;
        }
    }

    /**
     * The logo and the home button are both shown only when the first flag is set. The second flag
     * swaps in the alternate title image, and nothing here switches it back.
     */
    public final void updateHeader(boolean appIsControlled, boolean isSamsungLogin) {
        logoImage.setVisibility(appIsControlled ? View.VISIBLE : View.GONE);

        if (isSamsungLogin) {
            logoImage.setImageResource(R.drawable.app_home_title_samsung);
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(appIsControlled);
    }

    public final void shareWifiDetails(String productName, String userName, String wifiSsid, String wifiPassword) {
        // As on the other share screens, the subject takes the product and user names, and the
        // body takes the sender, network name and password, in that order.
        String shareTitle = getString(R.string.share_wifi_subject, productName, userName);
        // The password goes into the intent as plain text, so whichever app the user picks
        // receives it.
        String shareMessage = getString(R.string.share_wifi_body, userName, wifiSsid, wifiPassword);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        sendIntent.setType("text/plain");

        String chooserTitle = getString(R.string.share_chooser_title);
        // The chooser lets the user pick the target app each time, and the fragment must be
        // attached for startActivity to work.
        startActivity(Intent.createChooser(sendIntent, chooserTitle));
    }

    /**
     * Must run before setupViewPager and showViews, since both dereference the fields assigned
     * here.
     */
    public final void bindViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.postOnboardingToolbar);
        logoImage = (ImageView) view.findViewById(R.id.postOnboardingLogoImage);
        floatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button);
        pageIndicator = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_boarding);
        nameText = (TextView) view.findViewById(R.id.optimization_name_text);
        welcomeText = (TextView) view.findViewById(R.id.optimization_welcome_text);
        welcomeText.setText(getString(R.string.optimization_welcome_text, wifiSettings.getProductName()));
        descriptionText = (TextView) view.findViewById(R.id.optimization_description_text);

        descriptionText.setText(getString(R.string.optimization_text, wifiSettings.getProductName()));
        // The greeting is formatted in the default locale with the stored user name as its
        // argument.
        nameText.setText(String.format(Locale.getDefault(), getString(R.string.hi_user), sessionState.getUserName()));
    }
}
