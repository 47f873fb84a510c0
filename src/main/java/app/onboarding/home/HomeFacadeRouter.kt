/*
 * Adds nothing to BaseHomeRouter; all five arguments go straight to the base constructor.
 */
package app.onboarding.home

import androidx.navigation.NavController
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.SummaryResponse

class HomeFacadeRouter(
    navController: NavController,
    homeFacadeSummary: SummaryResponse,
    nodes: List<Node>,
    smartThingsMode: Boolean,
    fromOnboarding: Boolean
) : BaseHomeRouter(navController, homeFacadeSummary, nodes, smartThingsMode, fromOnboarding)
