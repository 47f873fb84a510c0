/*
 * An empty marker interface that LocationsPresenter implements; it declares no members.
 */
package app.di.factory

interface PresenterMarker
