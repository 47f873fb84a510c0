/*
 * Sealed set of states a sheet can be in; the error and claimed-node variants carry a throwable or
 * an id.
 */
package app.membership.found

sealed class SheetState {
    object HiddenState : SheetState()
    object ShownState : SheetState()
    object ConfirmedState : SheetState()
    object DismissedState : SheetState()
    data class ErrorState(val throwable: Throwable) : SheetState()
    data class NodeClaimedState(val id: String) : SheetState()
}
