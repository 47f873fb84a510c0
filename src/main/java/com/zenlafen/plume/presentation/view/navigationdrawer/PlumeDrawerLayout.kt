/*
 * Extends DrawerLayout to serve as a ToolbarView. attachToolbar finds the NavigationView child,
 * unlocks the drawer and wires a drawer toggle to the given toolbar. The other overrides forward
 * to that cached view. hostActivity must be set and attachToolbar called first; until then the
 * cached view is null and every forwarding call does nothing.
 */
package com.zenlafen.plume.presentation.view.navigationdrawer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import com.zenlafen.plume.presentation.view.PlumeNavigationView
import com.vodafone.superwifi.R
import com.google.android.material.navigation.NavigationView
import com.segment.analytics.Analytics
import app.home.alerts.toolbar.ToolbarView

class PlumeDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : androidx.drawerlayout.widget.DrawerLayout(context, attrs), ToolbarView {

    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Must be assigned before attachToolbar, which uses it for the toggle and for analytics;
     * reading it earlier throws.
     */
    lateinit var hostActivity: Activity
    /**
     * Filled only by attachToolbar.
     */
    private var navigationView: NavigationView? = null

    /**
     * Returns the first NavigationView among the children. The loop tries indices 0 through
     * childCount inclusive: with two children it checks 0, 1 and 2, and getChildAt gives null for
     * index 2, so the scan ends with null.
     */
    private fun getNavigationView(): NavigationView? {
        val childCount = childCount
        if (childCount >= 0) {
            var count = 0
            while (true) {
                val childAt = this.getChildAt(count)
                if (childAt is NavigationView) return childAt
                if (count == childCount) return null
                count++
            }
        }
        return null
    }

    /**
     * Acts only when the navigation view is a PlumeNavigationView; a plain NavigationView is
     * skipped.
     */
    override fun setMenu(menuId: Int) {
        (navigationView as? PlumeNavigationView)?.setMenu(menuId)
    }

    override fun setNavigationIcon(resId: Int) {
        (navigationView as? PlumeNavigationView)?.setNavigationIcon(resId)
    }

    /**
     * Makes the view with this id inside the navigation view visible; an id not found there does
     * nothing.
     */
    override fun setBackground(resId: Int) {
        navigationView?.findViewById<View>(resId)?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun hideMenu() {
        (navigationView as? PlumeNavigationView)?.hideMenu()
    }

    override fun attachToolbar(toolbar: Toolbar) {
        // The lookup repeats on every call, so a navigation view added after an earlier attach is
        // picked up.
        navigationView = getNavigationView()
        (this as? androidx.drawerlayout.widget.DrawerLayout)?.setDrawerLockMode(
                androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
        )

        setStatusBarBackground(android.R.color.transparent)

        // Initialize ActionBarDrawerToggle with the host activity
        drawerToggle = object : ActionBarDrawerToggle(
                hostActivity,
                this as androidx.drawerlayout.widget.DrawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            // Runs the toggle's own handling first, then records the analytics event each time the
            // drawer finishes opening.
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                Analytics.with(hostActivity).track(
                        "User opens hamburger menu from home"
                )
            }
        }.apply {
            // Disable the default drawer indicator
            setDrawerIndicatorEnabled(false)

            // Custom drawer toggle icon
            setHomeAsUpIndicator(R.drawable.ic_drawer_toggle)

            // Toolbar navigation click opens the drawer
            setToolbarNavigationClickListener {
                // With the drawer indicator disabled, toolbar navigation taps reach this listener,
                // which opens the drawer from the start edge.
                openDrawer(Gravity.START)
            }
        }

        // The toggle follows drawer state only once it is registered as a listener. syncState then
        // matches its icon to the drawer's current open or closed state.
        addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
    }

    /**
     * Hides the view with this id inside the navigation view; no text is set, and an id not found
     * there does nothing.
     */
    override fun setTitle(titleId: Int) {
        navigationView?.findViewById<View>(titleId)?.apply {
            visibility = View.GONE
        }
    }
}
