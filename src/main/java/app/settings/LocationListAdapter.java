package app.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.vodafone.superwifi.R;

import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * An adapter for rendering a list of locations.
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationViewHolder>
{

    /**
     * List of locations to render.
     */
    @Nullable
    private List<Location> locations;

    /**
     * Subject that emits items when a location item is clicked.
     */
    private final PublishSubject<Location> locationClicks;

    /**
     * Subject that emits items when the options icon is clicked.
     */
    private final PublishSubject<Location> optionsClicks;

    /**
     * Location adapter context.
     */
    private final Context context;

    /**
     * flag that indicates if we should hide the options item.
     */
    private final boolean hideOptions;

    /**
     * Create an instance of the location adapter.
     *
     * @param context The context.
     * @param hideOptions Flag indicating if the options should be hidden in the list.
     */
    public LocationListAdapter(final Context context, final boolean hideOptions)
    {
        // Both click streams are created once per adapter, so the getters always return the same
        // objects, and subscribers keep receiving clicks across later setLocations calls.
        this.locationClicks = PublishSubject.create();
        this.optionsClicks = PublishSubject.create();
        this.context = context;
        this.hideOptions = hideOptions;
    }

    /**
     * A null list counts as zero items, so setLocations(null) shows an empty list.
     */
    @Override
    public int getItemCount()
    {
        return locations == null ? 0 : locations.size();
    }

    /**
     * Updates the list of locations rendered in the adapter.
     *
     * @param locations The list of locations to render.
     */
    public void setLocations(@Nullable final List<Location> locations)
    {
        this.locations = locations;
        // The stored list is this same reference, and the whole list is redrawn on every update
        // without item diffing.
        notifyDataSetChanged();
    }

    /**
     * View Holder for rendering a single location item.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * View that renders the location name.
         */
        private final TextView nameView;

        /**
         * Vie that renders the location status.
         */
        private final TextView statusView;

        /**
         * Status text from the item layout, used when a location has no summary.
         */
        private final CharSequence defaultStatusText;

        /**
         * Status text colours from the item layout.
         */
        private final ColorStateList defaultStatusColors;

        /**
         * View that renders the option icon.
         */
        private final ImageView optionsView;

        /**
         * Create an instance of the List item view holder.
         *
         * @param v The view to render.
         */
        public LocationViewHolder(@NonNull View v)
        {
            super(v);
            nameView = v.findViewById(R.id.locationName);
            statusView = v.findViewById(R.id.locationStatus);
            defaultStatusText = statusView.getText();
            defaultStatusColors = statusView.getTextColors();
            optionsView = v.findViewById(R.id.locationOptions);
        }

        /**
         * Bind a location to the view holder
         * @param location The location to render.
         */
        public void bind(final Location location)
        {
            // The switch_to resource is a format pattern with one argument, the location name.
            final String switchTo = context.getResources().getString(R.string.switch_to);
            nameView.setText(String.format(switchTo, location.getName()));

            // Setting click listener for the whole item
            itemView.setOnClickListener(v -> locationClicks.onNext(location));

            // Visibility is only ever set to VISIBLE here. With hideOptions the icon keeps the
            // visibility from the item layout and gets no listener.
            if (!hideOptions)
            {
                optionsView.setVisibility(View.VISIBLE);
                optionsView.setOnClickListener(v -> optionsClicks.onNext(location));
            }

            // Without a summary, the status view's text and colour return to the layout's defaults.
            if (location.getSummary() != null)
            {
                // Not provisioned, or onboarding not complete, shows setup incomplete. Otherwise a
                // CONNECTED gateway shows all is well, and any other state shows offline.
                if (location.getSummary().wifiNetworkProvisioned &&
                        location.getSummary().onboardingStatus == SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)
                {
                    if (location.getSummary().gatewayConnectionState != SummaryResponse.ConnectionState.CONNECTED)
                    {
                        statusView.setText(R.string.offline);
                        statusView.setTextColor(ContextCompat.getColor(context,
                                R.color.sore));
                    }
                    else
                    {
                        // The colour returns to the layout's default status colour.
                        statusView.setText(R.string.all_is_well);
                        statusView.setTextColor(defaultStatusColors);
                    }
                }
                else
                {
                    statusView.setText(R.string.setup_incomplete);
                    statusView.setTextColor(ContextCompat.getColor(context,
                            R.color.sore));
                }
            }
            else
            {
                statusView.setText(defaultStatusText);
                statusView.setTextColor(defaultStatusColors);
            }
        }
    }

    /**
     * Get the stream of location clicks.
     *
     * @return The stream of location clicks.
     */
    public Observable<Location> getLocationClickStream()
    {
        return locationClicks;
    }

    /**
     * Get the stream of options icon clicks.
     *
     * @return The stream of options icon clicks.
     */
    public PublishSubject<Location> getOptionsClickStream()
    {
        return optionsClicks;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds item views itself. The parent is passed
        // only so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_item, parent, false);
        return new LocationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position)
    {
        // locations is non-null here, since with a null list getItemCount returns 0 and no
        // position is bound.
        final Location location = locations.get(position);
        holder.bind(location);
    }
}
