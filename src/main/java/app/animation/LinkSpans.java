/*
 * Prepares display strings. It replaces the color_tag placeholder with a #RRGGBB colour, and turns
 * a bracketed [here] marker into a ClickableSpan that opens the given URL in WebActivity.
 */
package app.animation;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenlafen.plume.presentation.common.WebActivity;
import com.vodafone.superwifi.R;

public class LinkSpans {
    public static String getColoredString(Context context, int stringId, int colorId) {
        final String replace = "color_tag";
        final String localString = context.getString(stringId);

        return localString.replace(replace, getHexColor(colorId, context));
    }

    public static String replaceColorTag(final CharSequence sentence, final int color) {
        return sentence == null ? null : sentence.toString().replace("color_tag", toHexColor(color));
    }

    public static String getHexColor(int colorId, Context context) {
        return toHexColor(context.getResources().getColor(colorId));
    }

    public static String toHexColor(int color) {
        // Masks off the alpha byte and pads to six hex digits, so 0xFF336699 becomes #336699 and
        // 0x0000FF becomes #0000FF.
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public static SpannableString linkifyHere(String stringSpan, String url, Context context) {
        String subString = "here";
        final String replace = "[" + subString + "]";
        // Offsets come from the original text, so they stay right only when (%s) does not occur
        // before the marker. A marker at index 0 gives -1, and then nothing is linked.
        final int startIndex = stringSpan.indexOf(replace) - 1;
        SpannableString linked = new SpannableString(stringSpan);

        if (startIndex >= 0) {
            stringSpan = stringSpan.replace(replace, subString);
            stringSpan = stringSpan.replace("(%s)", "");

            linked = new SpannableString(stringSpan);

            // For Tap [here] now, the marker is at 4, so startIndex is 3. The span covers 3 to 8
            // of Tap here now, which is the space plus here.
            linked.setSpan(new LinkSpan(url, context), startIndex, startIndex + replace.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return linked;
    }

    public static class LinkSpan extends ClickableSpan {
        public String url;
        public Context context;

        public LinkSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            WebActivity.launch(context, "", url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Drawn in hot_primary without an underline, overriding the default link style.
            ds.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.hot_primary));
        }
    }
}
