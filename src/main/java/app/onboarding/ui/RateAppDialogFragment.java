/*
 * Asks the user to rate the app, offering to open the store page or to decline. Declining
 * dismisses the dialog and pushes an item to the current subscriber of dismissObservable.
 * Accepting first builds a market: link, then falls back to a web store link. It opens whichever
 * link resolves, or logs an exception if neither does. Every onCreateView logs a screen view and
 * increments the stored viewed count, so recreating the view counts again.
 */
package app.onboarding.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.vodafone.superwifi.R;

import app.animation.IntentUtils;
import app.animation.LogUtils;
import app.prefs.PreferencesStore;
import app.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RateAppDialogFragment extends AppCompatDialogFragment {

    public ObservableEmitter<Object> dismissEmitter;
    public Observable dismissObservable;

    /**
     * Each new subscriber overwrites dismissEmitter, so only the most recent subscriber receives
     * the no-thanks event.
     */
    public RateAppDialogFragment() {
        // The emitter is only stored once something subscribes. Without a subscriber, "No thanks"
        // emits nothing.
        dismissObservable = Observable.create((ObservableOnSubscribe<Object>) emitter -> dismissEmitter = emitter);
    }

    /**
     * Raw type; its items are bare Objects that carry no data, only the fact that the user
     * declined.
     */
    public Observable getDismissObservable() {
        return dismissObservable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View root = inflater.inflate(R.layout.fragment_rate_app_dialog, container, false);

        TextView whenWeTakeYouThere = root.findViewById(R.id.TextView_whenWeTakeYouThere);
        // Android N and newer take a mode flag; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            whenWeTakeYouThere.setText(Html.fromHtml(getString(R.string.when_we_take_you_there), Html.FROM_HTML_MODE_LEGACY));
        } else {
            whenWeTakeYouThere.setText(Html.fromHtml(getString(R.string.when_we_take_you_there)));
        }

        TextView noThanks = root.findViewById(R.id.TextView_noThanks);
        noThanks.setOnClickListener(v -> {
            dismiss();
            if (dismissEmitter != null) {
                dismissEmitter.onNext(new Object());
            }
            Analytics.getInstance(getContext()).trackEvent("Tapped No Thanks");
        });

        TextView takeMeThere = root.findViewById(R.id.TextView_takeMeThere);
        takeMeThere.setOnClickListener(v -> {
            Analytics.getInstance(getContext()).trackEvent("Support - App Rating Playstore");

            // The market: scheme targets an installed store app. For package x, the link ends in
            // id=x.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getContext().getPackageName())
            );

            // Fall back to the web store page when no market app can handle the link
            if (!IntentUtils.INSTANCE.canResolveIntent(intent, getContext())) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_link, getContext().getPackageName())));
            }

            // Checked again because the web link may also have no handler, and starting an intent
            // that nothing can handle throws an exception.
            if (IntentUtils.INSTANCE.canResolveIntent(intent, getContext())) {
                startActivity(intent);
            } else {
                LogUtils.logException(new Exception("Intent does not exist Intent.ACTION_VIEW"), "failed to rate app");
            }
            // Dismisses whether or not the store page opened.
            dismiss();
        });
        Analytics.getInstance(getContext()).trackScreen("Home", "Home - Rate on Play Store");
        // Counted each time the view is created, which can differ from the number of times the
        // dialog is shown.
        PreferencesStore.incrementRateThisAppViewedCount();
        return root;
    }
}
