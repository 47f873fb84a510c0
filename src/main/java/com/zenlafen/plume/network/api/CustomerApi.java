/*
 * Describes, for Retrofit, a customer-facing REST service. Each method stands for one HTTP call:
 * its verb and relative path come from the annotation, @Path arguments are percent-encoded into
 * the braces, and @Query arguments are appended to the URL. Nearly every route sits under
 * Customers/{userId}, and most also sit under a locationId, so callers need both identifiers
 * before they use the location, person, device, network and security-policy calls. Return types
 * come from the RxJava 2 adapter, so no request is sent until the returned stream is subscribed.
 * Calls typed to a decoded body, and every Completable, report a non-2xx status as an error; the
 * one call returning a raw Response does not.
 */
package com.zenlafen.plume.network.api;

import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.AuthorizationsResponse;
import com.zenlafen.plume.network.model.AutoBlockedHourlyCounts;
import com.zenlafen.plume.network.model.Capabilities;
import com.zenlafen.plume.network.model.ClaimNodesResponse;
import com.zenlafen.plume.network.model.Customer;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.DeviceSecurityPolicy;
import com.zenlafen.plume.network.model.DnsRequest;
import com.zenlafen.plume.network.model.EmailExistsResponse;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.FirmwareInfo;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.GetDevicesResponse;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.HomeSecurity;
import com.zenlafen.plume.network.model.IspDashboardResponse;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.LoginRequest;
import com.zenlafen.plume.network.model.LoginResponse;
import com.zenlafen.plume.network.model.NetworkConfig;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.NodeClaimRequest;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.PasswordLessToken;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.PutDeviceRequest;
import com.zenlafen.plume.network.model.QuarantineRequest;
import com.zenlafen.plume.network.model.ResendEmailVerificationRequest;
import com.zenlafen.plume.network.model.ResetRequest;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SignUpRequest;
import com.zenlafen.plume.network.model.SpeedTestSettingResponse;
import com.zenlafen.plume.network.model.Subnet;
import com.zenlafen.plume.network.model.TermsAndPolicyAccepted;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.modelDup.User;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.Website;
import com.zenlafen.plume.network.model.WifiMotionDetection;
import com.zenlafen.plume.network.model.WifiMotionSensitivity;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.network.model.WifiNetworkResponse;
import com.zenlafen.plume.network.model.hallasan.SamsungAccountLink;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Response;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface represents the customer client APIs
 */
public interface CustomerApi
{
    /**
     * The include=user query is fixed in the annotation, so every login request carries it. The
     * credentials travel as the LoginRequest body, serialized by whatever converter the Retrofit
     * instance is built with.
     */
    @POST("Customers/login?include=user")
    Single<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Fetches one customer by userId. A non-2xx status reaches the subscriber through onError, not
     * as an emitted value.
     */
    @GET("Customers/{userId}")
    Single<Customer> getCustomer(@Path("userId") String userId);

    /**
     * The include=summary query is fixed in the path string. Retrofit's Observable emits the
     * decoded list once and then completes; it does not push later changes.
     */
    @GET("Customers/{userId}/locations?include=summary")
    Observable<List<Location>> getLocations(@Path("userId") String userId);

    /**
     * Lists the devices of one location; the whole response arrives as a single GetDevicesResponse
     * emission.
     */
    @GET("Customers/{userId}/locations/{locationId}/devices")
    Observable<GetDevicesResponse> getDevices(@Path("userId") String userId,
            @Path("locationId") String locationId);

    @GET("Customers/{userId}/locations/{locationId}/devices/{macId}")
    Single<UserDevice> getDevice(@Path("userId") String userId,
            @Path("locationId") String locationId,
            @Path("macId") String macId,
            @Query("include") String info);

    /**
     * Unlike getDevice, this route has no location segment: the device is addressed directly under
     * the customer by macId. The Completable discards any response body and completes on a 2xx
     * status.
     */
    @PUT("Customers/{userId}/devices/{macId}")
    Completable putDevice(@Path("userId") String userId,
                          @Path("macId") String macId,
                          @Body PutDeviceRequest putDeviceInfo);

    /**
     * Reads the authorizations of one location; the Observable emits one AuthorizationsResponse
     * and completes.
     */
    @GET("Customers/{userId}/locations/{locationId}/authorizations")
    Observable<AuthorizationsResponse> getAuthorizations(@Path("userId") String userId,
                                                         @Path("locationId") String locationId);

