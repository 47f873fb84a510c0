/*
 * Pod illustration with an LED indicator. initView inflates the pod layout and caches the image,
 * ripple and circle views, and startLedFlashing and stopLedFlashing then switch the ripple
 * animation and both LED views on or off together.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.skyfishjy.library.RippleBackground;
import com.vodafone.superwifi.R;

public class PodView extends RelativeLayout {

    public View podImage;
    public RippleBackground ledRipple;
    public View ledCircle;

    public PodView(Context context) {
        super(context);
        initView(context);
    }

    public PodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so the cached views are set before either flashing method
     * touches them.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pod_view, this, true);
        podImage = findViewById(R.id.ImageView_pod);
        ledRipple = findViewById(R.id.led_flashing_ripple);
        ledCircle = findViewById(R.id.led_flashing_circle);
    }

    public void startLedFlashing() {
        ledRipple.setVisibility(View.VISIBLE);
        ledRipple.startRippleAnimation();
        ledCircle.setVisibility(View.VISIBLE);
    }

    public void stopLedFlashing() {
        // INVISIBLE rather than GONE keeps the LED views' space, so the pod layout does not shift
        // when flashing stops.
        ledRipple.setVisibility(View.INVISIBLE);
        ledRipple.stopRippleAnimation();
        ledCircle.setVisibility(View.INVISIBLE);
    }

    public View getPodImage() {
        return podImage;
    }

}
