package app.topology.presenter

import app.ui.screen.ManagedPresenter

/**
 * Marker interface for the people/devices screen.
 */
interface PeopleDevicesScreen : ManagedPresenter
