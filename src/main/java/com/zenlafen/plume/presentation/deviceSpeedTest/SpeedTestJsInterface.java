/*
 * Bridges the speed test page script to Java by turning each of its four callbacks into a stream
 * of JSON strings. Script calls go to the handler methods, each of which pushes its argument into
 * one PublishSubject. Listeners subscribe through the getters, which return the subjects typed as
 * Observable.
 */
package com.zenlafen.plume.presentation.deviceSpeedTest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SpeedTestJsInterface {

    /**
     * This matches the name the activity passes to addJavascriptInterface, so script code reaches
     * the handlers under it.
     */
    public static final String JS_NAME = "appInterface";

    /**
     * PublishSubject passes on only values emitted after a listener subscribes, so earlier
     * messages are lost.
     */
    public final PublishSubject<String> speedResultPublishSubject;
    public final PublishSubject<String> testStartPublishSubject;
    public final PublishSubject<String> testResultPublishSubject;
    public final PublishSubject<String> statusHandlerPublishSubject;

    public Context context;

    public SpeedTestJsInterface(Context context) {
        super();
        this.context = context;
        this.speedResultPublishSubject = PublishSubject.create();
        this.testStartPublishSubject = PublishSubject.create();
        this.testResultPublishSubject = PublishSubject.create();
        this.statusHandlerPublishSubject = PublishSubject.create();
    }

    public Observable<String> getSpeedResultPublishSubject() {
        return speedResultPublishSubject;
    }

    public Observable<String> getStatusHandlerPublishSubject() {
        return statusHandlerPublishSubject;
    }

    public Observable<String> getTestResultPublishSubject() {
        return testResultPublishSubject;
    }

    public Observable<String> getTestStartPublishSubject() {
        return testStartPublishSubject;
    }

    /**
     * Called by the page script; WebView runs such calls on its own background thread, so
     * listeners get values there unless they switch threads.
     */
    @SuppressLint("unused")
    @JavascriptInterface
    public void resultHandler(String json) {
        testResultPublishSubject.onNext(json);
    }

    @SuppressLint("unused")
    @JavascriptInterface
    public void speedHandler(String json) {
        speedResultPublishSubject.onNext(json);
    }

    @SuppressLint("unused")
    @JavascriptInterface
    public void startHandler(String json) {
        testStartPublishSubject.onNext(json);
    }

    @SuppressLint("unused")
    @JavascriptInterface
    public void statusHandler(String json) {
        statusHandlerPublishSubject.onNext(json);
    }

}
