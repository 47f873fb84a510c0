/*
 * A LinearLayout with a public AppPreferences field. Both constructors leave that field null, so
 * it has to be set before anything reads it.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.prefs.AppPreferences;

/**
 * Row for copying the home Wi-Fi password. The app component fills appPreferences.
 */
public class CopyWifiPasswordView extends LinearLayout {

    public AppPreferences appPreferences;

    public CopyWifiPasswordView(Context context) {
        super(context);
    }

    public CopyWifiPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
