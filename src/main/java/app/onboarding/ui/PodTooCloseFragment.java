/*
 * Shows the troubleshooting screen for a pod placed too close, built from a NodeAlertCard passed
 * in the arguments. newInstance logs a screen view to analytics as soon as the fragment is
 * created, before it is ever shown. The learn-more link opens a help page in WebActivity and logs
 * the tap.
 */
package app.onboarding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.analytics.Analytics;

import org.parceler.Parcels;

public class PodTooCloseFragment extends Fragment {

    public static PodTooCloseFragment newInstance(NodeAlertCard nodeAlertCard) {

        PodTooCloseFragment fragment = new PodTooCloseFragment();
        Bundle args = new Bundle();
        // The card is wrapped with Parcels so it fits in the Bundle, and unwrapped again in
        // onCreateView.
        args.putParcelable(ARGS_ALERT_CARD, Parcels.wrap(nodeAlertCard));
        fragment.setArguments(args);
        // Uses the application's base context, because the new fragment has no context of its own
        // yet.
        Analytics.getInstance(PlumeApplication.getInstance().getBaseContext())
                .trackScreen("Troubleshooting","Pod too close");

        return fragment;
    }

    private static final String ARGS_ALERT_CARD = "ARGS_ALERT_CARD";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.pod_too_close, container, false);

        // Read back under the same key that newInstance wrote; the cast matches the type that was
        // wrapped there.
        final NodeAlertCard alert = (NodeAlertCard) Parcels.unwrap(getArguments().getParcelable(ARGS_ALERT_CARD));
        View learnMore = root.findViewById(R.id.TextView_learnMore);
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title comes from another package's R class, while the help URL comes
                // from this app's resources.
                WebActivity.launch(getContext(), getString(com.zendesk.sdk.R.string.app_name), getString(R.string.pod_help_url));
                Analytics.getInstance(getContext()).trackEvent("Learn More tapped");
            }
        });

        return root;
    }

}
