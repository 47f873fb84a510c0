/*
 * Shows one Wi-Fi access zone's password list, with a description chosen by the zone's type.
 * newInstance stores the zone in the arguments through Parceler. onCreateView unwraps it, picks
 * the home or internet-only description, builds a PasswordListAdapter on a RecyclerView with
 * dividers, and caches the view, so later calls return it unchanged. updateZone pushes a new zone
 * to the adapter, or into the arguments if the view has not been built yet.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.presentation.widget.EmptyRecyclerView;
import com.vodafone.superwifi.R;

import app.animation.LinkSpans;
import app.ui.adapter.PasswordListAdapter;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.parceler.Parcels;

public class WifiZoneFragment extends Fragment {
    /**
     * Cached root view; once it is set, onCreateView skips inflation and reuses the existing
     * adapter.
     */
    public View rootView;
    public PasswordListAdapter adapter;

    @SuppressWarnings("unchecked")
    public static WifiZoneFragment newInstance(AccessZone zone) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_DATA", Parcels.wrap(zone));
        WifiZoneFragment fragment = new WifiZoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the view exists the adapter is null, so the zone is stored in the arguments. The view
     * then shows that zone when it is created.
     */
    public void updateZone(AccessZone zone) {
        if (adapter != null) {
            adapter.setZone(zone);
            adapter.notifyDataSetChanged();
        } else if (getArguments() != null) {
            // With no arguments and no adapter, the new zone is dropped.
            getArguments().putParcelable("ARG_DATA", Parcels.wrap(zone));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
        Context context = getContext();

        Bundle args = getArguments();
        // zone.type is read next, so the stored zone must be non-null.
        AccessZone zone = Parcels.unwrap(args.getParcelable("ARG_DATA"));

        TextView zoneDescription = (TextView) rootView.findViewById(R.id.TextView_zoneDesc);

        // Only HOME gets the home description; every other type, including GUEST, gets the
        // internet-only description.
        if (zone.type == AccessZone.Type.HOME) {
            zoneDescription.setText(Html.fromHtml(LinkSpans.getColoredString(context, R.string.home_desc, R.color.text_primary)));
        } else {
            zoneDescription.setText(Html.fromHtml(LinkSpans.getColoredString(context, R.string.internet_only_desc, R.color.text_primary)));
        }

        adapter = new PasswordListAdapter(context, zone);

        EmptyRecyclerView passwordList = (EmptyRecyclerView) rootView.findViewById(R.id.RecyclerView_passwords);
        passwordList.setLayoutManager(new LinearLayoutManager(context));
        // The left inset is eight_grid_septuple and the right inset is zero; each divider is one
        // dp thick, and a divider is also drawn below the last row.
        passwordList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.line_divider)
                .colorResId(R.color.grey_light)
                .marginResId(R.dimen.eight_grid_septuple, R.dimen.zero)
                .showLastDivider()
                .sizeResId(R.dimen.one_dp)
                .build()
        );
        passwordList.setAdapter(adapter);

        // Only internet-only zones register the empty-state image; a home zone with no passwords
        // shows a bare list.
        if (zone.type == AccessZone.Type.INTERNET_ONLY) {
            ImageView emptyView = (ImageView) rootView.findViewById(R.id.iv_empty_home_pass);

            passwordList.setEmptyView(emptyView);
        }
        return rootView;
    }
}
