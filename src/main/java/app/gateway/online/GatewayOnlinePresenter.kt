/*
 * Runs the gateway-online screen from onStart: it shows the network name, subscribes to polled
 * home state, starts the claim countdown and schedules two timed messages. Polled sheet states
 * become view calls, and the status field together with StatusHelper decides whether a status
 * message is shown. The countdown reads all stored nodes, takes the latest claim time and measures
 * the view's claimed time against it to choose between two, one or no minutes left.
 * refreshSubscription holds whichever countdown stream was assigned last and is stopped when the
 * gateway reports connected or in disposeAll.
 */
package app.gateway.online

import android.text.format.DateUtils
import app.animation.LogUtils
import app.config.FeatureConfig
import app.core.SessionManager
import app.membership.found.HomeStatusLoader
import app.membership.found.SheetState
import app.prefs.AppPreferences
import app.ui.BasePresenter
import app.ui.StatusHolder
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.persist.AppDatabase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class GatewayOnlinePresenter(view: GatewayOnlineView) : BasePresenter<GatewayOnlineView>(view), CardAwareView {
	/**
	 * This is kept outside disposables so the online branch and disposeAll can stop just the
	 * countdown.
	 */
	private var refreshSubscription: Disposable? = null

	override var status = StatusHolder.ConnectionStatus.NONE

	@Inject
	internal lateinit var onBoardingManager: HomeStatusLoader

	@Inject
	internal lateinit var appPrefs: AppPreferences

	@Inject
	internal lateinit var customerApi: CustomerApi

	@Inject
	internal lateinit var appDatabase: AppDatabase

	@Inject
	internal lateinit var partnerPrefs: FeatureConfig

	@Inject
	internal lateinit var userManager: SessionManager

	override fun disposeAll() {
		refreshSubscription?.dispose()
		super.disposeAll()
	}

	fun logoutUser() {
		userManager.logout()
	}

	private fun scheduleDelayedUpdates() {
		// Both timers start together, so the slow-loading state shows at 300 ms and the timeout
		// message 100 ms later, unless disposeAll cancels them first.
		disposables.add(
			Completable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribe { view?.showSlowLoading() }
		)

		disposables.add(
			Completable.timer(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribe { view?.showTimeoutMessage() }
		)
	}

	private fun subscribeToGatewayState() {
		disposables.add(
			onBoardingManager.pollHomeFacade()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ model ->
					val eventState = model.eventState
					when {
						eventState is SheetState.HiddenState -> {
							if (model.summary.gatewayConnectionState == SummaryResponse.ConnectionState.CONNECTED) {
								refreshSubscription?.dispose()
								view?.showOnline()
							}
							// This check runs whether or not the gateway is connected.
							if (StatusHolder.StatusHelper.resetStatusIfMatches(this, StatusHolder.ConnectionStatus.NO_NETWORK)) {
								view?.showOfflineMessage()
							}
						}
						eventState == SheetState.ShownState -> {
							if (StatusHolder.StatusHelper.updateStatus(this, StatusHolder.ConnectionStatus.NO_NETWORK)) {
								view?.showNoNetwork()
							}
						}
						eventState is SheetState.NodeClaimedState -> {
							if (StatusHolder.StatusHelper.updateStatus(this, StatusHolder.ConnectionStatus.POD_ALREADY_CLAIMED)) {
								view?.showPodAlreadyClaimed(eventState.id, partnerPrefs.getPartnerBrandName())
							}
						}
						eventState is SheetState.ErrorState -> {
							view?.showError(eventState.throwable)
						}
					}
				}, { throwable ->
					if (throwable is ApiException) {
						// Only ApiException shows the connection error, but every error is logged,
						// and the polling stream ends after it.
						view?.showConnectionError()
					}
					LogUtils.logException(throwable, "GatewayOnlinePresenter")
				})
		)
	}

	open fun startClaimTimeCountdown() {
		refreshSubscription = appDatabase.nodeDao().loadAll().toObservable()
			.subscribeOn(Schedulers.io())
			.map(LatestClaimedAtMapper)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ latestClaimedAt ->
				var remainingTime = (view?.getClaimedTimeMillis() ?: 0L) - latestClaimedAt
				// The value starts as elapsed time since the claim; at 20 000 ms elapsed the first
				// tick comes 40 000 ms later, at the one-minute mark, and then every minute after
				// that.
				if (remainingTime < DateUtils.MINUTE_IN_MILLIS) {
					remainingTime = DateUtils.MINUTE_IN_MILLIS - remainingTime

					refreshSubscription = Observable.interval(remainingTime, DateUtils.MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe {
							rescheduleCountdown((view?.getClaimedTimeMillis() ?: 0L) - latestClaimedAt)
						}
				} else if (remainingTime < 2 * DateUtils.MINUTE_IN_MILLIS) {
					remainingTime = 2 * DateUtils.MINUTE_IN_MILLIS - remainingTime

					refreshSubscription = Observable.interval(remainingTime, DateUtils.MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe {
							rescheduleCountdown((view?.getClaimedTimeMillis() ?: 0L) - latestClaimedAt)
						}
				}
				// This runs at once in every case, so the view is updated before any interval
				// tick.
				rescheduleCountdown((view?.getClaimedTimeMillis() ?: 0L) - latestClaimedAt)
			}, ErrorLogger)
	}

	private fun rescheduleCountdown(elapsedTimeSinceClaim: Long) {
		if (elapsedTimeSinceClaim >= 2 * DateUtils.MINUTE_IN_MILLIS) {
			// Disposing here stops the minute interval, so at two minutes only the 10-second timer
			// toward showGatewayId stays pending.
			refreshSubscription?.dispose()

			refreshSubscription = Observable.timer(10, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					view?.showGatewayId(partnerPrefs.getPartnerBrandName())
				}

			view?.showWaitMessage()
		} else if (elapsedTimeSinceClaim >= DateUtils.MINUTE_IN_MILLIS) {
			// For example, 75 000 ms elapsed falls here and shows 1.
			view?.showTimeRemaining(1)
		} else {
			view?.showTimeRemaining(2)
		}
	}

	override fun onStart() {
		view?.showNetworkName(appPrefs.plumeSsid)
		subscribeToGatewayState()
		startClaimTimeCountdown()
		scheduleDelayedUpdates()
	}
}