    /**
     * The created Location is decoded from the response. Any fields the server fills in are
     * therefore read from the emitted value, because Retrofit does not write back into
     * locationToCreate.
     */
    @POST("Customers/{userId}/locations")
    Single<Location> createNewLocation(@Path("userId") String userId,
                                       @Body Location locationToCreate);

    /**
     * Sends the whole Location body with PUT to the location's URL. Nothing in the method limits
     * the change to the name; whatever the serializer writes from locationToRename is sent.
     */
    @PUT("Customers/{userId}/locations/{locationId}")
    Single<Location> renameLocation(@Path("userId") String userId,
                                    @Path("locationId") String locationId,
                                    @Body Location locationToRename);

    /**
     * Uses the same URL as renameLocation, with DELETE and no body.
     */
    @DELETE("Customers/{userId}/locations/{locationId}")
    Completable deleteLocation(@Path("userId") String userId,
                               @Path("locationId") String locationId
    );

    /**
     * The only Maybe-returning call in this interface. Subscribers need onSuccess and onError
     * handlers, and the Maybe contract also allows onComplete.
     */
    @POST("Customers/{userId}/locations/{locationId}/nodes")
    Maybe<ClaimNodesResponse> claimNode(@Path("userId") String userId,
            @Path("locationId") String locationId,
            @Body NodeClaimRequest nodeClaimRequest);

    /**
     * Addresses a node by its serialNumber within a location. The Observable emits one Node and
     * completes.
     */
    @GET("Customers/{userId}/locations/{locationId}/nodes/{serialNumber}")
    Observable<Node> getPodDetails(@Path("userId") String userId,
                                  @Path("locationId") String locationId,
                                  @Path("serialNumber") String serialNumber);

    /**
     * Uses the same URL that getPodDetails reads, with DELETE.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/nodes/{serialNumber}")
    Completable deleteNode(@Path("userId") String userId,
                         @Path("locationId") String locationId,
                         @Path("serialNumber") String serialNumber);

    /**
     * Creates a person under a location by POSTing to the persons collection. The created Person
     * is decoded from the response.
     */
    @POST("Customers/{userId}/locations/{locationId}/persons")
    Single<Person> createPerson(@Path("userId") String userId,
                               @Path("locationId") String locationId,
                               @Body Person personToCreate);

    /**
     * Returns every person of the location as one list in a single emission.
     */
    @GET("Customers/{userId}/locations/{locationId}/persons")
    Single<List<Person>> getPersons(@Path("userId") String userId,
                                    @Path("locationId") String locationId);

    /**
     * Uses the same per-person URL that editPerson patches and deletePerson removes.
     */
    @GET("Customers/{userId}/locations/{locationId}/persons/{personId}")
    Single<Person> getPersonDetails(@Path("userId") String userId,
                               @Path("locationId") String locationId,
                               @Path("personId") String personId);

    /**
     * Uses PATCH, whereas renameLocation uses PUT. The updated Person decoded from the response is
     * what the Single emits.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/persons/{personId}")
    Single<Person> editPerson(@Path("userId") String userId,
                               @Path("locationId") String locationId,
                               @Path("personId") String personId,
                               @Body Person personToEdit);

    /**
     * Removes the person at that URL; the Completable carries no body back.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/persons/{personId}")
    Completable deletePerson(@Path("userId") String userId,
                                    @Path("locationId") String locationId,
                                    @Path("personId") String personId);

    /**
     * Addresses the device by mac under the person's path. That is a different URL from
     * deleteDeviceByMac, which targets the device at location level.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/persons/{personId}/devices/{mac}")
    Completable unassignSingleDeviceFromPerson(@Path("userId") String userId,
                                               @Path("locationId") String locationId,
                                               @Path("personId") String personId,
                                               @Path("mac") String mac);

    /**
     * Posts to the bare Customers collection with no userId in the path. The result is decoded as
     * User, not as Customer.
     */
    @POST("Customers")
    Single<User> createUser(@Body SignUpRequest signUpRequest);

    /**
     * Sends only the request body; success is the Completable finishing, and a non-2xx status
     * arrives as an error.
     */
    @POST("Customers/resendEmailVerification")
    Completable resendEmailVerification(@Body ResendEmailVerificationRequest resendEmailRequest);

    /**
     * Like resendEmailVerification, this call carries no customer id in the path; everything
     * needed is in the ResetRequest body.
     */
    @POST("Customers/reset")
    Completable resetPassword(@Body ResetRequest resetRequest);

    /**
     * The email travels URL-encoded in the query string, not in a body. The answer comes back as
     * an EmailExistsResponse.
     */
    @GET("Customers/exists")
    Single<EmailExistsResponse> exists(@Query("email") String email);

