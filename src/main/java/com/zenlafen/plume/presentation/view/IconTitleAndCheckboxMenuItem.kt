/*
 * Builds a menu row from an inflated layout holding an icon, a title and a switch, and restyles
 * the row whenever the switch changes. Every switch change flows through checkedChangedListener.
 * It applies the checked or unchecked background and icon only if they were configured, then
 * forwards the event to an external handler if one was set. The constructor runs that listener
 * once at the end, so the starting state is painted as well.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vodafone.superwifi.R

class IconTitleAndCheckboxMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val iconView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val switchView: SwitchCompat

    /**
     * Each flag is set by its setter and never cleared; checkedChangedListener reads them so that
     * features nobody configured are left alone.
     */
    private var hasCheckedIcon: Boolean = false
    private var hasCustomBackground: Boolean = false
    private var hasSwitchHandler: Boolean = false

    /**
     * Kept so that unchecking can restore the base icon after a checked icon replaced it; 0 means
     * no base icon was set.
     */
    private var iconRes: Int = 0

    private var checkedIconRes: Int = 0
    private var checkedBackground: Int = 0
    private var uncheckedBackground: Int = 0

    /**
     * Only read when hasSwitchHandler is true, because reading an uninitialised lateinit property
     * throws.
     */
    private lateinit var listener: (CompoundButton, Boolean) -> Unit

    init {
        // Taken from the XML background before inflation: a plain colour seeds both states and
        // anything else gives 0. Setting only a red checked background therefore leaves unchecked
        // painting the original colour.
        checkedBackground = if (background is ColorDrawable) (background as ColorDrawable).color else 0
        uncheckedBackground = if (background is ColorDrawable) (background as ColorDrawable).color else 0

        // The layout must supply iconView, titleView and switchWiew, or the !! lookups below
        // throw.
        val view = View.inflate(context, layoutId, this)

        iconView = view.findViewById(R.id.iconView)!!
        titleView = view.findViewById(R.id.titleView)!!
        switchView = view.findViewById(R.id.switchWiew)!!

        // Registered before the attributes are read, so setSwitchChecked below already routes
        // through this listener.
        switchView.setOnCheckedChangeListener(::checkedChangedListener)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTitleAndCheckboxMenuItem)
        try {
            if (attributes.hasValue(2)) {
                setIcon(attributes.getResourceId(2, 0))
            }

            if (attributes.hasValue(4)) {
                setTitle(attributes.getString(4))
            }

            if (attributes.hasValue(0)) {
                val color = attributes.getColor(0, 0)
                setCheckedBackground(color)
            }

            if (attributes.hasValue(5)) {
                val color = attributes.getColor(5, 0)
                setUnCheckedBackground(color)
            }

            if (attributes.hasValue(1)) {
                setCheckedIconRes(attributes.getResourceId(1, 0))
            }

            // Read after the background and icon attributes, so the listener run it triggers
            // already sees them.
            if (attributes.hasValue(3)) {
                val checked = attributes.getBoolean(3, false)
                setSwitchChecked(checked)
            }

            // Apply the initial checked state to background and icon
            checkedChangedListener(switchView, switchView.isChecked)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Only stored; the visible background changes at the next switch change.
     */
    fun setCheckedBackground(checkedBackground: Int) {
        this.hasCustomBackground = true
        this.checkedBackground = checkedBackground
    }

    fun setCheckedBackgroundRes(@ColorRes checkedBackground: Int) {
        setCheckedBackground(ContextCompat.getColor(this.context, checkedBackground))
    }

    fun setCheckedIconRes(@DrawableRes iconRes: Int) {
        this.hasCheckedIcon = true
        this.checkedIconRes = iconRes
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
        iconView.setBackgroundResource(iconRes)
    }

    /**
     * Skips the write when the state already matches; otherwise the switch's change listener
     * restyles the row and notifies the handler.
     */
    fun setSwitchChecked(checked: Boolean) {
        if (switchView.isChecked == checked) {
            return
        }

        switchView.isChecked = checked
    }

    fun setSwitchHandler(listener: (CompoundButton, Boolean) -> Unit) {
        this.listener = listener
        this.hasSwitchHandler = true
    }

    fun setTitle(@StringRes titleRes: Int) {
        this.titleView.setText(titleRes)
    }

    fun setTitle(title: String?) {
        this.titleView.text = title
    }

    fun setUnCheckedBackground(uncheckedBackground: Int) {
        this.hasCustomBackground = true
        this.uncheckedBackground = uncheckedBackground
    }

    fun setUnCheckedBackgroundRes(@ColorRes uncheckedBackground: Int) {
        setUnCheckedBackground(ContextCompat.getColor(this.context, uncheckedBackground))
    }

    private fun checkedChangedListener(buttonView: CompoundButton, isChecked: Boolean) {
        if (hasCustomBackground) {
            setBackgroundColor(if (isChecked) this.checkedBackground else uncheckedBackground)
        }

        // With no base icon (iconRes 0), unchecking keeps the checked icon showing.
        if (hasCheckedIcon) {
            if (isChecked) {
                iconView.setBackgroundResource(checkedIconRes)
            } else if (iconRes != 0) {
                iconView.setBackgroundResource(iconRes)
            }
        }

        if (hasSwitchHandler) {
            this.listener.invoke(buttonView, isChecked)

        }
    }

    companion object {
        /**
         * Shared by all instances and read at construction, so changing it only affects rows
         * created afterwards.
         */
        var layoutId: Int = R.layout.view_item_title_checkbox
    }
}
