/*
 * Loads the home status when the screen starts and tells the view to continue unless a purchase is
 * still required. Loading runs on the IO scheduler and results arrive on the main thread;
 * disposeAll ends the pending work.
 */
package app.onboarding.gate

import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.model.Subscription
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PurchaseMembershipPresenter(
    private val view: PurchaseMembershipView,
    private val onBoardingManager: HomeStatusLoader) : MembershipPurchasePresenter {

    private var disposables = CompositeDisposable()

    override fun onStart() {
            checkSubscription()

    }

    override fun disposeAll() {
        disposables.dispose()
    }

    fun checkSubscription() {
        disposables.add(onBoardingManager.pollHomeFacade()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any status other than MUST_PURCHASE counts as active, while MUST_PURCHASE leaves
                // the screen unchanged.
                if (it.subscription.status != Subscription.Status.MUST_PURCHASE) {
                    view.onSubscriptionActive()
                }
            }, {
                it.printStackTrace()
            }))
    }
}
