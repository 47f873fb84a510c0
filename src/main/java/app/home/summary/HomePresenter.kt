/*
 * Drives the home summary screen. On construction it injects its dependencies; if a non-empty auth
 * token is stored, it fetches the home facade with summary and nodes, and otherwise asks the view
 * to show sign-in. A completed onboarding status leads to user identification followed by a
 * session-level home facade fetch. Any other status hands the summary and nodes to
 * HomeFacadeRouter for navigation. The follow-up request is kept in subscription so logOut can
 * dispose it after the session logout.
 */
package app.home.summary

import app.config.DefaultFeatureConfig
import app.core.PlumeApplication
import app.core.SessionManager
import app.onboarding.home.HomeFacadeRouter
import app.prefs.AppPreferences
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import plume.analytics.AnalyticsTracker

/**
 * Presenter class for the [HomeView].
 * @property appPrefs provides the local key value store to persist data locally to the app.
 */
internal class HomePresenter(view: HomeView) : BasePresenter<HomeView>(view), HomeMarker {

    @Inject lateinit var userManager: SessionManager
    @Inject lateinit var connectionState: DefaultFeatureConfig
    @Inject lateinit var appPrefs: AppPreferences
    @Inject lateinit var customerRepository: CustomerRepository
    @Inject lateinit var analyticsManager: AnalyticsTracker

    private var subscription: Disposable? = null

    init {
        // Injection must run first, because the lateinit fields are read right after and reading
        // them uninjected throws.
        PlumeApplication.getInstance().appComponent.inject(this)
        appPrefs.authToken?.apply {
            if (isNotEmpty())

                // Added to disposables rather than subscription, so logOut does not cancel this
                // initial fetch.
                disposables.add(customerRepository.getHomeFacade("summary", "nodes")
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(
                    {
                        showSummary(it.summary, it.nodes)
                    },
                    {
                        handleError(it)
                    }
                  )
                )
            else view.showSignIn()
        } ?: view.showSignIn()
    }

    fun logOut() {
        userManager.logout()
        subscription?.dispose()
    }

    private fun showSummary(response: SummaryResponse, nodes: List<Node>) {
        if (response.onboardingStatus == ON_BOARDING_COMPLETE) {
            subscription = analyticsManager
              .identifyUser()
              .andThen(userManager.fetchHomeFacade())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(NoOpAction, Consumer { handleError(it) })
        } else view?.apply {
            // Routing happens only when a view is attached and it exposes a navigator; otherwise
            // nothing is done.
            navigator?.let { HomeFacadeRouter(it, response, nodes, appPrefs.isSamsungLogin, isOnboardingDone).navigate() }
        }
    }

    /**
     * Success handler that ignores completion, so only errors reach handleError.
     */
    object NoOpAction : Action {
        override fun run() {}
    }
}
