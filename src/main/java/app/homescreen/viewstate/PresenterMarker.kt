/*
 * An empty marker type; HomeOfflinePresenter implements it without gaining any members.
 */
package app.homescreen.viewstate

interface PresenterMarker {

}