    /**
     * Requests a password-less token at customer level, using a CustomerByNodeId body.
     */
    @POST("Customers/passwordLessToken")
    Single<PasswordLessToken> createPasswordLessTokenByCustomer(@Body CustomerByNodeId customerByNodedId);

    /**
     * Takes the same body type as createPasswordLessTokenByCustomer, but also puts the node id
     * into the path under Nodes rather than Customers.
     */
    @POST("Nodes/{nodeId}/passwordLessToken")
    Single<PasswordLessToken> createPasswordLessTokenByNode(@Path("nodeId") String nodeId,
                                                 @Body CustomerByNodeId customerByNodedId);

    /**
     * Returns CustomerByNodeId, the type both passwordLessToken calls take as their body, so its
     * result can be passed straight to either of them.
     */
    @GET("Nodes/{nodeId}/customer")
    Single<CustomerByNodeId> getCustomerByNodeId(@Path("nodeId") String nodeId);

    /**
     * Although the response type is EmptyResponse, it is still a Single, so the converter decodes
     * a response body.
     */
    @POST("Customers/{userId}/locations/{locationId}/onboardingCheckpoint")
    Single<EmptyResponse> updateOnboardingStatus(@Path("userId") String userId,
                                                 @Path("locationId") String locationId,
                                                 @Body OnboardingStatusRequest statusRequest);

    /**
     * Reads the home network configuration of one location.
     */
    @GET("Customers/{userId}/locations/{locationId}/networkConfiguration/home")
    Single<NetworkConfig> getNetworkConfig(@Path("userId") String userId,
                                           @Path("locationId") String locationId);

    /**
     * Reads the capabilities of one location as a single Capabilities value.
     */
    @GET("Customers/{userId}/locations/{locationId}/capabilities")
    Single<Capabilities> getCapabilities(@Path("userId") String userId,
                                         @Path("locationId") String locationId);

    /**
     * Writes with PUT to the same networkConfiguration/dhcp URL that getSubnetIP reads. A Subnet
     * can therefore be fetched, changed and sent back whole.
     */
    @PUT("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcp")
    Completable updateSubnetIP(@Path("userId") String userId,
                               @Path("locationId") String locationId,
                               @Body Subnet subnet);

    /**
     * Reads the dhcp configuration that updateSubnetIP writes; the Observable emits once.
     */
    @GET("Customers/{userId}/locations/{locationId}/networkConfiguration/dhcp")
    Observable<Subnet> getSubnetIP(@Path("userId") String userId,
                                   @Path("locationId") String locationId);

    /**
     * Reads the homeSecurity URL that updateHomeSecurity patches. Reading and writing use
     * different model types: WifiMotionSensitivity here and HomeSecurity there.
     */
    @GET("Customers/{userId}/locations/{locationId}/homeSecurity")
    Single<WifiMotionSensitivity> getWifiMotionSensitivity(@Path("userId") String userId,
                                                           @Path("locationId") String locationId);

    /**
     * Returns the raw Retrofit Response with an unparsed OkHttp ResponseBody. A non-2xx status
     * does not fail the Single, so callers must check the status code themselves. Callers also own
     * the body and must close it.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/homeSecurity")
    Single<Response<okhttp3.ResponseBody>> updateHomeSecurity(@Path("userId") String userId,
                                              @Path("locationId") String locationId,
                                              @Body HomeSecurity homeSecurity);

    /**
     * Reads the app-facade dashboard of one location.
     */
    @GET("Customers/{userId}/locations/{locationId}/appFacade/dashboard")
    Single<DashboardResponse> getDashboard(@Path("userId") String userId,
            @Path("locationId") String locationId);

    /**
     * Reads the ISP dashboard from the appFacade route and decodes it into its own
     * IspDashboardResponse type.
     */
    @GET("Customers/{userId}/locations/{locationId}/appFacade/ispDashboard")
    Single<IspDashboardResponse> getIspDashboard(@Path("userId") String userId,
            @Path("locationId") String locationId);

    /**
     * Reads the ispspeedsummary route but decodes it into DashboardResponse, the same type
     * getDashboard returns. Only fields that type declares are kept.
     */
    @GET("Customers/{userId}/locations/{locationId}/appFacade/ispspeedsummary")
    Observable<DashboardResponse> getDashboardSummary(@Path("userId") String userId,
            @Path("locationId") String locationId);

