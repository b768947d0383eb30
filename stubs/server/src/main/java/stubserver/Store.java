package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Everything the server remembers, in memory. Handlers run one at a time on it. */
public final class Store {
    final Data data;
    final Random random = new Random();
    /** Added to the wall clock; tests move the server's time with it. */
    private long clockOffsetMillis;

    /** The server's own address, for the download links it gives. */
    String baseUrl = "";
    /** Set by a test to publish a newer version (in-process call). */
    com.google.gson.JsonObject latestVersion;
    private Integer minVid;

    /** Activated devices by DEVICEID. */
    final Map<String, Client> clients = new HashMap<>();

    /** Captcha codes by mobile and type, as a phone would receive them. */
    final Map<String, String> captchas = new HashMap<>();

    Store(Data data) {
        this.data = data;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    /** The last captcha sent to the mobile for the purpose, or null: what the phone received. */
    public synchronized String captchaSentTo(String mobile, String type) {
        return captchas.get(mobile + "|" + type);
    }

    /** Publishes a newer version of the app (a test's in-process call). */
    public synchronized void publishVersion(int vid, String version, String title, String description) {
        com.google.gson.JsonObject latest = new com.google.gson.JsonObject();
        latest.addProperty("vid", vid);
        latest.addProperty("version", version);
        latest.addProperty("title", title);
        latest.addProperty("description", description);
        latest.addProperty("url", "/download/smartword-" + version + ".apk");
        latest.addProperty("oss_url", "/download/backup/smartword-" + version + ".apk");
        latestVersion = latest;
    }

    /** Versions below this must upgrade (a test's in-process call moves it). */
    public synchronized void setMinVid(int vid) {
        minVid = vid;
    }

    int minVid(com.google.gson.JsonObject app) {
        return minVid != null ? minVid : app.get("min_vid").getAsInt();
    }

    /** An activated device. */
    static final class Client {
        String cid;
        String secret;
        long activatedAt;
    }

    /** A registered student. */
    public static final class Account {
        public String uid;
        public String accountName;
        public String mobile;
        public String passwordMd5;
    }
}
