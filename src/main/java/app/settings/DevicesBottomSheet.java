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

import d.g.a.b.o.b_2;
import app.ui.adapter.GuestDeviceAdapter2;
import app.animation.BundleUtils;

import h.d.p;
import h.d.s0.c_2;

import java.util.List;

import m.a.Parcels;

public class DevicesBottomSheet extends b_2 {

	public c_2<String> selectionSubject;

	public DevicesBottomSheet() {
		selectionSubject = c_2.w();
	}

	/**
	 * Arguments go in a Bundle, which Android keeps when it recreates the fragment. The keys must
	 * match those read in onCreateView.
	 */
	public static DevicesBottomSheet newInstance(List<UserDevice> devices, String title, String selectedDevice, boolean isCheckEnabled) {
		DevicesBottomSheet dialog = new DevicesBottomSheet();
		Bundle args = new Bundle();
		args.putParcelable("EXTRA_DEVICES", Parcels.wrap(devices));
		args.putString("EXTRA_TITLE", title);
		args.putString("EXTRA_SELECTED_DEVICE", selectedDevice);
		args.putBoolean("EXTRA_CHECK_ENABLED", isCheckEnabled);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Exposes selections as a stream, so callers cannot push into selectionSubject.
	 */
	public p<String> selectionObservable() {
		return selectionSubject.g();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.devices_bottom_sheet, container, false);
		Bundle bundle = getArguments();
		List<UserDevice> userDevices = Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICES", bundle));
		String title = (String) BundleUtils.getExtra("EXTRA_TITLE", bundle);
		String selectedSubstring = (String) BundleUtils.getExtra("EXTRA_SELECTED_DEVICE", bundle);
		// newInstance always sets this key. Unboxing requires it to be present.
		boolean isCheckEnabled = (Boolean) BundleUtils.getExtra("EXTRA_CHECK_ENABLED", bundle);

		((TextView) rootView.findViewById(R.id.TextView_devicesTitle)).setText(title);

		GuestDeviceAdapter2.OnMacSelectedListener selectedListener = null;
		// When checking is disabled the listener stays null, so taps emit nothing.
		if (isCheckEnabled) {
			selectedListener = macSelected -> {
				// The chosen MAC reaches subscribers before P0() runs.
				selectionSubject.b(macSelected);
				P0();
			};
		}
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.RecyclerView_guestDevices);
		RecyclerView.Adapter adapter = new GuestDeviceAdapter2(getContext(), userDevices, selectedSubstring, selectedListener);
		recyclerView.setAdapter(adapter);
		d.r.a.b_2.a_2 divider = new d.r.a.b_2.a_2(getContext());
		divider.c(R.drawable.line_divider);
		divider.b(R.color.grey_supa_light);
		divider.b();
		divider.e(R.dimen.one_dp);
		recyclerView.a(((d.r.a.b_2.a_2) divider).c());
		adapter.notifyDataSetChanged();

		return rootView;
	}
}
