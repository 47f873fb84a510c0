/*
 * Lists DHCP reservations by name and IP address. Tapping a row copies the reservation's MAC, IP
 * and name into a new UserDevice and opens NewDeviceReservationActivity with a slide animation.
 * Each row's overflow button opens a popup whose delete item passes the reservation, wrapped in a
 * ReservationItem, to LogHelper.logError.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.DhcpReservation;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.settings.NewDeviceReservationActivity;
import com.vodafone.superwifi.R;

import app.core.notification.LogHelper;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ReservationViewHolder> {

	private List<DhcpReservation> reservations;
	private final Activity activity;

	public ReservationAdapter(Activity ownerActivity) {
		activity = ownerActivity;
	}

	@NonNull @Override
	public ReservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ip_reservation_item, parent, false);
		return new ReservationViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// Requires setReservations to have been called first; a null list throws here.
		return reservations.size();
	}

	/**
	 * Both listeners are replaced on every bind because holders are recycled.
	 */
	@Override public void onBindViewHolder(@NonNull ReservationViewHolder holder, int position) {
		DhcpReservation reservation = reservations.get(position);
		holder.nameText.setText(reservation.name);
		holder.ipText.setText(reservation.ip);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserDevice device = new UserDevice();
				// Looks up the reservation again at tap time by adapter position, so the tap
				// follows the row's current position rather than the bind-time one.
				DhcpReservation reservation = reservations.get(holder.getAdapterPosition());
				device.mac = reservation.mac;
				device.ip = reservation.ip;
				device.name = reservation.name;
				NewDeviceReservationActivity.launch(activity, device);
				// Must follow the launch call so the slide animation applies to the activity just
				// started.
				activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			}
		});
		setupOverflowMenu(holder.overflowButton, reservation);
	}

	/**
	 * Does not notify the RecyclerView; the new data shows on the next full refresh or the first
	 * layout.
	 */
	public void setReservations(List<DhcpReservation> reservations) {
		this.reservations = reservations;
	}

	/**
	 * Builds a new PopupMenu on each bind, anchored to the row's overflow button and tied to the
	 * reservation given at that bind.
	 */
	private void setupOverflowMenu(final ImageButton overflowIcon, final DhcpReservation reservation) {
		final PopupMenu menu = new PopupMenu(activity, overflowIcon);
		MenuInflater inflater = menu.getMenuInflater();
		inflater.inflate(R.menu.port_forward_item, menu.getMenu());
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only the delete item has an action; every menu click returns true, so all clicks
				// count as handled.
				switch (item.getItemId()) {
					case R.id.delete:
						LogHelper.logError(new ReservationItem(reservation));
						break;

				}
				return true;
			}
		});

		overflowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.show();
			}
		});
	}

	public class ReservationViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText, ipText;
		public ImageButton overflowButton;

		public ReservationViewHolder(@NonNull View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.Textview_ipName);
			ipText = itemView.findViewById(R.id.Textview_ipValue);
			overflowButton = itemView.findViewById(R.id.overflow_ImageButton);
		}
	}

	/**
	 * Wraps one reservation so it can be passed as a single object to LogHelper.logError.
	 */
	public static class ReservationItem {
		private DhcpReservation reservation;

		public ReservationItem(DhcpReservation reservation) {
			this.reservation = reservation;
		}

		public DhcpReservation getReservation() {
			return reservation;
		}
	}
}