    /**
     * Writes the speed-test configuration with PUT and returns the resulting setting as a
     * SpeedTestSettingResponse.
     */
    @PUT("Customers/{userId}/locations/{locationId}/ispSpeedTestConfiguration")
    Single<SpeedTestSettingResponse> putSpeedTestEnabled(@Path("userId") String userId,
                                                          @Path("locationId") String locationId,
                                                          @Body SpeedTestEnableRequest request);

    /**
     * The body is a raw Gson JsonObject, so the caller builds the request shape field by field.
     * The response comes back as an undecoded ResponseBody: it is not parsed, the caller must
     * close it, and a non-2xx status still arrives as an error.
     */
    @PUT("Customers/{userId}/locations/{locationId}/monitorMode")
    Observable<okhttp3.ResponseBody> updateMonitorMode(@Path("userId") String userId,
                               @Path("locationId") String locationId,
                               @Body com.google.gson.JsonObject request);

    /**
     * The version=full query is fixed in the annotation, so every call asks for the same variant.
     * The Observable emits one ForceGraph.
     */
    @GET("Customers/{userId}/locations/{locationId}/forceGraph?version=full")
    Observable<ForceGraph> getForceGraph(@Path("userId") String userId, @Path("locationId") String locationId);

    /**
     * The includeString argument is sent as the filters query. A null value leaves the parameter
     * out of the URL.
     */
    @GET("Customers/{userId}/locations/{locationId}/appFacade/home")
    Single<HomeFacade> getHomeFacade(@Path("userId") String userId,
                                     @Path("locationId") String locationId,
                                     @Query("filters") String includeString);

    /**
     * Reads the Wi-Fi network of one location, the same URL the three write calls below target.
     */
    @GET("Customers/{userId}/locations/{locationId}/wifiNetwork")
    Single<WifiNetworkResponse> getWifiNetwork(@Path("userId") String userId,
                                               @Path("locationId") String locationId);

    /**
     * Creates the network with POST. The body is a WifiNetworkRequest, not a WifiNetwork, and the
     * Observable emits the resulting WifiNetwork once.
     */
    @POST("Customers/{userId}/locations/{locationId}/wifiNetwork")
    Observable<WifiNetwork> createWifiNetwork(@Path("userId") String userId,
                                     @Path("locationId") String locationId,
                                     @Body WifiNetworkRequest request);

    /**
     * Java picks between the two updateWifiNetwork overloads by body type. A WifiNetworkRequest
     * selects this PUT returning an Observable; a WifiNetwork selects the PATCH below, which
     * returns a Single.
     */
    @PUT("Customers/{userId}/locations/{locationId}/wifiNetwork")
    Observable<WifiNetwork> updateWifiNetwork(@Path("userId") String userId,
                                     @Path("locationId") String locationId,
                                     @Body WifiNetworkRequest request);

    /**
     * Sends a PATCH to the same wifiNetwork URL as the PUT overload, with the network model itself
     * as the body.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/wifiNetwork")
    Single<WifiNetwork> updateWifiNetwork(@Path("userId") String userId,
                                          @Path("locationId") String locationId,
                                          @Body WifiNetwork wifiNetwork);

    /**
     * Creates an access zone by POST under the Wi-Fi network; the Observable emits the created
     * AccessZone once.
     */
    @POST("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones")
    Observable<AccessZone> createAccessZone(@Path("userId") String userId,
                              @Path("locationId") String locationId,
                              @Body AccessZone accessZone);

    /**
     * zoneId is an int, which Retrofit converts with String.valueOf; for example, zoneId 3
     * produces a path ending in accessZones/3.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}")
    Observable<EmptyResponse> updateAccessZone(@Path("userId") String userId,
                                 @Path("locationId") String locationId,
                                 @Path("zoneId") int zoneId,
                                 @Body AccessZone accessZone);

    /**
     * POSTs one Password under a zone, but the response is decoded as a list of Password, not as
     * the single created key.
     */
    @POST("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/keys")
    Observable<List<Password>> createPassword(@Path("userId") String userId,
                                 @Path("locationId") String locationId,
                                 @Path("zoneId") int zoneId,
                                 @Body Password password);

    /**
     * Both zoneId and keyId are ints placed into the path. The response is a list of Password,
     * like createPassword's.
     */
    @PUT("Customers/{userId}/locations/{locationId}/wifiNetwork/accessZones/{zoneId}/keys/{keyId}")
    Observable<List<Password>> updatePassword(@Path("userId") String userId,
                                              @Path("locationId") String locationId,
                                              @Path("zoneId") int zoneId,
                                              @Path("keyId") int keyId,
                                              @Body Password password);

