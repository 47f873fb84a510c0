/*
 * Shows the name of a troubled pod taken from a NodeAlertCard, with a button that opens the
 * buy-pod page through DefaultFeatureConfig. newInstance stores the card with Parceler and logs
 * the screen view. onCreateView injects userSettings, unwraps the card, fills in the pod name and
 * wires the button, which also tracks a support event.
 */
package app.onboarding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.vodafone.superwifi.R;

import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import com.segment.analytics.Analytics;
import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * Fragment that helps the user to buy a pod
 * Contains:
 * - Name of troubled pod
 * - Buy pod button
 */
public class BuyPodFragment extends Fragment {

    @Inject public DefaultFeatureConfig userSettings;

    public static BuyPodFragment newInstance(NodeAlertCard model) {
        BuyPodFragment fragment = new BuyPodFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_ALERT_CARD", Parcels.wrap(model));
        fragment.setArguments(args);

        // The screen view is logged when the fragment is created rather than when it is shown,
        // using the application's base context.
        Analytics.with(PlumeApplication.getInstance().getBaseContext())
                .screen("Troubleshooting", "Buy pod");

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);

        // The injection above must run before the button is wired, because the click handler uses
        // userSettings.
        View root = inflater.inflate(R.layout.buy_pod, container, false);

        // The card must have been stored by newInstance under this same key.
        NodeAlertCard card = Parcels.unwrap(getArguments().getParcelable("ARGS_ALERT_CARD"));
        TextView troubledPodNameTextView = root.findViewById(R.id.TextView_troubledPod);
        troubledPodNameTextView.setText(card.podName);

        View buyPodButton = root.findViewById(R.id.Button_buyPod);
        buyPodButton.setOnClickListener(view -> {
            userSettings.openBuyPodPage(getActivity());
            Analytics.with(getContext())
                    .track("Support - Buy a Pod");
        });

        return root;
    }
}
