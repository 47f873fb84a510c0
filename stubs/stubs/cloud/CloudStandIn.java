/*
 * Stand-in for the cloud REST API that the app reaches through CustomerApi, BaseApi and
 * LegacyCustomerAPI. It is not the real service: a plain server on this machine (loopback only)
 * that answers each endpoint from the in-memory CloudState, and offers what the real service does
 * outside the app (mail links, ISP provisioning, pods and devices going on- and offline, speed
 * test results, blocked requests) as its own methods and as requests under /standin/.
 * Membership answers "mustPurchase"; only a test's call to setSubscription changes that.
 *
 * It serves TLS with a certificate for 127.0.0.1 and localhost that it makes at each start, and
 * answers the notification service's (PubNub's) subscribe, heartbeat, leave and time requests on the
 * same port, plainly: it sends only the messages that publish(channel, message) queues.
 * Start: java stubs.cloud.CloudStandIn [port]   (prints the base URL, e.g. https://127.0.0.1:8080/api/,
 * the PubNub origin and the certificate in PEM)
 * Tests: CloudStandIn cloud = new CloudStandIn(); cloud.start(); cloud.url(); cloud.pubnubOrigin();
 * cloud.certificatePem(); cloud.shutdown();
 * The app uses it when the debug settings (file com.zenlafen.debug) hold API_URL = url(),
 * PUBNUB_ORIGIN = pubnubOrigin() and TRUSTED_CERTIFICATE = certificatePem().
 * Outside actions over HTTPS (GET or POST, query parameters), e.g. https://127.0.0.1:8080/standin/verify?email=..:
 *   verify?email  password?email&password  provision?serial  pod/online?serial[&firmware]  pod/offline?serial
 *   device/join?serial&mac[&name&icon&key]  device/leave?mac  traffic?mac&download&upload  alert?id
 *   speedtest?location&download&upload  block?mac&fqdn[&type]  quarantine?mac&fqdn  partner/code?email
 *   firmware/release?version  firmware/done?serial
 * The device speed test's web page is https://127.0.0.1:8080/speedtest: it times a download and an
 * upload against this server and shows both in Mbps.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static stubs.cloud.CloudState.Loc;
import static stubs.cloud.CloudState.a;
import static stubs.cloud.CloudState.arr;
import static stubs.cloud.CloudState.b;
import static stubs.cloud.CloudState.j;
import static stubs.cloud.CloudState.merge;
import static stubs.cloud.CloudState.newId;
import static stubs.cloud.CloudState.now;
import static stubs.cloud.CloudState.o;
import static stubs.cloud.CloudState.obj;
import static stubs.cloud.CloudState.online;
import static stubs.cloud.CloudState.s;

public class CloudStandIn {

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    final CloudState state = new CloudState();
    private X509Certificate certificate;

    public static void main(String[] args) throws Exception {
        CloudStandIn cloud = new CloudStandIn();
        cloud.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API_URL=" + cloud.url());
        System.out.println("PUBNUB_ORIGIN=" + cloud.pubnubOrigin());
        System.out.println("TRUSTED_CERTIFICATE=");
        System.out.print(cloud.certificatePem());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        try {
            server.useHttps(serverTls(), false);
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot make the stand-in's certificate", e);
        }
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** Base URL of the API, ending in /api/ (BaseApi uses the same host without it). */
    public String url() {
        return "https://127.0.0.1:" + server.getPort() + "/api/";
    }

    /** Host and port for PubNub's origin setting (PubNub adds https://). */
    public String pubnubOrigin() {
        return "127.0.0.1:" + server.getPort();
    }

    /** The certificate made at start, in PEM, for the client's trusted roots. */
    public String certificatePem() {
        try {
            return "-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(certificate.getEncoded())
                    + "\n-----END CERTIFICATE-----\n";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    // ---- TLS: a self-signed certificate (ECDSA P-256) for 127.0.0.1 and localhost, in DER

    private SSLSocketFactory serverTls() throws GeneralSecurityException, IOException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        byte[] serial = new byte[8];
        new SecureRandom().nextBytes(serial);
        serial[0] = (byte) ((serial[0] & 0x3f) | 0x40);
        byte[] ecdsaWithSha256 = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02}));
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}),
                der(0x0c, "localhost".getBytes(StandardCharsets.US_ASCII)))));
        byte[] altNames = der(0x30, der(0x82, "localhost".getBytes(StandardCharsets.US_ASCII)), der(0x87, new byte[]{127, 0, 0, 1}));
        long now = System.currentTimeMillis();
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[]{2})), der(0x02, serial), ecdsaWithSha256, name,
                der(0x30, utcTime(now - 3600_000L), utcTime(now + 30L * 24 * 3600_000L)), name, pair.getPublic().getEncoded(),
                der(0xa3, der(0x30, der(0x30, der(0x06, new byte[]{0x55, 0x1d, 0x11}), der(0x04, altNames)))));
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der(0x30, tbs, ecdsaWithSha256, der(0x03, bits))));
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("standin", pair.getPrivate(), password, new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) content.write(part, 0, part.length);
        int n = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n >= 256) {
            out.write(0x82);
            out.write(n >> 8);
        } else if (n >= 128) {
            out.write(0x81);
        }
        out.write(n & 0xff);
        out.write(content.toByteArray(), 0, n);
        return out.toByteArray();
    }

    private static byte[] utcTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, f.format(new Date(millis)).getBytes(StandardCharsets.US_ASCII));
    }

    // ---- what the real service does outside the app

    /** The effect of the link in the verification or passwordless sign-in mail. */
    public synchronized void verifyEmail(String email) {
        JsonObject c = state.customerByEmail(email);
        if (c == null) throw new IllegalArgumentException("no customer " + email);
        state.followMailLink(s(c, "id"));
    }

    /** The effect of the reset-password mail's page: the customer picks a new password. */
    public synchronized void resetPassword(String email, String password) {
        JsonObject c = state.customerByEmail(email);
        if (c == null) throw new IllegalArgumentException("no customer " + email);
        state.passwords.put(s(c, "id"), password);
    }

    /** A provider pre-provisions a gateway for a new customer who has not set up an account yet. */
    public synchronized String provisionNode(String serial) {
        JsonObject c = state.newCustomer(null, null);
        Loc l = state.locationsOf(s(c, "id")).get(0);
        claim(l, serial, null);
        return s(c, "id");
    }

    /** A pod (or gateway) powers up and reaches the cloud. */
    public synchronized void podOnline(String serial, String firmware) {
        JsonObject n = state.node(serial);
        int index = new ArrayList<>(state.nodes.keySet()).indexOf(serial) + 1;
        if (s(n, "mac") == null) n.addProperty("mac", String.format("02:00:00:00:%02x:%02x", index / 256, index % 256));
        if (firmware != null) n.addProperty("firmwareVersion", firmware);
        else if (s(n, "firmwareVersion") == null) n.addProperty("firmwareVersion", "1.0.0");
        Loc l = state.locations.get(state.nodeLoc.get(serial));
        n.addProperty("ip", l == null ? null : CloudState.subnetHost(l, state.nodesOf(l).indexOf(n) + 1));
        n.addProperty("connectionState", "connected");
        n.addProperty("connectionStateChangeAt", now());
    }

    public synchronized void podOffline(String serial) {
        JsonObject n = state.nodes.get(serial);
        if (n == null) throw new IllegalArgumentException("no node " + serial);
        Loc l = state.locations.get(state.nodeLoc.get(serial));
        boolean gateway = l != null && n.equals(state.gateway(l));
        n.addProperty("connectionState", "disconnected");
        n.addProperty("connectionStateChangeAt", now());
        if (l != null) {
            for (JsonObject d : l.devices.values()) if (gateway || serial.equals(s(d, "nodeId"))) leave(d);
        }
    }

    /** A device joins the Wi-Fi through a node, with one of the location's keys (null: home key). */
    public synchronized void deviceJoins(String serial, String mac, String name, String icon, Integer keyId) {
        Loc l = state.locations.get(state.nodeLoc.get(serial));
        JsonObject n = state.nodes.get(serial);
        if (l == null || !online(n)) throw new IllegalStateException("node " + serial + " is not online at a location");
        if (l.zones.isEmpty()) throw new IllegalStateException("the location has no Wi-Fi network yet");
        int key = keyId != null ? keyId : CloudState.arr(l.zones.get(0), "keys").get(0).getAsJsonObject().get("id").getAsInt();
        for (Loc other : state.locations.values()) if (other != l) other.devices.remove(mac);
        JsonObject d = l.devices.get(mac);
        if (d == null) {
            String kind = icon == null ? "unknown" : icon;
            d = o("mac", mac, "name", name != null ? name : mac, "hostName", name, "nickname", null, "icon", kind,
                    "kind", o("id", kind, "name", kind, "icon", kind, "category", kind), "personId", null,
                    "ip", CloudState.subnetHost(l, 100 + l.devices.size()), "alerts", new JsonArray(),
                    "quarantine", o("enable", false, "anomalyBlacklist", new JsonArray(), "anomalyWhitelist", new JsonArray()));
            l.devices.put(mac, d);
        }
        merge(d, o("nodeId", serial, "keyId", key, "medium", "wifi", "freqBand", "5G", "channel", 44,
                "connectionState", "connected", "connectionStateChangeAt", now()));
    }

    public synchronized void deviceLeaves(String mac) {
        for (Loc l : state.locations.values()) if (l.devices.containsKey(mac)) leave(l.devices.get(mac));
    }

    /** Traffic a device used, in MB, as the gateway reports it. */
    public synchronized void traffic(String mac, double download, double upload) {
        JsonObject d = findDevice(mac);
        JsonObject u = obj(d, "usage");
        u.addProperty("download", (u.has("download") ? u.get("download").getAsDouble() : 0) + download);
        u.addProperty("upload", (u.has("upload") ? u.get("upload").getAsDouble() : 0) + upload);
    }

    /** The gateway reports a finished ISP speed test (Mbps). */
    public synchronized void speedTestResult(String locationId, double download, double upload) {
        Loc l = state.locations.get(locationId);
        l.speedTests.add(o("download", download, "upload", upload, "timestamp", System.currentTimeMillis(),
                "trigger", l.speedTestPending ? "MANUAL" : "SERVER"));
        l.speedTestPending = false;
    }

    /** The service's filters block a request of a device (eventType as the app knows it, e.g. adBlocking). */
    public synchronized void blockRequest(String mac, String fqdn, String eventType) {
        Loc l = locationOfDevice(mac);
        l.events.add(o("eventType", eventType, "createdAt", now(),
                "eventData", o("mac", mac, "fqdn", fqdn, "topLevelDomain", fqdn, "reason", "blocked", "categoryId", 0)));
    }

    /** The service sees a device reach an anomalous host and quarantines it. */
    public synchronized void quarantine(String mac, String fqdn) {
        JsonObject q = obj(findDevice(mac), "quarantine");
        arr(q, "anomalyBlacklist").add(o("fqdn", fqdn));
        q.addProperty("enable", true);
        q.addProperty("enableAt", now());
        blockRequest(mac, fqdn, "IoTProtect.blacklistedAnomaly");
    }

    /** The service flags poor health on a node (serial) or device (mac). */
    public synchronized void raiseAlert(String id) {
        JsonObject target = state.nodes.containsKey(id) ? state.nodes.get(id) : findDevice(id);
        arr(target, "alerts").add(o("type", "poorHealth", "alertChangedAt", now(), "snoozed", false, "state", null));
    }

    /** The service releases a firmware version for every location. */
    public synchronized void releaseFirmware(String version) {
        for (Loc l : state.locations.values()) l.targetFirmware = version;
    }

    /** A node finishes the update it was told to run. */
    public synchronized void firmwareUpdated(String serial) {
        JsonObject n = state.nodes.get(serial);
        Loc l = state.locations.get(state.nodeLoc.get(serial));
        n.addProperty("firmwareVersion", l.targetFirmware);
        n.addProperty("fwState", "updated");
    }

    /** Another router is (or no longer is) in front of the location's gateway: in auto mode it then runs as a bridge. */
    public synchronized void upstreamRouter(String locationId, boolean present) {
        state.locations.get(locationId).upstreamRouter = present;
    }

    /** A partner account signs in outside the app and hands back a code for the app. */
    public synchronized String partnerAuthCode(String email) {
        String code = newId();
        state.saCodes.put(code, email);
        return code;
    }

    /** Tests only: the membership status of a location (default mustPurchase). */
    public synchronized void setSubscription(String locationId, String status) {
        state.locations.get(locationId).subscription = status;
    }

    /** Tests only: the LED mode the app last set on a node (null: never set). */
    public synchronized String ledMode(String serial) {
        return s(state.nodes.get(serial), "ledMode");
    }

    /** Tests only: whether the app has asked the gateway for a speed test that it has not reported yet. */
    public synchronized boolean speedTestPending(String locationId) {
        return state.locations.get(locationId).speedTestPending;
    }

    /** Tests only: ids of a customer's locations. */
    public synchronized List<String> locationIds(String email) {
        List<String> ids = new ArrayList<>();
        for (Loc l : state.locationsOf(s(state.customerByEmail(email), "id"))) ids.add(s(l.info, "id"));
        return ids;
    }

    /** Tests only: the location's onboarding finished that many days ago. */
    public synchronized void onboardedDaysAgo(String locationId, int days) {
        state.locations.get(locationId).onboardedAt = CloudState.iso(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private final List<JsonObject> published = new ArrayList<>();

    /** A message on a notification-service (PubNub) channel, e.g. "<locationId>.topology", for the app's next poll. */
    public synchronized void publish(String channel, JsonObject message) {
        published.add(o("c", channel, "d", message));
    }

    /** Tests only: the push tokens the app registered for a customer. */
    public synchronized List<String> deviceTokens(String email) {
        List<String> ids = new ArrayList<>();
        JsonArray tokens = state.deviceTokens.get(s(state.customerByEmail(email), "id"));
        if (tokens != null) for (JsonElement t : tokens) ids.add(s(t.getAsJsonObject(), "id"));
        return ids;
    }

    private void leave(JsonObject d) {
        d.addProperty("connectionState", "disconnected");
        d.addProperty("connectionStateChangeAt", now());
    }

    private JsonObject findDevice(String mac) {
        return locationOfDevice(mac).devices.get(mac);
    }

    private Loc locationOfDevice(String mac) {
        for (Loc l : state.locations.values()) if (l.devices.containsKey(mac)) return l;
        throw new IllegalArgumentException("no device " + mac);
    }

    private JsonObject claim(Loc l, String serial, JsonObject body) {
        JsonObject n = state.node(serial);
        String owner = state.nodeLoc.get(serial);
        if (owner != null && !owner.equals(s(l.info, "id"))) throw new Fail(409, "NODE_CLAIMED", "Node is claimed by another location");
        if (body != null) {
            for (String k : new String[]{"radioMac24", "radioMac50", "ethernet1Mac", "model"}) {
                if (s(body, k) != null) n.addProperty(k, s(body, k));
            }
        }
        if (owner == null) {
            state.nodeLoc.put(serial, s(l.info, "id"));
            n.addProperty("claimedAt", now());
        }
        return n;
    }

    // ---- HTTP

    static final class Fail extends RuntimeException {
        final int code;
        final String name;

        Fail(int code, String name, String message) {
            super(message);
            this.code = code;
            this.name = name;
        }
    }

    private String method;
    private List<String> seg;
    private List<String> v;
    private HttpUrl url;
    private JsonObject body;

    private boolean m(String pattern) {
        String[] p = pattern.split(" ", 2);
        String[] ps = p[1].split("/");
        if (!p[0].equals(method) || ps.length != seg.size()) return false;
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].equals("*")) vars.add(seg.get(i));
            else if (!ps[i].equals(seg.get(i))) return false;
        }
        v = vars;
        return true;
    }

    private String q(String name) {
        return url.queryParameter(name);
    }

    private MockResponse ok(Object body) {
        JsonElement e = body instanceof JsonElement ? (JsonElement) body
                : body instanceof List ? a((List<?>) body) : j(body);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json")
                .setBody(gson.toJson(e));
    }

    private MockResponse empty() {
        return ok(new JsonObject());
    }

    private static Fail notFound() {
        return new Fail(404, "MODEL_NOT_FOUND", "Unknown id");
    }

    private static <T> T found(T value) {
        if (value == null) throw notFound();
        return value;
    }

    synchronized MockResponse answer(RecordedRequest request) {
        try {
            method = request.getMethod();
            url = request.getRequestUrl();
            seg = new ArrayList<>(url.pathSegments());
            if (!seg.isEmpty() && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
            if (!seg.isEmpty() && seg.get(0).equals("speedtest")) return speedTest(request);
            String text = request.getBody().readUtf8();
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String token = request.getHeader("authorization");
            if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
            if (seg.isEmpty()) throw notFound();
            String root = seg.remove(0);
            if (root.equals("standin")) return standIn();
            if (root.equals("v2") || root.equals("time")) return pubNub(root);
            if (root.equals("api")) return api(token);
            seg.add(0, root);
            return rootApi(token);
        } catch (Fail f) {
            return new MockResponse().setResponseCode(f.code).setHeader("Content-Type", "application/json")
                    .setBody(gson.toJson(o("error", o("statusCode", f.code, "status", f.code, "name", f.name,
                            "code", f.name, "message", f.getMessage()))));
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                    .setBody(gson.toJson(o("error", o("statusCode", 400, "status", 400, "name", "BadRequest",
                            "code", "BAD_REQUEST", "message", String.valueOf(e.getMessage())))));
        }
    }

    private String user(String token, String userId) {
        String customer = token == null ? null : state.sessions.get(token);
        if (customer == null || (userId != null && !customer.equals(userId))) {
            throw new Fail(401, "AUTHORIZATION_REQUIRED", "Authorization Required");
        }
        return customer;
    }

    private Loc loc(String userId, String locationId) {
        Loc l = found(state.locations.get(locationId));
        if (!userId.equals(s(l.info, "customerId"))) throw notFound();
        return l;
    }

    // ---- /speedtest: the page that the app's device speed test loads (DefaultFeatureConfig.getSpeedTestUrl)

    /** Bytes of each transfer of the speed-test page. */
    static final int SPEED_TEST_BYTES = 4_000_000;

    /**
     * The page times a real download from and upload to this server and shows each result in Mbps
     * in its element (id "download", "upload"), whose data-state goes running, done or failed.
     */
    static final String SPEED_TEST_PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>Speed test</title></head><body>"
            + "<p>Download <span id=\"download\" data-state=\"waiting\"></span> Mbps</p>"
            + "<p>Upload <span id=\"upload\" data-state=\"waiting\"></span> Mbps</p>"
            + "<script>(function () {\n"
            + "  var size = " + SPEED_TEST_BYTES + ";\n"
            + "  function show(id, bytes, started, state) {\n"
            + "    var seconds = Math.max((Date.now() - started) / 1000, 0.001);\n"
            + "    var element = document.getElementById(id);\n"
            + "    element.textContent = (bytes * 8 / seconds / 1e6).toFixed(2);\n"
            + "    element.setAttribute('data-state', state);\n"
            + "  }\n"
            + "  function run(id, method, body, next) {\n"
            + "    var xhr = new XMLHttpRequest(), started = Date.now();\n"
            + "    xhr.open(method, '/speedtest/' + id + '?bytes=' + size);\n"
            + "    (method === 'GET' ? xhr : xhr.upload).onprogress = function (e) { show(id, e.loaded, started, 'running'); };\n"
            + "    xhr.onload = function () { show(id, size, started, xhr.status === 200 ? 'done' : 'failed'); if (next) next(); };\n"
            + "    xhr.onerror = function () { document.getElementById(id).setAttribute('data-state', 'failed'); };\n"
            + "    xhr.send(body);\n"
            + "  }\n"
            + "  run('download', 'GET', null, function () { run('upload', 'POST', new Array(size + 1).join('0'), null); });\n"
            + "})();</script></body></html>";

    /** The page, the bytes it downloads (?bytes=n) and the count of bytes it uploads. */
    private MockResponse speedTest(RecordedRequest request) {
        String what = String.join("/", seg);
        if (what.equals("speedtest")) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(SPEED_TEST_PAGE);
        }
        if (what.equals("speedtest/download") && method.equals("GET")) {
            int bytes = Math.min(Integer.parseInt(q("bytes")), SPEED_TEST_BYTES);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                    .setBody(new okio.Buffer().write(new byte[bytes]));
        }
        if (what.equals("speedtest/upload") && method.equals("POST")) {
            return ok(o("received", request.getBodySize()));
        }
        throw notFound();
    }

    // ---- /standin/...: the stand-in's own actions over HTTP, for a person trying the app

    private MockResponse standIn() {
        String what = String.join("/", seg);
        switch (what) {
            case "verify": verifyEmail(q("email")); break;
            case "password": resetPassword(q("email"), q("password")); break;
            case "provision": return ok(o("customerId", provisionNode(q("serial"))));
            case "pod/online": podOnline(q("serial"), q("firmware")); break;
            case "pod/offline": podOffline(q("serial")); break;
            case "device/join":
                deviceJoins(q("serial"), q("mac"), q("name"), q("icon"), q("key") == null ? null : Integer.valueOf(q("key")));
                break;
            case "device/leave": deviceLeaves(q("mac")); break;
            case "traffic": traffic(q("mac"), Double.parseDouble(q("download")), Double.parseDouble(q("upload"))); break;
            case "speedtest":
                speedTestResult(q("location"), Double.parseDouble(q("download")), Double.parseDouble(q("upload")));
                break;
            case "block": blockRequest(q("mac"), q("fqdn"), q("type") == null ? "adBlocking" : q("type")); break;
            case "quarantine": quarantine(q("mac"), q("fqdn")); break;
            case "alert": raiseAlert(q("id")); break;
            case "firmware/release": releaseFirmware(q("version")); break;
            case "firmware/done": firmwareUpdated(q("serial")); break;
            case "partner/code": return ok(o("code", partnerAuthCode(q("email"))));
            default:
                if (seg.size() == 2 && seg.get(0).equals("invitations")) {
                    for (Loc l : state.locations.values()) {
                        for (JsonObject i : l.invitations) if (seg.get(1).equals(s(i, "id"))) return ok(i);
                    }
                }
                throw notFound();
        }
        return empty();
    }

    // ---- PubNub: the notification service's subscribe long poll, presence and time, with published messages

    private MockResponse pubNub(String root) {
        String timetoken = String.valueOf(System.currentTimeMillis() * 10000L);
        if (root.equals("time")) return ok(a(Arrays.asList(Long.valueOf(timetoken))));
        if (m("GET subscribe/*/*/0")) {
            boolean first = "0".equals(q("tt")) || q("tt") == null;
            // Published messages go to the next poll (not the first) that names their channel.
            JsonArray messages = new JsonArray();
            List<String> channels = Arrays.asList(v.get(1).split(","));
            for (int i = 0; !first && i < published.size(); ) {
                JsonObject p = published.get(i);
                if (!channels.contains(s(p, "c"))) { i++; continue; }
                // Delivery removes the message, so only one subscriber ever gets it; PubNub hands
                // each message to every client subscribed to the channel.
                published.remove(i);
                messages.add(o("a", "1", "f", 0, "i", "standin", "p", o("t", timetoken, "r", 1), "k", v.get(0),
                        "c", s(p, "c"), "b", s(p, "c"), "d", p.get("d")));
            }
            MockResponse r = ok(o("t", o("t", timetoken, "r", 1), "m", messages));
            // The first request (tt=0) gets its time token at once; later polls are held a while, as
            // the service holds them until a message comes.
            return first || messages.size() > 0 ? r : r.setHeadersDelay(2, TimeUnit.SECONDS);
        }
        // Heartbeats and leaves change nothing here; PubNub with Presence enabled records them and
        // announces joins and leaves to presence listeners.
        if (m("GET presence/sub-key/*/channel/*/heartbeat")) return ok(o("status", 200, "message", "OK", "service", "Presence"));
        if (m("GET presence/sub-key/*/channel/*/leave")) {
            return ok(o("status", 200, "message", "OK", "action", "leave", "service", "Presence"));
        }
        throw notFound();
    }

    // ---- site root: partner sign-in and notifications (BaseApi)

    private MockResponse rootApi(String token) {
        if (m("POST provisioning/hallasan/saToken") || m("POST provisioning/hallasan/refreshToken")) {
            String email = seg.get(2).equals("saToken") ? state.saCodes.remove(String.valueOf(s(body, "authCode")))
                    : state.saRefresh.remove(String.valueOf(s(body, "saRefreshToken")));
            if (email == null) throw new Fail(401, "INVALID_GRANT", "Unknown code or token");
            String access = newId();
            String refresh = newId();
            state.saAccess.put(access, email);
            state.saRefresh.put(refresh, email);
            return ok(o("access_token", access, "access_token_expires_in", 3600, "refresh_token", refresh,
                    "refresh_token_expires_in", 86400, "token_type", "bearer", "userId", email, "inputEmailID", email,
                    "api_server_url", null, "client_id", null, "scope", null));
        }
        if (m("POST provisioning/hallasan/exchangeToken")) {
            String email = state.saAccess.get(String.valueOf(s(body, "saToken")));
            if (email == null) throw new Fail(401, "INVALID_TOKEN", "Unknown partner token");
            JsonObject c = state.customerByEmail(email);
            if (c == null) c = state.newCustomer(email.split("@")[0], email);
            c.addProperty("emailVerified", true);
            c.addProperty("samsungAccountLinked", true);
            JsonObject t = state.token(s(c, "id"), true);
            List<JsonObject> locations = new ArrayList<>();
            for (Loc l : state.locationsOf(s(c, "id"))) locations.add(state.location(l));
            return ok(o("accountId", s(c, "accountId"), "customerId", s(c, "id"), "locations", a(locations),
                    "sessionToken", s(t, "id"), "ttl", a(Arrays.asList(t.get("ttl").getAsLong()))));
        }
        if (m("POST notifications/Customers/*/locations/*/subscribe")) {
            Loc l = loc(user(token, v.get(0)), v.get(1));
            if (l.pubnub == null) l.pubnub = o("subscribeKey", "sub-" + s(l.info, "id"), "authKey", newId());
            return ok(l.pubnub);
        }
        if (m("POST notifications/Customers/*/deviceTokens")) {
            JsonArray tokens = state.deviceTokens.computeIfAbsent(user(token, v.get(0)), k -> new JsonArray());
            if (!tokens.contains(body)) tokens.add(body);
            return empty();
        }
        throw notFound();
    }

    // ---- /api/...

    private JsonObject passwordLess(String customerId) {
        JsonObject t = state.token(customerId, false);
        return merge(t, o("expireAt", CloudState.iso(new Date(System.currentTimeMillis() + 3600_000L)),
                "scopes", a(Arrays.asList("passwordLess:unusable"))));
    }

    private JsonObject nodeCustomer(String serial) {
        String locationId = state.nodeLoc.get(serial);
        if (locationId == null) throw new Fail(404, "NODE_NOT_FOUND", "Node not found or not claimed");
        return state.customers.get(s(state.locations.get(locationId).info, "customerId"));
    }

    private MockResponse api(String token) {
        if (m("POST Customers/login")) {
            JsonObject c = state.customerByEmail(s(body, "email"));
            if (c == null || !String.valueOf(s(body, "password")).equals(state.passwords.get(s(c, "id")))) {
                throw new Fail(401, "LOGIN_FAILED", "login failed");
            }
            if (!b(c, "emailVerified")) throw new Fail(401, "LOGIN_FAILED_EMAIL_NOT_VERIFIED", "login failed as the email has not been verified");
            return ok(merge(state.token(s(c, "id"), true), o("user", c)));
        }
        if (m("POST Customers")) {
            String email = s(body, "email");
            String password = s(body, "password");
            if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                throw new Fail(422, "ValidationError", "email and password are required");
            }
            if (state.customerByEmail(email) != null) throw new Fail(422, "EMAIL_EXISTS", "Email already exists");
            JsonObject c = state.newCustomer(s(body, "name"), email);
            state.passwords.put(s(c, "id"), password);
            return ok(c);
        }
        if (m("POST Customers/resendEmailVerification")) {
            found(state.customerByEmail(s(body, "email")));
            return empty();
        }
        if (m("POST Customers/reset")) {
            return ok(found(state.customerByEmail(s(body, "email"))));
        }
        if (m("GET Customers/exists")) {
            return ok(o("emailVerified", b(found(state.customerByEmail(q("email"))), "emailVerified")));
        }
        if (m("POST Customers/passwordLessToken")) {
            return ok(passwordLess(s(found(state.customerByEmail(s(body, "email"))), "id")));
        }
        if (m("POST Nodes/*/passwordLessToken")) {
            JsonObject c = nodeCustomer(v.get(0));
            if (!b(c, "emailVerified")) {
                JsonObject other = state.customerByEmail(s(body, "email"));
                if (other != null && other != c) throw new Fail(409, "EMAIL_EXISTS", "Email already exists");
                if (s(body, "email") != null) c.addProperty("email", s(body, "email"));
                if (s(body, "name") != null) c.addProperty("name", s(body, "name"));
            }
            return ok(passwordLess(s(c, "id")));
        }
        if (m("GET Nodes/*/customer")) {
            JsonObject c = nodeCustomer(v.get(0));
            List<JsonObject> locations = new ArrayList<>();
            for (Loc l : state.locationsOf(s(c, "id"))) locations.add(state.location(l));
            return ok(o("id", s(c, "id"), "name", s(c, "name"), "email", s(c, "email"),
                    "emailVerified", b(c, "emailVerified"), "locations", a(locations)));
        }
        if (seg.size() < 2 || !seg.get(0).equals("Customers")) throw notFound();
        String userId = user(token, seg.get(1));
        JsonObject customer = state.customers.get(userId);
        if (m("GET Customers/*")) return ok(customer);
        if (m("PATCH Customers/*")) {
            if (body.has("name")) customer.add("name", body.get("name"));
            if (body.has("samsungAccountLinked")) customer.add("samsungAccountLinked", body.get("samsungAccountLinked"));
            return ok(customer);
        }
        if (m("GET Customers/*/termsAndPrivacyAccepted")) return ok(found(state.terms.get(userId)));
        if (m("POST Customers/*/termsAndPrivacyAccepted")) {
            JsonObject t = merge(o("termsAcceptedAt", now(), "privacyAcceptedAt", now()), body);
            state.terms.put(userId, t);
            return ok(t);
        }
        if (m("PUT Customers/*/devices/*")) {
            for (Loc l : state.locationsOf(userId)) {
                JsonObject d = l.devices.get(v.get(1));
                if (d != null) {
                    d.add("nickname", body.get("nickname"));
                    return empty();
                }
            }
            throw notFound();
        }
        if (m("GET Customers/*/locations")) {
            List<JsonObject> list = new ArrayList<>();
            for (Loc l : state.locationsOf(userId)) list.add(state.location(l));
            return ok(list);
        }
        if (m("POST Customers/*/locations")) {
            return ok(state.location(state.newLocation(userId, s(body, "name"))));
        }
        if (seg.size() < 4 || !seg.get(2).equals("locations")) throw notFound();
        Loc l = loc(userId, seg.get(3));
        if (m("PUT Customers/*/locations/*")) {
            if (s(body, "name") != null) l.info.addProperty("name", s(body, "name"));
            return ok(state.location(l));
        }
        if (m("DELETE Customers/*/locations/*")) {
            state.deleteLocation(l);
            return empty();
        }
        seg = seg.subList(4, seg.size());
        return location(l);
    }

    private MockResponse location(Loc l) {
        // devices, persons and nodes
        if (m("GET devices")) return ok(o("devices", a(state.renderDevices(l))));
        if (m("GET devices/*")) return ok(state.renderDevice(l, found(l.devices.get(v.get(0)))));
        if (m("DELETE devices/*")) {
            found(l.devices.remove(v.get(0)));
            for (JsonObject z : l.zones) CloudState.remove(arr(z, "accessibleDevices"), v.get(0));
            return empty();
        }
        if (m("PUT devices/*/alerts/*") || m("PUT nodes/*/alerts/*")) {
            boolean device = seg.get(0).equals("devices");
            JsonObject target = found(device ? l.devices.get(v.get(0)) : nodeAt(l, v.get(0)));
            JsonArray alerts = arr(target, "alerts");
            for (JsonElement e : alerts) {
                if (v.get(1).equals(s(e.getAsJsonObject(), "type"))) {
                    merge(e.getAsJsonObject(), body).addProperty("alertChangedAt", now());
                    String st = s(e.getAsJsonObject(), "state");
                    e.getAsJsonObject().addProperty("snoozed", "snooze".equals(st));
                }
            }
            if ("reset".equals(s(body, "state")) || "performanceAcceptable".equals(s(body, "state"))) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : alerts) if (!v.get(1).equals(s(e.getAsJsonObject(), "type"))) kept.add(e);
                target.add("alerts", kept);
            }
            return ok(device ? state.renderDevice(l, target) : state.renderNode(l, target));
        }
        if ((seg.size() == 4 && seg.get(2).equals("freeze")) || m("DELETE devices/*/freezes")) {
            JsonObject owner = owner(l, seg.get(0), seg.get(1));
            JsonObject freeze = obj(owner, "freeze");
            CloudState.freeze(freeze);
            String template = seg.size() == 4 ? seg.get(3) : null;
            if (method.equals("PUT") && "autoExpire".equals(template)) {
                freeze.add("autoExpire", merge(o("id", "autoExpire"), body));
                // The service answers its own date format (with milliseconds).
                if (s(body, "expiresAt") != null) obj(freeze, "autoExpire").addProperty("expiresAt", CloudState.iso(new Date(CloudState.time(s(body, "expiresAt")))));
            } else if (method.equals("PUT") && template != null) {
                JsonObject t = null;
                for (JsonElement e : arr(freeze, "timeTemplates")) if (template.equals(s(e.getAsJsonObject(), "id"))) t = e.getAsJsonObject();
                if (t == null) arr(freeze, "timeTemplates").add(t = o("id", template));
                merge(t, body).addProperty("id", template);
                // Setting a template turns it on; only the custom one carries its own on/off (off with no days).
                if (!"custom".equals(template)) t.addProperty("enable", true);
                t.addProperty("enabledAt", now());
            } else if (method.equals("DELETE")) {
                if (template == null || template.equals("autoExpire")) freeze.remove("autoExpire");
                for (JsonElement e : arr(freeze, "timeTemplates")) {
                    if (template == null || template.equals(s(e.getAsJsonObject(), "id"))) e.getAsJsonObject().addProperty("enable", false);
                }
                return empty();
            } else {
                throw notFound();
            }
            return ok(CloudState.freeze(freeze));
        }
        if (m("POST persons")) {
            String id = newId();
            JsonObject p = merge(o("nickname", null, "imageId", null, "primaryDevice", null), body);
            p.addProperty("id", id);
            p.remove("devices");
            p.remove("assignedDevices");
            l.persons.put(id, p);
            state.assign(l, id, body.get("assignedDevices") instanceof JsonArray ? body.getAsJsonArray("assignedDevices") : null);
            return ok(state.renderPerson(l, p));
        }
        if (m("GET persons")) return ok(state.renderPersons(l));
        if (m("GET persons/*")) return ok(state.renderPerson(l, found(l.persons.get(v.get(0)))));
        if (m("PATCH persons/*")) {
            JsonObject p = found(l.persons.get(v.get(0)));
            JsonObject changes = body.deepCopy();
            for (String k : new String[]{"id", "devices", "assignedDevices", "freeze", "securityPolicy"}) changes.remove(k);
            merge(p, changes);
            if (body.get("assignedDevices") instanceof JsonArray) state.assign(l, v.get(0), body.getAsJsonArray("assignedDevices"));
            return ok(state.renderPerson(l, p));
        }
        if (m("DELETE persons/*")) {
            found(l.persons.remove(v.get(0)));
            state.assign(l, v.get(0), new JsonArray());
            return empty();
        }
        if (m("DELETE persons/*/devices/*")) {
            JsonObject p = found(l.persons.get(v.get(0)));
            JsonObject d = found(l.devices.get(v.get(1)));
            if (v.get(0).equals(s(d, "personId"))) d.add("personId", JsonNull.INSTANCE);
            if (v.get(1).equals(s(p, "primaryDevice"))) p.add("primaryDevice", JsonNull.INSTANCE);
            return empty();
        }
        if (m("POST nodes")) {
            String serial = s(body, "serialNumber");
            if (serial == null || serial.isEmpty()) throw new Fail(422, "ValidationError", "serialNumber is required");
            JsonObject n = claim(l, serial, body);
            return ok(o("claimed", a(Arrays.asList(state.renderNode(l, n)))));
        }
        if (m("DELETE nodes")) {
            for (JsonObject n : state.nodesOf(l)) releaseNode(l, n);
            return empty();
        }
        if (m("GET nodes/*")) return ok(state.renderNode(l, found(nodeAt(l, v.get(0)))));
        if (m("PUT nodes/*")) {
            JsonObject n = found(nodeAt(l, v.get(0)));
            n.add("nickname", body.get("nickname"));
            return ok(state.renderNode(l, n));
        }
        if (m("DELETE nodes/*")) {
            releaseNode(l, found(nodeAt(l, v.get(0))));
            return empty();
        }
        if (m("PUT nodes/*/ledMode")) {
            found(nodeAt(l, v.get(0))).add("ledMode", body.get("mode"));
            return empty();
        }
        // security policies of the location, a person or a device
        MockResponse security = security(l);
        if (security != null) return security;
        // location settings
        if (m("GET authorizations")) {
            return ok(o("locationId", s(l.info, "id"), "nodesClaimed", state.nodesOf(l).size(), "subscription", l.subscription));
        }
        if (m("POST onboardingCheckpoint")) {
            l.checkpoint = s(body, "checkpoint");
            if ("OnboardingComplete".equals(l.checkpoint) && l.onboardedAt == null) l.onboardedAt = now();
            return empty();
        }
        if (m("GET networkConfiguration/home")) {
            return ok(o("networkModeProvisioned", l.networkMode, "networkModeRealized", state.realizedMode(l),
                    "upnp", o("enabled", l.upnp), "dnsServers", l.dns,
                    "subnet", l.subnet.substring(0, l.subnet.split("/")[0].lastIndexOf('.'))));
        }
        if (m("GET networkConfiguration/dhcp")) return ok(o("subnet", l.subnet));
        if (m("PUT networkConfiguration/dhcp")) {
            String subnet = s(body, "subnet");
            if (subnet == null || !subnet.matches("\\d+\\.\\d+\\.\\d+\\.\\d+(/\\d+)?")) throw new Fail(422, "ValidationError", "invalid subnet");
            l.subnet = subnet;
            return empty();
        }
        if (m("PUT networkConfiguration/upnp")) {
            l.upnp = b(body, "enabled");
            return ok(o("enabled", l.upnp));
        }
        if (m("PUT networkConfiguration/dnsServers")) return ok(merge(l.dns, body));
        if (m("GET networkConfiguration/dhcpReservations")) return ok(new ArrayList<>(l.reservations.values()));
        if (m("GET networkConfiguration/dhcpReservations/*")) return ok(found(l.reservations.get(v.get(0))));
        if (m("PUT networkConfiguration/dhcpReservations/*")) {
            JsonObject r = l.reservations.computeIfAbsent(v.get(0), mac -> o("mac", mac));
            merge(r, body).addProperty("mac", v.get(0));
            return ok(r);
        }
        if (m("DELETE networkConfiguration/dhcpReservations/*")) {
            found(l.reservations.remove(v.get(0)));
            l.forwards.remove(v.get(0));
            return ok(new ArrayList<>(l.reservations.values()));
        }
        if (seg.size() >= 4 && seg.get(1).equals("dhcpReservations") && seg.get(3).startsWith("portForward")) {
            found(l.reservations.get(seg.get(2)));
            java.util.Map<Integer, JsonObject> forwards = l.forwards.computeIfAbsent(seg.get(2), k -> new java.util.LinkedHashMap<>());
            if (m("GET networkConfiguration/dhcpReservations/*/portForwards")) return ok(new ArrayList<>(forwards.values()));
            if (m("POST networkConfiguration/dhcpReservations/*/portForward") || m("PUT networkConfiguration/dhcpReservations/*/portForward/*")) {
                if (v.size() == 2) found(forwards.remove(Integer.valueOf(v.get(1))));
                int port = body.get("externalPort").getAsInt();
                if (forwards.containsKey(port)) throw new Fail(409, "PORT_IN_USE", "external port already forwarded");
                forwards.put(port, body);
                return ok(body);
            }
            if (m("DELETE networkConfiguration/dhcpReservations/*/portForward/*")) {
                found(forwards.remove(Integer.valueOf(v.get(1))));
                return ok(new ArrayList<>(forwards.values()));
            }
        }
        if (m("PUT networkMode")) {
            l.networkMode = found(s(body, "networkMode"));
            return empty();
        }
        if (m("PUT bleMode")) {
            l.bleMode = found(s(body, "mode"));
            return empty();
        }
        if (m("PUT monitorMode")) {
            l.monitorMode = b(body, "enable") || b(body, "monitorMode");
            return empty();
        }
        if (m("GET capabilities")) return ok(state.capabilities(l));
        if (m("GET homeSecurity")) return ok(l.homeSecurity);
        if (m("PATCH homeSecurity")) return ok(merge(l.homeSecurity, body));
        if (m("GET wifiMotion")) return ok(o("auto", l.wifiMotionAuto));
        if (m("PATCH wifiMotion")) {
            if (body.has("auto")) l.wifiMotionAuto = b(body, "auto");
            return ok(o("auto", l.wifiMotionAuto));
        }
        if (m("GET appFacade/dashboard") || m("GET appFacade/ispspeedsummary")) return ok(state.dashboard(l));
        if (m("GET appFacade/ispDashboard")) return ok(state.ispDashboard(l));
        if (m("GET appFacade/home")) return ok(state.homeFacade(l, q("filters")));
        if (m("GET appFacade/wifiDashboard")) return ok(state.wifiDashboard(l));
        if (m("GET forceGraph")) return ok(state.forceGraph(l));
        if (m("PUT ispSpeedTestConfiguration")) {
            l.speedTestAuto = b(body, "enable");
            return ok(o("ispSpeedTestConfiguration", o("enable", l.speedTestAuto)));
        }
        if (m("POST ispSpeedTest")) {
            if (state.gateway(l) == null) throw new Fail(409, "GATEWAY_OFFLINE", "The gateway is offline");
            l.speedTestPending = true;
            return empty();
        }
        if (m("GET firmware")) return ok(state.firmware(l));
        if (m("PUT firmware")) {
            for (JsonObject n : state.nodesOf(l)) {
                if (online(n) && l.targetFirmware != null && !l.targetFirmware.equals(s(n, "firmwareVersion"))) {
                    n.addProperty("fwState", "updating");
                }
            }
            return empty();
        }
        // Wi-Fi network, access zones and keys
        if (m("GET wifiNetwork")) return ok(o("wifiNetwork", state.renderWifi(l)));
        if (m("POST wifiNetwork") || m("PUT wifiNetwork") || m("PATCH wifiNetwork")) {
            String ssid = body.has("ssid") ? s(body, "ssid") : l.wifi == null ? null : s(l.wifi, "ssid");
            String key = body.has("encryptionKey") ? s(body, "encryptionKey") : l.wifi == null ? null : s(l.wifi, "encryptionKey");
            if (ssid == null || ssid.isEmpty() || ssid.length() > 32 || key == null || key.length() < 8 || key.length() > 63) {
                throw new Fail(422, "ValidationError", "ssid must be 1-32 and encryptionKey 8-63 characters");
            }
            if (method.equals("POST")) {
                if (l.wifi != null) throw new Fail(409, "WIFI_EXISTS", "The location has a Wi-Fi network");
                state.createWifi(l, ssid, key);
            } else {
                found(l.wifi);
                merge(l.wifi, o("ssid", ssid, "encryptionKey", key, "updatedAt", now()));
                if (body.has("privateMode")) l.wifi.add("privateMode", body.get("privateMode"));
                arr(l.zones.get(0), "keys").get(0).getAsJsonObject().addProperty("encryptionKey", key);
            }
            return ok(state.renderWifi(l));
        }
        if (m("POST wifiNetwork/accessZones")) {
            found(l.wifi);
            JsonObject z = state.zone(l, s(body, "type") == null ? "guests" : s(body, "type"), s(body, "description"));
            if (body.get("accessibleDevices") instanceof JsonArray) z.add("accessibleDevices", body.get("accessibleDevices"));
            if (body.get("keys") instanceof JsonArray) {
                for (JsonElement k : body.getAsJsonArray("keys")) state.key(l, z, k.getAsJsonObject());
            }
            return ok(state.renderZone(l, z));
        }
        if (seg.size() >= 3 && seg.get(1).equals("accessZones")) {
            JsonObject z = found(state.findZone(l, Integer.parseInt(seg.get(2))));
            if (m("PATCH wifiNetwork/accessZones/*")) {
                if (body.has("description")) z.add("description", body.get("description"));
                if (body.get("accessibleDevices") instanceof JsonArray) z.add("accessibleDevices", body.get("accessibleDevices"));
                return empty();
            }
            if (m("DELETE wifiNetwork/accessZones/*")) {
                if (!"guests".equals(s(z, "type"))) throw new Fail(422, "ValidationError", "only guest zones can be deleted");
                for (JsonElement k : arr(z, "keys")) dropKey(l, k.getAsJsonObject().get("id").getAsInt());
                l.zones.remove(z);
                return ok(new JsonArray());
            }
            if (m("POST wifiNetwork/accessZones/*/keys")) {
                state.key(l, z, body);
                return ok(zoneKeys(l, z));
            }
            if (m("PUT wifiNetwork/accessZones/*/keys/*")) {
                JsonObject k = found(state.findKey(z, Integer.parseInt(v.get(1))));
                JsonObject changes = body.deepCopy();
                for (String f : new String[]{"id", "accessZone", "accessZoneId", "devices"}) changes.remove(f);
                merge(k, changes);
                if (z == l.zones.get(0) && arr(z, "keys").get(0).equals(k)) l.wifi.add("encryptionKey", k.get("encryptionKey"));
                return ok(zoneKeys(l, z));
            }
            if (m("DELETE wifiNetwork/accessZones/*/keys/*")) {
                JsonObject k = found(state.findKey(z, Integer.parseInt(v.get(1))));
                if (z == l.zones.get(0) && arr(z, "keys").get(0).equals(k)) throw new Fail(422, "ValidationError", "the main password cannot be deleted");
                arr(z, "keys").remove(k);
                dropKey(l, k.get("id").getAsInt());
                return ok(zoneKeys(l, z));
            }
            if (m("POST wifiNetwork/accessZones/*/keys/*/invitations")) {
                found(state.findKey(z, Integer.parseInt(v.get(1))));
                String id = newId();
                JsonObject i = o("id", id, "keyId", Integer.parseInt(v.get(1)), "createdAt", now(),
                        "url", url().replace("/api/", "/standin/invitations/") + id);
                l.invitations.add(i);
                return ok(i);
            }
            if (m("POST wifiNetwork/accessZones/*/accessibleDevices/*") || m("DELETE wifiNetwork/accessZones/*/accessibleDevices/*")) {
                found(l.devices.get(v.get(1)));
                CloudState.remove(arr(z, "accessibleDevices"), v.get(1));
                if (method.equals("POST")) arr(z, "accessibleDevices").add(v.get(1));
                return ok(state.renderZone(l, z));
            }
        }
        throw notFound();
    }

    private JsonObject nodeAt(Loc l, String serial) {
        return s(l.info, "id").equals(state.nodeLoc.get(serial)) ? state.nodes.get(serial) : null;
    }

    private void releaseNode(Loc l, JsonObject n) {
        for (JsonObject d : l.devices.values()) if (s(n, "id").equals(s(d, "nodeId"))) leave(d);
        state.release(n);
    }

    private JsonArray zoneKeys(Loc l, JsonObject z) {
        JsonArray keys = new JsonArray();
        for (JsonElement k : arr(z, "keys")) keys.add(state.renderKey(l, k.getAsJsonObject()));
        return keys;
    }

    /** Devices that used a removed key are cut off from the Wi-Fi. */
    private void dropKey(Loc l, int keyId) {
        for (JsonObject d : l.devices.values()) {
            if (d.get("keyId") != null && !d.get("keyId").isJsonNull() && d.get("keyId").getAsInt() == keyId) {
                leave(d);
                d.add("keyId", JsonNull.INSTANCE);
            }
        }
    }

    private JsonObject owner(Loc l, String type, String id) {
        if (type.equals("devices")) return found(l.devices.get(id));
        if (type.equals("persons")) return found(l.persons.get(id));
        throw notFound();
    }

    private List<String> macsOf(Loc l, String type, String id) {
        if (type == null) return null;
        List<String> macs = new ArrayList<>();
        if (type.equals("devices")) macs.add(id);
        for (JsonObject d : l.devices.values()) if (type.equals("persons") && id.equals(s(d, "personId"))) macs.add(s(d, "mac"));
        return macs;
    }

    /** Routes under [devices/{mac}/ | persons/{id}/]securityPolicy, or null for other paths. */
    private MockResponse security(Loc l) {
        String type = null;
        String id = null;
        JsonObject policy = l.policy;
        JsonObject owner = null;
        if (seg.size() >= 3 && seg.get(2).equals("securityPolicy")) {
            type = seg.get(0);
            id = seg.get(1);
            owner = owner(l, type, id);
            policy = obj(owner, "securityPolicy");
            if (policy.size() == 0) merge(policy, CloudState.policy());
            seg = seg.subList(2, seg.size());
        } else if (seg.isEmpty() || !seg.get(0).equals("securityPolicy")) {
            return null;
        }
        List<String> macs = macsOf(l, type, id);
        if (m("GET securityPolicy")) {
            JsonObject r = state.renderPolicy(l, policy, macs);
            return ok(owner == null ? r : o("mac", id, "securityPolicy", r));
        }
        if (m("PATCH securityPolicy")) {
            merge(policy, body);
            if (owner == null) return ok(state.renderPolicy(l, policy, null));
            return ok(type.equals("persons") ? state.renderPerson(l, owner) : state.renderDevice(l, owner));
        }
        if (m("POST securityPolicy/websites/*")) {
            String site = body.has("value") ? s(body, "value") : body.has("dns") ? s(body, "dns") : q("dns");
            if (site == null || site.isEmpty() || !(v.get(0).equals("blacklist") || v.get(0).equals("whitelist"))) {
                throw new Fail(422, "ValidationError", "a website is required");
            }
            JsonObject websites = obj(policy, "websites");
            if (arr(websites, v.get(0)).size() >= CloudState.WEBSITE_LIMIT && !arr(websites, v.get(0)).contains(j(site))) {
                throw new Fail(422, "ValidationError", "A list holds at most " + CloudState.WEBSITE_LIMIT + " websites");
            }
            CloudState.remove(arr(websites, "blacklist"), site);
            CloudState.remove(arr(websites, "whitelist"), site);
            arr(websites, v.get(0)).add(site);
            return ok(state.renderPolicy(l, policy, macs));
        }
        if (m("DELETE securityPolicy/websites/*/*")) {
            if (!CloudState.remove(arr(obj(policy, "websites"), v.get(0)), v.get(1))) throw notFound();
            return empty();
        }
        if (m("GET securityPolicy/events")) {
            int limit = q("limit") == null ? 0 : Integer.parseInt(q("limit"));
            return ok(state.events(l, macs, q("includes"), q("startTime"), limit, q("direction")));
        }
        if (m("GET securityPolicy/hourlyBlockedCounts")) return ok(state.hourlyCounts(l, macs));
        if (owner != null && type.equals("devices")
                && (m("POST securityPolicy/anomaly/websites/whitelist") || m("DELETE securityPolicy/anomaly/websites/whitelist/*"))) {
            JsonObject quarantine = obj(owner, "quarantine");
            String fqdn = v.isEmpty() ? s(body, "fqdn") : v.get(0);
            JsonArray from = arr(quarantine, v.isEmpty() ? "anomalyBlacklist" : "anomalyWhitelist");
            JsonArray to = arr(quarantine, v.isEmpty() ? "anomalyWhitelist" : "anomalyBlacklist");
            JsonObject entry = null;
            for (JsonElement e : from) if (fqdn != null && fqdn.equals(s(e.getAsJsonObject(), "fqdn"))) entry = e.getAsJsonObject();
            found(entry);
            from.remove(entry);
            to.add(v.isEmpty() ? merge(entry, body) : entry);
            quarantine.addProperty("enable", arr(quarantine, "anomalyBlacklist").size() > 0);
            l.events.add(o("eventType", v.isEmpty() ? "IoTProtect.whitelistedAnomaly" : "IoTProtect.blacklistedAnomaly",
                    "createdAt", now(), "eventData", o("mac", id, "fqdn", fqdn, "topLevelDomain", fqdn, "reason", "anomaly")));
            return empty();
        }
        throw notFound();
    }
}
