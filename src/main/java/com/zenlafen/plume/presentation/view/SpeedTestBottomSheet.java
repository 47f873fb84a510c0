/*
 * Plays a timed speed test progress sheet: it slides up from the bottom, then a background view
 * fills across the sheet's width three times, for preparing (5 s), download (15 s) and upload (15
 * s). Each phase is started by the previous animator's end callback and restyles the button and
 * status text as it begins. After upload a still-checking layout springs in and the sheet holds
 * there. The phases run on time alone; no measured speed drives them. showResult stops the whole
 * chain and either hides the sheet or shows a failed state.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vodafone.superwifi.R;

public class SpeedTestBottomSheet extends RelativeLayout {

    public Context sheetContext;

    public TextView statusText;
    public RelativeLayout checkSpeedButton;
    public View backgroundView;
    public LinearLayout stillCheckingLayout;
    /**
     * Each phase animator is null until its phase first starts and is replaced on every run;
     * cancelAnimations reads these fields to stop the chain.
     */
    public ValueAnimator preparingAnimator;
    public ValueAnimator downloadAnimator;
    public ValueAnimator uploadAnimator;
    public AnimationSet stillCheckingAnimation;

    public SpeedTestBottomSheet(Context context) {
        super(context);
        initViews();
    }

    public SpeedTestBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpeedTestBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // Kept for the color, drawable and string lookups inside the animation callbacks.
        sheetContext = getContext();

        LayoutInflater inflater = LayoutInflater.from(sheetContext);
        View view;


        view = inflater.inflate(R.layout.speed_test_progress, this, true);

        statusText = view.findViewById(R.id.TextView_buttonText);
        checkSpeedButton = view.findViewById(R.id.CheckSpeed_Button);
        backgroundView = view.findViewById(R.id.View_background);
        stillCheckingLayout = view.findViewById(R.id.LinearLayout_stillChecking);

    }


    public void animateIn() {

        // Starting one sheet height down puts it just off the bottom; before the first layout
        // getHeight is 0, so the sheet would appear without sliding.
        setTranslationY(getHeight());

        this.animate()
                .translationY(0)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    // Resets every view to its preparing look as the slide starts, so a sheet
                    // reused after a result or still-checking state begins clean: fill empty and
                    // grey, still-checking hidden, status text shown.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        stillCheckingLayout.setVisibility(GONE);
                        backgroundView.setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.colorGreyMedium));
                        backgroundView.getLayoutParams().width = 0;
                        checkSpeedButton.setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.grey_light));

                        statusText.setText(sheetContext.getString(R.string.preparing_test));
                        statusText.setTextColor(ContextCompat.getColor(sheetContext, R.color.colorBackground));
                        statusText.setVisibility(VISIBLE);

                        setVisibility(View.VISIBLE);
                    }


                    // Also runs when the slide is cancelled, which is why cancelAnimations has to
                    // handle the chain in order.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //start preparing
                        startPreparingPhase(5000);
                    }
                });

    }

    /**
     * Grows the fill from 0 to the sheet width over length ms, then starts the 15000 ms download
     * phase. Example: at 1080 px and 5000 ms, DecelerateInterpolator gives 1 - (1 - 0.5)² = 0.75
     * at 2500 ms, so the fill is already 810 px wide.
     */
    public final void startPreparingPhase(int length) {
        // Width is read once here, so a resize during the phase does not change the target.
        preparingAnimator = ValueAnimator.ofInt(0, getWidth());
        preparingAnimator.setInterpolator(new DecelerateInterpolator());
        preparingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                params.width = value;
                // setLayoutParams requests a new layout so the changed width actually shows.
                backgroundView.setLayoutParams(params);
            }
        });
        preparingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startDownloadPhase(15000);
            }
        });
        preparingAnimator.setDuration(length);
        preparingAnimator.start();

    }

    /**
     * Same fill as preparing, restarted from 0; its start callback restyles button, fill and text
     * for download, and its end starts the upload phase.
     */
    public final void startDownloadPhase(int length) {
        downloadAnimator = ValueAnimator.ofInt(0, getWidth());
        downloadAnimator.setInterpolator(new DecelerateInterpolator());
        downloadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                params.width = value;
                backgroundView.setLayoutParams(params);
            }
        });
        downloadAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                statusText.setTextColor(ContextCompat.getColor(sheetContext, R.color.colorBackground));
                statusText.setText(sheetContext.getString(R.string.checking_download_speed));

                checkSpeedButton.setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.colorGreyMedium));
                backgroundView.setBackground(ContextCompat.getDrawable(sheetContext, R.drawable.speedtest_download_fill));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startUploadPhase(15000);
            }
        });
        downloadAnimator.setDuration(length);
        downloadAnimator.start();
    }

    /**
     * Last timed phase; its end hides the status text and shows the still-checking layout, with no
     * further animator queued.
     */
    public final void startUploadPhase(int length) {
        uploadAnimator = ValueAnimator.ofInt(0, getWidth());
        uploadAnimator.setInterpolator(new DecelerateInterpolator());
        uploadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                params.width = value;
                backgroundView.setLayoutParams(params);
            }
        });
        uploadAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                statusText.setTextColor(ContextCompat.getColor(sheetContext, R.color.colorBackground));
                statusText.setText(sheetContext.getString(R.string.check_upload_speed));

                checkSpeedButton.setBackground(ContextCompat.getDrawable(sheetContext, R.drawable.speedtest_upload_background));
                backgroundView.setBackground(ContextCompat.getDrawable(sheetContext, R.drawable.speedtest_upload_fill));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showStillChecking();
                statusText.setText(sheetContext.getString(R.string.preparing_test));
                statusText.setVisibility(GONE);

                stillCheckingLayout.setVisibility(VISIBLE);
                setBackground(ContextCompat.getDrawable(sheetContext, R.color.grey_light));
            }
        });
        uploadAnimator.setDuration(length);
        uploadAnimator.start();

    }

    public final void showStillChecking() {
        // false keeps each child's own interpolator, so only the scale overshoots.
        stillCheckingAnimation = new AnimationSet(false);
        // Scales height only, from 0 to full, about the pixel point (0, 1) near the top-left, so
        // the layout unfolds downward; the overshoot passes full height briefly before settling,
        // while the fade takes just 100 of the 300 ms.
        Animation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, 0, 1f);
        Animation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        stillCheckingAnimation.addAnimation(scaleAnimation);
        stillCheckingAnimation.addAnimation(alphaAnimation);
        scaleAnimation.setDuration(300);
        alphaAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new OvershootInterpolator());

        stillCheckingLayout.startAnimation(stillCheckingAnimation);

    }

    /**
     * The null check covers phases that have not run yet.
     */
    public final void cancelValueAnimator(ValueAnimator v) {
        if (v != null) {
            v.cancel();
        }
    }

    public final void cancelAnimationSet(AnimationSet a) {
        if (a != null) {
            a.cancel();
        }
    }

    /**
     * Cancelling a running animator also fires its end callback, which starts the next phase and
     * overwrites that field before the next line reads it. Cancelling slide, preparing, download,
     * upload and still-checking in this order stops each newly started link, so the chain ends
     * instead of running on.
     */
    public void cancelAnimations() {

        // The slide-in goes first, since its end starts the preparing phase.
        animate().cancel();
        cancelValueAnimator(preparingAnimator);
        cancelValueAnimator(downloadAnimator);
        cancelValueAnimator(uploadAnimator);
        cancelAnimationSet(stillCheckingAnimation);
        requestLayout();
    }

    /**
     * hide true only hides the sheet; false keeps it visible in a failed state.
     */
    public void showResult(boolean hide) {
        cancelAnimations();
        if(hide){
            SpeedTestBottomSheet.this.setVisibility(GONE);
        }
        else {
            // Comes after cancelAnimations because cancelling the upload phase runs its end
            // callback, which shows still-checking and hides the status text; these lines undo
            // that.
            backgroundView.setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.colorBackground));
            setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.colorBackground));

            checkSpeedButton.setBackgroundColor(ContextCompat.getColor(sheetContext, R.color.grey_supa_light));
            statusText.setText(R.string.speed_test_failed);
            statusText.setTextColor(ContextCompat.getColor(sheetContext, R.color.sore));

            stillCheckingLayout.setVisibility(GONE);
            statusText.setVisibility(VISIBLE);
            requestLayout();
        }


    }


}
