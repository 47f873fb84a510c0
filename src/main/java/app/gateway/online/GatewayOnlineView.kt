package app.gateway.online

import app.ui.BaseView

interface GatewayOnlineView : BaseView {
	/**
	 * The presenter subtracts the newest node claimedAt from this to get milliseconds elapsed
	 * since the claim.
	 */
	fun getClaimedTimeMillis(): Long

	fun showGatewayId(name: String)

	fun showNetworkName(name: String)

	fun showOnline()

	/**
	 * @param state 1 or 2.
	 * 1 when at least one minute has passed since the claim
	 * 2 when less than one minute has passed since the claim
	 */
	fun showTimeRemaining(state: Int)

	fun showOfflineMessage()

	fun showTimeoutMessage()

	fun showNoNetwork()

	fun showError(throwable: Throwable)

	fun showConnectionError()

	fun showPodAlreadyClaimed(podId: String, brandName: String)

	fun showWaitMessage()

	fun showSlowLoading()
}
