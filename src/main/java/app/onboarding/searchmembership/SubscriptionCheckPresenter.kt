/*
 * Waits for a subscription that no longer needs buying. On start it polls the home facade on the
 * io scheduler. On the main thread it sends the view to its next step whenever an emitted
 * subscription status is anything but MUST_PURCHASE. Failures are only printed, and disposeAll
 * stops the polling.
 */
package app.onboarding.searchmembership

import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.model.Subscription
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SubscriptionCheckPresenter(
    private val view: SubscriptionCheckView,
    private val onBoardingManager: HomeStatusLoader
) : SubscriptionCheckContract {

    private val disposables = CompositeDisposable()

    override fun disposeAll() {
        disposables.dispose()
    }

    private fun checkSubscription() {
        disposables.add(
            onBoardingManager
                .pollHomeFacade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { (_, _, _, subscription) ->
                        if (subscription.status != Subscription.Status.MUST_PURCHASE) {
                            view.navigateToNextStep()
                        }
                    } ,
                    PrintStackTraceConsumer)
        )
    }

    override fun onStart() {
        checkSubscription()
    }

    object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = e.printStackTrace()
    }
}
