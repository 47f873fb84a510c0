/*
 * Feeds a RecyclerView with at most five device-usage rows in either download or upload mode,
 * chosen once in the constructor. The constructor copies the incoming list, reorders it with
 * DashboardCharts.sortByUpload only in upload mode, drops entries through removeBelowThreshold,
 * then keeps the first five. Each bind shows the device name, the formatted usage and its percent
 * of the total bandwidth. It also sizes a bar against the first row and sets an arc from
 * cumulative usage. Tapping a row opens DeviceDetailsActivity for that device's mac.
 */
package app.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.Bandwidth;
import com.zenlafen.plume.network.model.DataUnit;
import com.zenlafen.plume.network.model.DeviceConsumption;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.view.calvavia.ArcView;
import com.vodafone.superwifi.R;

import app.animation.SizeFormatter;
import app.animation.ViewUtils;
import app.calvavia.DashboardCharts;

import java.util.ArrayList;
import java.util.List;

public class ActiveDevicesAdapter extends RecyclerView.Adapter<ActiveDevicesAdapter.ActiveDeviceViewHolder> {
	public final Context context;
	public final List<DeviceConsumption> consumptions;
	public final Bandwidth bandwidth;
	/**
	 * Fixed for the adapter's lifetime, and decides which of each download/upload field pair every
	 * bind reads.
	 */
	public final boolean isDownload;

	/**
	 * Active devices in an region, for e.g. for a day, or a week of a month
	 */
	public ActiveDevicesAdapter(Context context, List<DeviceConsumption> consumptions, Bandwidth bandwidth, boolean isX) {
		this.context = context;
		isDownload = isX;
		// Sorting and filtering work on this copy, so the caller's list keeps its order and size.
		List<DeviceConsumption> filtered = new ArrayList<>(consumptions);
		if (!isDownload) DashboardCharts.sortByUpload(filtered);
		DashboardCharts.removeBelowThreshold(filtered, isX);

		// subList returns a view over filtered, so eight remaining entries become a five-row list
		// of the first five.
		if (filtered.size() > 5) {
			this.consumptions = filtered.subList(0, 5);
		} else {
			this.consumptions = filtered;
		}

		this.bandwidth = bandwidth;
	}


	@Override
	public int getItemCount() {
		return consumptions == null ? 0 : consumptions.size();
	}

