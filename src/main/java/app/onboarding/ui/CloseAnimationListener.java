/*
 * Ties a dialog's lifetime to an animation: start and repeat are ignored, and the end callback
 * dismisses the dialog passed in.
 */
package app.onboarding.ui;

import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;

/**
 * Dismisses the dialog once its closing animation has ended.
 */
public class CloseAnimationListener implements Animation.AnimationListener {
    private final DialogFragment dialogFragment;

    public CloseAnimationListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Allowing state loss lets the dismissal go through even when the animation ends after the
        // fragment's state was saved.
        dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
