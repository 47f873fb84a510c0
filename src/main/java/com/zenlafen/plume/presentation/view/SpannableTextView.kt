/*
 * A TextView that keeps a raw markup string and a color separately, and renders them as HTML after
 * LinkSpans.replaceColorTag has put the color into the markup. Each setter updates one of the two
 * fields and re-runs applySpannedText, so the shown text always reflects both current values.
 * Starting values come from the text and color set by the superclass constructor, overridden by
 * this view's own attributes.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.vodafone.superwifi.R
import app.animation.LinkSpans

class SpannableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Property initializers run after the superclass constructor, so these capture the text and
     * color it already applied from XML.
     */
    private var spannedText: CharSequence = text
    private var spannedColor: Int = currentTextColor

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SpannableTextView).apply {
            try {
                if (hasValue(1)) {
                    spannedText = getString(1)!!
                }

                if (hasValue(0)) {
                    spannedColor = getColor(
                        0,
                        spannedColor
                    )
                }

                // This runs even when neither attribute is present, so plain text from the
                // superclass is also parsed as HTML.
                applySpannedText()
            } finally {
                recycle()
            }
        }
    }

    private fun applySpannedText() {
        // On API 24 and above, FROM_HTML_MODE_LEGACY is passed explicitly; the older
        // single-argument call uses the same legacy parsing.
        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                LinkSpans.replaceColorTag(spannedText, spannedColor),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(LinkSpans.replaceColorTag(spannedText, spannedColor))
        }
    }

    fun setSpannedColor(@ColorInt color: Int) {
        spannedColor = color
        applySpannedText()
    }

    fun setSpannedColorRes(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spannedColor = resources.getColor(color, null)
        } else {
            @Suppress("DEPRECATION")
            spannedColor = resources.getColor(color)
        }
        applySpannedText()
    }

    fun setSpannedText(text: String) {
        spannedText = text
        applySpannedText()
    }

    fun setSpannedText(@StringRes textRes: Int) {
        // getText keeps any styling from the string resource, unlike the String overload above.
        spannedText = resources.getText(textRes)
        applySpannedText()
    }
}
