/*
 * Ties the pod presenter to ManagedPresenter without adding members.
 */
package app.settings

import app.ui.screen.ManagedPresenter

interface PodScanContract : ManagedPresenter
