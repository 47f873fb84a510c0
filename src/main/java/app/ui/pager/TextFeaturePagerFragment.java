/*
 * Shows one pager page with a title and a description, both taken from a content StringPair, plus
 * an optional link. newInstance stores the content pair and the link pair in the arguments.
 * onCreateView injects the presenter, reads both pairs back, and uses the presenter's router-setup
 * flag to hide or show the link. When shown, the link displays the pair's first string and opens
 * its second string as a URI.
 */
package app.ui.pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vodafone.superwifi.R;

import app.animation.StringPair;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;

public class TextFeaturePagerFragment extends Fragment {

    private static final String ARGS_CONTENT = "ARGS_CONTENT";
    private static final String ARGS_LINK = "ARGS_LINK";

    public DefaultFeatureConfig presenter;
    public StringPair link;

    public static TextFeaturePagerFragment newInstance(StringPair content, StringPair link) {

        TextFeaturePagerFragment fragment = new TextFeaturePagerFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARGS_CONTENT, content);
        args.putParcelable(ARGS_LINK, link);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.textfeature_pager_layout, container, false);

        TextView title = root.findViewById(R.id.pagerTitleTextView);
        ((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);

        TextView description = root.findViewById(R.id.pagerDescriptionTextView);
        TextView link = root.findViewById(R.id.pagerLink);

        StringPair contentPair = getArguments().getParcelable(ARGS_CONTENT);
        // Kept in a field so that the click listener can read the same pair later.
        this.link = getArguments().getParcelable(ARGS_LINK);
        title.setText(contentPair.getFirst());
        description.setText(contentPair.getSecond());

        // With router setup enabled, the link is hidden and never gets a click listener.
        if (presenter.isRouterSetupEnabled()) {
            link.setVisibility(View.GONE);
        } else {
            link.setVisibility(View.VISIBLE);
            link.setText(this.link.getFirst());

            link.setOnClickListener(v -> {

                // For a pair such as (label, https address), the label is shown and the address is
                // opened with ACTION_VIEW.
                Uri uri = Uri.parse(this.link.getSecond());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            });

        }

        return root;
    }
}
