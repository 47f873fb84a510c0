package app.onboarding.searchmembership

import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.model.Subscription
import h.d.h0.c.AndroidSchedulers
import h.d.i0.CompositeDisposable
import h.d.l0.Consumer
import h.d.r0.Schedulers

class SubscriptionCheckPresenter(
    private val view: SubscriptionCheckView,
    private val onBoardingManager: HomeStatusLoader
) : SubscriptionCheckContract {

    private val disposables = CompositeDisposable()

    override fun disposeAll() {
        disposables.c()
    }

    /**
     * The screen advances only when the subscription status is not MUST_PURCHASE. Otherwise
     * nothing is shown and the screen stays.
     */
    private fun checkSubscription() {
        disposables.b(
            onBoardingManager
                .pollHomeFacade()
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(
                    Consumer { (_, subscription, _) ->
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

    /**
     * Errors are only printed, so a failed check leaves the screen as it is.
     */
    object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = e.printStackTrace()
    }
}
