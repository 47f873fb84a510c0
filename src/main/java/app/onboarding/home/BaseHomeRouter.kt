/*
 * Picks the first home screen from the home summary and node list, and navigate goes there in one
 * call. The branches are checked in order, so smartThingsMode wins over everything. Next come an
 * unprovisioned network, then a gateway that is not connected, then the onboarding status.
 */
package app.onboarding.home

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.onboarding.addpod.AddMoreWifiFragmentArgs
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.SummaryResponse
import com.vodafone.superwifi.R

open class BaseHomeRouter(
    val navController: NavController,
    val homeFacadeSummary: SummaryResponse,
    val nodes: List<Node>,
    val smartThingsMode: Boolean,
    val fromOnboarding: Boolean
) : HomeRouter {

    open fun navigate() {
        when {
            smartThingsMode -> {
                // Example: fromOnboarding true with no nodes gives false; coming from anywhere
                // else, or having any node, gives true.
                val setupIncomplete = !fromOnboarding || nodes.isNotEmpty()
                val bundle = Bundle().apply { putBoolean("EXTRA_SETUP_INCOMPLETE", setupIncomplete) }
                navController.navigate(R.id.action_homeScreenFragment_to_smartThingsNotFoundStateFragment, bundle)
            }
            // These three branches pop up to and including the splash screen, so back does not
            // return to it; the first and last branches leave the back stack as it is.
            !homeFacadeSummary.wifiNetworkProvisioned -> navController.navigate(R.id.connectCablesFragment, null, NavOptions.Builder().setPopUpTo(R.id.splashScreenFragment, true).build())
            homeFacadeSummary.gatewayConnectionState != SummaryResponse.ConnectionState.CONNECTED -> navController.navigate(R.id.gateWayOnlineFragment, null, NavOptions.Builder().setPopUpTo(R.id.splashScreenFragment, true).build())
            homeFacadeSummary.onboardingStatus == SummaryResponse.OnboardingStatus.PODS_ADDED || homeFacadeSummary.onboardingStatus == SummaryResponse.OnboardingStatus.FIRMWARE_UPGRADE -> navController.navigate(R.id.membershipFragment, null, NavOptions.Builder().setPopUpTo(R.id.splashScreenFragment, true).build())
            else -> navController.navigate(R.id.addMoreWifiFragment, AddMoreWifiFragmentArgs.Builder().setAddPod(false).build().toBundle())
        }
    }
}
