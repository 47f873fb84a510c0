/*
 * Pairs a NetworkState with an optional error; non-failure states are shared singletons returned
 * by getters, while failed builds a new instance each time to carry the thrown error.
 */
package app.privanor.type

data class PagedDataState(val status: NetworkState, val error: Throwable? = null) {

    companion object {
        val initialLoad: PagedDataState
            get() = INITIAL_LOAD
        val success: PagedDataState
            get() = SUCCESS
        val running: PagedDataState
            get() = RUNNING
        val empty: PagedDataState
            get() = EMPTY

        private val SUCCESS: PagedDataState = PagedDataState(NetworkState.SUCCESS)
        private val RUNNING: PagedDataState = PagedDataState(NetworkState.RUNNING)
        private val INITIAL_LOAD: PagedDataState = PagedDataState(NetworkState.INITIAL_LOAD)
        private val EMPTY: PagedDataState = PagedDataState(NetworkState.EMPTY)

        /**
         * The only way to get a FAILED state; the error is kept so observers can report it.
         */
        fun failed(e: Throwable): PagedDataState {
            return PagedDataState(NetworkState.FAILED, e)
        }
    }
}
