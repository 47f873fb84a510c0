package com.zenlafen.plume.presentation.setUp.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsWebStoreInterface {

    /**
     * Name exposed to JS. This is used to call native methods from JS
     * i.e the web page would call window.appInterface.callNativeMethod()
     */
    public static final String JS_NAME = "appInterface";

    /**
     * Context the interface was created with.
     */
    public Context context;

    /**
     * Listener of interface events.
     */
    public JsWebStoreInterface.JsWebStoreListener listener;

    /**
     * The listener must be non-null, because every bridge method dereferences it without a check.
     */
    public JsWebStoreInterface(Context context, JsWebStoreInterface.JsWebStoreListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Called from JS.
     */
    @JavascriptInterface
    @SuppressLint("unused")
    public void onBack() {
        // WebView runs bridge calls on its own background thread, not the UI thread. Listener
        // implementations that touch views must post to the main thread.
        listener.onBack2();
    }

    /**
     * Called from JS.
     */
    @JavascriptInterface
    @SuppressLint("unused")
    public void onContinue() {
        listener.onContinue2();
    }

    /**
     * Called from JS.
     */
    @JavascriptInterface
    @SuppressLint("unused")
    public void onOrderComplete() {
        listener.onOrderComplete2();
    }

    /**
     * A listener interface which notifies the web store related events.
     */
    public interface JsWebStoreListener {
        /**
         * Called when back is pressed.
         */
        void onBack2();

        /**
         * Called when the user click 'continue.'
         */
        void onContinue2();

        /**
         * Called when the user completes the order.
         */
        void onOrderComplete2();
    }

}
