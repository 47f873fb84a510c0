/*
 * Binds the download part of the speed test screen: the integer speed text, the fraction text, a
 * results panel, an icon and a dashes placeholder. It switches their visibility, alpha and size
 * between the idle, measuring and final states. Blinking of the panel and icon is handed to
 * ViewAnimationHelper, and the font pulse of the speed text to SpeedTextAnimator. Each fade or
 * pulse has a matching reset or stop method. The constructor leaves everything in the idle state.
 */
package app.speedtest.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.vodafone.superwifi.R;

import app.animation.DisplayUtils;
import app.speedtest.view.anim.ViewAnimationHelper;
import app.speedtest.view.anim.SpeedTextAnimator;

public class SpeedTestDownloadViewImpl implements SpeedTestDownloadDisplay {

    public AppCompatTextView speedText;
    public AppCompatTextView fractionText;
    public View resultsView;
    public View iconView;
    public View dashesView;

    public SpeedTextAnimator textAnimator;
    public ViewAnimationHelper viewAnimator;

    public SpeedTestDownloadViewImpl(View parentView) {
        speedText = parentView.findViewById(R.id.speed_test_download_speed);
        fractionText = parentView.findViewById(R.id.speed_test_download_speed_fraction);
        resultsView = parentView.findViewById(R.id.speed_test_download_results);
        iconView = parentView.findViewById(R.id.speed_test_download_icon);
        dashesView = parentView.findViewById(R.id.speed_test_download_dashes);
        viewAnimator = new ViewAnimationHelper();
        textAnimator = new SpeedTextAnimator(speedText);

        // Puts a freshly bound view into the idle state before any result arrives.
        resetViews();
    }

    public void resetViews() {
        speedText.setText("");
        fractionText.setText("");
        dashesView.setVisibility(View.VISIBLE);
        fractionText.setVisibility(View.INVISIBLE);
        // Half alpha dims the panel until showFinalResult or resetResultsAlpha sets it back to 1.
        resultsView.setAlpha(0.5f);
    }

    public void showResults() {
        resultsView.setVisibility(View.VISIBLE);
        fractionText.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = resultsView.getLayoutParams();
        // Fixed at 60 dp converted to pixels, the same height the cutoff branch of showFinalResult
        // uses.
        params.height = DisplayUtils.dpToPx(60f);
        resultsView.setLayoutParams(params);
    }

    public void hideResults() {
        resultsView.setVisibility(View.INVISIBLE);
    }

    public void showFraction() {
        fractionText.setVisibility(View.VISIBLE);
    }

    public void hideFraction() {
        fractionText.setVisibility(View.INVISIBLE);
    }

    public void fadeInResults() {
        viewAnimator.startBlink(resultsView);
    }

    public void resetResultsAlpha() {
        viewAnimator.resetAlpha(resultsView, 1f);
    }

    public void startPulse() {
        textAnimator.startAnimating(400);
    }

    public void stopPulse() {
        textAnimator.stopAnimating(true);
    }

    public void fadeInIcon() {
        viewAnimator.startBlink(iconView);
    }

    public void resetIconAlpha() {
        viewAnimator.resetAlpha(iconView, 1f);
    }

    public void showFinalResult(boolean cutoff) {
        resultsView.setVisibility(View.VISIBLE);
        dashesView.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.VISIBLE);
        fractionText.setVisibility(View.VISIBLE);
        resultsView.setAlpha(1f);

        // Only the cutoff case shrinks the speed text to 32 and fixes the panel height; otherwise
        // the text size and height stay as they were.
        if (cutoff) {
            speedText.setTextSize(32f);

            ViewGroup.LayoutParams params = resultsView.getLayoutParams();
            params.height = DisplayUtils.dpToPx(60f);
            resultsView.setLayoutParams(params);
        }
    }

    public void setSpeedValue(double speed) {
        // The speed is split into a truncated integer part and a two-digit fraction. Example: 7.25
        // gives "7" and fraction 0.25. That becomes "0.25", then "25", and is shown as ".25".
        int speedInt = (int)speed;

        double fraction1 = speed - speedInt;
        String fractionString = String.valueOf(fraction1)
                .replace("0.", "")
                .replace("0,", "");

        // A single digit is padded to two. Example: 12.5 gives "5", padded to "50"; 12.0 gives
        // "0", which becomes ".00". Longer strings are cut to their first two characters.
        if (fractionString.length() < 2) {
            fractionString += "0";
        } else {
            fractionString = (String)fractionString.subSequence(0,2);
        }

        speedText.setText(String.valueOf(speedInt));
        fractionText.setText("." + fractionString);
    }
}
