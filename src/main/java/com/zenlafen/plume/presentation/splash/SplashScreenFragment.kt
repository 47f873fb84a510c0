/*
 * Runs the splash and onboarding screen. After a two-second delay it swaps the logo Lottie
 * animation for splash2, then runs a view animation on the same logo. Only when that ends do the
 * onboarding carousel and its action area slide in. The fragment builds a SplashPresenterImpl from
 * injected preferences and session, and forwards onStart and view teardown to it. It also
 * implements SplashPresenter, so getDisposables fills the carousel and onSplashFinished shows the
 * setup and sign-in buttons. Setup leads through a terms fragment to serial-number entry, sign-in
 * opens name-and-email entry, and analytics events mark page changes, the splash visit and each
 * chosen path.
 */
package com.zenlafen.plume.presentation.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.core.PlumeApplication
import app.core.SessionManager
import app.animation.StringPair
import app.config.AppPreferences as DebugPreferences
import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import app.ui.BaseFragment
import app.ui.adapter.TitledFragmentAdapter
import app.ui.pager.LogoAnimationFragment
import app.ui.pager.TextFeaturePagerFragment
import d.k.b.d0.splash.SplashPresenter
import d.k.b.d0.splash.SplashPresenterImpl
import d.k.b.d0.splash.SplashView
import app.onboarding.ui.TermsAndConditionsFragment
import app.home.alerts.AnimationEndListener
import app.home.alerts.PageChangeListener
import app.analytics.Analytics
import com.segment.analytics.Properties
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.presentation.debug.DebugSettingsActivity
import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity
import com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity
import com.vodafone.superwifi.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Neither getDisposables nor onSplashFinished is called from within this class; it only implements
 * them.
 */
class SplashScreenFragment : BaseFragment(), SplashPresenter {
    /**
     * Root view from BaseFragment. bindViews, startLogoAnimation and onSplashFinished look up
     * views through it, and each does nothing when it is null.
     */
    private var rootView: View? = null
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var customerApi: CustomerApi

    @Inject
    lateinit var userManager: SessionManager

    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig

    @Inject
    lateinit var debugPrefs: DebugPreferences

    @Inject
    lateinit var appPrefs: AppPreferences

    // Animation
    private lateinit var viewPager: ViewPager
    private lateinit var launchActionsLayout: ViewGroup
    private lateinit var termAndConditionContainer: FrameLayout

