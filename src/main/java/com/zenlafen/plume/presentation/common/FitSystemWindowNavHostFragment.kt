/*
 * Hosts navigation destinations in a CoordinatorLayout that applies system window insets, and logs
 * its own lifecycle and that of the fragments under its parent manager. Creating the view
 * registers a recursive FragmentLifecycleLogger on the parent FragmentManager. From then on,
 * attach, create, pause, resume, destroy and detach events of fragments in that manager and its
 * children reach Timber. Every line starts with the same "LifecycleLogger: " prefix, so the whole
 * trace can be filtered as one stream.
 */
package com.zenlafen.plume.presentation.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber

class FitSystemWindowNavHostFragment : NavHostFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The true flag makes the callbacks recursive, so child fragments, including the
        // destinations this host adds, are reported as well.
        getFragmentManager()?.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(), true)
        // Returns a new CoordinatorLayout in place of the default container view; with
        // fitsSystemWindows set, it pads its content by the system window insets.
        return CoordinatorLayout(inflater.context).apply {
            fitsSystemWindows = true
            // NavHostFragment adds destinations into a container whose id matches the fragment's
            // own id, so giving this view that id makes it the place where destinations appear.
            id = this@FitSystemWindowNavHostFragment.id
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("LifecycleLogger: " + "onCreate(): " + FitSystemWindowNavHostFragment::class.java.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("LifecycleLogger: " + "onDestroy():" + FitSystemWindowNavHostFragment::class.java.simpleName + " ")
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        Timber.d("LifecycleLogger: " + "onAttachFragment(): " + childFragment?.let { childFragment.javaClass.simpleName })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d(
            "LifecycleLogger: " + "onViewCreated(): " + FitSystemWindowNavHostFragment::class.java.simpleName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d(
            "LifecycleLogger: " + "onDestroyView(): " + FitSystemWindowNavHostFragment::class.java.simpleName
        )
    }

    /**
     * Inner class so it can be created inside the fragment; each callback calls super first and
     * then logs the fragment's simple class name.
     */
    inner class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            super.onFragmentAttached(fm, f, context)
            // Only the attach line adds the identity hash in hex, which tells apart two instances
            // of the same fragment class, such as one destination opened twice.
            Timber.d(
                "LifecycleLogger: " + "onFragmentAttached(): " + f.javaClass.simpleName + " Ref: " + Integer.toHexString(
                    System.identityHashCode(f)
                )
            )
        }

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentCreated(fm, f, savedInstanceState)
            Timber.d("LifecycleLogger: " + "onFragmentCreated(): " + f.javaClass.simpleName + " ")
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            Timber.d("LifecycleLogger: " + "onFragmentPaused(): " + f.javaClass.simpleName + " ")
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            Timber.d("LifecycleLogger: " + "onFragmentResumed(): " + f.javaClass.simpleName + " ")
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            Timber.d("LifecycleLogger: " + "onFragmentDestroyed(): " + f.javaClass.simpleName + " ")
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            Timber.d("LifecycleLogger: " + "onFragmentDetached(): " + f.javaClass.simpleName + " ")
        }
    }
}
