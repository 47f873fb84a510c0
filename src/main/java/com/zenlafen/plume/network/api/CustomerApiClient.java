package com.zenlafen.plume.network.api;

import android.content.Context;
import android.text.TextUtils;

import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.BleMode;
import com.zenlafen.plume.network.model.DhcpReservation;
import com.zenlafen.plume.network.model.DnsServer;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.FirmwareInfo;
import com.zenlafen.plume.network.model.GetDevicesResponse;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.LedMode;
import com.zenlafen.plume.network.model.NetworkModeRequest;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.PasswordInvitation;
import com.zenlafen.plume.network.model.PortForward;
import com.zenlafen.plume.network.model.PutDeviceRequest;
import com.zenlafen.plume.network.model.PutPodRequest;
import com.zenlafen.plume.network.model.ResetRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UPnP;
import com.zenlafen.plume.network.modelDup.User;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.WiFiDashboard;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Client for interacting with the Plume Customer API.
 *
 * This client makes calls against particular services attached to the legacy customer API.
 * It will pull the current API url and formulate the correct requests.
 *
 * Every call is enqueued asynchronously and the issued call is returned.
 *
 * This is currently a client wrapper around the {@see RetrofitHelper.createService()} call.
 */
@Deprecated
public class CustomerApiClient {

    // --- Access Zone Accessors
    /**
     * Deletes a zone.
     *
     * @param customerId the user id.
     * @param homeId the home id.
     * @param accessZone the zone to delete.
     * @param networkCallback the callback for success/failure of the call.
     * @param context - context to help determine deps
     */
    public static Call<List<EmptyResponse>> deleteAccessZone(String customerId, String homeId,
                                                            AccessZone accessZone,
                                                             NetworkCallback<List<EmptyResponse>> networkCallback,
                                                            Context context) {
        // Each call builds a new Retrofit instance from the current API url, so a url change takes
        // effect on the next request. This class caches no service.
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // accessZone must be non-null. Only its id is sent, so no other field of the zone affects
        // which zone is deleted.
        Call<List<EmptyResponse>> deleteZoneCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .deleteZone(customerId, homeId, accessZone.id);
        // enqueue runs the request asynchronously and returns at once, so the callback fires after
        // this method has returned. A Retrofit Call runs only once, so the returned call cannot be
        // enqueued again.
        deleteZoneCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        // The returned call lets the caller cancel the request while it is still in flight.
        return deleteZoneCall;
    }

    // -- DHCP reservation, port forwarding and UPnP endpoints

    public static Call<DhcpReservation> updateDhcpReservation(String userId, String homeId, DhcpReservation newReservation,
                                                              NetworkCallback<DhcpReservation> networkCallback,
                                                              Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // The path key is the reservation's own mac in upper case, e.g. "aa:bb:cc:00:11:22"
        // becomes "AA:BB:CC:00:11:22". A null mac throws before any request is made. The body
        // still carries the mac as stored in the object.
        Call<DhcpReservation> updateDhcpReservationCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateDhcpReservation(userId, homeId, newReservation.mac.toUpperCase(), newReservation);

        updateDhcpReservationCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return updateDhcpReservationCall;
    }

    /**
     * Deletes the reservation for mac. The callback receives a list of reservations rather than an
     * empty body.
     */
    public static Call<List<DhcpReservation>> deleteDhcpReservation(String userId, String homeId, String mac,
                                                                    NetworkCallback<List<DhcpReservation>> networkCallback,
                                                                    Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // mac is sent as given here, without the upper-casing used in updateDhcpReservation.
        Call<List<DhcpReservation>> deleteDhcpReservationCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .deleteDhcpReservation(userId, homeId, mac);

        deleteDhcpReservationCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return deleteDhcpReservationCall;
    }

    /**
     * Fetches one reservation by mac. The mac is sent as given.
     */
    public static Call<DhcpReservation> getDhcpReservation(String userId, String homeId, String mac,
                                                           NetworkCallback<DhcpReservation> networkCallback,
                                                           Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<DhcpReservation> getDhcpReservationCall = legacyCustomerApi.create(LegacyCustomerAPI.class).getDhcpReservation(userId, homeId, mac);
        getDhcpReservationCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getDhcpReservationCall;
    }

    /**
     * Fetches every reservation of the home in one list.
     */
    public static Call<List<DhcpReservation>> getDhcpReservations(String userId, String homeId,
                                                                  NetworkCallback<List<DhcpReservation>> networkCallback,
                                                                  Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<List<DhcpReservation>> getDhcpReservationCall = legacyCustomerApi.create(LegacyCustomerAPI.class).getDhcpReservations(userId, homeId);
        getDhcpReservationCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getDhcpReservationCall;
    }

