/*
 * Lists the devices of one access zone, chosen through newInstance, with swipe-to-remove.
 * onCreateView builds the layout, adapter and swipe handling once and keeps rootView for later
 * calls. onResume subscribes to the combined device and person streams, sorts both lists and hands
 * them to showDevices, which filters by zone and toggles the empty state. onPause freezes the list
 * and disposes that subscription. A swipe removes a device only if it is disconnected, using its
 * own short-lived request.
 */
package app.device.details;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.settings.LegacyWifiSettingsActivity;
import com.zenlafen.plume.presentation.settings.WifiSettingsActivity;
import com.vodafone.superwifi.R;

import app.animation.DisplayUtils;
import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;
import app.ui.adapter.DeviceListAdapter2;
import app.ui.adapter.SwipeActionCallback;
import app.ui.adapter.SwipeListener;
import app.ui.screen.BaseActivity;

import com.segment.analytics.Analytics;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceListFragment extends Fragment implements DeviceListView
{
	@Inject
	public CustomerRepository customerRepository;
	@Inject
	public AppPreferences appConfig;
	@Inject
	public PhotoPicker photoPicker;
	@Inject
	public DefaultFeatureConfig featureFlags;

	public View rootView;

	public DeviceListAdapter2 adapter;
	public AccessZone.Type zoneType;
	public DevicesAndPersons devicesAndPersons;
	/**
	 * Assigned in onResume and disposed in onPause, so onPause relies on onResume having run
	 * first.
	 */
	public Disposable devicesSubscription;
	public RecyclerView devicesList;
	public LinearLayout emptyState;
	public TextView openSettingsText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((PlumeApplication) getActivity().getApplication()).getAppComponent().inject(this);

		// rootView is kept on the fragment instance. The layout, adapter and listeners are built
		// only on the first call, and later calls return the same view.
		if(rootView == null)
		{
			Bundle args = getArguments();
			// The key matches the one newInstance writes.
			zoneType = Parcels.unwrap(args.getParcelable("EXTRA_ACCESS_ZONE_TYPE"));

			//Inflate the layout for this fragment
			rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
			emptyState = rootView.findViewById(R.id.LinearLayout_emptyState);
			openSettingsText = rootView.findViewById(R.id.TextView_openWifiSettings);

			// Zones other than HOME replace the link text with one that names the zone's display
			// name.
			if(zoneType != AccessZone.Type.HOME)
			{
				openSettingsText.setText(getString(R.string.create_x_password, getString(zoneType.getDisplayName())));
			}

			TextView wifiInfoText = rootView.findViewById(R.id.TextView_wifiInfo);
			devicesList = rootView.findViewById(R.id.RecyclerView_devicesList);
			devicesList.setLayoutManager(new LinearLayoutManager(getContext()));
			devicesList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(DisplayUtils.dpToPx(1.0F))
												   .colorResId(R.color.grey_light)
												   .build());
			// Uses the same view id as openSettingsText, so both references point at one TextView.
			TextView openSettingsLink = rootView.findViewById(R.id.TextView_openWifiSettings);

			// The adapter's people option is on only when the people feature is enabled and auto
			// IP is off.
			adapter = new DeviceListAdapter2(getActivity(), photoPicker,
											 featureFlags.isPeopleFeatureEnabled() && !appConfig.isAutoIpEnabled(),
											 androidx.navigation.fragment.NavHostFragment.findNavController(this));
			devicesList.setAdapter(adapter);
			devicesList.setNestedScrollingEnabled(true);

			Typeface font = ResourcesCompat.getFont(getActivity(), R.font.regular);
			// getFont may return null, in which case the default typeface is used.
			if(font == null)
			{
				font = Typeface.DEFAULT;
			}

			SwipeActionCallback callback = new SwipeActionCallback(new SwipeListener()
			{
				@Override
				public void onSwiped(int position, int direction)
				{
					SummaryResponse.ConnectionState connectionState = adapter.getDeviceAt(position).connectionState;
					// Any state other than DISCONNECTED blocks removal. notifyItemChanged redraws
					// the row so it returns instead of staying swiped away.
					if(connectionState != SummaryResponse.ConnectionState.DISCONNECTED)
					{
						UiHelper.makeSnackbar(getContext(), rootView, R.string.device_is_online, -1).show();
						adapter.notifyItemChanged(position);
						return;
					}

					Analytics.with(getContext()).track("Device Remove Swiped");

					// A fresh composite holds just this request, and doFinally disposes it after
					// success or error.
					final CompositeDisposable disposables = new CompositeDisposable();

					disposables.add(
							customerRepository.removeDevice(adapter.getMacAt(position))
											  .subscribeOn(Schedulers.io())
											  .observeOn(AndroidSchedulers.mainThread())
											  .doFinally(() ->
												 {
													 disposables.dispose();
												 })
											  .subscribe(() ->
												 {
													 // Uses the position captured when the swipe
													 // happened.
													 adapter.removeAt(position);
												 }, (e) ->
												 {
													 // The screen may be gone by the time a
													 // removal fails.
													 if (getActivity() != null)
													 {
														 showError(e);
													 }
													 // On failure the row is redrawn, so the swiped item
													 // reappears.
													 adapter.notifyItemChanged(position);
												 }));
				}
			}, null, new SwipeActionCallback.SwipeAction(getString(R.string.remove), -1,
														 ContextCompat.getColor(getContext(), R.color.sore),
														 font));
			// The touch helper handles the swipe gestures, and the decoration below asks the
			// callback to draw the active swipe on every draw pass.
			new ItemTouchHelper(callback).attachToRecyclerView(devicesList);
			devicesList.addItemDecoration(new RecyclerView.ItemDecoration()
			{
				@Override
				public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
				{
					callback.drawActiveSwipe(canvas);
				}
			});

			// The text names the zone. When isHomepassAvailable is false it is overwritten with
			// the home wording.
			wifiInfoText.setText(getString(R.string.devices_connected_to_zone, zoneType.toString()));
			// The flag decides which settings screen the link opens. Both paths record the same
			// analytics event.
			if(featureFlags.isHomepassAvailable())
			{
				openSettingsLink.setOnClickListener((link) ->
													{
														WifiSettingsActivity.start(getContext());
														Analytics.with(getContext()).track("Wi-Fi - Interest");
													});
			}
			else
			{
				wifiInfoText.setText(R.string.devices_connected_to_home);
				openSettingsLink.setOnClickListener((link) ->
													{
														LegacyWifiSettingsActivity.start(getContext());
														Analytics.with(getContext()).track("Wi-Fi - Interest");
													});
			}
		}

		return rootView;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if(devicesList != null)
		{
			devicesList.setLayoutFrozen(true);
		}

		// Ends the device and person updates while the screen is paused.
		devicesSubscription.dispose();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if(devicesList != null)
		{
			devicesList.setLayoutFrozen(false);
		}

		// combineLatest waits for one device list and one person list, then re-emits whenever
		// either changes. debounce(100 ms) keeps only the last emission of a burst that arrives
		// within 100 ms, so the screen updates once per burst.
		devicesSubscription = Flowable.combineLatest(customerRepository.getDevicesFlowable(),
										 customerRepository.getPersonsFlowable(),
										 Pair::new).debounce(100, TimeUnit.MILLISECONDS)
												   .subscribeOn(Schedulers.io())
												   .observeOn(AndroidSchedulers.mainThread())
												   .subscribe((devicePersonsPair) ->
													  {
														  List<UserDevice> devices =
																  devicePersonsPair.first;
														  List<Person> persons =
																  devicePersonsPair.second;
														  // Connected devices come before the others. Two
														  // connected devices sort by name, ignoring case, and
														  // two devices in the same other state sort by newest
														  // connectionStateChangeAt first. For connected
														  // "beta", connected "Alpha" and one disconnected
														  // device the order is Alpha, beta, then the
														  // disconnected one.
														  Collections.sort(devices,
																  (UserDevice d1, UserDevice d2) ->
																  {
																	  SummaryResponse.ConnectionState d1State =
																			  d1.connectionState;
																	  SummaryResponse.ConnectionState d2State =
																			  d2.connectionState;

																	  if(d1State ==
																			  d2State)
																	  {
																		  if(d1State ==
																				  SummaryResponse.ConnectionState.CONNECTED)
																		  {
																			  return d1.getName()
																					   .compareToIgnoreCase(
																							   d2.getName());
																		  }
																		  else
																		  {
																			  return d2.connectionStateChangeAt.compareTo(
																					  d1.connectionStateChangeAt);
																		  }
																	  }

																	  if(d2State ==
																			  SummaryResponse.ConnectionState.CONNECTED)
																	  {
																		  return 1;
																	  }

																	  return -1;
																  });
														  // Persons are ordered by nickname, ignoring case.
														  Collections.sort(persons,
																  (Person p1,
																   Person p2) ->
																  p1.nickname.compareToIgnoreCase(
																		  p2.nickname));

														  devicesAndPersons =
																  new DevicesAndPersons(devices,
																						persons);
														  showDevices(
																  devicesAndPersons);
													  },
													  this::showError);
	}

	/**
	 * Requires the host activity to be a BaseActivity, and handles the error against this
	 * fragment's view.
	 */
	public void showError(Throwable e)
	{
		((BaseActivity) getActivity()).handleError(e, this.getView());
	}

	public static DeviceListFragment newInstance(AccessZone.Type zoneType)
	{
		DeviceListFragment fragment = new DeviceListFragment();

		Bundle args = new Bundle();
		// The zone is wrapped with Parcels so it fits in the bundle, and onCreateView unwraps it
		// under the same key.
		args.putParcelable("EXTRA_ACCESS_ZONE_TYPE", Parcels.wrap(zoneType));

		fragment.setArguments(args);

		return fragment;
	}

	public final void showDevices(DevicesAndPersons devicesAndPersons)
	{
		List<UserDevice> entries = new ArrayList<>();
		for(UserDevice device : devicesAndPersons.devices)
		{
			// The INTERNET_ONLY tab lists its own devices plus every quarantined device. Other
			// tabs list only their own devices that are not quarantined, so a quarantined device
			// appears only on the INTERNET_ONLY tab.
			if(zoneType == AccessZone.Type.INTERNET_ONLY)
			{
				if(device.accessZoneType == zoneType || device.isQuarantined())
				{
					entries.add(device);
				}
			}
			else if(device.accessZoneType == zoneType && !device.isQuarantined())
			{
				entries.add(device);
			}
		}
		// An empty filtered list hides the RecyclerView and shows the empty state instead.
		if(entries.isEmpty())
		{
			emptyState.setVisibility(View.VISIBLE);
			devicesList.setVisibility(View.GONE);
		}
		else
		{
			devicesList.setVisibility(View.VISIBLE);
			emptyState.setVisibility(View.GONE);
		}

		if(adapter != null)
		{
			adapter.setDevicesAndPersons(entries, devicesAndPersons.persons);
		}
	}
}
