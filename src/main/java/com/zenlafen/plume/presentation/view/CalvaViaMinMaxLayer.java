/*
 * Shows max and min speed labels as two badges placed against a chart container, with dotted
 * connector lines and an expand-and-fade entrance animation. Each constructor inflates the badge
 * layout and caches its children in public fields. After that, setMinMaxValues fills the label
 * text and updateLayout positions the badges from the pixel heights of the max and min values.
 * updateLayout hides both badges for empty, equal or oversized heights and while a speed test is
 * ACTIVE. Otherwise it sets margins, chooses which dotted line variant is visible and starts one
 * shared AnimationSet on both badges.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vodafone.superwifi.R;

import app.animation.DisplayUtils;
import app.dashboard.DashboardPagerAdapter.SpeedTestState;

public class CalvaViaMinMaxLayer extends LinearLayout {

    /**
     * Distance in dp below which the max and min labels count as too close; updateLayout compares
     * pxToDp results against it.
     */
    public static float minGap = 33; // dp

    public TextView maxText;
    public TextView minText;
    public View maxLayer;
    public View minLayer;

    public View dottedLine1;
    public View dottedLine1Alt;
    public View dottedLine2;
    public View dottedLine2Top;

    public CalvaViaMinMaxLayer(Context context) {
        super(context);
        inflateBadge();
    }

    public CalvaViaMinMaxLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBadge();
    }

    public CalvaViaMinMaxLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBadge();
    }

    /**
     * Inflates with attachToRoot true so the findViewById lookups below resolve against the
     * inflated children; every constructor calls this, so the fields are set before any other
     * method runs.
     */
    public final void inflateBadge() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.speeds_chart_min_max_badge, this, true);
        maxText = findViewById(R.id.TextView_max);
        minText = findViewById(R.id.TextView_min);
        maxLayer = findViewById(R.id.LinearLayout_max);
        minLayer = findViewById(R.id.LinearLayout_min);
        dottedLine1 = findViewById(R.id.View_dottedLine1);
        dottedLine1Alt = findViewById(R.id.View_dottedLine1_1);
        dottedLine2Top = findViewById(R.id.View_dottedLine2_top);
        dottedLine2 = findViewById(R.id.View_dottedLine2);
    }

    /**
     * The floats are passed as format arguments to the max_x and min_x strings; testState is not
     * read here.
     */
    public void setMinMaxValues(float min, float max, SpeedTestState testState,  @Nullable Float minProgress) {
        Resources res = getResources();
        maxText.setText(res.getString(R.string.max_x, max));
        minText.setText(res.getString(R.string.min_x, min));
        if (minProgress != null) {
            minProgress.floatValue();
        }
    }

    public void updateLayout(SpeedTestState testState, int maxPx, int minPx, float scale, int containerHeight) {

        // A zero-height pair or two equal heights leaves nothing to separate, so both badges are
        // hidden and margins and animations are left untouched.
        if ((maxPx == 0 && minPx == 0) || maxPx == minPx) {
            maxLayer.setVisibility(INVISIBLE);
            minLayer.setVisibility(INVISIBLE);
            return;
        }

        // Heights are converted to dp with the caller's density scale; when both exceed 10000 dp
        // the badges are hidden.
        float maxDp = maxPx / scale;
        float minDp = minPx / scale;
        if (maxDp > 10000 && minDp > 10000) {
            maxLayer.setVisibility(INVISIBLE);
            minLayer.setVisibility(INVISIBLE);
            return;
        }

        // While a test is running the badges stay hidden and keep the margins from the previous
        // layout.
        if (testState == SpeedTestState.ACTIVE) {
            maxLayer.setVisibility(INVISIBLE);
            minLayer.setVisibility(INVISIBLE);
        } else {

            int topMargin = 0;
            maxLayer.setVisibility(VISIBLE);
            minLayer.setVisibility(VISIBLE);

            // topMargin stays 0 unless the min height is under 10000 dp, in which case it is the
            // container height less minPx less 25 dp. For example, containerHeight 600, minPx 200
            // and dpToPx(25) = 50 give 350.
            if ((minPx / scale) < 10000) {
                topMargin = containerHeight - minPx  - DisplayUtils.dpToPx(25);
                dottedLine2.setVisibility(VISIBLE);
                dottedLine2Top.setVisibility(GONE);
            } else {
                dottedLine2.setVisibility(VISIBLE);
                dottedLine2Top.setVisibility(GONE);
            }

            // The cast requires maxLayer's parent to be a RelativeLayout; minLayer's params below
            // are cast to LinearLayout params in the same way.
            RelativeLayout.LayoutParams maxParams  = (RelativeLayout.LayoutParams) maxLayer.getLayoutParams();
            maxParams.topMargin = topMargin;
            maxLayer.setLayoutParams(maxParams);

            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) minLayer.getLayoutParams();


            // Adjust the bottom margin so that the labels do not touch
            float offset = 22;
            // When the max height is under minGap dp the offset turns negative, at most -2. The
            // division is integer division: minPx 40 and maxPx 20 give 40 / 60 = 0, so the offset
            // is 0 and is then clamped to -2.
            if (DisplayUtils.pxToDp(maxPx) < minGap) {
                // Tested first so that the division below never has a zero divisor.
                if (maxPx == 0) {
                    offset = -2;
                } else if (minPx != 0) {
                    offset = -DisplayUtils.pxToDp(minPx / (maxPx * 3));
                }
                if (offset > -2) {
                    offset = -2;
                }
                // If the min height is less than minGap dp above the max height, minText is
                // shifted sideways by maxText's width; getWidth is 0 until maxText has been laid
                // out.
                boolean overlap = (DisplayUtils.pxToDp(minPx) - DisplayUtils.pxToDp(maxPx)) < minGap;
                if (overlap) {
                    ((LayoutParams) minText.getLayoutParams()).setMarginStart(maxText.getWidth());
                } else {
                    ((LayoutParams) minText.getLayoutParams()).setMarginStart(0);
                }
                // The alternate first dotted line appears only in this close-values case.
                dottedLine1Alt.setVisibility(VISIBLE);
                dottedLine1.setVisibility(GONE);
            } else {
                dottedLine1Alt.setVisibility(GONE);
                dottedLine1.setVisibility(VISIBLE);
            }

            // The default offset 22 makes the margin maxPx - dpToPx(22), and a clamped offset of
            // -2 makes it maxPx + dpToPx(2).
            params.bottomMargin = maxPx - DisplayUtils.dpToPx(offset);
            minLayer.setLayoutParams(params);

            // AnimationSet(false) lets each child keep its own interpolator, so only the scale
            // overshoots. ScaleAnimation(1,1,0,1,0,1) keeps the x scale and grows y from 0 to 1
            // about pixel (0, 1). The fade lasts 100 ms of the 300 ms scale.
            AnimationSet set = new AnimationSet(false);
            Animation expand = new ScaleAnimation(1,1,0,1,0,1);
            Animation fadeIn = new AlphaAnimation(0.5f,1);
            set.addAnimation(expand);
            set.addAnimation(fadeIn);
            expand.setDuration(300);
            fadeIn.setDuration(100);
            expand.setInterpolator(new OvershootInterpolator());

            // The same set instance is started on both badges, so they animate together.
            maxLayer.startAnimation(set);
            minLayer.startAnimation(set);
        }
    }
}
