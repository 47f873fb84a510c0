/*
 * A ConstraintLayout that inflates blur_layout into itself and, on attach to a window, can replace
 * its background with a blurred snapshot of its own content and show a coloured tint overlay. The
 * blur switch, blur radius, tint colour resource and tint alpha are read once from XML attributes
 * in init. Attach then applies the blur first and the tint second. Both effects can also be
 * applied directly through applyBlur and applyTintOverlay.
 */
package com.zenlafen.plume.presentation.custom

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import app.animation.BlurUtils
import app.core.ResourceIds
import app.core.Styleable
import com.vodafone.superwifi.R

class BlurredConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Defaults when an attribute is absent: no blur, radius 25, tint -1 (which applyTintOverlay
     * skips) and alpha 255.
     */
    private var blurEnabled = false
    private var blurRadius = 25f

    private var tintColor = -1
    private var tintAlpha = 255

    init {
        LayoutInflater.from(context).inflate(R.layout.blur_layout, this, true)
        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.BlurredConstraintLayout)
        try {
            if (typedArray.hasValue(R.styleable.BlurredConstraintLayout_blurred_constraint_layout_blur_enabled))
                blurEnabled = typedArray.getBoolean(
                    R.styleable.BlurredConstraintLayout_blurred_constraint_layout_blur_enabled,
                    false
                )
            if (typedArray.hasValue(R.styleable.BlurredConstraintLayout_blurred_constraint_layout_blur_radius))
                blurRadius = typedArray.getFloat(
                    R.styleable.BlurredConstraintLayout_blurred_constraint_layout_blur_radius,
                    25f
                )
            if (typedArray.hasValue(R.styleable.BlurredConstraintLayout_blurred_constraint_layout_tint))
                // Stored as a resource id rather than a colour value, because applyTintOverlay
                // resolves it with ContextCompat.getColor.
                tintColor = typedArray.getResourceId(
                    R.styleable.BlurredConstraintLayout_blurred_constraint_layout_tint,
                    -1
                )
            if (typedArray.hasValue(R.styleable.BlurredConstraintLayout_blurred_constraint_layout_tint_alpha))
                tintAlpha = typedArray.getInteger(
                    R.styleable.BlurredConstraintLayout_blurred_constraint_layout_tint_alpha,
                    255
                )
        } finally {
            typedArray.recycle()
        }
    }


    /**
     * Captures what the view draws at this moment, blurs it with BlurUtils at the given radius and
     * sets the result as the background, so later content changes appear only after another call.
     */
    fun applyBlur(radius: Float) {
        val blurUtils = BlurUtils()
        val content = blurUtils.captureContent(this)
        val blurred = blurUtils.blurBitmap(content, radius, context.applicationContext)
        val drawable = BitmapDrawable(resources, blurred)
        background = drawable
    }

    fun applyTintOverlay(color: Int, alpha: Int) {
        // Does nothing when no colour resource is set or alpha is outside 1..255; for example,
        // alpha 128 on opaque red 0xFFFF0000 gives 0x80FF0000, about half opacity.
        if (color != -1 && alpha > 0 && alpha <= 255) {
            findViewById<ImageView>(ResourceIds.imgTintOverlay)?.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, color), alpha
                )
            )
            // The overlay is made visible only when a tint is applied; otherwise it keeps the
            // visibility set in the layout.
            findViewById<ImageView>(ResourceIds.imgTintOverlay)?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a re-attached view is blurred again from its current content.
        if (blurEnabled) applyBlur(blurRadius)
        applyTintOverlay(tintColor, tintAlpha)
    }
}
