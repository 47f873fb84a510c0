/*
 * When the animation ends, pops the navigation back stack of the given PostBoardingFragment. The
 * getView check skips this once the fragment has no view, because the nav controller is found from
 * that view.
 */
package app.topology.presenter;

import android.view.animation.Animation;

import androidx.navigation.Navigation;

import app.home.alerts.AnimationEndListener;

import com.zenlafen.plume.presentation.home.PostBoardingFragment;

public class PostBoardingAnimationListener extends AnimationEndListener {

    public final PostBoardingFragment fragment;

    public PostBoardingAnimationListener(PostBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.getView() != null) {
            Navigation.findNavController(fragment.getView()).popBackStack();
        }
    }
}