    @PUT("Customers/{userId}/locations/{locationId}/firmware")
    Single<EmptyResponse> updateFirmwareInfo(@Path("userId") String userId,
                                                @Path("locationId") String locationId);

    /**
     * The type and id segments are chosen by the caller. With type "devices" and id set to a mac,
     * the URL is the same one removeBlacklistSiteForDevice builds; with type "persons" and id set
     * to a person id, it matches bremoveBlacklistSiteForPerson. The dns value is percent-encoded
     * as a path segment.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/{type}/{id}/securityPolicy/websites/blacklist/{dns}")
    Completable removeBlockedWebsite(@Path("userId") String userId,
                                            @Path("locationId") String locationId,
                                            @Path("type") String type,
                                            @Path("id") String id,
                                            @Path("dns") String dns);

    /**
     * Uses the same caller-chosen type and id segments as removeBlockedWebsite. The entry is sent
     * as a DnsRequest body, and the updated SecurityPolicy comes back.
     */
    @POST("Customers/{userId}/locations/{locationId}/{type}/{id}/securityPolicy/websites/blacklist")
    Single<SecurityPolicy> setBlockedWebsite(@Path("userId") String userId,
                                             @Path("locationId") String locationId,
                                             @Path("type") String type,
                                             @Path("id") String id,
                                             @Body DnsRequest request);

    /**
     * The whitelist counterpart of removeBlockedWebsite, with the same type, id and dns path
     * rules.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/{type}/{id}/securityPolicy/websites/whitelist/{dns}")
    Completable removeApprovedWebsite(@Path("userId") String userId,
                                               @Path("locationId") String locationId,
                                               @Path("type") String type,
                                               @Path("id") String id,
                                               @Path("dns") String dns);

    /**
     * Adds to the whitelist under the caller-chosen type and id, sending a DnsRequest body like
     * setBlockedWebsite.
     */
    @POST("Customers/{userId}/locations/{locationId}/{type}/{id}/securityPolicy/websites/whitelist")
    Single<SecurityPolicy> setApprovedWebsite(@Path("userId") String userId,
                                              @Path("locationId") String locationId,
                                              @Path("type") String type,
                                              @Path("id") String id,
                                              @Body DnsRequest request);

    /**
     * Whatever type segment is passed, the response is decoded as Person, so a reply shaped for
     * another kind of entity is forced into the Person model.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/{type}/{id}/securityPolicy")
    Single<Person> setSecurityPolicy(@Path("userId") String userId,
                                     @Path("locationId") String locationId,
                                     @Path("type") String type,
                                     @Path("id") String id,
                                     @Body SecurityPolicy securityPolicy);

    /**
     * Reads the wifiMotion settings that updateWifiMotionDetection patches; both calls use the
     * same model type.
     */
    @GET("Customers/{userId}/locations/{locationId}/wifiMotion")
    Single<WifiMotionDetection> getWifiMotionDetection(@Path("userId") String userId,
                                                    @Path("locationId") String locationId);

    /**
     * Sends a PATCH with the WifiMotionDetection body and emits the settings decoded from the
     * response.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/wifiMotion")
    Single<WifiMotionDetection> updateWifiMotionDetection(@Path("userId") String userId,
                                                    @Path("locationId") String locationId,
                                                    @Body WifiMotionDetection wifiMotionDetection);

    @Deprecated
    @POST("Customers/{userId}/locations/{locationId}/securityPolicy/websites/blacklist")
    Single<SecurityPolicy> setLocationBlockedWebsite(@Path("userId") String userId,
                                             @Path("locationId") String locationId,
                                             @Body DnsRequest request);


    /**
     * Adds a site to the location-level blacklist, sending it as a Website body.
     */
    @POST("Customers/{userId}/locations/{locationId}/securityPolicy/websites/blacklist")
    Single<SecurityPolicy> blacklistSiteForLocation(@Path("userId") String userId,
                                             @Path("locationId") String locationId,
                                             @Body Website request);

    /**
     * The device-level counterpart of blacklistSiteForLocation: the device is addressed by mac
     * between the location and its securityPolicy.
     */
    @POST("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/websites/blacklist")
    Single<SecurityPolicy> blacklistSiteForDevice(@Path("userId") String userId,
                                                       @Path("locationId") String locationId,
                                                       @Path("mac") String mac,
                                                       @Body Website request);

