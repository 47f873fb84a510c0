/*
 * Single-method callback that receives one boolean value when invoked.
 */
package app.home.alerts;

public interface BooleanCallback {
    void accept(boolean value);
}
