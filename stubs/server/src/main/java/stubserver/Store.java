package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Everything the server remembers, in memory; handlers run one at a time on it. The public methods
 * marked "in-process" are for tests, which call them directly: no endpoint reaches them.
 */
public final class Store {
    public static final String PERMISSION_NONE = "none";
    public static final String PERMISSION_TRIAL = "trial";
    public static final String PERMISSION_NORMAL = "normal";

    final Data data;
    final Content content;
    final Random random = new Random();
    /** Added to the wall clock; tests move the server's time with it. */
    private long clockOffsetMillis;

    /** The server's own address, for the links it gives. */
    String baseUrl = "";
    /** Set by a test to publish a newer version (in-process call). */
    JsonObject latestVersion;
    private Integer minVid;

    /** Activated devices by DEVICEID. */
    final Map<String, Client> clients = new HashMap<>();
    /** Captcha codes by mobile and type, as a phone would receive them. */
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Session id to student id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Each feature's own state of a student: area name to student id to state. */
    private final Map<String, Map<String, Object>> areas = new HashMap<>();

    Store(Data data) {
        this.data = data;
        this.content = new Content(data.root);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** Moves the server's clock on (in-process). */
    public synchronized void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    /** The last captcha sent to the mobile for the purpose, or null: what the phone received. */
    public synchronized String captchaSentTo(String mobile, String type) {
        return captchas.get(mobile + "|" + AccountApi.purpose(type));
    }

    /** A feature's state for the student, made by init the first time. */
    @SuppressWarnings("unchecked")
    synchronized <T> T area(String area, String uid, Supplier<T> init) {
        return (T) areas.computeIfAbsent(area, a -> new HashMap<>()).computeIfAbsent(uid, u -> init.get());
    }

    // ---- accounts and sessions

    Account newAccount(String accountName, String mobile, String passwordMd5) {
        Account account = new Account();
        account.uid = String.valueOf(100000 + accounts.size() + 1);
        account.accountName = accountName;
        account.mobile = mobile;
        account.passwordMd5 = passwordMd5;
        accounts.put(account.uid, account);
        return account;
    }

    Account findByLoginName(String name) {
        for (Account account : accounts.values()) {
            if (name != null && (name.equals(account.accountName) || name.equals(account.mobile))) {
                return account;
            }
        }
        return null;
    }

    String openSession(Account account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.uid);
        return sid;
    }

    /**
     * Creates a student with a user-name account (in-process): what registering in the app does.
     * The password is the plain one, stored as the app sends it (md5).
     */
    public synchronized Account createStudent(String accountName, String password) {
        return newAccount(accountName, null, Md5.hex(password));
    }

    /** Whether the session id is still open (in-process). */
    public synchronized boolean isSessionOpen(String sid) {
        return sessions.containsKey(sid);
    }

    /** Ends every session of the student, as another login elsewhere would (in-process). */
    public synchronized void expireSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    public synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    // ---- what a student has bought: only these in-process calls grant anything

    /**
     * Grants the student a course (a word set of data.json) for the days given, and makes it the
     * current one when there is none (in-process).
     */
    public synchronized void grantCourse(String uid, String wordsetId, int days) {
        Account account = accounts.get(uid);
        OwnedCourse owned = new OwnedCourse();
        owned.wordsetId = wordsetId;
        owned.studentWordsetId = uid + "-" + wordsetId;
        owned.expiresAt = now() / 1000 + days * 86400L;
        account.courses.put(wordsetId, owned);
        account.permission = PERMISSION_NORMAL;
        if (account.currentWordsetId == null) {
            account.currentWordsetId = wordsetId;
        }
    }

    /** Gives the student a trial of the course until the days are over (in-process). */
    public synchronized void grantTrial(String uid, String wordsetId, int days) {
        Account account = accounts.get(uid);
        OwnedCourse owned = new OwnedCourse();
        owned.wordsetId = wordsetId;
        owned.studentWordsetId = uid + "-" + wordsetId;
        owned.expiresAt = now() / 1000 + days * 86400L;
        owned.trial = true;
        account.courses.put(wordsetId, owned);
        account.permission = PERMISSION_TRIAL;
        account.trialExpiresAt = owned.expiresAt;
        if (account.currentWordsetId == null) {
            account.currentWordsetId = wordsetId;
        }
    }