    /**
     * Builds exactly the same DELETE URL as removeLocationBlockedWebsite, so the two calls are
     * interchangeable at the HTTP level.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/securityPolicy/websites/blacklist/{dns}")
    Completable removeBlacklistSiteForLocation(@Path("userId") String userId,
                                           @Path("locationId") String locationId,
                                           @Path("dns") String dns);

    /**
     * Shares its URL, without a trailing slash, with the deprecated query-based
     * whitelistSiteForLocation, but sends a DnsRequest body.
     */
    @POST("Customers/{userId}/locations/{locationId}/securityPolicy/websites/whitelist")
    Single<SecurityPolicy> setLocationApprovedWebsite(@Path("userId") String userId,
                                               @Path("locationId") String locationId,
                                               @Body DnsRequest request);

    /**
     * The path ends in a slash, so its URL differs by that one character from
     * setLocationApprovedWebsite's and from the deprecated overload's.
     */
    @POST("Customers/{userId}/locations/{locationId}/securityPolicy/websites/whitelist/")
    Single<SecurityPolicy> whitelistSiteForLocation(@Path("userId") String userId,
                                                    @Path("locationId") String locationId,
                                                    @Body Website request);

    @Deprecated
    @POST("Customers/{userId}/locations/{locationId}/securityPolicy/websites/whitelist")
    Single<SecurityPolicy> whitelistSiteForLocation(@Path("userId") String userId,
                                                    @Path("locationId") String locationId,
                                                    @Query("dns") String dns);

    /**
     * Again the path ends in a slash, unlike the deprecated query overload below, which posts to
     * the same route without it.
     */
    @POST("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/websites/whitelist/")
    Single<SecurityPolicy> whitelistSiteForDevice(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("mac") String mac,
                                                  @Body Website request);

    /**
     * Sends the site as a dns query parameter with an empty POST body. It is chosen over the
     * Website overload when a String is passed.
     */
    @Deprecated
    @POST("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/websites/whitelist")
    Single<SecurityPolicy> whitelistSiteForDevice(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("mac") String mac,
                                                  @Query("dns") String dns);

    /**
     * Builds exactly the same DELETE URL as removeLocationApprovedWebsite.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/securityPolicy/websites/whitelist/{dns}")
    Completable removeWhitelistSiteForLocation(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("dns") String dns);

    /**
     * Duplicates removeWhitelistSiteForLocation's route and parameters, so either call produces
     * the same request.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/securityPolicy/websites/whitelist/{dns}")
    Completable removeLocationApprovedWebsite(@Path("userId") String userId,
                                              @Path("locationId") String locationId,
                                              @Path("dns") String dns);

    /**
     * Duplicates removeBlacklistSiteForLocation's route and parameters.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/securityPolicy/websites/blacklist/{dns}")
    Completable removeLocationBlockedWebsite(@Path("userId") String userId,
                                             @Path("locationId") String locationId,
                                             @Path("dns") String dns);

    /**
     * Reads the location-level security policy that patchLocationSecurity updates.
     */
    @GET("Customers/{userId}/locations/{locationId}/securityPolicy")
    Single<SecurityPolicy> getLocationSecurity(@Path("userId") String userId,
                                          @Path("locationId") String locationId);

    /**
     * Sends a PATCH to the securityPolicy URL and emits the policy decoded from the response.
     */
    @PATCH("Customers/{userId}/locations/{locationId}/securityPolicy")
    Single<SecurityPolicy> patchLocationSecurity(@Path("userId") String userId,
                                                 @Path("locationId") String locationId,
                                                 @Body SecurityPolicy securityPolicy);

    /**
     * dns is the last path segment, so it is percent-encoded. A character such as a slash inside
     * it cannot split the route into extra segments.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/websites/whitelist/{dns}")
    Completable removeWhitelistSiteForDevice(@Path("userId") String userId,
                                            @Path("locationId") String locationId,
                                            @Path("mac") String mac,
                                            @Path("dns") String dns);

    /**
     * The blacklist counterpart of removeWhitelistSiteForDevice, with the same path layout.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/websites/blacklist/{dns}")
    Completable removeBlacklistSiteForDevice(@Path("userId") String userId,
                                             @Path("locationId") String locationId,
                                             @Path("mac") String mac,
                                             @Path("dns") String dns);

    /**
     * Decodes into DeviceSecurityPolicy, a type of its own, rather than the SecurityPolicy the
     * location-level call returns.
     */
    @GET("Customers/{userId}/locations/{locationId}/devices/{macId}/securityPolicy")
    Single<DeviceSecurityPolicy> getDeviceSecurityPolicy(@Path("userId") String userId,
                                                         @Path("locationId") String locationId,
                                                         @Path("macId") String macId);

    //terms and policy accepted
    @GET("Customers/{userId}/termsAndPrivacyAccepted")
    Single<TermsAndPolicyAccepted> getTermsAndPolicyAcccepted(@Path("userId") String userId);

