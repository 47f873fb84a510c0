/*
 * A ConstraintLayout that always carries the alert_card_background drawable, either layered over a
 * background set in XML or on its own, and takes the alert_dialog_elevation on Lollipop and later.
 */
package com.zenlafen.plume.presentation.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.vodafone.superwifi.R

class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // background here is what the superclass constructor read from the attributes;
        // LayerDrawable draws it first and the card drawable on top.
        if (background != null) {
            setBackground(
                LayerDrawable(
                    arrayOf(
                        background,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) context.resources.getDrawable(
                            R.drawable.alert_card_background,
                            null
                        ) else context.resources.getDrawable(
                            R.drawable.alert_card_background
                        )
                    )
                )
            )
        } else
            setBackgroundResource(R.drawable.alert_card_background)

        // The elevation property exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = context.resources.getDimension(R.dimen.alert_dialog_elevation)
        }
    }
}
