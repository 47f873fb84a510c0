/*
 * Drives a looping pulse of three stacked wave images, each scaled by its own Rebound spring.
 * onCreateView binds the images and creates the spring system, onResume builds and starts the
 * springs, and onDestroy tears them down, so onResume relies on the system made in onCreateView.
 */
package com.zenlafen.plume.presentation.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.vodafone.superwifi.R;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class PulseSpinnerFragment extends Fragment {

    public Spring topSpring;
    public Spring midSpring;
    public Spring bottomSpring;
    public ImageView waveTop;
    public ImageView waveMid;
    public ImageView waveBottom;
    public SpringSystem springSystem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pulse_spinner, container, false);
        waveTop = view.findViewById(R.id.waveTop);
        waveBottom = view.findViewById(R.id.waveBottom);
        waveMid = view.findViewById(R.id.waveMid);
        // Every spring built in onResume belongs to this system, which steps them and calls their
        // listeners.
        springSystem = SpringSystem.create();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (springSystem != null) {
            springSystem.removeAllListeners();
            springSystem = null;
        }

        if (bottomSpring != null) {
            bottomSpring.destroy();
            bottomSpring = null;
        }

        if (midSpring != null) {
            midSpring.destroy();
            midSpring = null;
        }

        if (topSpring != null) {
            topSpring.destroy();
            topSpring = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops springs from an earlier resume so old listeners don't keep animating the same
        // images next to the new ones.
        if (bottomSpring != null) bottomSpring.destroy();
        if (midSpring != null) midSpring.destroy();
        if (topSpring != null) topSpring.destroy();
        bottomSpring = springSystem.createSpring();
        // Zero friction leaves the spring undamped, so it keeps oscillating around its end value
        // instead of settling; tension sets the pace, making the mid spring at 9 swing faster than
        // the outer two at 6.
        bottomSpring.setSpringConfig(new SpringConfig(6, 0));
        bottomSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Inverted so the bottom wave moves against the others: a new spring reads 0,
                // giving scale 1 here while mid and top start at 0, and a value of 0.6 gives 0.4.
                float doubleValue = (float) (1 - spring.getCurrentValue());
                waveBottom.setScaleX(doubleValue);
                waveBottom.setScaleY(doubleValue);
            }
        });

        midSpring = springSystem.createSpring();
        midSpring.setSpringConfig(new SpringConfig(9, 0));
        midSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) spring.getCurrentValue();
                waveMid.setScaleX(mappedValue);
                waveMid.setScaleY(mappedValue);
            }
        });

        topSpring = springSystem.createSpring();
        topSpring.setSpringConfig(new SpringConfig(6, 0));
        topSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) spring.getCurrentValue();
                waveTop.setScaleX(mappedValue);
                waveTop.setScaleY(mappedValue);
            }
        });

        // All springs start at 0, so these end values set them moving; top swings around 0.7 and
        // so reaches larger scales than the other two.
        bottomSpring.setEndValue(0.6f);
        midSpring.setEndValue(0.6f);
        topSpring.setEndValue(0.7f);
    }
}
