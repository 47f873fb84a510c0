/*
 * Places one or two bottom-sheet fragments inside a host Fragment and forwards expand, collapse,
 * subtitle and network-status calls to them. Construction at once replaces child fragments into
 * two containers, the control panel only when enabled, which forces the lazy sets to be built
 * during init. Each BottomSheetSet pairs a BaseBottomSheetFragment with its coordinator behavior
 * and a GridBottomSheetBehavior. attachBlur wires both to the activity's blur view, footer and
 * toolbar and maps primary and secondary actions to expand and collapse. Every public operation
 * touches the control panel set only when controlPanelEnabled is true, and the devices set in each
 * case.
 */
package app.homescreen

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.topology.presenter.BaseBottomSheetFragment
import app.topology.presenter.DeviceGridBottomSheetFragment
import app.topology.presenter.PeopleDevicesFragment
import com.zenlafen.plume.network.model.NetworkStatus
import com.zenlafen.plume.util.GridBottomSheetBehavior
import com.vodafone.superwifi.R
import eightbitlab.com.blurview.BlurView

class HomeBottomSheetManager(private val controlPanelEnabled: Boolean
                            ,private val deviceOnly: Boolean
                            ,private val fragment: Fragment){

  /**
   * Built on first read; addSheetFragments reads it during init only when controlPanelEnabled, so
   * with the flag false it stays unbuilt unless internal code reads it.
   */
  internal val controlPanelSet by lazy { buildControlPanelSet() }
  /**
   * Built during init because addSheetFragments reads it unconditionally; deviceOnly picks which
   * fragment type it holds.
   */
  private val devicesSet by lazy { createSet(isDeviceOnly) }

  val isDeviceOnly: Boolean
    get() = this.deviceOnly
  /**
   * Property initializers and init blocks run in textual order, so the lazy delegates above
   * already exist when addSheetFragments reads them; moving this block above them would make that
   * read fail.
   */
  init
  {
    addSheetFragments()
  }

  private fun addSheetFragments() {
    if (controlPanelEnabled){
      fragment.childFragmentManager.beginTransaction().apply{
        replace(R.id.controlPanelContainer, controlPanelSet.homeBottomSheet, CONTROL_PANEL_TAG)
        // Commits even after the host has saved its state, so the transaction may be lost on
        // restore instead of throwing.
        commitAllowingStateLoss()
      }
    }

    fragment.childFragmentManager.beginTransaction().apply{
      replace(R.id.bottomSheetContainer, devicesSet.homeBottomSheet, DEVICES_TAG)
      commitAllowingStateLoss()
    }

  }

  private fun buildControlPanelSet(): BottomSheetSet{
    return BottomSheetSet(PeopleDevicesFragment.newInstance())
  }

  private fun createSet(isDevicesOnly: Boolean): BottomSheetSet{
    // deviceOnly true yields a PeopleDevicesFragment, the same type the control panel uses; false
    // yields a DeviceGridBottomSheetFragment.
    val fragment = if (isDevicesOnly) {PeopleDevicesFragment.newInstance()} else  DeviceGridBottomSheetFragment.newInstance()

    return BottomSheetSet(fragment)
  }

  class BottomSheetSet(
    var homeBottomSheet: BaseBottomSheetFragment
  ){

    /**
     * Read from the fragment once and then cached, so a later reassignment of homeBottomSheet does
     * not change this behavior.
     */
    val coordinatorBehavior by lazy {
      homeBottomSheet.bottomSheetBehavior
    }

    val gridBehavior by lazy {
      GridBottomSheetBehavior()
    }
  }

  // state 3 is the expanded state of the coordinator behavior
  val isAnySheetExpanded: Boolean
  get() {
    var set = false
    if (controlPanelEnabled){
      // With the control panel disabled, set stays false and only the devices sheet decides the
      // result.
      set = controlPanelSet.coordinatorBehavior.getState() == 3
    }
    return (set || devicesSet.coordinatorBehavior.getState() == 3) as Boolean
  }

  fun attachBlur(blurView: BlurView, footerLayout: LinearLayout, toolbar: Toolbar){
    if (controlPanelEnabled){
      attachSet(controlPanelSet, blurView, footerLayout, toolbar)
    }
    attachSet(devicesSet, blurView, footerLayout, toolbar)
  }
  private fun attachSet(set: BottomSheetSet, blurView: BlurView, footerLayout: LinearLayout, toolBar: Toolbar){
    // fragment.activity must be a non-null AppCompatActivity or the cast throws, so this is only
    // valid while the fragment is attached.
    set.gridBehavior.setup(fragment.activity as AppCompatActivity,
      set.coordinatorBehavior,
      blurView,
      footerLayout,
      toolBar,
      controlPanelEnabled,
      deviceOnly)
    // Each attached sheet starts open unless its grid behavior already reports it expanded.
    if (!set.gridBehavior.isExpanded) {
      set.gridBehavior.expand()
    }

    set.homeBottomSheet.setupContent()
    // The listener captures this set, so each sheet's buttons only move its own grid behavior.
    set.homeBottomSheet.setListener( object : BaseBottomSheetFragment.BottomSheetListener {
      override fun onPrimaryAction() {
        set.gridBehavior.expand()
      }

      override fun onSecondaryAction() {
        set.gridBehavior.collapse()
      }
    })
  }
  fun expandAll()
  {
    if (controlPanelEnabled){
      controlPanelSet.gridBehavior.expand()
    }
    devicesSet.gridBehavior.expand()
  }

  fun showMessage(str: String?){
    // A null message leaves every subtitle unchanged.
    str?.let {
      if (controlPanelEnabled){
        controlPanelSet.homeBottomSheet.setSubtitle(str)
      }
      devicesSet.homeBottomSheet.setSubtitle(str)
    }

  }

  fun updateNetworkStatus(networkStatus: NetworkStatus?)
  {
    if (controlPanelEnabled){
      controlPanelSet.homeBottomSheet.onNetworkStatusChanged(networkStatus)
    }
    devicesSet.homeBottomSheet.onNetworkStatusChanged(networkStatus)
  }

  fun collapseControlPanel(){
    if (controlPanelEnabled){
      controlPanelSet.gridBehavior.collapse()
    }
  }
  /**
   * No flag check is needed because the devices set is created in each configuration.
   */
  fun collapseDevicesSheet(){
    devicesSet.gridBehavior.collapse()
  }


  companion object {
    /**
     * Distinct tags for the two replace transactions so each container's fragment can be found by
     * tag.
     */
    private const val CONTROL_PANEL_TAG = "control_panel_tag"
    private const val DEVICES_TAG = "device_set_tag"
  }
}