	@Override
	public void onBindViewHolder(ActiveDeviceViewHolder viewHolder, int position) {
		final DeviceConsumption consumption = consumptions.get(position);

		// Usage is the per-row value, and it feeds the text, the percent and the bar width.
		float usage = isDownload ? consumption.download : consumption.upload;

		DataUnit unit;
		if (isDownload) {
			unit = consumption.downloadUnits;
		} else {
			unit = consumption.uploadUnits;
		}

		viewHolder.connectedPod.setText(consumption.name);
		viewHolder.dataUsage.setText(SizeFormatter.formatBytes(usage));
		Resources resources = context.getResources();

		float totalBandwidth;
		if (isDownload) {
			totalBandwidth = bandwidth.download;
		} else {
			totalBandwidth = bandwidth.upload;
		}

		// The percent is relative to the whole bandwidth total, not to the top row, and is reused
		// as the arc's start position.
		int percentage = DashboardCharts.percentOf(totalBandwidth, usage);
		// The first row is the scale reference for every bar, so the list order set in the
		// constructor fixes the bar lengths.
		bindBar(resources, viewHolder.dataUsageIcon, position, usage, consumptions.get(0), isDownload, totalBandwidth);
		viewHolder.percentValue.setText(DashboardCharts.smallSuffix(resources.getString(R.string.x_percent, percentage)));
		ViewUtils.setDeviceIcon(viewHolder.deviceIcon, consumption.icon, null, false, false, ViewUtils.IconStyle.DASHBOARD);
		bindArc(viewHolder, consumption, percentage);

		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the tap happens, not captured at bind time, so a
				// recycled holder opens the device it currently shows.
				DeviceDetailsActivity.startForMac(context, consumptions.get(viewHolder.getAdapterPosition()).mac);
			}
		});
	}

	@Override
	public ActiveDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return new ActiveDeviceViewHolder(inflater, viewGroup);
	}

	/**
	 * The third argument is the row's percent, not its adapter position.
	 */
	public final void bindArc(ActiveDeviceViewHolder viewHolder, DeviceConsumption consumption, int position) {
		float cumulativeUsage;
		float totalBandwidth;
		if (isDownload) {
			cumulativeUsage = consumption.cumulativeDownload;
			totalBandwidth = bandwidth.download;
		} else {
			cumulativeUsage = consumption.cumulativeUpload;
			totalBandwidth = bandwidth.upload;
		}

		// Both values are angles in degrees
		float angles = cumulativeUsage == 0 ? 0 : (cumulativeUsage * 360) / totalBandwidth;
		// With cumulative 50 of a 200 total the sweep is 50 * 360 / 200 = 90 degrees. The start
		// uses integer arithmetic, so 33 percent gives 11880 / 100 = 118 degrees, not 118.8. Zero
		// cumulative usage skips the division and gives 0.
		float startAngles = position == 0 ? 0 : (position * 360) / 100;
		viewHolder.arcView.setAngles(angles, startAngles);
	}

	/**
	 * The bar is at most 150dp wide and always 2dp tall, both converted to pixels for this
	 * display.
	 */
	public final void bindBar(Resources resources, ImageView dataUsageIcon, int position, float usage, DeviceConsumption mostDataUsed, boolean isDownload, float totalBandwidth) {

		int maxwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.getDisplayMetrics());
		int maxheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.getDisplayMetrics());
		// Only rows after the first are scaled, so the first row always gets the full width. Both
		// values are cast to int before dividing: at 450px, usage 40.7 against a top of 100.2
		// gives 450 * 40 / 100 = 180px.
		if (position > 0) {
			dataUsageIcon.setBackgroundResource(R.drawable.horizontal_first_active_device);
			maxwidth = (maxwidth * (int) usage) / (int) (isDownload ? mostDataUsed.download : mostDataUsed.upload);
		}

		final int percentOf = DashboardCharts.percentOf(totalBandwidth, usage);
		// The drawable depends only on the share of the total bandwidth, and exactly 20 percent
		// takes the second drawable.
		if (percentOf > 20) {
			dataUsageIcon.setBackgroundResource(R.drawable.horizontal_first_active_device);
		} else {
			dataUsageIcon.setBackgroundResource(R.drawable.horizontal_other_active_device);
		}

		dataUsageIcon.getLayoutParams().width = maxwidth;
		dataUsageIcon.getLayoutParams().height = maxheight;
	}

	/**
	 * Finds the seven child views of item_most_active_device once per holder, so binds don't
	 * search the view tree again.
	 */
	public static class ActiveDeviceViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;
		public ImageView deviceIcon;
		public TextView connectedPod;
		public TextView dataUsage;
		public ImageView dataUsageIcon;
		public TextView percentValue;
		public ArcView arcView;

		public ActiveDeviceViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			// The view is not attached here because RecyclerView adds item views itself.
			super(inflater.inflate(R.layout.item_most_active_device, viewGroup, false));
			container = (LinearLayout) itemView.findViewById(R.id.LinearLayout_activeDevice);
			deviceIcon = (ImageView) itemView.findViewById(R.id.ImageView_deviceIcon);
			connectedPod = (TextView) itemView.findViewById(R.id.TextView_connectedPod);
			dataUsage = (TextView) itemView.findViewById(R.id.TextView_dataUsage);
			dataUsageIcon = (ImageView) itemView.findViewById(R.id.ImageView_dataUsage);
			percentValue = (TextView) itemView.findViewById(R.id.TextView_percentValue);
			arcView = (ArcView) itemView.findViewById(R.id.ArcView);
		}
	}
}
