/*
 * Turns Bluetooth pod discovery and home data polling into one stream of HomeModel snapshots.
 * startScan merges two paths: each pod the scanner finds is claimed as a node and the home facade
 * is then fetched, while the other path fetches the facade once or repeatedly. Successful facades
 * go through buildHomeModel and failures through buildErrorModel, which picks a SheetState or
 * rethrows. claimedPodIds is the state the two paths share: the scan path adds to it and
 * buildHomeModel reads it.
 */
package app.membership.found

import app.animation.WifiConnector
import app.ble.PodScanner
import app.ble.PodScanner.BleResult
import app.membership.found.SheetState.ConfirmedState
import app.membership.found.SheetState.DismissedState
import app.membership.found.SheetState.ErrorState
import app.membership.found.SheetState.HiddenState
import app.membership.found.SheetState.NodeClaimedState
import app.membership.found.SheetState.ShownState
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.api.Result
import com.zenlafen.plume.network.api.asErrorResult
import com.zenlafen.plume.network.api.claimNode
import com.zenlafen.plume.network.api.getHomeFacadeResult
import com.zenlafen.plume.network.model.HomeFacade
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.NodeClaimRequest
import com.zenlafen.plume.network.model.OnboardingStatusRequest
import com.zenlafen.plume.network.model.Subscription
import com.zenlafen.plume.network.model.SummaryResponse
import com.polidea.rxandroidble2.exceptions.BleScanException
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class HomeStatusLoader(
    val customerRepository: CustomerRepository,
    private val blePodFinder: PodScanner
) {

    enum class EventState { FirmwareUpgrade, OnboardingExit, Back, Membership }

    /**
     * Models built on failure carry an empty pod set, an empty node list and a default-constructed
     * SummaryResponse and Subscription, so only eventState says anything in them.
     */
    data class HomeModel(
        val seenPods: Set<Node>,
        var nodeList: List<Node>,
        var summary: SummaryResponse,
        var subscription: Subscription,
        val eventState: SheetState
    )

    /**
     * The connect step is subscribed only after the status update succeeds, and the update is
     * subscribed on the IO scheduler.
     */
    fun completeOnboarding(networkUtil: WifiConnector, maxRetries: Int) =
        customerRepository.updateOnboardingStatus(
            OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)
        )
            .retryWhen { errors ->
                // retries API failures up to maxRetries times, two seconds apart
                errors.zipWith(
                    Flowable.range(1, maxRetries + 1),
                    BiFunction<Throwable, Int, Int> { throwable, count ->
                        if (throwable !is ApiException) throw throwable
                        // With maxRetries 2, errors are numbered 1, 2 and 3: the first two each
                        // wait two seconds and resubscribe, and the third is rethrown, giving
                        // three attempts in all. With maxRetries 0 the first error is rethrown.
                        if (count > maxRetries) throw throwable
                        count
                    }
                ).flatMap { Flowable.timer(2, TimeUnit.SECONDS) }
            }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { networkUtil.connectToPlume() }

    /**
     * A throw from either branch, including one from buildErrorModel, reaches the merged stream as
     * an error and ends it.
     */
    fun startScan(pollingEnabled: Boolean = true): Observable<HomeModel> =
        Observable.merge(detectAndClaimPods(), pollHomeFacade(pollingEnabled))

    /**
     * This class never clears it, so pods claimed by earlier scans on the same instance keep
     * counting as seen.
     */
    private val claimedPodIds = mutableSetOf<String>()

    /**
     * The claim flatMap runs with maxConcurrency 1, so claims go out one at a time in scan order.
     * Each claim result is paired with its pod id so that error mapping can name the pod. An
     * UnknownResult throws, which ends the stream.
     */
    private fun detectAndClaimPods(): Observable<HomeModel> =
        blePodFinder.findPods()
            .flatMap(
                { result ->
                    when (result) {
                        is BleResult.PodFound -> {
                            // The id is recorded before the claim is sent, so the pod counts as
                            // seen in later models even when its claim fails.
                            claimedPodIds.add(result.podId)
                            customerRepository.claimNode(NodeClaimRequest(result.podId))
                        }
                        is BleResult.ClaimedHub -> {
                            claimedPodIds.add(result.podId)
                            customerRepository.claimNode(nodeClaimRequest = result.nodeClaimRequest)
                        }
                        is BleResult.BleError -> Observable.just(result.throwable!!.asErrorResult())
                        is BleResult.UnknownResult -> throw NotImplementedError()
                    }
                },
                { bleResult, result -> Pair(bleResult.podId, result) },
                false,
                1,
                10
            ).flatMap(
                { customerRepository.getHomeFacadeResult("subscription", "nodes", "summary") },
                { claimResult, homeFacadeResult ->
                    when (claimResult.second) {
                        is Result.Success<*> -> {
                            // A claim can succeed and still end in an error model when the facade
                            // fetch fails. The pod id goes along, so a 409, 403 or 404 is still
                            // reported for that pod.
                            when (homeFacadeResult) {
                                is Result.Success<HomeFacade> -> buildHomeModel(homeFacadeResult.data)
                                is Result.Error<HomeFacade> -> buildErrorModel(
                                    homeFacadeResult.throwable, claimResult.first
                                )
                            }
                        }
                        is Result.Error<*> -> buildErrorModel(
                            (claimResult.second as Result.Error<*>).throwable, claimResult.first
                        )
                    }
                }
            )


    /**
     * A BleScanException gives ConfirmedState and a ConnectionException gives ShownState. Any
     * other throwable that is not an ApiException gives ErrorState. An ApiException with errorId
     * 500 is rethrown whether or not a pod id is given.
     */
    private fun buildErrorModel(throwable: Throwable, podId: String?): HomeModel {
        return HomeModel(
            mutableSetOf(),
            listOf(),
            SummaryResponse(),
            Subscription(),
            when (throwable) {
                is ApiException ->
                    when (throwable.callbackApiError.errorId) {
                        // These codes become NodeClaimedState for the pod. Without a pod (the home
                        // poll) they are rethrown, like any other API error.
                        409, 403, 404 -> NodeClaimedState(podId ?: throw throwable)
                        else -> throw throwable
                    }
                is BleScanException -> ConfirmedState
                is ConnectionException -> ShownState
                else -> ErrorState(throwable)
            })
    }

    fun pollHomeFacade(pollingEnabled: Boolean = true): Observable<HomeModel> {
        val ob1 =
            customerRepository.getHomeFacadeResult("subscription", "nodes", "summary")

        val ob2 = if (pollingEnabled) {
            // Repetition is driven only by completion, so an error from the fetch ends the
            // polling.
            repeatWithDelay(ob1)
        } else {
            ob1
        }

        return ob2.map { result ->
            when (result) {
                is Result.Success<HomeFacade> -> buildHomeModel(result.data)
                is Result.Error<HomeFacade> -> buildErrorModel(
                    result.throwable, null
                )
            }
        }
    }

    // re-subscribes five seconds after each completion
    open fun repeatWithDelay(ob: Observable<Result<HomeFacade>>): Observable<Result<HomeFacade>> =
        ob.repeatWhen { completed -> completed.delay(5, TimeUnit.SECONDS) }

    /**
     * Example: node A is connected, B is disconnected but was claimed during a scan, and C is
     * neither. nodeList holds all three, and seenPods holds A and B.
     */
    fun buildHomeModel(homeFacade: HomeFacade): HomeModel {
        val eventState = resolveEventState(homeFacade)

        // pods claimed during this scan count as seen, as do all connected ones
        val seenPods = homeFacade.nodes
            .filter { node -> claimedPodIds.contains(node.id) || node.isConnected }
            .toSet()

        return HomeModel(
            seenPods, homeFacade.nodes, homeFacade.summary, homeFacade.subscription, eventState
        )
    }

    /**
     * DismissedState needs both a MUST_PURCHASE subscription and at least one node. MUST_PURCHASE
     * with no nodes gives HiddenState.
     */
    private fun resolveEventState(facadeResponse: HomeFacade): SheetState =
        if (facadeResponse.subscription.status == Subscription.Status.MUST_PURCHASE &&
            facadeResponse.nodes.isNotEmpty())
            DismissedState
        else
            HiddenState
}