    /**
     * A forward is addressed by its external port. Changing externalPort on the object therefore
     * targets a different entry, and does not rename the existing one.
     */
    public static Call<PortForward> updatePortForward(String userId, String homeId,
                                                            String mac, PortForward portForward,
                                                            NetworkCallback<PortForward> networkCallback,
                                                            Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // mac must be non-null because it is upper-cased before the request is built.
        Call<PortForward> updatePortForwardCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updatePortForward(userId, homeId, mac.toUpperCase(), portForward.externalPort, portForward);

        updatePortForwardCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return updatePortForwardCall;
    }

    /**
     * Only externalPort is taken from portForward. The rest of the object is not sent. The
     * callback receives a list of forwards.
     */
    public static Call<List<PortForward>> deletePortForward(String userId, String homeId,
                                                            String mac, PortForward portForward,
                                                            NetworkCallback<List<PortForward>> networkCallback,
                                                            Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // mac is sent as given here, without upper-casing.
        Call<List<PortForward>> createPortForwardCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .deletePortForward(userId, homeId, mac, portForward.externalPort);

        createPortForwardCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return createPortForwardCall;
    }

    /**
     * Lists the forwards of one device. mac is upper-cased and must be non-null.
     */
    public static Call<List<PortForward>> getPortForwards(String userId, String homeId,
                                                          String mac,
                                                          NetworkCallback<List<PortForward>> networkCallback,
                                                          Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<List<PortForward>> getPortForwardsCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .getPortForwards(userId, homeId, mac.toUpperCase());

        getPortForwardsCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getPortForwardsCall;
    }

    /**
     * Unlike update and delete, no port goes in the address. The whole forward travels as the
     * body.
     */
    public static Call<PortForward> createPortForward(String userId, String homeId,
                                                      String mac, PortForward portForward,
                                                      NetworkCallback<PortForward> networkCallback,
                                                      Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // mac is upper-cased, the same as in update and list.
        Call<PortForward> createPortForwardCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .createPortForward(userId, homeId, mac.toUpperCase(), portForward);

        createPortForwardCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return createPortForwardCall;
    }

    public static Call<UPnP> updateUpnp(String userId, String homeId, boolean enabled,
                                        NetworkCallback<UPnP> networkCallback,
                                        Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // A fresh body is built, so only enabled is set. Any other UPnP field keeps whatever new
        // UPnP() gives it.
        UPnP upnp = new UPnP();
        upnp.enabled = enabled;
        Call<UPnP> updateUpnpCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateUpnp(userId, homeId, upnp);

        updateUpnpCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return updateUpnpCall;
    }

    public static Call<EmptyResponse> putNetworkMode(String customerId, String homeId,
                                                     SummaryResponse.NetworkMode networkMode,
                                                     NetworkCallback<EmptyResponse> networkCallback,
                                                     Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // The mode is wrapped in a NetworkModeRequest body rather than sent bare.
        Call<EmptyResponse> putModeCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .putNetworkMode(customerId, homeId, new NetworkModeRequest(networkMode));
        putModeCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putModeCall;
    }

    public static Call<UserDevice> updateDeviceAlert(String customerId, String homeId, String deviceMac,
                                                     Alert alert, NetworkCallback<UserDevice> networkCallback,
                                                     Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // alert and alert.type must be non-null. The type's serialized name is passed as its own
        // argument next to the full alert body.
        Call<UserDevice> putDeviceAlertCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateDeviceAlert(customerId, homeId, deviceMac, alert.type.getSerializedName(), alert);
        putDeviceAlertCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putDeviceAlertCall;
    }

    public static Call<Node> updateNodeAlert(String customerId, String homeId, String nodeId,
                                             Alert alert, NetworkCallback<Node> networkCallback,
                                             Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<Node> putNodeAlertCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateNodeAlert(customerId, homeId, nodeId, alert.type.getSerializedName(), alert);
        putNodeAlertCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putNodeAlertCall;
    }

    public static Call<User> resetPassword(String email, NetworkCallback<User> networkCallback, Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // Needs only the email, with no customer or home id, so it can run before the user is
        // signed in to a home.
        Call<User> resetPasswordCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .reset(new ResetRequest(email));
        resetPasswordCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return resetPasswordCall;
    }

