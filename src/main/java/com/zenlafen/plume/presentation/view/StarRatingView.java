/*
 * A five-star rating control: each constructor inflates five star images, and tapping star n
 * selects n. setStarsSelected redraws every star and stores the count that getStarsSelected
 * returns.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.vodafone.superwifi.R;

public class StarRatingView extends LinearLayout {

    public int starsSelected;
    /**
     * Filled by inflateStars; setStarsSelected needs all five entries bound.
     */
    public ImageView[] stars = new ImageView[5];

    public StarRatingView(Context context) {
        super(context);
        inflateStars();
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateStars();
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateStars();
    }

    public final void inflateStars() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.star_image_view, this, true);
        bindStar(1, R.id.ImageView_star1);
        bindStar(2, R.id.ImageView_star2);
        bindStar(3, R.id.ImageView_star3);
        bindStar(4, R.id.ImageView_star4);
        bindStar(5, R.id.ImageView_star5);
    }

    /**
     * index is 1-based and maps to stars[index - 1]. The listener captures index and passes it on
     * as the new count.
     */
    public final void bindStar(final int index, int id) {
        stars[index - 1] = (ImageView) findViewById(id);
        stars[index - 1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StarRatingView.this.setStarsSelected(index);
            }
        });
    }

    /**
     * Positions up to count get the star drawable and the rest get icon_star. For example, count 3
     * fills positions 1 to 3 and leaves 4 and 5 as icon_star. A count of 0 or less shows icon_star
     * everywhere and a count above 5 shows star everywhere. The count is stored as given, without
     * clamping.
     */
    public final void setStarsSelected(int count) {
        for (int i = 0; i < 5; i++) {
            int resourceId = i + 1 > count ? R.drawable.icon_star : R.drawable.star;
            stars[i].setImageDrawable(ContextCompat.getDrawable(this.getContext(), resourceId));
        }

        starsSelected = count;
    }

    public int getStarsSelected() {
        return starsSelected;
    }
}
