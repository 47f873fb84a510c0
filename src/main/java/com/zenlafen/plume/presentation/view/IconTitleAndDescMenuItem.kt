/*
 * Builds a menu row from an inflated layout with an icon, a title, an optional decoration beside
 * the title, a description, a status text, a separator and an overlay shown while disabled. The
 * constructor copies any styled attributes present into the matching setters, which push values
 * straight into the child views. Code callers use the same setters. Absent attributes keep the
 * layout's defaults, except the title decoration, which is hidden unless one is given.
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

class IconTitleAndDescMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val iconView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val statusView: AppCompatTextView
    private val titleDecorView: AppCompatImageView

    private val descriptionView: AppCompatTextView
    private val separatorView: View
    private val disabledView: View

    init {
        val view = View.inflate(context, R.layout.view_icon_title_description, this)

        // Each lookup uses !!, so the layout must contain all seven ids or construction throws.
        iconView = view.findViewById(R.id.iconView)!!
        titleView = view.findViewById(R.id.titleView)!!
        titleDecorView = view.findViewById(R.id.titleDecorView)!!
        descriptionView = view.findViewById(R.id.descriptionView)!!
        statusView = view.findViewById(R.id.statusView)!!
        separatorView = view.findViewById(R.id.separatorView)!!
        disabledView = view.findViewById(R.id.disabledView)!!

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.IconTitleAndDescMenuItem)

        try {
            if (attributes.hasValue(5)) {
                setTitle(attributes.getString(5))
            }
            if (attributes.hasValue(1)) {
                setIcon(attributes.getResourceId(1, 0))
            }
            if (attributes.hasValue(0)) {
                setDesc(attributes.getString(0))
            }
            if (attributes.hasValue(3)) {
                setStatus(attributes.getString(3))
            }
            // Only read when present, so the true default never applies; without the attribute the
            // separator keeps the layout's visibility.
            if (attributes.hasValue(2)) {
                setSeparatorVisibility(
                    attributes.getBoolean(
                        2,
                        true
                    )
                )
            }

            if (attributes.hasValue(4)) {
                setTitleDecor(
                    attributes.getResourceId(
                        4,
                        0
                    )
                )
            } else {
                // With no decoration attribute, the decoration view is hidden rather than left as
                // the layout set it.
                setTitleDecor(0)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Shows the overlay while disabled and removes it from layout when enabled.
     */
    private fun setEnabledState(value: Boolean) {
        disabledView.visibility = if (!value) View.VISIBLE else View.GONE
    }

    fun setDesc(@StringRes descRes: Int) {
        descriptionView.setText(descRes)
    }

    fun setDesc(desc: String?) {
        descriptionView.text = desc
    }

    /**
     * Keeps View's own enabled flag and the overlay in step.
     */
    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)
        setEnabledState(value)
    }

    /**
     * The drawable becomes the image view's background, so it stretches to the view's bounds.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setBackgroundResource(iconRes)
    }

    fun setSeparatorVisibility(value: Boolean) {
        separatorView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setStatus(@StringRes statusRes: Int) {
        statusView.setText(statusRes)
    }

    fun setStatus(status: String?) {
        statusView.text = status
    }

    fun setTitle(@StringRes titleRes: Int) {
        this.titleView.setText(titleRes)
    }

    fun setTitle(title: String?) {
        this.titleView.text = title
    }

    /**
     * 0 hides the view; any other id shows it with that drawable as its background.
     */
    fun setTitleDecor(@DrawableRes decorResId: Int) {
        if (decorResId == 0) {
            titleDecorView.visibility = View.GONE
            return
        }
        titleDecorView.visibility = View.VISIBLE
        titleDecorView.setBackgroundResource(decorResId)
    }
}
