/*
 * Shows the screen for a user with no membership, with a purchase path and a partner-branded
 * instruction, and reacts to the subscription presenter. onCreateView injects dependencies and
 * then builds the presenter from this view and the injected HomeStatusLoader. onResume starts the
 * presenter and onPause disposes its work, so it runs only while the screen is in front. When the
 * presenter calls navigateToNextStep, a dialog appears whose action navigates to gateway
 * detection.
 */
package com.zenlafen.plume.presentation.onboarding.searchMembership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.core.PlumeApplication
import app.onboarding.searchmembership.SubscriptionCheckPresenter
import app.onboarding.searchmembership.SubscriptionCheckView
import androidx.navigation.fragment.NavHostFragment
import com.segment.analytics.Analytics
import app.config.DefaultFeatureConfig
import app.ui.BaseFragment
import app.pod.troubleshoot.OnActionListener
import app.membership.found.HomeStatusLoader
import app.membership.found.MembershipFoundFragment
import com.vodafone.superwifi.R
import javax.inject.Inject

/**
 * Screen to inform a user that no membership was found.
 */
class SearchForMembershipFragment : BaseFragment(), SubscriptionCheckView {
    /**
     * Not injected. It is created in onCreateView and cannot be used before that call.
     */
    lateinit var presenter: SubscriptionCheckPresenter

    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig

    @Inject
    lateinit var onBoardingManager: HomeStatusLoader

    /**
     * One dialog instance per fragment, so repeated navigateToNextStep calls reuse it rather than
     * building new ones.
     */
    val notFoundDialog = MembershipFoundFragment()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Navigation to the purchase screen happens first, then the analytics screen event is
        // recorded.
        view?.findViewById<MaterialButton>(R.id.buyMembership)?.setOnClickListener {
            NavHostFragment.findNavController(
                this
            )
                .navigate(R.id.action_searchForMembershipFragment_to_purchaseMembershipFragment)
            Analytics.with(activity).screen(
                "OnBoarding",
                "Onboarding - Buy Membership"
            )
        }

        // Both texts take the partner brand name as a format argument.
        view?.findViewById<MaterialButton>(R.id.buyMembership)?.text =
            getString(R.string.buy_membership, partnerPrefs.getPartnerBrandName())
        view?.findViewById<AppCompatTextView>(R.id.instructionsTextView)
            ?.text = getString(R.string.join_plume_instruction, partnerPrefs.getPartnerBrandName())
    }

    /**
     * Shows the dialog once; its action moves on to detecting the gateway.
     */
    override fun navigateToNextStep() {
        // The isVisible check keeps the same dialog from being shown again while it is up. The
        // listener is set again before each show.
        if (!notFoundDialog.isVisible) {
            notFoundDialog.setListener(OnActionListener {
                NavHostFragment.findNavController(
                    this
                )
                    .navigate(R.id.action_searchForMembershipFragment_to_detectGatewayFragment)
            })
            notFoundDialog.show(
                activity!!.supportFragmentManager,
                MembershipFoundFragment::class.java.name
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_for_membership

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment has no activity. Injection has to come before the presenter is
        // built, because onBoardingManager is lateinit.
        val activity = activity!!
        (activity.application as PlumeApplication).appComponent.inject(this)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        presenter =
            SubscriptionCheckPresenter(this, onBoardingManager)
        Analytics.with(activity).screen(
            "OnBoarding",
            "Onboarding - Membership not found"
        )

        return view
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onStart in onResume: each pause disposes what the presenter started, and the
        // next resume starts it again.
        presenter.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
