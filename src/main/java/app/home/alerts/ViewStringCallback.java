/*
 * Single-method callback that receives a view paired with a string.
 */
package app.home.alerts;

import android.view.View;

public interface ViewStringCallback {
    void accept(View view, String string);
}
