/*
 * Lists the guest access zones with a colored description and an empty-state image. newInstance
 * stores the zones in the arguments through Parceler. onCreateView unwraps them, builds a
 * GuestPasswordAdapter on a RecyclerView with dividers, and caches the inflated view.
 * updateDevices sends new zones to the adapter once it exists, or writes them into the arguments
 * before that.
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
import app.ui.adapter.GuestPasswordAdapter;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.parceler.Parcels;

import java.util.List;

public class GuestWifiFragment extends Fragment {
    /**
     * Cached so that a second onCreateView returns the same view and adapter instead of rebuilding
     * them.
     */
    public View rootView;
    public GuestPasswordAdapter adapter;

    public static GuestWifiFragment newInstance(List<AccessZone> devices) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_DEVICES", Parcels.wrap(devices));
        GuestWifiFragment fragment = new GuestWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before onCreateView creates the adapter, the list is stored in the arguments, so the view
     * then shows it.
     */
    public void updateDevices(List<AccessZone> devices) {
        if (adapter != null) {
            adapter.setZones(devices);
            adapter.notifyDataSetChanged();
        } else if (getArguments() != null) {
            getArguments().putParcelable("ARG_DEVICES", Parcels.wrap(devices));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once a view exists, its adapter already holds the data, so the arguments are not read
        // again.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_guest_wifi, container, false);
        Context context = getContext();

        Bundle args = getArguments();
        // Reads the list stored by newInstance or by the latest updateDevices; getArguments must
        // be non-null, which holds when the fragment was created through newInstance.
        List<AccessZone> devices = Parcels.unwrap(args.getParcelable("ARG_DEVICES"));

        TextView zoneDescription = (TextView) rootView.findViewById(R.id.TextView_zoneDesc);
        ImageView emptyView = (ImageView) rootView.findViewById(R.id.iv_empty_home_pass);

        // The description is an HTML string colored by LinkSpans and parsed by Html.fromHtml, so
        // markup in the string resource is rendered.
        zoneDescription.setText(Html.fromHtml(LinkSpans.getColoredString(context, R.string.guests_desc, R.color.text_primary)));

        adapter = new GuestPasswordAdapter(context, devices);

        EmptyRecyclerView deviceGroupsList = (EmptyRecyclerView) rootView.findViewById(R.id.RecyclerView_deviceGroups);
        deviceGroupsList.setLayoutManager(new LinearLayoutManager(context));
        deviceGroupsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.line_divider)
                .colorResId(R.color.grey_supa_light)
                .build()
        );
        deviceGroupsList.setAdapter(adapter);
        // Registers the image as the list's empty view.
        deviceGroupsList.setEmptyView(emptyView);

        return rootView;
    }
}
