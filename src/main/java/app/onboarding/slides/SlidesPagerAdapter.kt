/*
 * Pager adapter that serves slideCount slides and builds each one as a SetUpSlidesFragment for its
 * position; position 3 and beyond all show the fourth slide's content.
 */
package app.onboarding.slides

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SlidesPagerAdapter(fm: FragmentManager, private val slideCount: Int) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return slideCount
    }

    override fun getItem(position: Int): Fragment {
        return  SetUpSlidesFragment.newInstance(position)
    }
}
