package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the app asks at its start: device activation, the common config, the newest version, the
 * click-study review setting, the push id binding and the spelling variants.
 */
final class LaunchApi {
    private LaunchApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.register("/app/v1.0.0/active", request -> active(store, request));
        server.register("/common/config/v1.0.0/getConfig", request -> StubServer.data(store.data.root.get("config")));
        server.register("/app/v1.0.0/version", request -> version(server, request));
        server.register("/student/v1.1.4/isNeedReviewForClick", request -> clickNeedReview(store, request));
        server.register("/student/v1.2.0/updateGetuiPushId", request -> bindPushId(store, request));
        server.register("/word/book/v2.0.0/variant", request -> variants(store));
    }

    /** Whether the student's click study ends with a forced review ("1"): the school's setting in data.json. */
    static Object clickNeedReview(Store store, StubServer.Request request) throws StubServer.ApiException {
        AccountApi.requireLogin(store, request);
        Map<String, Object> data = new HashMap<>();
        data.put("is_click_need_review", store.data.root.getAsJsonObject("click_study").get("need_review").getAsString());
        return StubServer.data(data);
    }

    /** Binds the device's push id (getui_push_id) to the student. */
    static Object bindPushId(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String pushId = AccountApi.field(request.body(), "getui_push_id");
        if (pushId.isEmpty()) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "推送id不能为空");
        }
        account.pushId = pushId;
        account.log.add("push " + pushId);
        return null;
    }

    /**
     * Each spelling of data.json's "variants" groups that holds a word of the content, with the
     * group's other spellings as its variants.
     */
    static Object variants(Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement group : store.data.root.getAsJsonArray("variants")) {
            List<String> spellings = new ArrayList<>();
            boolean inContent = false;
            for (JsonElement spelling : (JsonArray) group) {
                spellings.add(spelling.getAsString());
                inContent |= store.content.word(spelling.getAsString()) != null;
            }
            if (!inContent) {
                continue;
            }
            for (String spelling : spellings) {
                List<String> others = new ArrayList<>(spellings);
                others.remove(spelling);
                Map<String, Object> word = new HashMap<>();
                word.put("word", spelling);
                word.put("variant", others);
                list.add(word);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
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
     * supported, or the app must upgrade for VersionGate's reasons. Its url then serves a
     * placeholder package: a few bytes that say so, not an app.
     */
    static Object version(StubServer server, StubServer.Request request) {
        Store store = server.store;
        JsonObject app = store.data.root.getAsJsonObject("app");
        int vid = parseInt(request.header("VID"));
        JsonObject latest = store.latestVersion != null ? store.latestVersion : app.getAsJsonObject("latest");
        server.register(latest.get("url").getAsString(), r -> new StubServer.Raw("application/vnd.android.package-archive",
                ("placeholder package of smartword " + latest.get("version").getAsString()).getBytes(StandardCharsets.UTF_8)));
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
        fields.put("status", vid < store.minVid(app) || VersionGate.mustUpgrade(store, request) ? "E" : "N");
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
