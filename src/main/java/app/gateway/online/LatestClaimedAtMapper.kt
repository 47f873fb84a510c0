/*
 * Reduces a node list to the latest claimedAt time, starting from the first node, so the list must
 * not be empty.
 */
package app.gateway.online

import com.zenlafen.plume.network.model.Node
import io.reactivex.functions.Function

object LatestClaimedAtMapper : Function<List<Node>, Long> {
	override fun apply(nodes: List<Node>): Long = nodes.latestClaimedAt()

	private fun List<Node>.latestClaimedAt(): Long =
		fold(this[0].claimedAt.time) { acc, node ->
			if (acc < node.claimedAt.time) {
				node.claimedAt.time
			} else {
				acc
			}
		}
}
