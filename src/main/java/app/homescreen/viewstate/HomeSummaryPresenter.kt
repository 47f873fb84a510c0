/*
 * Loads the home summary on an IO thread and, back on the main thread, navigates up once at least
 * one node is claimed; failures only print a stack trace. Subscriptions collect in a
 * CompositeDisposable, so callers should call dispose when the screen goes away.
 */
package app.homescreen.viewstate

import androidx.navigation.NavController
import com.zenlafen.plume.network.api.CustomerRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HomeSummaryPresenter (private val customerRepository: CustomerRepository,
                            private val navController: NavController
) {
    private val disposables  = CompositeDisposable()

    fun dispose()
    {
        // clear disposes current subscriptions but keeps the container usable, so loadSummary can
        // still be called afterwards.
        disposables.clear()
    }
    fun loadSummary() {
        val subscription = customerRepository.getHomeFacade("summary")
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.summary
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With zero claimed nodes the screen stays where it is.
                if (it.nodeClaimedCount > 0)
                {
                    navController.navigateUp()
                }

            }, {
                it.printStackTrace()
            })
        disposables.add(subscription)
    }
}