    /**
     * Assigned only inside onCreateView when the root view is non-null. onStart and onDestroyView
     * read it, and reading a lateinit field before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SplashView

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_splash_screen

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let {
            // Binds the pager and action views before the delayed animation callbacks, which use
            // them, can run.
            bindViews()
            // Injection must come before the SplashPresenterImpl constructor below, which reads
            // appPrefs and userManager; both are lateinit and throw if read earlier.
            PlumeApplication.getInstance().appComponent.inject(this)
            startLogoAnimation()

            presenter = SplashPresenterImpl(this, appPrefs, userManager)
        }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The session is cleared once the splash is started: a launch that opens another screen
        // (home from a notification or after verifying the email) replaces it before that.
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The base class tears down first, then the presenter releases what it holds.
        presenter.disposeAll()
    }

    /**
     * Runs in three stages: wait 2 s, play splash2 to its end, then run logo_splash_animation. For
     * example, if splash2 lasts 1.5 s and the view animation 0.5 s, the pager starts sliding in
     * about 4 s after the view is created.
     */
    private fun startLogoAnimation() {
        rootView?.let { view ->
            val animationView: LottieAnimationView = view.findViewById(R.id.animationView)!!
            // The timer emits once on RxJava's computation scheduler. observeOn moves the callback
            // to the main thread because every step touches views.
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Loaded now but started only after splash2 ends, so its end listener can be
                // attached first.
                val logoAnimation = AnimationUtils
                        .loadAnimation(view.context, R.anim.logo_splash_animation)

                // Cancel logo animation
                animationView.cancelAnimation()

                // Play the splash animation
                animationView.setAnimation(R.raw.splash2)
                animationView.playAnimation()
                // Both this call and playAnimation run in the same main-thread callback, so the
                // listener is in place before splash2 can end.
                animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The listener is set before the startAnimation call below, so the end of
                        // the logo animation is always seen.
                        logoAnimation.setAnimationListener(object : AnimationEndListener() {
                            override fun onAnimationEnd(animation: Animation) {
                                super.onAnimationEnd(animation)
                                val slideUpFadeIn = AnimationUtils
                                        .loadAnimation(view.context,
                                                R.anim.slide_up_fade_in)
                                // Two instances from the same resource, because each Animation
                                // object keeps its own start offset and timing.
                                val slideUpFadeInLogin = AnimationUtils
                                        .loadAnimation(view.context,
                                                R.anim.slide_up_fade_in)

                                // The pager starts at t and the actions area at t + 100 ms, so the
                                // buttons follow the carousel.
                                slideUpFadeInLogin.startOffset = 100

                                viewPager.startAnimation(slideUpFadeIn)
                                viewPager.visibility = View.VISIBLE
                                launchActionsLayout.startAnimation(slideUpFadeInLogin)
                                launchActionsLayout.visibility = View.VISIBLE
                            }
                        })

                        animationView.startAnimation(logoAnimation)

                    }
                })
            }
        }
    }

    /**
     * Each lookup uses !!, so a layout missing any of these three ids throws NullPointerException
     * during onCreateView.
     */
    private fun bindViews() {
        rootView?.let { view ->
            viewPager = view.findViewById(R.id.launchScreenViewPager)!!
            launchActionsLayout = view.findViewById(R.id.launchActionsLayout)!!
            termAndConditionContainer = view.findViewById(R.id.termAndConditionContainer)!!
        }
    }

    /**
     * Fills the pager with a new adapter and adds a page-change listener; addOnPageChangeListener
     * adds rather than replaces. The returned Completable emits nothing and completes as soon as
     * it is subscribed.
     */
    override fun getDisposables(): Completable {
        viewPager.adapter = TitledFragmentAdapter(
                childFragmentManager,
                buildOnboardingPages()
        )
        // A limit of 10 exceeds the 4 or 5 pages built, so every page fragment stays created while
        // swiping instead of being destroyed off screen.
        viewPager.offscreenPageLimit = 10
        viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based: the logo page reports 0 and the first feature page 1.
                val props = Properties().apply { put("Page Number", position) }
                Analytics.getInstance(context)
                        .track("OnBoarding", "Onboarding - Splash Carousel", props)
            }
        })

        return Completable.create { emitter -> emitter.onComplete() }
    }

    /**
     * Page order is fixed: logo, then features 3, 1 and 2, with feature 4 appended only when
     * subscriptions are enabled, giving 4 or 5 pages. Each text page gets a title/description pair
     * and a learn-more label/URL pair.
     */
    private fun buildOnboardingPages(): List<Fragment> = arrayListOf<Fragment>().apply {
        this.add(LogoAnimationFragment.newInstance())
        this.add(
                TextFeaturePagerFragment.newInstance(
                        StringPair(getString(R.string.feature3_pager_title),
                                getString(R.string.feature3_pager_description)),
                        StringPair(getString(R.string.learn_more),
                                getString(R.string.feature3_pager_link_url))))
        this.add(
                TextFeaturePagerFragment.newInstance(
                        StringPair(getString(R.string.feature1_pager_title),
                                getString(R.string.feature1_pager_description)),
                        StringPair(getString(R.string.learn_more),
                                getString(R.string.feature1_pager_link_url))))
        this.add(
                TextFeaturePagerFragment.newInstance(
                        StringPair(getString(R.string.feature2_pager_title),
                                getString(R.string.feature2_pager_description)),
                        StringPair(getString(R.string.learn_more),
                                getString(R.string.feature2_pager_link_url))))

        // The feature 4 title is a format string filled with partnerBrandName.
        if (partnerPrefs.isSubscriptionEnabled) {
            this.add(
                    TextFeaturePagerFragment.newInstance(
                            StringPair(
                                    getString(
                                            R.string.feature4_pager_title, partnerPrefs.partnerBrandName
                                    ),
                                    getString(R.string.feature4_pager_description)
                            ),
                            StringPair(
                                    getString(R.string.learn_more),
                                    getString(R.string.feature4_pager_link_url)
                            )
                    )
            )
        }
    }

    /**
     * Shows and wires both buttons; nothing in this class hides them again. The splash-visit event
     * is sent on every run.
     */
    override fun onSplashFinished() {
        rootView?.let { view ->
            // Get our setup button and show it.
            val setupButton: MaterialButton = view.findViewById(R.id.setupButton)!!
            setupButton.visibility = View.VISIBLE
            setupButton.setOnClickListener {
                // The child fragment manager places the terms fragment inside this fragment's
                // container. The container is made visible here and never hidden in this class.
                // Each tap builds a new fragment and commits another back-stack entry.
                val childFragmentTransaction = childFragmentManager.beginTransaction()
                this.termAndConditionContainer.visibility = View.VISIBLE
                val termsAndCondition = TermsAndConditionsFragment.newInstance()
                termsAndCondition.setListener(object : TermsAndConditionsFragment.TermsListener {
                    override fun onBack() {
                        // Both callbacks leave the terms screen through the activity's back
                        // handling.
                        activity?.onBackPressed()
                    }

                    // Goes back first, then opens serial-number entry and records the screen.
                    override fun onAccept() {
                        activity?.onBackPressed()
                        startActivity(
                                Intent(
                                        view.context,
                                        EnterSerialNumberActivity::class.java
                                )
                        )
                        Analytics.getInstance(view.context).screen("Onboarding - New Setup")
                    }
                })

                childFragmentTransaction.addToBackStack("terms and conditions")
                // setCustomAnimations only affects operations added after it, so it must precede
                // replace. The two-argument form sets enter and exit only, leaving pop animations
                // unset.
                childFragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_bottom,
                        R.anim.slide_down_bottom
                )
                childFragmentTransaction.replace(
                        R.id.termAndConditionContainer,
                        termsAndCondition,
                        "terms and conditions"
                )
                childFragmentTransaction.commit()
            }

            // Now the sign in button.
            val signInButton: MaterialButton = view.findViewById(R.id.signInButton)!!
            // Colors the sign-in text with hot_primary from the app's color resources.
            signInButton.setTextColor(ContextCompat.getColor(view.context, R.color.hot_primary))
            signInButton.visibility = View.VISIBLE
            signInButton.setOnClickListener {
                EnterNameEmailActivity.start(view.context)
                Analytics.getInstance(view.context).screen("Onboarding - Sign In")
            }

            // This will allow users to bring up the debug menu
            if (debugPrefs.isNonProd) {
                // Only non-prod builds get this debug shortcut. Returning false leaves the long
                // press unconsumed, so lifting the finger can also run the sign-in click listener.
                signInButton.setOnLongClickListener {
                    DebugSettingsActivity.start(view.context)
                    false
                }
            }

            // Track user for splash visit
            Analytics.getInstance(view.context).track("OnBoarding", "Onboarding - Splash")
        }
    }
}
