/*
 * Only attachToolbar must be implemented; every other toolbar call has an empty default, so
 * implementers override just what they need.
 */
package app.home.alerts.toolbar

import androidx.appcompat.widget.Toolbar

interface ToolbarView {
    fun attachToolbar(toolbar: Toolbar)
    fun setTitle(stringResId: Int) {}
    fun setMenu(menuResId: Int) {}
    fun setNavigationIcon(drawableResId: Int) {}
    fun setBackground(drawableResId: Int) {}
    fun hideMenu() {}
}