    /**
     * Adds a device to or removes it from the devices visible to guests of an access zone.
     *
     * @param customerId the user id
     * @param homeId the home id
     * @param accessZoneId the id of the access zone to update
     * @param deviceMac the device mac to add/remove
     * @param visible true is visible.
     * @param networkCallback callback on success/failure
     * @param context - android context for sdk
     */
    public static Call<AccessZone> updateDeviceVisibilityToGuest(String customerId, String homeId,
                                                                 int accessZoneId, String deviceMac,
                                                                 boolean visible,
                                                                 NetworkCallback<AccessZone> networkCallback,
                                                                 Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // visible picks between two different endpoints, one adding and one removing. Both answer
        // with the updated AccessZone.
        Call<AccessZone> updateDeviceCall = visible
                ? legacyCustomerApi.create(LegacyCustomerAPI.class).addDeviceVisibleToGuest(customerId, homeId, accessZoneId, deviceMac)
                : legacyCustomerApi.create(LegacyCustomerAPI.class).deleteDeviceVisibleToGuest(customerId, homeId, accessZoneId, deviceMac);
        updateDeviceCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return updateDeviceCall;
    }

    /**
     * Asynchronously calls the Customer API to delete all nodes of the home.
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @param context - android context for the callback
     * @return the call being issued.
     */
    public static Call<EmptyResponse> deleteAllNodes(String customerId, String homeId,
                                                                   NetworkCallback<EmptyResponse> networkCallback,
                                                                   Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // A single request covers every node of the home. No node ids are sent, so there is no way
        // to limit which nodes are removed.
        Call<EmptyResponse> deleteNodesCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .deleteAllNodes(customerId, homeId);
        deleteNodesCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return deleteNodesCall;
    }

