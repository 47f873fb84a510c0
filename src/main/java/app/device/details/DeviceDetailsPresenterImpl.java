/*
 * Drives the details screen for one device. The constructor shows the device passed in and then
 * the stored record for deviceId. onStart subscribes to two alert channels and calls toggleFreeze,
 * which restarts the live device subscriptions, and disposeAll undoes both. subscribeToDevice
 * combines the device with the network graph, the Wi-Fi settings and, when AI security is on, the
 * security policy, and pushes each device into deviceSubject. toggleFreeze merges deviceSubject
 * with device refetches triggered by view.freezeUpdates, so every update ends in showDevice.
 */
package app.device.details;

import android.content.Context;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.LeafToRoot;
import com.zenlafen.plume.network.model.PutDeviceRequest;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.Vertice;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.persist.AppDatabase;
import com.vodafone.superwifi.R;

import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Details screen for one deviceId. Every subscription goes into disposables or deviceDisposables
 * and is released in disposeAll.
 */
public class DeviceDetailsPresenterImpl implements DeviceDetailsPresenter
{
	public DeviceDetailsView view;
	public CustomerRepository customerRepository;
	public CustomerApi customerApi;
	public AppPreferences appConfig;
	public String deviceId;
	public Observable<DeviceContextBuilder> deviceContextStream;
	public CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Holds only the subscriptions that toggleFreeze replaces. Clearing it cancels the previous
	 * merged stream and device context stream without touching the one-off requests held in
	 * disposables.
	 */
	private final CompositeDisposable deviceDisposables = new CompositeDisposable();
	/**
	 * A PublishSubject does not replay, so only subscribers present at the moment of onNext
	 * receive a device.
	 */
	public PublishSubject<UserDevice> deviceSubject = PublishSubject.create();
	public DefaultFeatureConfig featureFlags;
	public PubNubClient pubNubClient;

	public DeviceDetailsPresenterImpl(DeviceDetailsView view, DefaultFeatureConfig featureFlags,
									  CustomerRepository customerRepository, CustomerApi customerApi,
									  AppDatabase database, AppPreferences appConfig,
									  String deviceId, PubNubClient pubNubClient,
									  UserDevice scannedDevice)
	{
		this.view = view;
		this.featureFlags = featureFlags;
		this.customerRepository = customerRepository;
		this.customerApi = customerApi;
		this.appConfig = appConfig;
		this.deviceId = deviceId;
		this.pubNubClient = pubNubClient;

		// Shows the device handed in before any load finishes. showDevice ignores null, so without
		// a scanned device the screen waits for the database.
		showDevice(scannedDevice);
		// Each database emission for deviceId goes through the same showDevice path as the live
		// updates.
		disposables.add(
				database.deviceDao().loadDevice(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showDevice, view::showError));
		view.setRemoveHidden(featureFlags.isAiSecurityEnabled());
	}

	@Override
	public void onStart()
	{
		// Both channel names are built from the location id, and disposeAll must build the same
		// two names to unsubscribe.
		String machineId = appConfig.getLocationId();
		pubNubClient.subscribe(machineId + ".deviceAlerts", machineId + ".alerts");
		// Starts or restarts the device streams, so each onStart begins with fresh subscriptions.
		toggleFreeze();
	}

	@Override
	public void disposeAll()
	{
		String machineId = appConfig.getLocationId();
		pubNubClient.unsubscribe(machineId + ".deviceAlerts", machineId + ".alerts");
		// clear, unlike dispose, leaves both composites usable, so a later onStart can add
		// subscriptions again.
		disposables.clear();
		deviceDisposables.clear();
	}

	@Override
	public void bindContext(Context context)
	{
		if(appConfig.isAutoIpEnabled())
		{
			appConfig.sendLanguageBroadcast(context);
		}
		else
		{
			view.showRemoveDialog();
		}
	}

