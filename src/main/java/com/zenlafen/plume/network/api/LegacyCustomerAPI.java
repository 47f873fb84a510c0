/*
 * Declares the customer service's REST endpoints as Retrofit methods. Each relative path is
 * resolved against the base URL of the Retrofit instance that creates the proxy, such as one built
 * by RetrofitHelper.createService. Almost every path is scoped by a user id and a location id, and
 * settings such as DHCP reservations, port forwards and access-zone keys nest deeper under them.
 * Each method only builds an unexecuted Call, which the caller runs with execute() or enqueue(),
 * for example with a callback from NetworkCallback.createRetrofitCallback. Bodies are converted by
 * the Gson converter that RetrofitHelper installs.
 */
package com.zenlafen.plume.network.api;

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
import com.zenlafen.plume.network.model.UPnP;
import com.zenlafen.plume.network.modelDup.User;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.WiFiDashboard;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Retrofit interface to the Customer API
 */
@Deprecated
public interface LegacyCustomerAPI {

    /**
     * This is the only endpoint whose path carries no user id; the reset request travels in the
     * body and the reply is parsed as a User.
     */
    @POST("Customers/reset")
    Call<User> reset(@Body ResetRequest resetRequest);

    /**
     * The PUT sends the whole UPnP object as JSON, and Retrofit URL-encodes the userId and
     * locationId strings into the path before the request is sent.
     */
    @PUT("Customers/{userId}/locations/{locationId}/networkConfiguration/upnp")
    Call<UPnP> updateUpnp(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body UPnP uPnP
    );

    /**
     * Lists the reservations of one location; the path keeps its trailing slash, so the request
     * URL ends in dhcpReservations/.
     */
    @GET("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/")
    Call<List<DhcpReservation>> getDhcpReservations(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );

    /**
     * A single reservation is addressed by the device MAC, placed as the last path segment.
     */
    @GET("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}")
    Call<DhcpReservation> getDhcpReservation(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId
    );

    /**
     * Replaces the reservation at that MAC with the body and parses the single updated reservation
     * from the reply.
     */
    @PUT("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}")
    Call<DhcpReservation> updateDhcpReservation(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId,
            @Body DhcpReservation dhcpReservation
    );

    /**
     * Unlike the single GET and PUT on the same path, this DELETE parses its reply as a list of
     * reservations rather than one object.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}")
    Call<List<DhcpReservation>> deleteDhcpReservation(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId
    );

    /**
     * Port forwards are nested under a reservation's MAC; this listing uses the plural
     * portForwards segment, while create, update and delete below use portForward.
     */
    @GET("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}/portForwards")
    Call<List<PortForward>> getPortForwards(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId
    );

    /**
     * Creates a forward by POST with the rule in the body; unlike update and delete, no external
     * port appears in the path.
     */
    @POST("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}/portForward")
    Call<PortForward> createPortForward(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId,
            @Body PortForward portForward
    );

    /**
     * The int externalPort is written into the path as a decimal string, so port 8080 yields
     * .../portForward/8080.
     */
    @PUT("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}/portForward/{externalPort}")
    Call<PortForward> updatePortForward(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId,
            @Path("externalPort") int externalPort,
            @Body PortForward portForward
    );

    /**
     * Deletes the forward identified by MAC and external port, and parses the reply as a list of
     * PortForward.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcpReservations/{macId}/portForward/{externalPort}")
    Call<List<PortForward>> deletePortForward(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId,
            @Path("externalPort") int externalPort
    );

    /**
     * DNS servers are written as one DnsServer object per location; this interface has no matching
     * GET.
     */
    @PUT("Customers/{userId}/locations/{locationId}/networkConfiguration/dnsServers")
    Call<DnsServer> updateDnsServers(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body DnsServer dnsServer
    );

    @GET("Customers/{userId}/locations/{locationId}/appFacade/home")
    Call<HomeFacade> getHomeFacade(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Query("filters") String filters
    );

    /**
     * Reads from the same appFacade subtree as getHomeFacade, but takes no filters.
     */
    @GET("Customers/{userId}/locations/{locationId}/appFacade/wifiDashboard")
    Call<WiFiDashboard> getWiFiDashboard(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );

    /**
     * The body type and the reply type differ: a WifiNetworkRequest goes out and a WifiNetwork is
     * parsed back.
     */
    @PUT("Customers/{userId}/locations/{locationId}/wifiNetwork")
    Call<WifiNetwork> updateWifiNetwork(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body WifiNetworkRequest wifiNetworkRequest
    );

