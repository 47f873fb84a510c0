/*
 * Shows firmware-update progress during onboarding as the view half of a FirmwarePresenter built
 * with this fragment. The presenter gets its dependencies in onViewCreated, starts in onResume and
 * has disposeAll called in onPause, so it only runs while the fragment is resumed. It drives the
 * screen through callbacks: showUpdateStarted puts a skeleton over the subheader,
 * showFirmwareLoading hides it, and showFirmwareInfo feeds the node list and the progress
 * subtitle. showUpdateComplete navigates to the home screen.
 */
package com.zenlafen.plume.presentation.onboarding.firmwareupdate

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.jakewharton.rxbinding2.view.RxView
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.NodeFwInfo
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.zenlafen.plume.presentation.onboarding.FragmentHeaderConstraintLayout
import com.vodafone.superwifi.R
import app.core.PlumeApplication
import app.ui.BaseFragment
import app.firmware.update.list.FirmwareNodeAdapter
import app.firmware.update.list.FirmwarePresenter
import app.firmware.update.list.FirmwareUpdateView
import app.animation.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class UpdatingFirmwareFragment : BaseFragment(), FirmwareUpdateView {
    /**
     * Dependencies are injected in onViewCreated, which runs before onResume calls onStart.
     */
    private val updateListener = FirmwarePresenter(this)
    private lateinit var adapter: FirmwareNodeAdapter
    private var skeleton: ViewSkeletonScreen? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_updating_firmware
    }

    override fun onPause() {
        // Paired with onStart in onResume, so each resume starts the presenter again after the
        // previous pause stopped it.
        updateListener.disposeAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateListener.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLoading(isLoading: Boolean) {
        val button = view!!.findViewById<Button>(R.id.nextButton)!!
        button.isEnabled = isLoading
    }

    override fun observeNextClicks(): Observable<Any> {
        val button = view!!.findViewById<Button>(R.id.nextButton)!!
        // throttleFirst keeps the first click and drops any others in the next 500 ms. For
        // example, clicks at 0, 200 and 600 ms emit at 0 and 600.
        return RxView.clicks(button)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
    }

    override fun showSpinnerState(state: ExitOnboardingSpinner.OnboardingState) {
        view!!.findViewById<ExitOnboardingSpinner>(R.id.firmwareUpdateConnectingToPlumeLayout)!!.setOnboardingState(state)
        val button = view!!.findViewById<Button>(R.id.nextButton)!!
        // Next is enabled only when the spinner is in the Cancel state.
        button.isEnabled = (state == ExitOnboardingSpinner.OnboardingState.Cancel)
    }

    override fun showUpdateStarted() {
        // The skeleton is built and bound to the subheader text view only once. Later calls show
        // the same instance again.
        if (skeleton == null) {
            val builder = Skeleton.bind(view!!.findViewById<TextView>(R.id.subHeaderTextView))
            builder.load(R.layout.pod_update_skeleton_view)
            skeleton = builder.show()
        } else {
            skeleton?.show()
        }
    }

    override fun showFirmwareLoading() {
        // The safe call makes this a no-op if showUpdateStarted never ran.
        skeleton?.hide()
    }

    override fun showFirmwareInfo(fwInfo: FirmwareInfo) {
        // Info without nodes leaves the list and subtitle as they were.
        if (fwInfo.nodes == null) {
            return
        }

        // adapter is lateinit and assigned in onViewCreated, so this callback must not arrive
        // before the view exists.
        adapter.info = fwInfo

        val subTitle = describeProgress(fwInfo)
        view!!.findViewById<FragmentHeaderConstraintLayout>(R.id.firmwareUpdateHeader)!!.setSubtitle(subTitle)
    }

    override fun showError(error: Throwable) {
        LogUtils.logException(error, "updating pods")
        error.toString()
    }

    override fun showUpdateComplete() {
        NavHostFragment.findNavController(this).navigate(R.id.action_updatingPodsFragment_to_homeScreenFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FragmentHeaderConstraintLayout>(R.id.firmwareUpdateHeader)!!.setSubtitle(null)


        (activity!!.applicationContext as PlumeApplication).appComponent.inject(updateListener)

        adapter = FirmwareNodeAdapter(context!!)
        val list = view.findViewById<RecyclerView>(R.id.updateFirmwareNodesRecycler)!!
        list.adapter = adapter
    }

    fun describeProgress(info: FirmwareInfo): String {
        // Null nodes fall back to the generic updating text.
        val nodes = info.nodes ?: return getString(R.string.updating)

        // Only nodes that take part in the update are counted
        val involved = nodes.filter { it.state != NodeFwInfo.State.IDLE}
        // An UPDATED summary state replaces the x-of-y count with the all-updated text.
        return if (info.summaryState == NodeFwInfo.State.UPDATED)
            getString(R.string.all_pods_updated)
        else
            getString(R.string.x_of_y_updated, NodeFwInfo.getUpdatedCount(involved), involved.size)
    }
}