    /**
     * POSTs to the same termsAndPrivacyAccepted URL that getTermsAndPolicyAcccepted reads. The
     * same model type is sent and received.
     */
    @POST("Customers/{userId}/termsAndPrivacyAccepted")
    Single<TermsAndPolicyAccepted> termAndPolicyAccepted(@Path("userId") String userId,
                                                         @Body TermsAndPolicyAccepted termsAndPolicyAccepted);

    /**
     * Removes one named freeze template from a device, with the template name taken as a path
     * segment.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{macId}/freeze/{freezeTemplate}")
    Completable deleteDeviceFreezeTemplate(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("macId") String macId,
                                                  @Path("freezeTemplate") String freezeTemplate);

    /**
     * PUTs a TimeTemplate to the same URL that deleteDeviceFreezeTemplate removes, so the template
     * name in the path selects which freeze is written.
     */
    @PUT("Customers/{userId}/locations/{locationId}/devices/{macId}/freeze/{freezeTemplate}")
    Single<Freeze> freezeDevice(@Path("userId") String userId,
                                    @Path("locationId") String locationId,
                                    @Path("macId") String macId,
                                    @Path("freezeTemplate") String freezeTemplate,
                                @Body TimeTemplate timeTemplate);

    /**
     * Targets the plural freezes collection, not a single named template, and sends no body.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{macId}/freezes")
    Completable deleteAllDeviceFreezeTemplate(@Path("userId") String userId,
                                           @Path("locationId") String locationId,
                                           @Path("macId") String macId);

    /**
     * Same route shape as removeBlacklistSiteForDevice, but with a person id in place of the mac.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/websites/blacklist/{dns}")
    Completable bremoveBlacklistSiteForPerson(@Path("userId") String userId,
                                           @Path("locationId") String locationId,
                                           @Path("personId") String personId,
                                           @Path("dns") String dns);

    /**
     * The whitelist counterpart of bremoveBlacklistSiteForPerson for a person's entry.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/websites/whitelist/{dns}")
    Completable removeWhitelistSiteForPerson(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("personId") String personId,
                                                  @Path("dns") String dns);

    /**
     * The path ends in a slash, unlike the deprecated query overload below; the site travels as a
     * Website body.
     */
    @POST("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/websites/whitelist/")
    Single<SecurityPolicy> whitelistSiteForPerson(@Path("userId") String userId,
                                          @Path("locationId") String locationId,
                                          @Path("personId") String personId,
                                          @Body Website request);

    /**
     * Sends dns as a query parameter with an empty POST body. It is selected when the fourth
     * argument is a String.
     */
    @Deprecated
    @POST("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/websites/whitelist")
    Single<SecurityPolicy> whitelistSiteForPerson(@Path("userId") String userId,
                                                  @Path("locationId") String locationId,
                                                  @Path("personId") String personId,
                                                  @Query("dns") String dns);

    /**
     * Adds to a person's blacklist, sending a Website body. The path has no trailing slash.
     */
    @POST("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/websites/blacklist")
    Single<SecurityPolicy> blacklistSiteForPerson(@Path("userId") String userId,
                                               @Path("locationId") String locationId,
                                               @Path("personId") String personId,
                                               @Body Website request);

    /**
     * limit is a primitive int, so it is always sent, 0 included. The String query values are
     * dropped from the URL when null, so a call with null includes, startTime and direction sends
     * only limit.
     */
    @GET("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/events")
    Single<List<SecurityEvent>> getPersonBlockEvent(@Path("userId") String userId,
                                                     @Path("locationId") String locationId,
                                                     @Path("personId") String personId,
                                                     @Query("includes") String includes,
                                                     @Query("startTime") String startTime,
                                                     @Query("limit") int limit,
                                                     @Query("direction") String direction);

    /**
     * Has the same query rules as getPersonBlockEvent, but addresses a device by mac instead of a
     * person.
     */
    @GET("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/events")
    Single<List<SecurityEvent>> getDeviceBlockEvent(@Path("userId") String userId,
                                                     @Path("locationId") String locationId,
                                                     @Path("mac") String mac,
                                                     @Query("includes") String includes,
                                                     @Query("startTime") String startTime,
                                                     @Query("limit") int limit,
                                                     @Query("direction") String direction);

    //summary
    @GET("Customers/{userId}/locations/{locationId}/persons/{personId}/securityPolicy/hourlyBlockedCounts")
    Single<AutoBlockedHourlyCounts> getPersonBlockedEventCounts(@Path("userId") String userId,
                                                                  @Path("locationId") String locationId,
                                                                  @Path("personId") String personId);

