/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface; selecting a pod opens
 * PodDetailsActivity for that pod id, while onDeviceSelected has an empty body.
 */
package com.zenlafen.plume.presentation.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenlafen.plume.presentation.pod.PodDetailsActivity;

public class JsTopologyInterface {
    public Context mContext;

    public JsTopologyInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    @SuppressLint("unused")
    public void onPodSelected(String podId) {
        Intent podIntent = PodDetailsActivity.createIntent(mContext, podId, null);
        // The activity is started from the Context passed to the constructor.
        mContext.startActivity(podIntent);
    }

    @JavascriptInterface
    @SuppressLint("unused")
    public void onDeviceSelected(String deviceId) {
    }
}
