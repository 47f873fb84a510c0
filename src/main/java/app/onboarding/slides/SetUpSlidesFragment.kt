/*
 * Shows one onboarding slide, chosen by the position passed to newInstance. Slide 0 is
 * interactive: the do and dont buttons, and a two second timer started on the first resume, move
 * three pod images between two layouts, and podsAnimated records which layout is showing. The
 * other positions only set text and a static image and hide the pod group. The inflated view is
 * kept in rootView and returned again if the view is recreated.
 */
package app.onboarding.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.animation.DisplayUtils
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SetUpSlidesFragment : Fragment() {
	
	/**
	 * True while the pods sit at their moved offsets; togglePods flips it and both button
	 * listeners read it.
	 */
	private var podsAnimated = false
	private var rootView: View? = null
	private var doButton: ImageView? = null
	private var dontButton: ImageView? = null
	private var slidePosition = 0
	/**
	 * Must equal the companion SLIDE_POSITION_ARG key that newInstance writes, or getInt returns
	 * its default of 0.
	 */
	private val slidePositionArg = "EXTRA_SLIDE_POSITION"
	/**
	 * Set once the delayed toggle has been scheduled, so later resumes don't schedule another.
	 */
	private var autoAdvanceScheduled = false
	private var autoAdvanceDisposable: Disposable? = null
	
	companion object {
		
		private var layoutRes = R.layout.fragment_set_up_slides
		private var SLIDE_POSITION_ARG = "EXTRA_SLIDE_POSITION"
		
		/**
		 * The position goes into the arguments bundle rather than a constructor, so it comes back
		 * when the framework recreates the fragment.
		 */
		fun newInstance(position: Int): SetUpSlidesFragment {
			val setUpSlidesFragment =
				SetUpSlidesFragment()
			val args = Bundle()
			args.putInt(SLIDE_POSITION_ARG, position)
			setUpSlidesFragment.arguments = args
			return setUpSlidesFragment
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without arguments slidePosition stays 0, which selects the interactive slide.
		arguments?.let {
			slidePosition =
				it.getInt(slidePositionArg)
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Only the first call inflates and binds views; later calls return the same view, so the
		// setup below runs once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(layoutRes, container, false)
			val slideTitle = rootView!!.findViewById<TextView>(R.id.intro_slide_title)!!
			val slideDesc =
				rootView!!.findViewById<TextView>(R.id.intro_slide_description)!!
			val image =
				rootView!!.findViewById<ImageView>(R.id.intro_image)!!
			val podsInRoom =
				rootView!!.findViewById<RelativeLayout>(R.id.pods_in_room)!!
			// Position 0 hides the static image and wires the buttons. doButton and dontButton are
			// set only here, so togglePods is reachable only from this slide.
			if (slidePosition == 0) {
				slideTitle.setText(R.string.intro_slide_title1)
				slideDesc.setText(R.string.intro_slide_description1)
				image.visibility = View.GONE
				doButton = rootView!!.findViewById(R.id.do_button)
				// Do moves the pods only when they are at rest, and dont returns them only when
				// they have moved, so repeated taps on one button don't flip the layout back.
				doButton!!.setOnClickListener {
					if (!podsAnimated) {
						togglePods(rootView!!)
					}
					
				}
				dontButton = rootView!!.findViewById(R.id.dont_button)
				dontButton!!.setOnClickListener {
					if (podsAnimated) {
						togglePods(rootView!!)
					}
				}
			} else if (slidePosition == 1) {
				slideTitle.setText(R.string.intro_slide_title2)
				slideDesc.setText(R.string.intro_slide_description2)
				image.setImageResource(R.drawable.gfx_uob_tips_metal)
				podsInRoom.visibility = View.GONE
			} else if (slidePosition == 2) {
				slideTitle.setText(R.string.intro_slide_title3)
				slideDesc.setText(R.string.intro_slide_description3)
				image.setImageResource(R.drawable.gfx_uob_tips_metal_offender)
				podsInRoom.visibility = View.GONE
			} else {
				slideTitle.setText(R.string.intro_slide_title4)
				slideDesc.setText(R.string.intro_slide_description4)
				image.setImageResource(R.drawable.gfx_uob_tips_plugs)
				podsInRoom.visibility = View.GONE
			}
		}
		
		return rootView
	}
	
	override fun onPause() {
		super.onPause()
		// Cancels a pending delayed toggle. Because autoAdvanceScheduled stays set, the next
		// resume does not schedule it again.
		autoAdvanceDisposable?.dispose()
	}
	
	override fun onResume() {
		super.onResume()
		// On the first slide, toggle the pods once after a two second delay
		if (slidePosition == 0 && !autoAdvanceScheduled) {
			// The timer toggles whichever layout is current, so if the user has already pressed
			// do, it moves the pods back. The result is delivered on the main thread because it
			// touches views.
			autoAdvanceDisposable = Observable.timer(2, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					{
						togglePods(rootView!!)
					})
			autoAdvanceScheduled = true
		}
	}
	
	/**
	 * The direction comes from podsAnimated, not from the views. Moving out, the dp offsets are
	 * converted to pixels: pod1 goes right 10 and down 30, pod2 left 22 and down 12, pod3 left 8
	 * and up 20. Do then turns green, dont turns grey and roomDont is hidden. Moving back resets
	 * every offset to 0, restores the other button images and shows roomDont.
	 */
	private fun togglePods(view: View) {
		val pod1 = view.findViewById<ImageView>(R.id.pod1)!!
		val pod2 = view.findViewById<ImageView>(R.id.pod2)!!
		val pod3 = view.findViewById<ImageView>(R.id.pod3)!!
		val roomDont = view.findViewById<ImageView>(R.id.roomDont)!!
		if (!podsAnimated) {
			pod1.animate().translationX((DisplayUtils.dpToPx(10f)).toFloat())
				.setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod1.animate().translationY((DisplayUtils.dpToPx(30f)).toFloat())
				.setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod2.animate().translationX((DisplayUtils.dpToPx(22f) * -1).toFloat()).setInterpolator(AccelerateDecelerateInterpolator())
				.start()
			pod2.animate().translationY((DisplayUtils.dpToPx(12f)).toFloat()).setInterpolator(AccelerateDecelerateInterpolator())
				.start()
			pod3.animate().translationX((DisplayUtils.dpToPx(8f) * -1).toFloat()).setInterpolator(AccelerateDecelerateInterpolator())
				.start()
			pod3.animate().translationY((DisplayUtils.dpToPx(20f) * -1).toFloat()).setInterpolator(AccelerateDecelerateInterpolator())
				.start()
			podsAnimated = true
			doButton!!.setImageResource(R.drawable.btn_do_green)
			dontButton!!.setImageResource(R.drawable.btn_dont_grey)
			roomDont.visibility = View.GONE
		} else {
			pod1.animate().translationX(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod1.animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod2.animate().translationX(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod2.animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod3.animate().translationX(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			pod3.animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).start()
			podsAnimated = false
			doButton!!.setImageResource(R.drawable.btn_do_grey)
			dontButton!!.setImageResource(R.drawable.btn_dont_red)
			roomDont.visibility = View.VISIBLE
		}
	}
	
	/**
	 * rootView is not cleared here, so the same view is handed back if onCreateView runs again.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
	}
}