	public final void subscribeToDevice()
	{
		if(featureFlags.isAiSecurityEnabled())
		{
			// combineLatest emits nothing until all four sources have emitted once. After that it
			// builds a new value whenever any source emits again. The stream is also kept in
			// deviceContextStream.
			deviceContextStream = Observable.combineLatest(customerRepository.getDevice(deviceId).toObservable(),
											   customerRepository.getForceGraph(CustomerRepository.CachePolicy.CACHE_ONLY),
											   customerRepository.getHomeFacade("wifiNetwork"),
											   customerRepository.getDeviceSecurityPolicy(deviceId).toObservable(),
											   DeviceContextBuilder::new);

			deviceDisposables.add(deviceContextStream.subscribeOn(Schedulers.io())
											 .observeOn(AndroidSchedulers.mainThread())
											 .map(deviceContext ->
												{
													UserDevice device = deviceContext.device;
													// Leaf names are rewritten in place on the device
													// object before it reaches the view.
													if(device.leafToRoot != null)
													{
														resolveLeafNames(device, deviceContext.forceGraph);
													}

													return deviceContext;
												})
											 .subscribe((deviceContext) ->
												{
													// Editing is enabled according to the privateMode
													// flag of the Wi-Fi network in the home data.
													view.setEditEnabled(deviceContext.homeFacade.wifiNetwork.privateMode);

													// Feeds the merged stream set up in toggleFreeze,
													// which passes the device on to showDevice.
													deviceSubject.onNext(deviceContext.device);

													applyQuarantine(deviceContext.device);
													view.showDeviceLoaded(deviceContext.device);

													// The security policy is keyed by personId when the
													// device is assigned to a person and by its mac
													// otherwise. The last argument tells the view which
													// of the two it received.
													final boolean isDevicePersonAssigned =
															deviceContext.device.isAssignedToPerson();
													view.setSecurityPolicy(deviceContext.securityPolicy.securityPolicy,
																		   isDevicePersonAssigned
																		   ? deviceContext.device.personId
																		   : deviceContext.device.mac,
																		   isDevicePersonAssigned);

													view.setDeviceContext(deviceContext.build());
												}, view::showError));
		}
		else
		{
			// Without AI security the policy source is left out, and the three values build a
			// DeviceContext directly.
			deviceDisposables.add(Observable.combineLatest(customerRepository.getDevice(deviceId).toObservable(),
									   customerRepository.getForceGraph(CustomerRepository.CachePolicy.CACHE_ONLY),
									   customerRepository.getHomeFacade("wifiNetwork"),
									   DeviceContext::new)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.map(deviceContext ->
									   {
										   UserDevice device = deviceContext.device;
										   if(device.leafToRoot != null)
										   {
											   resolveLeafNames(device, deviceContext.forceGraph);
										   }

										   return deviceContext;
									   })
									.subscribe((deviceContext) ->
									   {
										   deviceSubject.onNext(deviceContext.device);

										   view.showDeviceLoaded(deviceContext.device);
										   view.setDeviceContext(deviceContext);
									   }, view::showError));
		}
	}

	public Observable<UserDevice> deviceStream()
	{
		// hide lets callers subscribe without being able to cast the result back and call onNext.
		return deviceSubject.hide();
	}

	@Override
	public int getStatus()
	{
		// Returns a menu resource, using the people variant when the people feature is enabled.
		return featureFlags.isPeopleFeatureEnabled() ? R.menu.device_details_with_people : R.menu.device_details;
	}

	@Override
	public void loadPersons()
	{
		// This is a cache-only read, so it starts no network fetch for the persons list.
		disposables.add(customerRepository.getPersonsWithDevices(CustomerRepository.CachePolicy.CACHE_ONLY)
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(view::showPersons, view::showError));
	}

	@Override
	public void toggleFreeze()
	{
		// Clearing first cancels the previous merged stream and device context stream, so repeated
		// calls never leave two copies running.
		deviceDisposables.clear();
		// The merge is subscribed before subscribeToDevice runs because deviceSubject does not
		// replay, and an earlier device would never reach showDevice. Freeze events are dropped
		// while the view reports the device as assigned, and each remaining event refetches the
		// device.
		deviceDisposables.add(
				Observable.merge(deviceStream(), view.freezeUpdates().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
										  .filter((freeze) ->
											 {
												 return !view.isDeviceAssigned();
											 })
										  .flatMap(timeoutUpdate ->
											 {
												 return customerRepository.getDevice(deviceId).toObservable();
											 })).subscribeOn(Schedulers.io())
				   .observeOn(AndroidSchedulers.mainThread())
				   .subscribe(this::showDevice, view::showError));

		subscribeToDevice();
	}

	@Override
	public void showSecurity()
	{
		WifiNetwork wifiNetwork = new WifiNetwork();
		// The request sends privateMode false. Whether editing is enabled depends on the
		// privateMode of the returned network, not on the value sent.
		wifiNetwork.privateMode = false;
		disposables.add(customerRepository.updateWifiNetwork(wifiNetwork)
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe((wifiNetwork1) -> view.setEditEnabled(wifiNetwork1.privateMode),
										   (e) -> view.showError(e)));
	}

