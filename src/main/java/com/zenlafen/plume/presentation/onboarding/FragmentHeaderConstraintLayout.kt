package com.zenlafen.plume.presentation.onboarding

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vodafone.superwifi.R

class FragmentHeaderConstraintLayout @JvmOverloads constructor(context: Context,
                                     attrs: AttributeSet? = null,
                                     defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this view makes the inflated header root child 0, which the background
        // color step below relies on.
        LayoutInflater.from(context).inflate(R.layout.onboarding_header_layout, this, true)

        // Read the provided attributes
        val attr = context.obtainStyledAttributes(attrs, R.styleable.FragmentHeaderConstraintLayout)

        // Initialize header
        try {
            // Title text
            if (attr.hasValue(1)) {
                val title = attr.getResourceId(1, -1)
                findViewById<TextView>(R.id.headerTextView)!!.setText(title)
            }

            // Subtitle text
            if (attr.hasValue(3)) {
                val subtitleText = attr.getResourceId(3, -1)
                findViewById<TextView>(R.id.subHeaderTextView)!!.setText(subtitleText)
            }

            // Hide subtitle flag
            if (attr.hasValue(2)) {
                // The flag can only hide the subtitle. False leaves the visibility from the layout
                // unchanged.
                val shouldHideSubtitle = attr.getBoolean(2, false)
                if (shouldHideSubtitle) {
                    findViewById<TextView>(R.id.subHeaderTextView)!!.visibility = View.GONE
                }
            }

            // Background color, given either as a color or as a resource id
            if (attr.hasValue(0)) {
                // A result of -1 that is not a resolved color value counts as "not a plain color",
                // and the raw resource id is used as the color value instead.
                var backGroundColor = attr.getColor(0, -1)
                if (backGroundColor == -1 &&
                    attr.peekValue(0)?.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                    backGroundColor = attr.getResourceId(0, -1)

                getChildAt(0).setBackgroundColor(backGroundColor)
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            attr.recycle()
        }
    }

    // Public Methods
    fun setSubtitle(subtitle: String?) {
        if (subtitle == null)
            // INVISIBLE rather than GONE keeps the subtitle's space, so the header height stays
            // the same.
            findViewById<TextView>(R.id.subHeaderTextView)!!.visibility = View.INVISIBLE
        else {
            findViewById<TextView>(R.id.subHeaderTextView)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.subHeaderTextView)!!.text = subtitle
        }
    }
}