    /**
     * Records every word of the unit as studied now, as the unit's word study would (in-process):
     * the exercises and unit tests of a unit come after its study.
     */
    public synchronized void markUnitStudied(String uid, String unitId) {
        Account account = accounts.get(uid);
        for (Content.Word word : content.wordsOf(content.unit(unitId))) {
            WordRecord record = account.record(word.id, unitId);
            if (record.studiedAt == 0) {
                record.studiedAt = now() / 1000;
            }
        }
    }

    /** Activates the student's reading course for the days given (in-process). */
    public synchronized void grantReading(String uid, int days) {
        ReadingApi.reading(this, uid).expiresAt = now() / 1000 + days * 86400L;
    }

    // ---- versions

    /** Publishes a newer version of the app (in-process). */
    public synchronized void publishVersion(int vid, String version, String title, String description) {
        JsonObject latest = new JsonObject();
        latest.addProperty("vid", vid);
        latest.addProperty("version", version);
        latest.addProperty("title", title);
        latest.addProperty("description", description);
        latest.addProperty("url", "/download/smartword-" + version + ".apk");
        latest.addProperty("oss_url", "/download/backup/smartword-" + version + ".apk");
        latestVersion = latest;
    }

    /** Versions below this must upgrade (in-process). */
    public synchronized void setMinVid(int vid) {
        minVid = vid;
    }

    int minVid(JsonObject app) {
        return minVid != null ? minVid : app.get("min_vid").getAsInt();
    }

    /** Takes back the version publishVersion published: data.json's is the newest again (in-process). */
    public synchronized void withdrawVersion() {
        latestVersion = null;
    }

    /** Lowest VID that may still call an API, by path. */
    final Map<String, Integer> apiMinVids = new HashMap<>();
    /** Product ids (PID) of apps replaced by a new app. */
    final Set<String> retiredPids = new HashSet<>();

    /** Versions below vid may no longer call the API at the path (in-process); 0 lifts it. */
    public synchronized void setApiMinVid(String path, int vid) {
        if (vid > 0) {
            apiMinVids.put(path, vid);
        } else {
            apiMinVids.remove(path);
        }
    }

    /** Replaces the app of the product id (PID header) by a new app, or brings it back (in-process). */
    public synchronized void retireApp(String pid, boolean retired) {
        if (retired) {
            retiredPids.add(pid);
        } else {
            retiredPids.remove(pid);
        }
    }

    /** An activated device. */
    static final class Client {
        String cid;
        String secret;
        long activatedAt;
    }

    /** A course the student owns (or tries), with its end. */
    public static final class OwnedCourse {
        public String wordsetId;
        public String studentWordsetId;
        /** Seconds. */
        public long expiresAt;
        public boolean trial;
        /** The unit the student is on in this course. */
        public String currentUnitId;
    }

    /**
     * What a student has done with one word: studied (and when), answers right and wrong, reviews,
     * marked familiar, in the word book. Study, review, exercises and tests all read and write it.
     */
    public static final class WordRecord {
        public String wordId;
        public String unitId;
        /** Seconds; 0 when not studied yet. */
        public long studiedAt;
        public long lastReviewAt;
        public int reviewCount;
        public int rightCount;
        public int wrongCount;
        public boolean familiar;
        public boolean inWordBook;
    }

    /** A registered student and what the server knows of them. */
    public static final class Account {
        public String uid;
        public String accountName;
        public String mobile;
        public String passwordMd5;
        public String name;
        public String gender = "0";
        public String grade = "0";
        public String school;
        public int coin;
        public int gold;
        public String pushId;
        /** none, trial or normal. */
        public String permission = PERMISSION_NONE;
        public long trialExpiresAt;
        public final Map<String, OwnedCourse> courses = new LinkedHashMap<>();
        public String currentWordsetId;
        /** By word id. */
        public final Map<String, WordRecord> words = new LinkedHashMap<>();

        /** The record of the word, which the student has now met in the unit (begun if new). */
        public WordRecord record(String wordId, String unitId) {
            WordRecord record = words.computeIfAbsent(wordId, id -> new WordRecord());
            record.wordId = wordId;
            record.unitId = unitId;
            return record;
        }
        /** Everything the student sent that a later read reflects (feature areas add their own). */
        public final List<String> log = new ArrayList<>();
    }
}
