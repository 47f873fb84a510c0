// Stand-in for the cloud API: the in-memory state that CloudStandIn answers from.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Customers, tokens, locations and what each location holds (nodes, devices, persons, Wi-Fi
 * network, zones and keys, policies, settings, speed tests, security events). Entities are kept
 * as JSON objects in the shapes the app reads; derived parts (summary, topology, health, counts)
 * are built from them on each request.
 */
final class CloudState {

    static final String MUST_PURCHASE = "mustPurchase";

    final Map<String, JsonObject> customers = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, JsonObject> terms = new HashMap<>();
    final Map<String, JsonArray> deviceTokens = new HashMap<>();
    /** Usable tokens (login, passwordless after the mail link) -> customer id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Passwordless tokens whose mail link was not yet followed -> customer id. */
    final Map<String, String> pending = new HashMap<>();
    final Map<String, Loc> locations = new LinkedHashMap<>();
    /** Every node the service knows, claimed or not, by serial number. */
    final Map<String, JsonObject> nodes = new LinkedHashMap<>();
    final Map<String, String> nodeLoc = new HashMap<>();
    /** Partner-account codes, access and refresh tokens -> email. */
    final Map<String, String> saCodes = new HashMap<>();
    final Map<String, String> saAccess = new HashMap<>();
    final Map<String, String> saRefresh = new HashMap<>();

    static final class Loc {
        JsonObject info;
        String checkpoint;
        String onboardedAt;
        String networkMode = "auto";
        boolean upstreamRouter;
        String bleMode = "on";
        boolean upnp = true;
        boolean monitorMode;
        boolean speedTestAuto = true;
        boolean wifiMotionAuto;
        boolean speedTestPending;
        String subnet = "192.168.40.0/24";
        String subscription = MUST_PURCHASE;
        String targetFirmware;
        int nextZone = 1;
        int nextKey = 1;
        JsonObject dns = CloudState.o("enabled", false, "primaryDns", null, "secondaryDns", null);
        JsonObject homeSecurity = CloudState.o("motionEventsEnabled", false, "sensitivity", "medium",
                "petMode", "none", "cooldown", "300", "liveMotionEnabled", false);
        JsonObject policy = CloudState.policy();
        JsonObject pubnub;
        JsonObject wifi;
        final List<JsonObject> zones = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> persons = new LinkedHashMap<>();
        final Map<String, JsonObject> reservations = new LinkedHashMap<>();
        final Map<String, Map<Integer, JsonObject>> forwards = new HashMap<>();
        final List<JsonObject> speedTests = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> invitations = new ArrayList<>();
    }

    // ---- helpers

    static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    static String now() {
        return iso(new Date());
    }