    /**
     * Asynchronously calls the Customer API with the given nickname.
     * @param customerId the user id
     * @param userDevice the device with nickname.
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<EmptyResponse> putDevice(String customerId, String homeId, UserDevice userDevice,
                                                NetworkCallback<EmptyResponse> networkCallback,
                                                Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // Only the device's mac and nickname are sent. Every other UserDevice field is left out of
        // the request.
        Call<EmptyResponse> putNickNameCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .putDevice(customerId, userDevice.mac, new PutDeviceRequest(userDevice.nickname));
        putNickNameCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putNickNameCall;
    }

    /**
     * Asynchronously calls the Customer API to get a home facade.
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<HomeFacade> getHomeFacade(String customerId, String homeId,
                                                                               NetworkCallback<HomeFacade> networkCallback,
                                                                               Context context,
                                                                               String... included) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // The included names are joined with commas, e.g. "a", "b" becomes "a,b". An explicit null
        // array instead of omitted varargs throws here.
        Call<HomeFacade> getHomeFacadeCall =
                legacyCustomerApi.create(LegacyCustomerAPI.class).getHomeFacade(customerId, homeId, TextUtils.join(",", included));
        getHomeFacadeCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getHomeFacadeCall;
    }

    public static Call<List<Password>> deletePassword(String userId, String homeId,
                                         Password password,
                                         NetworkCallback<List<Password>> networkCallback,
                                         Context context) {
        Retrofit legacyCustomerApi =  RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // A password is addressed by both accessZoneId and id, so both must be set on the object.
        // The callback receives a list of passwords.
        Call<List<Password>> deletePasswordCall = legacyCustomerApi.create(LegacyCustomerAPI.class).deleteZoneKey(userId, homeId, password.accessZoneId, password.id);
        deletePasswordCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return deletePasswordCall;
    }

    public static Call<List<Password>> updatePassword(String userId, String homeId,
                                         Password password,
                                         NetworkCallback<List<Password>> networkCallback,
                                         Context context) {
        Retrofit legacyCustomerApi =  RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // Uses the same two ids as delete, and sends the whole password as the body.
        Call<List<Password>> updatePasswordCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateZoneKey(userId, homeId, password.accessZoneId, password.id, password);
        updatePasswordCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return updatePasswordCall;
    }

    public static Call<PasswordInvitation> createPasswordInvitation(String userId, String homeId,
                                         Password password,
                                         NetworkCallback<PasswordInvitation> networkCallback,
                                         Context context) {
        Retrofit legacyCustomerApi =  RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // Builds an invitation for an existing key. Only the zone id and key id are sent, not the
        // password contents.
        Call<PasswordInvitation> passwordInvitationCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .createPasswordInvitation(userId, homeId, password.accessZoneId, password.id);
        passwordInvitationCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return passwordInvitationCall;
    }

    // ----
    // Genie/Pods
    /**
     * Asynchronously calls the Customer API to get devices in the home.
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<GetDevicesResponse> getDevices(String customerId, String homeId,
                                                                     NetworkCallback<GetDevicesResponse> networkCallback,
                                                                     Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<GetDevicesResponse> getDevicesCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .getDevices(customerId, homeId);
        getDevicesCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getDevicesCall;
    }

    /**
     * Asynchronously calls the Customer API with the given Led Mode.
     * @param customerId the user id
     * @param mode the mode to issue.
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<EmptyResponse> putLedMode(String customerId, String homeId, String nodeId,
                                                 LedMode.Mode mode,
                                                 NetworkCallback<EmptyResponse> networkCallback, Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // LED mode is set per node, so nodeId is required here, unlike putBleMode.
        Call<EmptyResponse> putLedModeCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .putLedMode(customerId, homeId, nodeId, new LedMode(mode));
        putLedModeCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putLedModeCall;
    }

    /**
     * Asynchronously calls the Customer API to initiate an ISP speed test on the given Home.
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<EmptyResponse> ispSpeedTest(String customerId, String homeId,
                                           NetworkCallback<EmptyResponse> networkCallback,
                                           Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // The response is an EmptyResponse, so the callback carries no speed figures.
        Call<EmptyResponse> ispSpeedTestCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .ispSpeedTest(customerId, homeId);
        ispSpeedTestCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return ispSpeedTestCall;
    }

    /**
     * Asynchronously calls the Customer API with the given Ble Mode.
     * @param customerId the user id
     * @param mode the mode to issue.
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<EmptyResponse> putBleMode(String customerId, String homeId, BleMode.Mode mode,
                                                 NetworkCallback<EmptyResponse> networkCallback, Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // BLE mode is set for the whole home, with no node id.
        Call<EmptyResponse> putBleModeCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .putBleMode(customerId, homeId, new BleMode(mode));
        putBleModeCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putBleModeCall;
    }

    /**
     * Asynchronously calls the Customer API to put the node with the given pod name.
     * @param customerId the user id
     * @param homeId the home id
     * @param nodeId the node id
     * @param podName the pod nickname
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<Node> putPod(String customerId, String homeId, String nodeId, String podName,
                                    NetworkCallback<Node> networkCallback,
                                    Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // Answers with the updated Node, so callers can refresh their copy from the callback.
        Call<Node> putPodCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .putPod(customerId, homeId, nodeId, new PutPodRequest(podName));
        putPodCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putPodCall;
    }

    // ---
    /**
     * Asynchronously calls the Customer API to get the Firmware info for the given Home.
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<FirmwareInfo> getFirmwareInfo(String customerId, String homeId,
                                                 NetworkCallback<FirmwareInfo> networkCallback,
                                                 Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<FirmwareInfo> getFirmwareInfoCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .getFirmwareInfo(customerId, homeId);
        getFirmwareInfoCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return getFirmwareInfoCall;
    }

    /**
     * Asynchronously calls the Customer API to get the Wi-Fi Dashboard
     * @param customerId the user id
     * @param homeId the home id
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<WiFiDashboard> getWiFiDashboard(String customerId, String homeId,
                                                       NetworkCallback<WiFiDashboard> networkCallback,
                                                       Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        Call<WiFiDashboard> wiFiDashboardCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .getWiFiDashboard(customerId, homeId);
        wiFiDashboardCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return wiFiDashboardCall;
    }

    /**
     * Update the wifi network name and/or password
     * @param customerId the user id
     * @param homeId the home id
     * @param ssid new SSID for the network
     * @param password The new Wi-Fi password.
     * @param networkCallback callback on success/failure
     * @return the call being issued.
     */
    public static Call<WifiNetwork> updateWifiNetwork(String customerId, String homeId, String ssid, String password,
                           NetworkCallback<WifiNetwork> networkCallback,
                           Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // ssid and password travel together in one WifiNetworkRequest body.
        Call<WifiNetwork> putWifiNameCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateWifiNetwork(customerId, homeId, new WifiNetworkRequest(ssid, password));
        putWifiNameCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putWifiNameCall;
    }

    /**
     * Asynchronously updates the dns servers.
     * @param customerId the user id
     * @param homeId the home id
     * @param dnsServers dns servers to set
     * @param networkCallback the callback to notify
     * @param context - context for dependencies
     * @return the call made.
     */
    public static Call<DnsServer> updateDnsServers(String customerId, String homeId, DnsServer dnsServers,
                                                   NetworkCallback<DnsServer> networkCallback, Context context) {
        Retrofit legacyCustomerApi = RetrofitHelper.createService(RetrofitHelper.getApiUrl());

        // dnsServers is sent as the body unchanged. The server answers with the resulting
        // DnsServer.
        Call<DnsServer> putDnsServersCall = legacyCustomerApi.create(LegacyCustomerAPI.class)
                .updateDnsServers(customerId, homeId, dnsServers);
        putDnsServersCall.enqueue(NetworkCallback.createRetrofitCallback(networkCallback, context));

        return putDnsServersCall;
    }
}
