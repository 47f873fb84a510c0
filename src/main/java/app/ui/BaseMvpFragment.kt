package app.ui

import java.util.HashMap
import javax.inject.Inject
import javax.inject.Provider

/**
 * A fragment that provides support to be hooked into a MVP architecture
 *
 * [PresenterT] presenter class type
 */
abstract class BaseMvpFragment<PresenterT : MvpPresenter<*>> : BaseFragment(), BaseView {
    @Inject
    lateinit var presenterProvider: Provider<PresenterT>

    /**
     * Created on first access from the injected provider, so injection must already have happened.
     */
    val presenter: PresenterT by lazy { presenterProvider.get() }

    override fun onPause() {
        super.onPause()
        // Detaching also disposes subscriptions; onResume reattaches, which runs onStart again.
        presenter.detachView()
    }

    /**
     * The cast lets this fragment be passed to attachView, since PresenterT is only known as
     * MvpPresenter<*>.
     */
    override fun onResume() {
        super.onResume()
        (presenter as MvpPresenter<BaseView>).attachView(this)
    }

    // Clear view cache on destroy
    protected var viewCache2: HashMap<*, *>? = null

    override fun clearViewCache() {
        super.clearViewCache()
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