	@Override
	public void removeDevice()
	{
		// Picks one of two layout resources from a login flag in appConfig and passes it to
		// view.showTitle.
		view.showTitle(appConfig.isSamsungLogin() ? R.layout.dialog_smartthings_device_health_level_desc
												  : R.layout.dialog_device_health_level_desc);
	}

	public final void backToQuarantine(UserDevice device)
	{
		// Requires a non-empty anomalyWhitelist, because get(0) on an empty list throws before any
		// request starts. On success, toggleFreeze reloads the device.
		disposables.add(customerRepository.backDeviceToQuarantine(device.mac, device.quarantine.anomalyWhitelist.get(0))
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(() -> toggleFreeze(), e -> view.showError(e)));
	}

	@Override
	public void setDevice(UserDevice device)
	{
		// Sends only the nickname, for the device's mac under the user id. On success the view is
		// refreshed and the device streams restart. On failure the user is sent back to the assign
		// screen and shown the error.
		disposables.add(customerApi.putDevice(appConfig.getUserId(), device.mac,
											new PutDeviceRequest(device.nickname))
								 .observeOn(AndroidSchedulers.mainThread())
								 .subscribe(() ->
									{
										view.refreshDevice();
										toggleFreeze();
									}, e ->
									{
										view.showAssignScreen();
										view.showError(e);
									}));
	}

	public final void resolveLeafNames(UserDevice device, ForceGraph forceGraph)
	{
		for(LeafToRoot leaf : device.leafToRoot)
		{
			// Only a leaf whose nickname equals its id gets the label from the graph.
			if(leaf.id.compareTo(leaf.nickname) == 0)
			{
				leaf.nickname = findLabel(leaf.id, forceGraph);
			}
		}
	}

	public final String findLabel(String id, ForceGraph forceGraph)
	{
		String label = id;
		// A linear search that stops at the first vertex with a matching id, falling back to the
		// id itself. For id "n1" and vertices [{id "n0"}, {id "n1", label "Hall"}] the result is
		// "Hall". For id "n9" it is "n9".
		for(Vertice vertice : forceGraph.vertices)
		{
			if(vertice.id.compareTo(id) == 0)
			{
				label = vertice.label;
				break;
			}
		}

		return label;
	}

	public final void applyQuarantine(UserDevice device)
	{
		// Returns early when there is no quarantine, or when it is disabled and has no enableAt.
		// It continues when quarantine is enabled or an enableAt is set.
		if(device.quarantine == null || (device.quarantine != null && !device.quarantine.enable &&
				device.quarantine.enableAt == null))
		{
			return;
		}

		// This subscription goes into disposables, not deviceDisposables. toggleFreeze therefore
		// does not cancel it, and it ends only at disposeAll.
		disposables.add(view.loadDeviceStatus(device)
						  .subscribeOn(Schedulers.io())
						  .observeOn(AndroidSchedulers.mainThread())
						  .subscribe(action ->
							 {
								 switch(action)
								 {
									 case BAR_TAP:
										 // The fqdn comes from the first blacklist entry while
										 // quarantine is enabled and from the first whitelist
										 // entry otherwise. The list chosen must be non-empty.
										 view.setPersonAssignment(device.mac, device.quarantine.enable ?
												 device.quarantine.anomalyBlacklist.get(0)
																				   .getFqdn() :
												 device.quarantine.anomalyWhitelist.get(0).getFqdn());
										 break;
									 case CLOSE_TAP:
										 backToQuarantine(device);
										 break;
									 default:
										 break;
								 }
							 }));
	}

	public final void showDevice(UserDevice device)
	{
		if(device == null)
		{
			return;
		}
		if(featureFlags.isHomeScreenEnabled())
		{
			view.showDeviceDetails(device);
		}

		// Remove and assign are each gated by their own feature flag. Neither is offered for a mac
		// that UserDevice.isThisDevice accepts.
		view.setRemoveEnabled(featureFlags.isFreezeFeatureEnabled() && !UserDevice.isThisDevice(device.mac));
		view.setAssignVisible(featureFlags.isTimeoutEnabled() && !UserDevice.isThisDevice(device.mac));

		if(device.quarantine != null && device.quarantine.enable)
		{
			view.showEditName();
		}

		// The access zone name is shown only when the device has a keyId.
		if(device.keyId != null)
		{
			view.showMessage(device.accessZoneType.getDisplayName());
		}

		// Runs last for every non-null device, after all the conditional view updates.
		view.updateDevice(device);
	}
}
