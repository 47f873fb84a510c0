/*
 * When the animation ends, shows the TopologyFragment's configuration sheet once.
 */
package app.topology.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zenlafen.plume.presentation.home.TopologyFragment;

public class TopologyFragmentAnimationListener extends AnimatorListenerAdapter {

    public final TopologyFragment fragment;

    public TopologyFragmentAnimationListener(TopologyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.showConfigurationSheet();
        // The fab's ViewPropertyAnimator keeps this listener for later animate() calls, so
        // clearing it stops later fab animations from showing the sheet again.
        fragment.fab.animate().setListener(null);
    }
}