    static long time(String iso) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso == null ? 0 : f.parse(iso).getTime();
        } catch (ParseException e) {
            // Clients may send whole seconds; the service reads them too.
            SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            seconds.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return seconds.parse(iso).getTime();
            } catch (ParseException e2) {
                return 0;
            }
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(j(item));
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonArray)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** Copies every member of the body that is present over the entity. */
    static JsonObject merge(JsonObject target, JsonObject body) {
        if (body != null) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) target.add(e.getKey(), e.getValue().deepCopy());
        }
        return target;
    }

    static boolean remove(JsonArray array, String value) {
        return array.remove(new JsonPrimitive(value));
    }

    /** How many websites one allow or block list of a policy holds. */
    static final int WEBSITE_LIMIT = 30;

    static JsonObject policy() {
        return o("content", new JsonArray(), "secureAndProtect", false, "iotProtect", false,
                "websites", o("blacklist", new JsonArray(), "whitelist", new JsonArray()),
                "anomalyBlacklist", new JsonArray(), "anomalyWhitelist", new JsonArray());
    }

    // ---- customers and tokens

    JsonObject customerByEmail(String email) {
        for (JsonObject c : customers.values()) {
            if (email != null && email.equalsIgnoreCase(s(c, "email"))) return c;
        }
        return null;
    }

    JsonObject newCustomer(String name, String email) {
        String id = newId();
        JsonObject c = o("id", id, "name", name, "email", email, "accountId", newId(), "partnerId", null,
                "emailVerified", false, "samsungAccountLinked", false, "createdAt", now());
        customers.put(id, c);
        newLocation(id, "Home");
        return c;
    }

    JsonObject token(String customerId, boolean usable) {
        String token = UUID.randomUUID().toString().replace("-", "") + newId();
        (usable ? sessions : pending).put(token, customerId);
        return o("id", token, "ttl", 1209600, "created", now(), "userId", customerId);
    }

    /** The effect of following the verification / sign-in link in the service's mail. */
    void followMailLink(String customerId) {
        customers.get(customerId).addProperty("emailVerified", true);
        for (Map.Entry<String, String> e : new ArrayList<>(pending.entrySet())) {
            if (e.getValue().equals(customerId)) {
                pending.remove(e.getKey());
                sessions.put(e.getKey(), customerId);
            }
        }
    }

    // ---- locations

    Loc newLocation(String customerId, String name) {
        Loc l = new Loc();
        l.info = o("id", newId(), "name", name, "customerId", customerId, "createdAt", now());
        locations.put(s(l.info, "id"), l);
        return l;
    }

    List<Loc> locationsOf(String customerId) {
        List<Loc> list = new ArrayList<>();
        for (Loc l : locations.values()) if (customerId.equals(s(l.info, "customerId"))) list.add(l);
        return list;
    }

    void deleteLocation(Loc l) {
        for (JsonObject n : nodesOf(l)) release(n);
        locations.remove(s(l.info, "id"));
    }

    JsonObject location(Loc l) {
        return merge(l.info.deepCopy(), o("summary", summary(l)));
    }

    List<JsonObject> nodesOf(Loc l) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : nodes.values()) if (s(l.info, "id").equals(nodeLoc.get(s(n, "id")))) list.add(n);
        return list;
    }

    /** The n-th host address of the location's LAN subnet. */
    static String subnetHost(Loc l, int n) {
        String[] ip = l.subnet.split("/")[0].split("\\.");
        return ip[0] + "." + ip[1] + "." + ip[2] + "." + n;
    }

    static boolean online(JsonObject entity) {
        return "connected".equals(s(entity, "connectionState"));
    }

    /** The gateway is the first claimed node that is online; the others hang off it. */
    JsonObject gateway(Loc l) {
        for (JsonObject n : nodesOf(l)) if (online(n)) return n;
        return null;
    }

    JsonObject node(String serial) {
        JsonObject n = nodes.get(serial);
        if (n == null) {
            n = o("id", serial, "serialNumber", serial, "model", "pod", "defaultName", serial, "nickname", null,
                    "connectionState", "disconnected", "connectionStateChangeAt", now(), "firmwareVersion", null,
                    "alerts", new JsonArray(), "fwState", "idle");
            nodes.put(serial, n);
        }
        return n;
    }

    void release(JsonObject n) {
        nodeLoc.remove(s(n, "id"));
        n.add("claimedAt", JsonNull.INSTANCE);
        n.add("nickname", JsonNull.INSTANCE);
    }

    JsonObject summary(Loc l) {
        List<JsonObject> ns = nodesOf(l);
        int connected = 0;
        for (JsonObject n : ns) if (online(n)) connected++;
        int devices = 0;
        for (JsonObject d : l.devices.values()) if (online(d)) devices++;
        JsonObject gw = gateway(l);
        return o("onboardingStatus", l.checkpoint, "networkModeProvisioned", l.networkMode,
                "networkModeRealized", realizedMode(l), "nodeClaimedCount", ns.size(),
                "nodeConnectedCount", connected, "connectedDeviceCount", devices,
                "gatewayConnectionState", gw == null ? "disconnected" : "connected",
                "wifiNetworkProvisioned", l.wifi != null, "onboardedAt", l.onboardedAt,
                "monitorMode", l.monitorMode, "optimization", optimization(l));
    }

    String realizedMode(Loc l) {
        if (gateway(l) == null) return "undefined";
        return "auto".equals(l.networkMode) ? (l.upstreamRouter ? "bridge" : "router") : l.networkMode;
    }

    JsonObject optimization(Loc l) {
        JsonObject gw = gateway(l);
        return gw == null ? null : o("state", "optimized", "stateChangedAt", time(s(gw, "connectionStateChangeAt")),
                "uuid", s(l.info, "id"));
    }

    // ---- nodes and devices as the app sees them

    JsonObject leaf(JsonObject n, String parentId) {
        String name = s(n, "nickname") != null ? s(n, "nickname") : s(n, "id");
        return o("id", s(n, "id"), "nickname", name, "parentId", parentId, "radio", "5G", "channel", 44);
    }

    /** Path from an entity's parent node up to the gateway (empty for the gateway itself). */
    JsonArray leafToRoot(Loc l, String parentSerial) {
        JsonArray path = new JsonArray();
        JsonObject gw = gateway(l);
        if (gw == null || parentSerial == null) return path;
        JsonObject parent = nodes.get(parentSerial);
        if (parent != null && online(parent) && !parent.equals(gw)) path.add(leaf(parent, s(gw, "id")));
        path.add(leaf(gw, null));
        return path;
    }

    JsonObject renderNode(Loc l, JsonObject n) {
        JsonObject r = n.deepCopy();
        JsonObject gw = gateway(l);
        boolean isGw = gw != null && gw.equals(n);
        JsonArray devices = new JsonArray();
        for (JsonObject d : l.devices.values()) if (online(d) && s(n, "id").equals(s(d, "nodeId"))) devices.add(renderDevice(l, d));
        r.addProperty("connectedDeviceCount", devices.size());
        r.add("devices", devices);
        r.add("leafToRoot", online(n) && !isGw ? leafToRoot(l, s(gw, "id")) : new JsonArray());
        r.add("backhaulType", j(!online(n) ? null : isGw ? "ethernet" : "wifi"));
        r.add("health", health(online(n)));
        if (online(n)) {
            r.addProperty("2gChannel", 6);
            r.addProperty("5gChannel", 44);
        }
        return r;
    }

    static JsonObject health(boolean online) {
        return online ? o("score", 5, "status", "excellent") : o("score", 0, "status", "not_connected");
    }

    JsonObject zoneOfKey(Loc l, Integer keyId) {
        for (JsonObject z : l.zones) {
            for (JsonElement k : arr(z, "keys")) {
                if (keyId != null && k.getAsJsonObject().get("id").getAsInt() == keyId) return z;
            }
        }
        return l.zones.isEmpty() ? null : l.zones.get(0);
    }

    JsonObject renderDevice(Loc l, JsonObject d) {
        JsonObject r = d.deepCopy();
        r.remove("securityPolicy");
        r.remove("usage");
        boolean on = online(d);
        Integer keyId = d.get("keyId") == null || d.get("keyId").isJsonNull() ? null : d.get("keyId").getAsInt();
        JsonObject zone = zoneOfKey(l, keyId);
        if (zone != null) {
            JsonObject z = zone.deepCopy();
            z.remove("keys");
            r.add("accessZone", z);
            r.add("accessZoneType", zone.get("type"));
        }
        r.add("health", health(on));
        r.add("leafToRoot", on ? leafToRoot(l, s(d, "nodeId")) : new JsonArray());
        r.add("freeze", freeze(obj(d, "freeze")));
        return r;
    }

    List<JsonObject> renderDevices(Loc l) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : l.devices.values()) list.add(renderDevice(l, d));
        return list;
    }

    JsonObject renderPerson(Loc l, JsonObject p) {
        JsonObject r = p.deepCopy();
        List<JsonObject> devices = new ArrayList<>();
        List<String> macs = new ArrayList<>();
        for (JsonObject d : l.devices.values()) {
            if (s(p, "id").equals(s(d, "personId"))) {
                devices.add(renderDevice(l, d));
                macs.add(s(d, "mac"));
            }
        }
        r.add("devices", a(devices));
        r.add("assignedDevices", a(macs));
        r.add("freeze", freeze(obj(p, "freeze")));
        JsonObject policy = obj(p, "securityPolicy");
        r.add("securityPolicy", renderPolicy(l, policy.size() == 0 ? policy() : policy, macs));
        return r;
    }

    List<JsonObject> renderPersons(Loc l) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : l.persons.values()) list.add(renderPerson(l, p));
        return list;
    }

    /** Points the named devices at the person, and frees the person's other devices. */
    void assign(Loc l, String personId, JsonArray macs) {
        for (JsonObject d : l.devices.values()) {
            boolean listed = macs != null && macs.contains(new JsonPrimitive(s(d, "mac")));
            if (listed) d.addProperty("personId", personId);
            else if (macs != null && personId.equals(s(d, "personId"))) d.add("personId", JsonNull.INSTANCE);
        }
    }

    // ---- freeze (device or person): templates, schedules and auto-expiry

    static JsonObject template(String id, String name, int[] days, String start, String end) {
        JsonArray schedules = new JsonArray();
        if (days != null) {
            JsonArray dayList = new JsonArray();
            for (int day : days) dayList.add(day);
            schedules.add(o("daysOfWeek", dayList, "times", a(Arrays.asList(o("start", start, "end", end)))));
        }
        return o("id", id, "name", name, "enable", false, "schedules", schedules);
    }

    static JsonArray defaultTemplates() {
        JsonArray t = new JsonArray();
        t.add(template("untilMidnight", "Until midnight", null, null, null));
        t.add(template("forever", "Indefinitely", null, null, null));
        t.add(template("schoolNights", "School nights", new int[]{1, 2, 3, 4, 7}, "21:00", "07:00"));
        t.add(template("bedTime", "Bed time", new int[]{1, 2, 3, 4, 5, 6, 7}, "22:00", "06:00"));
        return t;
    }

    /** Stored freeze with the template catalogue filled in and frozen worked out for now. */
    static JsonObject freeze(JsonObject f) {
        if (!(f.get("timeTemplates") instanceof JsonArray)) f.add("timeTemplates", defaultTemplates());
        JsonObject r = f.deepCopy();
        boolean frozen = false;
        JsonObject auto = f.get("autoExpire") instanceof JsonObject ? f.getAsJsonObject("autoExpire") : null;
        if (auto != null && b(auto, "enable") && time(s(auto, "expiresAt")) > System.currentTimeMillis()) frozen = true;
        for (JsonElement e : arr(f, "timeTemplates")) if (b(e.getAsJsonObject(), "enable") && active(e.getAsJsonObject())) frozen = true;
        r.addProperty("frozen", frozen);
        // A timeout that was never set (or was deleted) is answered disabled.
        if (!(r.get("autoExpire") instanceof JsonObject)) r.add("autoExpire", o("id", "autoExpire", "enable", false));
        // The suspend template (PUT .../freeze/suspend) is answered apart, as "suspended".
        JsonObject suspended = template("suspend", "Suspend", null, null, null);
        for (JsonElement e : arr(r, "timeTemplates")) if ("suspend".equals(s(e.getAsJsonObject(), "id"))) suspended = e.getAsJsonObject();
        arr(r, "timeTemplates").remove(suspended);
        r.add("suspended", suspended);
        return r;
    }

    static boolean active(JsonObject t) {
        String id = s(t, "id");
        if ("forever".equals(id) || "suspend".equals(id) || "residentialGwManaged".equals(id)) return true;
        if ("untilMidnight".equals(id)) {
            Calendar set = Calendar.getInstance();
            set.setTimeInMillis(time(s(t, "enabledAt")));
            return set.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }
        Calendar c = Calendar.getInstance();
        int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        JsonArray schedules = "custom".equals(id) && t.get("customSchedules") instanceof JsonArray
                ? t.getAsJsonArray("customSchedules") : arr(t, "schedules");
        for (JsonElement se : schedules) {
            JsonObject sc = se.getAsJsonObject();
            if (!arr(sc, "daysOfWeek").contains(new JsonPrimitive(day))) continue;
            for (JsonElement te : arr(sc, "times")) {
                int start = minutes(s(te.getAsJsonObject(), "start"));
                int end = minutes(s(te.getAsJsonObject(), "end"));
                if (start <= end ? minute >= start && minute < end : minute >= start || minute < end) return true;
            }
        }
        return false;
    }

    static int minutes(String hhmm) {
        if (hhmm == null || !hhmm.contains(":")) return 0;
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    // ---- Wi-Fi network, zones and keys

    JsonObject key(Loc l, JsonObject zone, JsonObject body) {
        JsonObject k = merge(o("enable", true, "format", "encryptionKey", "expiresAt", null), body);
        k.addProperty("id", l.nextKey++);
        k.add("accessZone", zone.get("type"));
        k.add("accessZoneId", zone.get("id"));
        arr(zone, "keys").add(k);
        return k;
    }

    JsonObject zone(Loc l, String type, String description) {
        JsonObject z = o("id", l.nextZone++, "type", type, "description", description,
                "accessibleDevices", new JsonArray(), "keys", new JsonArray());
        l.zones.add(z);
        return z;
    }

    JsonObject findZone(Loc l, int id) {
        for (JsonObject z : l.zones) if (z.get("id").getAsInt() == id) return z;
        return null;
    }

    JsonObject findKey(JsonObject zone, int id) {
        for (JsonElement k : arr(zone, "keys")) if (k.getAsJsonObject().get("id").getAsInt() == id) return k.getAsJsonObject();
        return null;
    }

    JsonArray allKeys(Loc l) {
        JsonArray keys = new JsonArray();
        for (JsonObject z : l.zones) for (JsonElement k : arr(z, "keys")) keys.add(renderKey(l, k.getAsJsonObject()));
        return keys;
    }

    JsonObject renderKey(Loc l, JsonObject k) {
        JsonObject r = k.deepCopy();
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject d : l.devices.values()) {
            if (d.get("keyId") != null && !d.get("keyId").isJsonNull() && d.get("keyId").getAsInt() == k.get("id").getAsInt()) {
                devices.add(renderDevice(l, d));
            }
        }
        r.add("devices", a(devices));
        return r;
    }

    JsonObject renderZone(Loc l, JsonObject z) {
        JsonObject r = z.deepCopy();
        JsonArray keys = new JsonArray();
        for (JsonElement k : arr(z, "keys")) keys.add(renderKey(l, k.getAsJsonObject()));
        r.add("keys", keys);
        List<JsonObject> visible = new ArrayList<>();
        for (JsonElement mac : arr(z, "accessibleDevices")) {
            JsonObject d = l.devices.get(mac.getAsString());
            if (d != null) visible.add(renderDevice(l, d));
        }
        r.add("accessibleDevicesDecorated", a(visible));
        return r;
    }

    JsonObject renderWifi(Loc l) {
        if (l.wifi == null) return null;
        JsonObject w = l.wifi.deepCopy();
        w.add("keys", allKeys(l));
        return w;
    }

    void createWifi(Loc l, String ssid, String key) {
        l.wifi = o("id", newId(), "customerId", s(l.info, "customerId"), "locationId", s(l.info, "id"),
                "ssid", ssid, "encryptionKey", key, "encryption", "WPA2", "privateMode", false,
                "createdAt", now(), "updatedAt", now());
        l.zones.clear();
        key(l, zone(l, "home", null), o("encryptionKey", key));
        zone(l, "internetAccessOnly", null);
    }

    // ---- home facade parts built from the state

    JsonObject capabilities(Loc l) {
        boolean router = !"bridge".equals(realizedMode(l));
        String reason = router ? null : "bridgeMode";
        JsonObject on = o("disabled", false, "reason", null);
        JsonObject routerOnly = o("disabled", !router, "reason", reason);
        return o("deviceFreeze", on, "security", o("dnsCategoryBlocking", routerOnly),
                "networkConfiguration", o("networkMode", on, "portForward", routerOnly, "upnp", routerOnly,
                        "dnsServers", routerOnly, "dhcpReservations", routerOnly, "dhcp", routerOnly),
                "ispSpeedTest", on, "wifiMotion", on, "multiPasswordSSID", on);
    }

    JsonObject forceGraph(Loc l) {
        JsonArray vertices = new JsonArray();
        JsonArray edges = new JsonArray();
        JsonObject gw = gateway(l);
        for (JsonObject n : nodesOf(l)) {
            vertices.add(o("id", s(n, "id"), "type", "pod", "label", s(n, "nickname") != null ? s(n, "nickname") : s(n, "defaultName"),
                    "connectionState", s(n, "connectionState"),
                    "metadata", o("serialNumber", s(n, "id"), "model", s(n, "model"), "mac", s(n, "mac"),
                            "firmwareVersion", s(n, "firmwareVersion"), "networkMode", realizedMode(l),
                            "backhaulType", online(n) ? (n.equals(gw) ? "ethernet" : "wifi") : null,
                            "connectedDeviceCount", renderNode(l, n).get("connectedDeviceCount"),
                            "radio24", o("channel", 6), "radio50L", o("channel", 44), "radio50U", o("channel", 149))));
            if (online(n) && gw != null && !n.equals(gw)) edges.add(edge(s(gw, "id"), s(n, "id")));
        }
        for (JsonObject d : l.devices.values()) {
            if (!online(d)) continue;
            vertices.add(o("id", s(d, "mac"), "type", "device", "label", name(d), "connectionState", "connected",
                    "metadata", o("mac", s(d, "mac"))));
            if (s(d, "nodeId") != null) edges.add(edge(s(d, "nodeId"), s(d, "mac")));
        }
        return o("vertices", vertices, "edges", edges);
    }

    static JsonObject edge(String source, String target) {
        return o("source", source, "target", target, "direction", "downstream", "wifi", "5G",
                "metadata", o("freqBand", "5G", "channel", 44, "channelWidth", 80));
    }

    static String name(JsonObject d) {
        return s(d, "nickname") != null ? s(d, "nickname") : s(d, "name");
    }

    JsonObject firmware(Loc l) {
        JsonArray list = new JsonArray();
        boolean recommended = false;
        String summary = "idle";
        for (JsonObject n : nodesOf(l)) {
            list.add(o("nodeId", s(n, "id"), "firmware", s(n, "firmwareVersion"), "state", s(n, "fwState")));
            boolean behind = l.targetFirmware != null && online(n) && !l.targetFirmware.equals(s(n, "firmwareVersion"));
            recommended |= behind && "idle".equals(s(n, "fwState"));
            if (!"idle".equals(s(n, "fwState")) && !"updated".equals(s(n, "fwState"))) summary = s(n, "fwState");
            else if ("updated".equals(s(n, "fwState")) && "idle".equals(summary)) summary = "updated";
        }
        JsonObject gw = gateway(l);
        return o("nodes", list, "initFirmware", gw == null ? null : s(gw, "firmwareVersion"),
                "targetFirmware", l.targetFirmware, "summaryState", summary,
                "upgradeRecommended", recommended, "updatedAt", now());
    }

    JsonObject networkStatus(Loc l) {
        JsonObject gw = gateway(l);
        String changed = gw != null ? s(gw, "connectionStateChangeAt") : s(l.info, "createdAt");
        return o("status", gw != null ? "online" : "offline", "reason", null, "statusChangedAt", changed,
                "durationOfPreviousStatus", 0, "updatedAt", now());
    }

    JsonObject alerts(Loc l) {
        List<JsonObject> ns = new ArrayList<>();
        for (JsonObject n : nodesOf(l)) if (arr(n, "alerts").size() > 0) ns.add(renderNode(l, n));
        List<JsonObject> ds = new ArrayList<>();
        for (JsonObject d : l.devices.values()) if (arr(d, "alerts").size() > 0) ds.add(renderDevice(l, d));
        return o("nodes", a(ns), "devices", a(ds));
    }

    JsonObject subscription(Loc l) {
        return o("status", l.subscription, "term", 0, "effectiveAt", null, "expiresAt", null);
    }

    JsonObject geoIp() {
        // This stub does no lookup by address: it answers the host's default time zone and a fixed
        // latitude and longitude of 0, whereas a geo-IP service derives these from the caller's IP
        // address.
        return o("timezone", TimeZone.getDefault().getID(), "latitude", 0, "longitude", 0);
    }

    JsonObject homeFacade(Loc l, String filters) {
        JsonObject f = new JsonObject();
        List<String> wanted = filters == null ? null : Arrays.asList(filters.split(","));
        String[] all = {"summary", "capabilities", "geoip", "devices", "forceGraph", "networkStatus", "subscription",
                "alerts", "wifiNetwork", "persons", "nodes", "optimization", "firmware"};
        for (String part : all) {
            if (wanted != null && !wanted.contains(part)) continue;
            switch (part) {
                case "summary": f.add("summary", summary(l)); break;
                case "capabilities": f.add("capabilities", capabilities(l)); break;
                case "geoip": f.add("geoIp", geoIp()); break;
                case "devices": f.add("devices", a(renderDevices(l))); break;
                case "forceGraph": f.add("forceGraph", forceGraph(l)); break;
                case "networkStatus": f.add("networkStatus", networkStatus(l)); break;
                case "subscription": f.add("subscription", subscription(l)); break;
                case "alerts": f.add("alerts", alerts(l)); break;
                case "wifiNetwork": f.add("wifiNetwork", renderWifi(l)); break;
                case "persons": f.add("persons", a(renderPersons(l))); break;
                case "nodes": {
                    List<JsonObject> ns = new ArrayList<>();
                    for (JsonObject n : nodesOf(l)) ns.add(renderNode(l, n));
                    f.add("nodes", a(ns));
                    break;
                }
                case "optimization": f.add("optimization", optimization(l)); break;
                default: f.add("firmware", firmware(l));
            }
        }
        return f;
    }

    JsonObject wifiDashboard(Loc l) {
        List<JsonObject> zones = new ArrayList<>();
        for (JsonObject z : l.zones) zones.add(renderZone(l, z));
        return o("ssid", l.wifi == null ? null : s(l.wifi, "ssid"), "accessZones", a(zones));
    }

    // ---- speed tests and traffic

    static String speedLevel(double download) {
        return download >= 200 ? "blazing" : download >= 50 ? "speedy" : download >= 10 ? "decent" : "sluggish";
    }

    JsonObject period(Loc l, long span) {
        long from = System.currentTimeMillis() - span;
        JsonArray chart = new JsonArray();
        double down = 0, up = 0;
        for (JsonObject t : l.speedTests) {
            if (t.get("timestamp").getAsLong() < from) continue;
            chart.add(o("download", t.get("download"), "upload", t.get("upload"), "timestamp", t.get("timestamp"),
                    "trigger", t.get("trigger"), "status", "succeeded"));
            down += t.get("download").getAsDouble();
            up += t.get("upload").getAsDouble();
        }
        int n = Math.max(chart.size(), 1);
        int minD = 0, maxD = 0, minU = 0, maxU = 0;
        for (int i = 0; i < chart.size(); i++) {
            JsonObject c = chart.get(i).getAsJsonObject();
            if (c.get("download").getAsDouble() < chart.get(minD).getAsJsonObject().get("download").getAsDouble()) minD = i;
            if (c.get("download").getAsDouble() > chart.get(maxD).getAsJsonObject().get("download").getAsDouble()) maxD = i;
            if (c.get("upload").getAsDouble() < chart.get(minU).getAsJsonObject().get("upload").getAsDouble()) minU = i;
            if (c.get("upload").getAsDouble() > chart.get(maxU).getAsJsonObject().get("upload").getAsDouble()) maxU = i;
        }
        List<JsonObject> active = new ArrayList<>();
        double totalDown = 0, totalUp = 0;
        for (JsonObject d : l.devices.values()) {
            JsonObject u = obj(d, "usage");
            double dd = u.has("download") ? u.get("download").getAsDouble() : 0;
            double uu = u.has("upload") ? u.get("upload").getAsDouble() : 0;
            totalDown += dd;
            totalUp += uu;
            if (dd + uu > 0) {
                active.add(o("mac", s(d, "mac"), "name", name(d), "icon", s(d, "icon"), "download", dd, "upload", uu,
                        "downloadUnits", "mb", "uploadUnits", "mb", "cumulativeDownload", dd, "cumulativeUpload", uu));
            }
        }
        active.sort((x, y) -> Double.compare(y.get("download").getAsDouble() + y.get("upload").getAsDouble(),
                x.get("download").getAsDouble() + x.get("upload").getAsDouble()));
        return o("hasData", chart.size() > 0, "chart", chart, "minIndexDownload", minD, "maxIndexDownload", maxD,
                "minIndexUpload", minU, "maxIndexUpload", maxU,
                "average", o("download", down / n, "upload", up / n, "downloadUnits", "mb", "uploadUnits", "mb"),
                "devices", o("mostActive", a(active.subList(0, Math.min(5, active.size()))),
                        "totalConsumption", o("download", totalDown, "upload", totalUp, "downloadUnits", "mb", "uploadUnits", "mb")));
    }

    JsonObject dashboard(Loc l) {
        long day = 24L * 3600 * 1000;
        JsonObject last = l.speedTests.isEmpty() ? null : l.speedTests.get(l.speedTests.size() - 1);
        JsonObject gw = gateway(l);
        return o("dashboard", o("hasBeenOptimized", gw != null, "autoRun", o("enable", l.speedTestAuto),
                        "optimization", optimization(l), "isp", "",
                        "mostRecent", last == null ? null : o("download", last.get("download"), "upload", last.get("upload"),
                                "timestamp", last.get("timestamp"), "speedLevel", speedLevel(last.get("download").getAsDouble()))),
                "day", period(l, day), "week", period(l, 7 * day), "month", period(l, 30 * day),
                "modificationTimeStamp", System.currentTimeMillis());
    }

    JsonObject ispDashboard(Loc l) {
        double best = 0, worst = Double.MAX_VALUE, bestUp = 0;
        for (JsonObject t : l.speedTests) {
            best = Math.max(best, t.get("download").getAsDouble());
            worst = Math.min(worst, t.get("download").getAsDouble());
            bestUp = Math.max(bestUp, t.get("upload").getAsDouble());
        }
        JsonObject p = period(l, 30L * 24 * 3600 * 1000).getAsJsonObject("devices");
        double total = p.getAsJsonObject("totalConsumption").get("download").getAsDouble()
                + p.getAsJsonObject("totalConsumption").get("upload").getAsDouble();
        List<JsonObject> down = new ArrayList<>();
        List<JsonObject> up = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("mostActive")) {
            JsonObject d = e.getAsJsonObject();
            double share = total == 0 ? 0 : 100 * (d.get("download").getAsDouble() + d.get("upload").getAsDouble()) / total;
            JsonObject device = o("mac", s(d, "mac"), "percentage", share, "name", s(d, "name"), "icon", s(d, "icon"));
            down.add(device);
            up.add(device);
        }
        long bytes = (long) (total * 1000000);
        JsonObject levels = o("download", o("total", bytes, "devices", a(down)), "upload", o("total", bytes, "devices", a(up)));
        JsonObject gw = gateway(l);
        return o("id", s(l.info, "id"), "lastUpdated", now(),
                "account", o("modemId", gw == null ? "" : s(gw, "id"), "baseBandwidth", "Unlimited", "billingCycle", 1,
                        "maxUploadSpeed", (long) (bestUp * 1000), "maxDownloadSpeed", (long) (best * 1000),
                        "minDownloadSpeed", l.speedTests.isEmpty() ? 0 : (long) (worst * 1000),
                        "totalUsageSinceLastBill", bytes, "isUnlimited", true),
                "previousDay", levels, "previousWeek", levels, "sinceLastBill", levels);
    }

    // ---- security policies and events

    /** Events of a location, newest first, narrowed by owner macs, types, start time and limit. */
    List<JsonObject> events(Loc l, List<String> macs, String includes, String startTime, int limit, String direction) {
        List<JsonObject> list = new ArrayList<>();
        List<String> types = includes == null ? null : Arrays.asList(includes.split(","));
        long start = startTime == null ? 0 : startTime.matches("\\d+") ? Long.parseLong(startTime) : time(startTime);
        for (int i = l.events.size() - 1; i >= 0; i--) {
            JsonObject e = l.events.get(i);
            String mac = s(e.getAsJsonObject("eventData"), "mac");
            if (macs != null && !macs.contains(mac)) continue;
            if (types != null && !types.contains(s(e, "eventType"))) continue;
            long at = time(s(e, "createdAt"));
            if (start > 0 && ("after".equals(direction) ? at <= start : at >= start)) continue;
            JsonObject r = e.deepCopy();
            JsonObject d = l.devices.get(mac);
            if (d != null) r.add("device", renderDevice(l, d));
            list.add(r);
            if (limit > 0 && list.size() >= limit) break;
        }
        return list;
    }

    JsonObject hourlyCounts(Loc l, List<String> macs) {
        String[] keys = {"adBlocking", "secureAndProtect", "anomaly", "kids", "teenagers", "adultAndSensitive"};
        Map<String, int[][]> counts = new LinkedHashMap<>();
        for (String k : keys) counts.put(k, new int[30][24]);
        Calendar today = Calendar.getInstance();
        for (JsonObject e : l.events) {
            if (macs != null && !macs.contains(s(e.getAsJsonObject("eventData"), "mac"))) continue;
            String type = s(e, "eventType");
            String key = type.startsWith("IoTProtect") || type.equals("anomaly") ? "anomaly"
                    : type.startsWith("SecureAndProtect") ? "secureAndProtect" : type;
            if (!counts.containsKey(key)) continue;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time(s(e, "createdAt")));
            int daysAgo = (int) ((today.getTimeInMillis() - c.getTimeInMillis()) / (24L * 3600 * 1000));
            if (daysAgo < 30) counts.get(key)[daysAgo][c.get(Calendar.HOUR_OF_DAY)]++; // newest day first, as the app reads it
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, int[][]> e : counts.entrySet()) {
            JsonArray days = new JsonArray();
            for (int[] day : e.getValue()) {
                JsonArray hours = new JsonArray();
                for (int h : day) hours.add(h);
                days.add(hours);
            }
            r.add(e.getKey(), days);
        }
        return r;
    }

    /** A location policy with the hourly counts and recent blocks the app shows with it. */
    JsonObject renderPolicy(Loc l, JsonObject policy, List<String> macs) {
        JsonObject r = policy.deepCopy();
        JsonObject websites = obj(r, "websites");
        websites.add("autoBlockedHourlyCounts", hourlyCounts(l, macs));
        JsonArray recent = new JsonArray();
        for (JsonObject e : events(l, macs, null, null, 50, null)) {
            JsonObject data = e.getAsJsonObject("eventData");
            recent.add(o("mac", s(data, "mac"), "reportedAt", s(e, "createdAt"), "topLevelDnsAddress", s(data, "topLevelDomain"),
                    "profile", s(e, "eventType"), "categoryId", data.has("categoryId") ? data.get("categoryId") : j(0)));
        }
        websites.add("autoBlocked", recent);
        if (macs == null) r.add("appliesToAllDevices", appliesToAll(l, policy));
        return r;
    }

    /** Per protection, whether no person or device of the location has a policy of its own that differs. */
    static JsonObject appliesToAll(Loc l, JsonObject policy) {
        boolean secure = true, ads = true, iot = true;
        List<JsonObject> owners = new ArrayList<>(l.devices.values());
        owners.addAll(l.persons.values());
        for (JsonObject owner : owners) {
            JsonElement own = owner.get("securityPolicy");
            if (own == null || !own.isJsonObject() || own.getAsJsonObject().size() == 0) continue;
            JsonObject p = own.getAsJsonObject();
            secure &= b(p, "secureAndProtect") == b(policy, "secureAndProtect");
            iot &= b(p, "iotProtect") == b(policy, "iotProtect");
            ads &= arr(p, "content").contains(j("adBlocking")) == arr(policy, "content").contains(j("adBlocking"));
        }
        return o("secureAndProtect", secure, "adBlocking", ads, "iotProtect", iot);
    }
}
