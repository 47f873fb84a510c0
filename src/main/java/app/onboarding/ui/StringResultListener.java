/*
 * Callback that receives a single string result through onResult.
 */
package app.onboarding.ui;

public interface StringResultListener {
    void onResult(String result);
}
