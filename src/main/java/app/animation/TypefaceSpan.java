/*
 * A text span that swaps in a given typeface for both drawing and measuring, so laid-out widths
 * match the drawn text.
 */
package app.animation;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    /**
     * Styles the old typeface had but the new one lacks are faked. An old bold-italic style (3)
     * over a plain typeface gives fake = 3, so both bold and skew. Over a bold typeface, 3 & ~1 =
     * 2 gives skew only.
     */
    public final void applyTypeface(Paint paint) {
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : 0;
        int fake = oldStyle & (~this.typeface.getStyle());
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(this.typeface);
    }
}
