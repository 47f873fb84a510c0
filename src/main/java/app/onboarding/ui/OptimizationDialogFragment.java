/*
 * Shows a small dialog that slides up with a fade when its view is created, and slides away when
 * its close icon is tapped. The window becomes a transparent panel with no title, pinned 16dp
 * above the bottom edge, with a light dim behind it. Closing is handed to CloseAnimationListener,
 * which receives this fragment when the exit animation is attached.
 */
package app.onboarding.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.vodafone.superwifi.R;

import app.animation.DisplayUtils;

public class OptimizationDialogFragment extends AppCompatDialogFragment {

    public static OptimizationDialogFragment newInstance() {

        OptimizationDialogFragment fragment = new OptimizationDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.optimization_dialog_layout, container, false);
        // Runs inside onCreateView so that the feature request comes before the dialog's content
        // view is set. The framework sets that content after this method returns.
        configureWindow();
        Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade_in);
        view.startAnimation(fadeInAnim);
        ImageView closeTutorial = view.findViewById(R.id.close_optimization_notification);
        closeTutorial.setOnClickListener(view1 -> {
            Animation fadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade);
            // Nothing is dismissed directly here; what happens when the exit animation ends is
            // left to the listener, which is given this fragment.
            fadeAnim.setAnimationListener(new CloseAnimationListener(this));
            view.startAnimation(fadeAnim);
        });
        return view;
    }

    public final void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim of 0.3 darkens what lies behind to 30%. Because gravity is BOTTOM, y lifts the
            // window 16dp up from the bottom edge.
            params.dimAmount = 0.3f;
            params.gravity = Gravity.BOTTOM;
            params.y = DisplayUtils.dpToPx(16.0f);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
        }
    }
}