    /**
     * Zone and key ids are ints written in decimal into the path, so zone 2 and key 5 produce
     * accessZones/2/keys/5; the reply is parsed as a list of keys.
     */
    @PUT("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/keys/{keyId}")
    Call<List<Password>> updateZoneKey(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId,
            @Path("keyId") int keyId,
            @Body Password password
    );

    /**
     * As with updateZoneKey, the reply to this delete is parsed as a list of Password.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/keys/{keyId}")
    Call<List<Password>> deleteZoneKey(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId,
            @Path("keyId") int keyId
    );

    /**
     * The reply is typed as a list of EmptyResponse and carries no zone data.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}")
    Call<List<EmptyResponse>> deleteZone(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId
    );

    /**
     * A POST with no body, so the zone and key in the path are the whole input.
     */
    @POST("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/keys/{keyId}/invitations")
    Call<PasswordInvitation> createPasswordInvitation(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId,
            @Path("keyId") int keyId
    );

    /**
     * A POST with no body: the MAC path segment names the device, and the updated AccessZone is
     * parsed from the reply.
     */
    @POST("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/accessibleDevices/{mac}")
    Call<AccessZone> addDeviceVisibleToGuest(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId,
            @Path("mac") String mac
    );

    /**
     * Uses DELETE on the same path as addDeviceVisibleToGuest and also parses an AccessZone.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/accessibleDevices/{mac}")
    Call<AccessZone> deleteDeviceVisibleToGuest(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("zoneId") int zoneId,
            @Path("mac") String mac
    );

    @GET("Customers/{userId}/locations/{locationId}/firmware")
    Call<FirmwareInfo> getFirmwareInfo(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );

    @GET("Customers/{userId}/locations/{locationId}/devices")
    Call<GetDevicesResponse> getDevices(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );

    /**
     * Both the MAC and alertType are free-form strings placed in the path, and the reply is the
     * whole UserDevice rather than just the alert.
     */
    @PUT("Customers/{userId}/locations/{locationId}/devices/{mac}/alerts/{alertType}")
    Call<UserDevice> updateDeviceAlert(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("mac") String mac,
            @Path("alertType") String alertType,
            @Body Alert alert
    );

    /**
     * Has the same shape as updateDeviceAlert, but is keyed by node id and parses a Node.
     */
    @PUT("Customers/{userId}/locations/{locationId}/nodes/{nodeId}/alerts/{alertType}")
    Call<Node> updateNodeAlert(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("nodeId") String nodeId,
            @Path("alertType") String alertType,
            @Body Alert alert
    );

    /**
     * Keyed only by user and MAC, with no location segment; the reply is read as EmptyResponse.
     */
    @PUT("Customers/{userId}/devices/{macId}")
    Call<EmptyResponse> putDevice(
            @Path("userId") String userId,
            @Path("macId") String macId,
            @Body PutDeviceRequest putDeviceRequest
    );

    /**
     * Here a node is addressed by its serial number under its location.
     */
    @PUT("Customers/{userId}/locations/{locationId}/nodes/{serialNumber}")
    Call<Node> putPod(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("serialNumber") String serialNumber,
            @Body PutPodRequest putPodRequest
    );

    /**
     * A DELETE on the nodes collection itself, with no serial number and no body.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/nodes")
    Call<EmptyResponse> deleteAllNodes(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );

    @PUT("Customers/{userId}/locations/{locationId}/networkMode")
    Call<EmptyResponse> putNetworkMode(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body NetworkModeRequest networkModeRequest
    );

    @PUT("Customers/{userId}/locations/{locationId}/bleMode")
    Call<EmptyResponse> putBleMode(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body BleMode bleMode
    );

    @PUT("Customers/{userId}/locations/{locationId}/nodes/{serialNumber}/ledMode")
    Call<EmptyResponse> putLedMode(
            @Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("serialNumber") String serialNumber,
            @Body LedMode ledMode
    );

    /**
     * A POST with neither query nor body; the reply is read as EmptyResponse.
     */
    @POST("Customers/{userId}/locations/{locationId}/ispSpeedTest")
    Call<EmptyResponse> ispSpeedTest(
            @Path("userId") String userId,
            @Path("locationId") String locationId
    );
}
