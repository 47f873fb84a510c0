/*
 * Shows a list of devices in a bottom sheet. When checking is enabled, it reports the MAC address
 * the user taps through an observable and then closes. newInstance stores the devices, title,
 * selected device and check flag as fragment arguments, and onCreateView reads them back under the
 * same keys to build the list adapter.
 */
package app.settings;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.adapter.GuestDeviceAdapter2;
import app.animation.BundleUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.parceler.Parcels;

public class DevicesBottomSheet extends BottomSheetDialogFragment {

	/**
	 * Created in the constructor, so callers can subscribe before the view exists; a
	 * PublishSubject delivers only the picks made after a subscription.
	 */
	public PublishSubject<String> selectionSubject;

	public DevicesBottomSheet() {
		selectionSubject = PublishSubject.create();
	}

	public static DevicesBottomSheet newInstance(List<UserDevice> devices, String title, String selectedDevice, boolean isCheckEnabled) {
		DevicesBottomSheet dialog = new DevicesBottomSheet();
		Bundle args = new Bundle();
		// Parceler wraps the list so it fits in a Bundle; onCreateView unwraps it under the same
		// key.
		args.putParcelable("EXTRA_DEVICES", Parcels.wrap(devices));
		args.putString("EXTRA_TITLE", title);
		args.putString("EXTRA_SELECTED_DEVICE", selectedDevice);
		args.putBoolean("EXTRA_CHECK_ENABLED", isCheckEnabled);
		dialog.setArguments(args);
		return dialog;
	}

	public Observable<String> selectionObservable() {
		// hide() exposes the subject only as an Observable, so callers cannot push values into it.
		return selectionSubject.hide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.devices_bottom_sheet, container, false);
		Bundle bundle = getArguments();
		List<UserDevice> userDevices = Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICES", bundle));
		String title = (String) BundleUtils.getExtra("EXTRA_TITLE", bundle);
		String selectedSubstring = (String) BundleUtils.getExtra("EXTRA_SELECTED_DEVICE", bundle);
		// Unboxing here relies on newInstance having stored the flag, because a null Boolean would
		// throw.
		boolean isCheckEnabled = (Boolean) BundleUtils.getExtra("EXTRA_CHECK_ENABLED", bundle);

		((TextView) rootView.findViewById(R.id.TextView_devicesTitle)).setText(title);

		// When checking is off, the listener stays null, so taps on the list can never reach the
		// subject.
		GuestDeviceAdapter2.OnMacSelectedListener selectedListener = null;
		if (isCheckEnabled) {
			selectedListener = macSelected -> {
				// The chosen MAC reaches subscribers before dismiss() runs.
				selectionSubject.onNext(macSelected);
				dismiss();
			};
		}
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.RecyclerView_guestDevices);
		RecyclerView.Adapter adapter = new GuestDeviceAdapter2(getContext(), userDevices, selectedSubstring, selectedListener);
		recyclerView.setAdapter(adapter);
		com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
		divider.drawable(R.drawable.line_divider);
		divider.colorResId(R.color.grey_supa_light);
		divider.showLastDivider();
		divider.sizeResId(R.dimen.one_dp);
		recyclerView.addItemDecoration(divider.build());
		adapter.notifyDataSetChanged();

		return rootView;
	}
}
