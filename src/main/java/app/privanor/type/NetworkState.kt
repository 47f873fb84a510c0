/*
 * Lists the loading phases that paged security-event requests report to observers.
 */
package app.privanor.type

enum class NetworkState {
    RUNNING,
    SUCCESS,
    INITIAL_LOAD,
    EMPTY,
    FAILED
}
