/*
 * Shows the troubleshooting screen for a king pod that is not connected. Building the view records
 * a screen view in analytics. Tapping the diagrams link opens a web page and records the tap as an
 * analytics event.
 */
package app.pod.troubleshoot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.presentation.common.WebActivity;
import com.vodafone.superwifi.R;

import com.segment.analytics.Analytics;

public class KingPodNotConnectedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.king_pod_not_connected_fragment, container, false);
        rootView.findViewById(R.id.TextView_viewDiagrams).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title is the app name string and the address is the offline URL string
                // resource, both resolved at tap time.
                WebActivity.launch(getContext(), getString(com.zendesk.sdk.R.string.app_name),
                    getResources().getString(R.string.plume_offline_url));

                Analytics.with(getContext()).track("View Diagrams tapped");
            }
        });
        Analytics.with(getContext()).screen("Troubleshooting", "King pod not connected");
        return rootView;
    }
}
