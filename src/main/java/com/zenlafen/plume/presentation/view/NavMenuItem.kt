/*
 * Builds a navigation menu row from an inflated layout holding an icon, a title and a separator.
 * The constructor applies styled attributes through the same setters that code calls. Attributes
 * that are absent leave the layout's own defaults in place.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vodafone.superwifi.R

class NavMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val iconView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val separatorView: View

    init {
        val view = View.inflate(context, R.layout.view_navigation_menu_item, this)

        // The !! lookups throw during construction if the layout lacks any of these ids.
        iconView = view.findViewById(R.id.navIconView)!!
        titleView = view.findViewById(R.id.navTitleView)!!
        separatorView = view.findViewById(R.id.navSeparatorView)!!

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.NavMenuItem)

        try {
            if (attributes.hasValue(3)) {
                setTitle(attributes.getString(3))
            }
            if (attributes.hasValue(0)) {
                setIcon(attributes.getResourceId(0, 0))
            }
            if (attributes.hasValue(2)) {
                setSeparatorVisibility(attributes.getBoolean(2, false))
            }
            if (attributes.hasValue(1)) {
                // Read as a whole pixel size from a dimension attribute.
                setIconPadding(attributes.getDimensionPixelSize(1, 0))
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The drawable is set as image content, so the padding from setIconPadding insets it inside
     * the view.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
    }

    /**
     * Applies the same value to all four sides; for example, 8 insets the icon 8 px from each
     * edge.
     */
    fun setIconPadding(defPadding: Int) {
        iconView.setPadding(defPadding, defPadding, defPadding, defPadding)
    }

    fun setSeparatorVisibility(value: Boolean) {
        separatorView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setTitle(@StringRes titleRes: Int) {
        this.titleView.setText(titleRes)
    }

    fun setTitle(title: String?) {
        this.titleView.text = title
    }
}
