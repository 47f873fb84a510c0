/*
 * Inflates a step card layout into itself, fills its title, description and two badge images from
 * the StepsCardView styleable attributes, and then chooses one of two badge modes for the left
 * badge. The init block reads the attributes, records whether an ordinal was given, recycles the
 * array, and only then calls updateBadgeVisibility with that flag. Callers can call
 * updateBadgeVisibility again later to switch modes.
 */
package com.zenlafen.plume.presentation.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vodafone.superwifi.R

class StepsCardView @JvmOverloads constructor(context: Context,
                    attrs: AttributeSet? = null,
                    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attributes are read by index, so indices 0 to 4 must match the order of the attributes in
     * the StepsCardView styleable.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_connect_pieces_card_layout, this, true)

        // Read the provided attributes
        val attr = context.obtainStyledAttributes(attrs, R.styleable.StepsCardView)

        // Stays false unless the ordinal attribute is present, so a card without one shows the
        // static image badge.
        var useDynamicBadge = false

        // Initialize card view
        try {
            // Action title
            if (attr.hasValue(0)) {
                val title = attr.getResourceId(0, -1)
                findViewById<AppCompatTextView>(R.id.action_title_text)!!.setText(title)
            }

            // Action description
            if (attr.hasValue(4)) {
                val desc = attr.getResourceId(4, -1)
                findViewById<AppCompatTextView>(R.id.action_desc_text)!!.setText(desc)
            }

            // Left count badge
            if (attr.hasValue(2)) {
                // The fallback drawable applies only when the attribute is present but holds no
                // resource reference, because hasValue already rules out a missing attribute.
                val badge = attr.getResourceId(2, R.drawable.icon_ob_badge)
                findViewById<AppCompatImageView>(R.id.left_count_badge)!!.setImageResource(badge)
            }

            // Right info badge
            if (attr.hasValue(3)) {
                val infoBadge = attr.getResourceId(3, R.drawable.icon_info)
                findViewById<AppCompatImageView>(R.id.right_info_badge)!!.setImageResource(infoBadge)
            }

            // Dynamic badge ordinal
            if (attr.hasValue(1)) {
                // The number is shown as text over the dynamic badge. For example, an ordinal of 3
                // displays "3". If the value is present but not an integer, the text falls back to
                // "1".
                val ordinal = attr.getInt(1, 1)
                findViewById<AppCompatTextView>(R.id.left_count_badge_ordinal)!!.setText(ordinal.toString())
                useDynamicBadge = true
            }

        } finally {
            attr.recycle()
        }

        // This runs after recycle, and it runs even when no attributes were given, so every card
        // ends up in exactly one badge mode.
        updateBadgeVisibility(useDynamicBadge)
    }

    /**
     * Hidden views are set INVISIBLE rather than GONE, so they keep their layout space and
     * switching modes does not move siblings constrained to them.
     */
    fun updateBadgeVisibility(useDynamicBadge: Boolean) {
        // Badge Mode
        if (useDynamicBadge) {
            findViewById<AppCompatImageView>(R.id.left_count_badge)!!.visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.left_count_badge_dynamic)!!.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.left_count_badge_ordinal)!!.visibility = View.VISIBLE
        }
        else {
            findViewById<AppCompatImageView>(R.id.left_count_badge)!!.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.left_count_badge_dynamic)!!.visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.left_count_badge_ordinal)!!.visibility = View.INVISIBLE
        }

    }
}
