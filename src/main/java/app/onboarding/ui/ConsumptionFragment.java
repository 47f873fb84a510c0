/*
 * Shows the download and upload byte totals of one consumption period, each with a smaller unit
 * suffix, or a shimmer placeholder while no period is set. newInstance stores the title resource
 * id and the period, wrapped with Parcels, in the arguments. onCreateView inflates the layout,
 * resolves the title, finds the views, takes the argument period only if none was bound earlier,
 * then runs bindPeriod. bindPeriod may be called before or after the view exists; before, it only
 * stores the period for onCreateView to apply.
 */
package app.onboarding.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.network.model.ConsumptionPeriod;
import com.zenlafen.plume.presentation.view.PlumeShimmerLayout;
import com.vodafone.superwifi.R;

import app.animation.BundleUtils;
import app.animation.SizeFormatter;

import org.parceler.Parcels;

/*
 * Shows the upload and download bandwidth consumed over a period
 */
public class ConsumptionFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_PERIOD = "argConsumptionPeriod";
    private static final String ARG_TITLE = "argTitle";
    /**
     * Null means no data yet, so bindPeriod shows the shimmer instead of the totals.
     */
    public ConsumptionPeriod period;
    public String title = "";
    public View rootView;
    public TextView uploadView;
    public TextView downloadView;
    public LinearLayout bandwidthLayout;
    public PlumeShimmerLayout shimmerLayout;
    public static ConsumptionFragment newInstance(int titleResId, ConsumptionPeriod period) {
        Fragment fragment = new ConsumptionFragment();
        Bundle args = new Bundle();
        // Wrapped so the model can travel in the Bundle; onCreateView unwraps it with
        // Parcels.unwrap.
        args.putParcelable(ARG_PERIOD, Parcels.wrap(period));
        args.putInt(ARG_TITLE, titleResId);
        fragment.setArguments(args);
        return (ConsumptionFragment) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_consumption, container, false);
        // -1 marks a missing title; title then stays the empty string and that empty text is
        // inserted into the sentence below.
        int titleResId = BundleUtils.getExtraOrDefault(ARG_TITLE, getArguments(), -1);
        if (titleResId != -1)
            title = getString(titleResId);

        // The views must be assigned before bindPeriod runs, because it writes to them whenever
        // rootView is set.
        shimmerLayout = (PlumeShimmerLayout) rootView.findViewById(R.id.shimmer_layout);
        bandwidthLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_bandwidth);
        uploadView =(TextView) rootView.findViewById(R.id.TextView_upload);
        downloadView = (TextView) rootView.findViewById(R.id.TextView_download);

        // A period passed to bindPeriod before the view was created wins over the one from
        // newInstance.
        if (period == null && getArguments() != null)
            period = Parcels.unwrap(getArguments().getParcelable(ARG_PERIOD));

        // Applies a period set earlier through bindPeriod or passed as an argument. A null period
        // shows the shimmer instead of values.
        bindPeriod(period);

        TextView bandwidthText = (TextView) rootView.findViewById(R.id.TextView_bandwidthConsumed);
        // The title text, such as the resolved period name, fills the placeholder of the
        // consumption sentence.
        bandwidthText.setText(getString(R.string.bandwidth_consumed_in_last_x, title));
        return rootView;
    }

    // shows the formatted size with its two-character unit suffix in a smaller font
    public void setSizedText(TextView consumptionView, float sizeInBytes) {
        String size = SizeFormatter.formatBytes(sizeInBytes);
        Spannable sizeSpannable = new SpannableString(size);
        Resources resources = getResources();
        int fontSize = (int) resources.getDimension(R.dimen.font_small);
        // The span covers the last two characters; for a 7-character string it spans indices 5 to
        // 7.
        sizeSpannable.setSpan(new AbsoluteSizeSpan(fontSize), size.length() - 2, size.length(),
                0);
        consumptionView.setText(sizeSpannable);
    }

    public void bindPeriod(ConsumptionPeriod period) {
        this.period = period;
        // Without a view only the field is stored, and onCreateView applies it later.
        if (rootView != null) {
            if (period != null) {
                setSizedText(downloadView, period.download);
                setSizedText(uploadView, period.upload);
                bandwidthLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
            } else {
                // The shimmer animation is started before the placeholder is made visible.
                shimmerLayout.startShimmer();
                bandwidthLayout.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
