/*
 * Callback with one no-argument method, through which a listener is told that an action happened.
 */
package app.pod.troubleshoot;

public interface OnActionListener{
    void onAction();
}