    /**
     * The device-level counterpart of getPersonBlockedEventCounts, decoded into the same
     * AutoBlockedHourlyCounts type.
     */
    @GET("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/hourlyBlockedCounts")
    Single<AutoBlockedHourlyCounts> getDeviceBlockedEventCounts(@Path("userId") String userId,
                                                            @Path("locationId") String locationId,
                                                            @Path("mac") String mac);

    /**
     * Has the same four query parameters as the person and device event calls. Null String values
     * are omitted, while limit is always sent.
     */
    @GET("Customers/{userId}/locations/{locationId}/securityPolicy/events")
    Single<List<SecurityEvent>> getLocationBlockEvent(@Path("userId") String userId,
                                                    @Path("locationId") String locationId,
                                                    @Query("includes") String includes,
                                                    @Query("startTime") String startTime,
                                                    @Query("limit") int limit,
                                                    @Query("direction") String direcation);

    /**
     * Reads the location-wide hourly blocked counts into the same AutoBlockedHourlyCounts type.
     */
    @GET("Customers/{userId}/locations/{locationId}/securityPolicy/hourlyBlockedCounts")
    Single<AutoBlockedHourlyCounts> getLocationBlockedEventCounts(@Path("userId") String userId,
                                                                @Path("locationId") String locationId);
    //quarantine one device anomaly
    @POST("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/anomaly/websites/whitelist")
    Completable unQuarantineDevicePermanently(@Path("userId") String userId,
                                                   @Path("locationId") String locationId,
                                                   @Path("mac") String mac,
                                              @Body QuarantineRequest fqdn);


    /**
     * The DELETE counterpart of the anomaly whitelist POST above. Here the fqdn is a
     * percent-encoded path segment, not a request body.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{mac}/securityPolicy/anomaly/websites/whitelist/{fqdn}")
    Completable backDeviceToQuarantine(@Path("userId") String userId,
                                        @Path("locationId") String locationId,
                                        @Path("mac") String mac,
                                        @Path("fqdn") String fqdn);

    /**
     * Reads firmware details from the same URL that updateFirmwareInfo PUTs to.
     */
    @GET("Customers/{userId}/locations/{locationId}/firmware")
    Single<FirmwareInfo> getFirmwareInfo(@Path("userId") String userId,
                                         @Path("locationId") String locationId);

    /**
     * Deletes the device at location level, a different URL from the person-scoped
     * unassignSingleDeviceFromPerson.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{mac}")
    Completable deleteDeviceByMac(@Path("userId") String userId,
                                        @Path("locationId") String locationId,
                                        @Path("mac") String mac);

    /**
     * PUTs a TimeoutAutoExpire body to a person's freeze/autoExpire URL and emits the resulting
     * Freeze.
     */
    @PUT("Customers/{userId}/locations/{locationId}/persons/{personId}/freeze/autoExpire")
    Single<Freeze> updateTimeoutForPeople(@Path("userId") String userId,
                        @Path("locationId") String locationId,
                        @Path("personId") String personId,
                        @Body TimeoutAutoExpire timeoutAutoExpire);

    //hallasan
    @PATCH("Customers/{userId}")
    Single<Customer> updateSamsungAccountLink(@Path("userId") String userId, @Body SamsungAccountLink samsungAccountLink);

    /**
     * Removes with DELETE the same person-level autoExpire URL that updateTimeoutForPeople writes.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/persons/{personId}/freeze/autoExpire")
    Completable deleteTimeoutForPeople(@Path("userId") String userId,
                                     @Path("locationId") String locationId,
                                     @Path("personId") String personId);

    /**
     * The device-level version of updateTimeoutForPeople, addressed by mac, with the same body and
     * result types.
     */
    @PUT("Customers/{userId}/locations/{locationId}/devices/{mac}/freeze/autoExpire")
    Single<Freeze> updateTimeoutForDevice(@Path("userId") String userId,
                                        @Path("locationId") String locationId,
                                        @Path("mac") String mac,
                                        @Body TimeoutAutoExpire timeoutAutoExpire);

    /**
     * Removes with DELETE the device-level autoExpire URL that updateTimeoutForDevice writes.
     */
    @DELETE("Customers/{userId}/locations/{locationId}/devices/{mac}/freeze/autoExpire")
    Completable deleteTimeoutForDevice(@Path("userId") String userId,
                                       @Path("locationId") String locationId,
                                       @Path("mac") String mac);
}
