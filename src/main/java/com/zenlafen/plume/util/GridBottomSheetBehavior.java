/*
 * setup stores the behavior, blur and footer, then registers a callback that maps the slide offset
 * onto their alpha. With a null behavior no callback is registered; the other methods then do
 * nothing, and isExpanded reports true. The blur's alpha follows the offset and the footer's
 * follows its complement.
 */
package com.zenlafen.plume.util;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenlafen.plume.presentation.view.CoordinatorLayoutBottomSheetBehavior;

import eightbitlab.com.blurview.BlurView;

/**
 * Drives one home screen sheet. expand() gives the screen back to the home view (the sheet
 * collapses to its peek height), collapse() pulls the sheet up over it. While the sheet slides, the
 * blur fades in and the footer fades out.
 */
public class GridBottomSheetBehavior {
    private CoordinatorLayoutBottomSheetBehavior behavior;
    private BlurView blurView;
    private LinearLayout footerLayout;

    public void setup(AppCompatActivity activity, CoordinatorLayoutBottomSheetBehavior behavior, BlurView blurView,
                      LinearLayout footerLayout, Toolbar toolbar, boolean controlPanelEnabled, boolean deviceOnly) {
        this.behavior = behavior;
        this.blurView = blurView;
        this.footerLayout = footerLayout;
        if (behavior == null) {
            return;
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Settling collapsed replays offset 0, so the blur ends fully clear and the footer
                // fully opaque whatever the last slide reported.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onSlide(bottomSheet, 0f);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Clamping keeps alpha within 0..1 even though slideOffset goes negative below the
                // peek height. For example, -0.3 gives blur 0 and footer 1, while 0.25 gives blur
                // 0.25 and footer 0.75.
                float offset = Math.max(0f, Math.min(1f, slideOffset));
                // setup stores these views without checks, so each may be null. The fields are
                // read at slide time.
                if (GridBottomSheetBehavior.this.blurView != null) {
                    GridBottomSheetBehavior.this.blurView.setAlpha(offset);
                }
                if (GridBottomSheetBehavior.this.footerLayout != null) {
                    GridBottomSheetBehavior.this.footerLayout.setAlpha(1f - offset);
                }
            }
        });
    }

    /**
     * True while the sheet rests collapsed (or before setup), that is while the home view is shown.
     */
    public boolean isExpanded() {
        return behavior == null || behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    public void expand() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void collapse() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
