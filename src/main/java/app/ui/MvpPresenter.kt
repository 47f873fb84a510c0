package app.ui

/**
 * [MvpPresenter] adds attachView and detachView functions to a [BasePresenter] to enable a flow
 * where attaching and detaching from a view is switched
 * [ViewT] view class, used to post updates to a view
 */
abstract class MvpPresenter<ViewT : BaseView> : BasePresenter<ViewT>() {

    /**
     * onStart runs after the view is set, so it can post to the view.
     */
    fun attachView(view: ViewT) {
        this.view = view
        onStart()
    }

    fun detachView() {
        view = null
        disposeAll()
    }
}
