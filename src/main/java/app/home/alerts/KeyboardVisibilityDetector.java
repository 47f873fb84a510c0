/*
 * Reports whether the soft keyboard seems open by comparing the window's visible frame with the
 * root view height on each global layout pass.
 */
package app.home.alerts;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.animation.ViewUtils;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public KeyboardVisibilityCallback callback;
    public View rootView;

    public interface KeyboardVisibilityCallback {
        void onKeyboardHidden();

        void onKeyboardShown();
    }

    public KeyboardVisibilityDetector(View rootView, KeyboardVisibilityCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass, not only on changes, so the callback can receive the
        // same call many times in a row.
        int navigationBarHeight = ViewUtils.getNavigationBarHeight();
        int statusBarHeight = ViewUtils.getStatusBarHeight();
        Rect rect = new Rect();
        // Example: a 2000 px root with a 1200 px visible frame, an 80 px status bar and a 120 px
        // navigation bar leaves 600 px, so onKeyboardShown is called.
        this.rootView.getRootView().getWindowVisibleDisplayFrame(rect);
        // Height not covered by the visible frame or the system bars is taken by the keyboard.
        if (this.rootView.getRootView().getHeight() - (rect.height() + (statusBarHeight + navigationBarHeight)) <= 0) {
            this.callback.onKeyboardHidden();
        } else {
            this.callback.onKeyboardShown();
        }
    }
}
