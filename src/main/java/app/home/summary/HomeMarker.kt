/*
 * Empty internal marker interface with no members; HomePresenter implements it.
 */
package app.home.summary

internal interface HomeMarker
