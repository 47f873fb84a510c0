/*
 * Empty internal marker interface with no members; LocationEditPresenter implements it.
 */
package app.location

internal interface LocationMarker
