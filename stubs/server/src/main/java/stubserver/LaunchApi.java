package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** What the app asks at its start: device activation, the common config, the newest version. */
final class LaunchApi {
    private LaunchApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.register("/app/v1.0.0/active", request -> active(store, request));
        server.register("/common/config/v1.0.0/getConfig", request -> StubServer.data(store.data.root.get("config")));
        server.register("/app/v1.0.0/version", request -> version(store, request));
    }

    /** Gives the device (DEVICEID) a client id and secret; the same device keeps its own. */
    static Object active(Store store, StubServer.Request request) {
        String device = request.header("DEVICEID");
        Store.Client client = store.clients.get(device);
        if (client == null) {
            client = new Store.Client();
            client.cid = UUID.randomUUID().toString().replace("-", "");
            client.secret = UUID.randomUUID().toString().replace("-", "");
            client.activatedAt = store.now() / 1000;
            store.clients.put(device, client);
        }
        Map<String, Object> active = new HashMap<>();
        active.put("cid", client.cid);
        active.put("secret", client.secret);
        active.put("pushid", "");
        active.put("ctime", String.valueOf(client.activatedAt));
        Map<String, Object> fields = new HashMap<>();
        fields.put("active", active);
        return fields;
    }

    /**
     * The newest version; status "E" when the asking version (VID) is below the lowest one still
     * supported, so the app must upgrade.
     */
    static Object version(Store store, StubServer.Request request) {
        JsonObject app = store.data.root.getAsJsonObject("app");
        int vid = parseInt(request.header("VID"));
        JsonObject latest = store.latestVersion != null ? store.latestVersion : app.getAsJsonObject("latest");
        Map<String, Object> newest = new HashMap<>();
        newest.put("vid", latest.get("vid").getAsString());
        newest.put("version", latest.get("version").getAsString());
        newest.put("title", latest.get("title").getAsString());
        newest.put("description", latest.get("description").getAsString());
        newest.put("url", store.baseUrl + latest.get("url").getAsString());
        newest.put("oss_url", store.baseUrl + latest.get("oss_url").getAsString());
        Map<String, Object> fields = new HashMap<>();
        fields.put("pid", app.get("pid").getAsString());
        fields.put("vid", String.valueOf(vid));
        fields.put("status", vid < store.minVid(app) ? "E" : "N");
        fields.put("newest", newest);
        return fields;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
