/*
 * Drives the onboarding screen that downloads a firmware update and waits for pods, as the view of
 * an UpdatePresenter. The fragment builds the presenter itself in onViewCreated and has the app
 * component inject it. It then starts the presenter on each resume and disposes its work on each
 * pause. The presenter pushes state back through the UpdateView methods, which swap header texts,
 * the image and the progress views, gate the next button and navigate onward. The next button asks
 * the presenter to start the update.
 */
package com.zenlafen.plume.presentation.onboarding.update

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.core.PlumeApplication
import app.ui.BaseFragment
import app.membership.found.StaggerAnimator
import app.onboarding.inject.UpdatePresenter
import app.onboarding.inject.UpdateView
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.zenlafen.plume.presentation.widget.AnimatedProgressBarIndeterminate
import com.vodafone.superwifi.R

class DownloadUpdateFragment : BaseFragment(), UpdateView {
    /**
     * Assigned in onViewCreated, which runs before onResume, so onStart and disposeAll find it
     * initialized.
     */
    private lateinit var presenter: UpdatePresenter
    private var animationHelper: StaggerAnimator? = null

    override fun getLayoutId(): Int = R.layout.fragment_download_update

    /**
     * Pause and resume bracket the presenter's work: it is disposed when the screen leaves the
     * foreground and restarted by onStart when it returns.
     */
    override fun onPause() {
        super.onPause()
        presenter.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun enableNext(enable: Boolean) {
        btnNext.isEnabled = enable
    }

    /**
     * The next button is disabled exactly while the progress bar shows and re-enabled when it
     * hides.
     */
    override fun showDownloadingProgressBar(show: Boolean) {
        enableNext(!show)
        apiProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = UpdatePresenter(this)
        PlumeApplication.getInstance().appComponent.inject(presenter)
        btnNext.setOnClickListener { presenter.startUpdate() }

    }

    /**
     * Same lazy stagger setup as other onboarding screens, stepping from the header down to the
     * next button; the view must exist when this runs.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(
                        resources.getInteger(R.integer.anim_normal_duration),
                        R.id.header,
                        R.id.apiProgressBar,
                        R.id.downloadImg,
                        R.id.waitingForPodsTextView,
                        R.id.podsCountProgressBar,
                        R.id.btnNext
                )
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    /**
     * The destination comes from the presenter as a navigation action ID.
     */
    override fun navigateToUpdatingPods(actionId: Int) {
        findNavController().navigate(actionId)
    }

    override fun showUpdateComplete() {
        findNavController().navigate(R.id.action_downloadUpdateFragment_to_homeScreenFragment)
    }

    /**
     * Prompt state: the pod-waiting views are INVISIBLE, so they keep their layout space, and the
     * download graphic is shown; next is set through the no-argument enableNext call.
     */
    override fun showUpgradePrompt() {
        headerTextView.text = getString(R.string.downloading_updates)
        subHeaderTextView.text = getString(R.string.hang_on_just_a_tad_bit_more)
        header.visibility = View.VISIBLE
        waitingForPodsTextView.visibility = View.INVISIBLE
        podsCountProgressBar.visibility = View.INVISIBLE
        downloadImg.visibility = View.VISIBLE
        downloadImg.setImageResource(R.drawable.download_circle)
        enableNext()
    }

    /**
     * Waiting state: the pod progress animation starts and next stays disabled until the presenter
     * reports another state.
     */
    override fun showPodUpdateStart() {
        headerTextView.text = getString(R.string.waiting_for_superpod)
        subHeaderTextView.text = getString(R.string.we_will_continue_after_the_superpod_is_ready)
        podsCountProgressBar.visibility = View.VISIBLE
        podsCountProgressBar.startAnimation()
        header.visibility = View.VISIBLE
        waitingForPodsTextView.visibility = View.VISIBLE
        downloadImg.visibility = View.VISIBLE
        downloadImg.setImageResource(R.drawable.gfx_firmware_update_01_downloading)
        enableNext(false)
    }

    /**
     * Reuses showCheckingFirmware to hide the pod-waiting views after setting next.
     */
    override fun showUpToDate() {
        enableNext()
        showCheckingFirmware()
    }

    override fun showCheckingFirmware() {
        podsCountProgressBar.visibility = View.INVISIBLE
        waitingForPodsTextView.visibility = View.INVISIBLE
    }

    /**
     * count both selects the plural form and fills the format argument, e.g. 3 picks the other
     * form and shows 3.
     */
    override fun showPodCount(count: Int) {
        waitingForPodsTextView.text = resources.getQuantityString(R.plurals.waiting_for_x_pods, count, count)
    }

    /**
     * Next is enabled only in the Cancel state; every other spinner state disables it.
     */
    override fun setSpinnerState(state: ExitOnboardingSpinner.OnboardingState) {
        enableNext(state == ExitOnboardingSpinner.OnboardingState.Cancel)
        downloadUpdateConnectingToPlumeLayout.setOnboardingState(state)
    }

    /**
     * The button is relabelled to skip, but its click handler is unchanged and still calls
     * startUpdate.
     */
    override fun onTimerElapsed() {
        enableNext()
        btnNext.text = getString(R.string.skip_button_label)
        waitingForPodsTextView.text = getString(R.string.one_or_more_pods_are_still_not_ready)
    }

}

// View lookups of fragment_download_update.
private val DownloadUpdateFragment.btnNext: Button get() = requireView().findViewById(R.id.btnNext)!!
/**
 * Each lookup re-queries the view tree on every access and throws if the view is gone or the ID is
 * missing.
 */
private val DownloadUpdateFragment.apiProgressBar: ProgressBar get() = requireView().findViewById(R.id.apiProgressBar)!!
private val DownloadUpdateFragment.header: View get() = requireView().findViewById(R.id.header)!!
private val DownloadUpdateFragment.headerTextView: TextView get() = requireView().findViewById(R.id.headerTextView)!!
private val DownloadUpdateFragment.subHeaderTextView: TextView get() = requireView().findViewById(R.id.subHeaderTextView)!!
private val DownloadUpdateFragment.waitingForPodsTextView: TextView get() = requireView().findViewById(R.id.waitingForPodsTextView)!!
private val DownloadUpdateFragment.podsCountProgressBar: AnimatedProgressBarIndeterminate get() = requireView().findViewById(R.id.podsCountProgressBar)!!
private val DownloadUpdateFragment.downloadImg: ImageView get() = requireView().findViewById(R.id.downloadImg)!!
private val DownloadUpdateFragment.downloadUpdateConnectingToPlumeLayout: ExitOnboardingSpinner get() = requireView().findViewById(R.id.downloadUpdateConnectingToPlumeLayout)!!
