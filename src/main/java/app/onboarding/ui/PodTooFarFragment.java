/*
 * Shows the troubleshooting screen for a pod placed too far away, built from a NodeAlertCard
 * passed in the arguments. It fills in the troubled pod's name from that card. newInstance logs a
 * screen view as soon as the fragment is created. The learn-more link opens a help page in
 * WebActivity and logs the tap.
 */
package app.onboarding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.analytics.Analytics;

import org.parceler.Parcels;

public class PodTooFarFragment extends Fragment {

    public static PodTooFarFragment newInstance(NodeAlertCard nodeAlertCard) {

        PodTooFarFragment fragment = new PodTooFarFragment();
        Bundle args = new Bundle();
        // Wrapped with Parcels so the card fits in the Bundle, and unwrapped in onCreateView.
        args.putParcelable(ARGS_ALERT_CARD, Parcels.wrap(nodeAlertCard));
        fragment.setArguments(args);
        // Uses the application's base context, because the new fragment has no context yet; the
        // view is counted even if the fragment is never shown.
        Analytics.getInstance(PlumeApplication.getInstance().getBaseContext())
                .trackScreen("Troubleshooting","Pod too far");
        return fragment;
    }

    private static final String ARGS_ALERT_CARD = "ARGS_ALERT_CARD";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.pod_too_far, container, false);

        // newInstance must have been given a card, since its podName is read just below.
        final NodeAlertCard alert = (NodeAlertCard) Parcels.unwrap(getArguments().getParcelable(ARGS_ALERT_CARD));
        TextView troubledPod = root.findViewById(R.id.TextView_troubledPod);
        troubledPod.setText(alert.podName);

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
