/*
 * A ConstraintLayout compound view that inflates a layout holding an icon, a title, an info button
 * and a dismiss button, then lets XML attributes or setters configure each one. Construction
 * inflates the layout first, looks up the four children, then reads the styleable attributes and
 * passes each value through the same public setters that callers use later. Click listeners for
 * the two buttons are wrapped in ClickHandler before they are attached.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.alerts.ClickHandler
import com.vodafone.superwifi.R

class OverlayIconTitleInfoAndDismiss @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val iconView: AppCompatImageView
    val titleView: AppCompatTextView

    private val infoButton: AppCompatImageButton
    private val dismissButton: AppCompatImageButton

    init {
        // Inflating must come first, because the findViewById calls below only find ids that are
        // already attached to this layout; a missing id makes the !! throw during construction.
        View.inflate(getContext(), R.layout.view_icon_title_info_dismiss, this)

        iconView = findViewById(R.id.iconView)!!
        titleView = findViewById(R.id.titleView)!!
        infoButton = findViewById(R.id.infoButton)!!
        dismissButton = findViewById(R.id.dismissButton)!!

        // Attributes are read by raw styleable index, and each is applied only when present, so
        // unset attributes keep whatever the inflated layout defines; recycle runs in finally even
        // if a setter throws.
        context.obtainStyledAttributes(attrs, R.styleable.OverlayIconTitleInfoAndDismiss).apply {
            try {
                if (hasValue(2)) {
                    setIcon(getResourceId(2, 0))
                }
                if (hasValue(5)) {
                    setTitle(getString(5))
                }
                if (hasValue(0)) {
                    setDismissIcon(getResourceId(0, 0))
                }
                if (hasValue(1)) {
                    setDismissIconTint(getColor(1, 0))
                }
                if (hasValue(3)) {
                    setInfoIcon(getResourceId(3, 0))
                }
                if (hasValue(4)) {
                    setInfoIconTint(getColor(4, 0))
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * The drawable is set as the background, not the image source, so it is drawn across the whole
     * bounds of the icon view.
     */
    fun setIcon(@DrawableRes icon: Int) {
        iconView.setBackgroundResource(icon)
    }

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setInfoIcon(@DrawableRes icon: Int) {
        infoButton.setImageResource(icon)
    }

    /**
     * Tinting is applied only on API 21 and above; on older versions this call changes nothing.
     */
    fun setInfoIconTint(@ColorInt tint: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            infoButton.imageTintList = ColorStateList.valueOf(tint)
        }
    }

    fun setDismissIcon(@DrawableRes icon: Int) {
        dismissButton.setImageResource(icon)
    }

    fun setDismissIconTint(@ColorInt tint: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dismissButton.imageTintList = ColorStateList.valueOf(tint)
        }
    }

    /**
     * setOnClickListener replaces any earlier listener on the button, so only the most recent
     * listener is kept.
     */
    fun setOnInfoClickListener(listener: (View?) -> Unit) {
        infoButton.setOnClickListener(ClickHandler(listener))
    }

    fun setOnDismissClickListener(listener: (View?) -> Unit) {
        dismissButton.setOnClickListener(ClickHandler(listener))
    }

    companion object
}
