/*
 * Reads stores and classes from data.json again on each call. Each student's store, class and
 * entrance-test flag are kept in a Membership in the store's "class" area. joinStore and joinClass
 * set that membership; replaceCheck runs the same class-code check as joinClass without changing
 * anything. rankList adds the class's made-up classmates, summed from day records whose days_ago
 * is below the period's length. It then adds the accounts whose membership names the class,
 * counted from their word records since the period's first midnight. Last it sorts on the chosen
 * figure, highest first, and ties keep that order.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

/**
 * Stores (campuses) and classes of data.json: joining a store by its number, changing class by a
 * class code, the class leaderboard; and the personal statistics of my/info detail. A student's
 * study is read from Store.Account.words; the made-up classmates of data.json bring their own
 * day records.
 */
public final class ClassApi {
    static final int STATE_NO_CLASS = 60001;
    static final int STATE_NO_STORE = 60002;
    static final int STATE_WRONG_CLASS_CODE = 60003;
    static final int STATE_ALREADY_IN_CLASS = 60004;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");

    static final class StoreInfo {
        String sn;
        String name;
        String default_class;
    }

    static final class ClassInfo {
        String id;
        String store;
        String name;
        String code;
        boolean isDefault;
        String motto_en;
        String motto_ch;
        List<Classmate> students = new ArrayList<>();
    }

    static final class Classmate {
        String name;
        List<DayRecord> records = new ArrayList<>();
    }

    /** A made-up classmate's study of one day. */
    static final class DayRecord {
        int days_ago;
        long coin;
        long new_words;
        long new_seconds;
        long review_words;
        long review_seconds;
    }

    /** What this API remembers of a student. */
    static final class Membership {
        String storeSn;
        String classId;
        /** Set when the entrance test (the H5 page) has been taken. */
        boolean entranceTestDone;
    }

    /** One student's figures over a period. */
    static final class Figures {
        String name;
        boolean me;
        long coin;
        long newWords;
        long newSeconds;
        long reviewWords;
        long reviewSeconds;
    }

    private ClassApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/student/store/v1.1.1/join", r -> joinStore(s, r));
        server.register("/student/classes/v1.1.1/replaceCheck", r -> replaceCheck(s, r));
        server.register("/student/classes/v1.1.1/join", r -> joinClass(s, r));
        server.register("/student/classes/v1.0.0/rankList", r -> rankList(s, r));
    }

    /**
     * Records that the student has taken the entrance test (in-process): what the H5 assessment
     * page, which is not rebuilt here, would report.
     */
    public static void recordEntranceTest(Store store, String uid) {
        synchronized (store) {
            membership(store, uid).entranceTestDone = true;
        }
    }

    static Membership membership(Store store, String uid) {
        return store.area("class", uid, Membership::new);
    }

    static List<StoreInfo> stores(Store store) {
        return new Gson().fromJson(store.data.root.get("stores"), new TypeToken<List<StoreInfo>>() { }.getType());
    }

    static List<ClassInfo> classes(Store store) {
        List<ClassInfo> classes = new ArrayList<>();
        Gson gson = new Gson();
        for (com.google.gson.JsonElement e : store.data.root.getAsJsonArray("classes")) {
            ClassInfo info = gson.fromJson(e, ClassInfo.class);
            info.isDefault = e.getAsJsonObject().get("default").getAsBoolean();
            classes.add(info);
        }
        return classes;
    }

    static ClassInfo classById(Store store, String id) {
        for (ClassInfo info : classes(store)) {
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    static ClassInfo classByCode(Store store, String code) {
        for (ClassInfo info : classes(store)) {
            if (info.code.equalsIgnoreCase(code.trim())) {
                return info;
            }
        }
        return null;
    }

    /** Joins the campus by its number: the student goes into its default class unless already in one of its classes. */
    static Object joinStore(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String sn = AccountApi.field(request, "sn").trim();
        StoreInfo found = null;
        for (StoreInfo info : stores(store)) {
            if (info.sn.equals(sn)) {
                found = info;
                break;
            }
        }
        if (found == null) {
            throw new StubServer.ApiException(STATE_NO_STORE, "校区编号不存在，请向老师确认");
        }
        Membership membership = membership(store, account.uid);
        ClassInfo current = membership.classId == null ? null : classById(store, membership.classId);
        if (current == null || !current.store.equals(found.sn)) {
            membership.classId = found.default_class;
        }
        membership.storeSn = found.sn;
        account.log.add("join store " + found.sn);
        return null;
    }

    static ClassInfo classToJoin(Store store, StubServer.Request request, Membership membership) throws StubServer.ApiException {
        String code = AccountApi.field(request, "class_password");
        ClassInfo info = code.trim().isEmpty() ? null : classByCode(store, code);
        if (info == null) {
            throw new StubServer.ApiException(STATE_WRONG_CLASS_CODE, "班级口令不存在，请向老师确认");
        }
        if (info.id.equals(membership.classId)) {
            throw new StubServer.ApiException(STATE_ALREADY_IN_CLASS, "你已经在" + info.name + "了");
        }
        return info;
    }

    /** Whether the code names a class the student can change to; gives its code and name. */
    static Object replaceCheck(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        ClassInfo info = classToJoin(store, request, membership(store, account.uid));
        Map<String, Object> data = new HashMap<>();
        data.put("class_password", info.code);
        data.put("class_name", info.name);
        return StubServer.data(data);
    }

    static Object joinClass(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Membership membership = membership(store, account.uid);
        ClassInfo info = classToJoin(store, request, membership);
        membership.classId = info.id;
        membership.storeSn = info.store;
        account.log.add("join class " + info.id);
        return null;
    }

    /**
     * The class's students ranked by type (1 growth value, 2 new words, 3 reviewed words) over
     * date_type (1 today, 2 the last seven days, 3 all time).
     */
    static Object rankList(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Membership membership = membership(store, account.uid);
        ClassInfo info = membership.classId == null ? null : classById(store, membership.classId);
        if (info == null) {
            throw new StubServer.ApiException(STATE_NO_CLASS, "你还没有加入班级");
        }
        JsonObject body = request.body();
        String type = AccountApi.field(body, "type");
        String dateType = AccountApi.field(body, "date_type");
        ToLongFunction<Figures> key;
        switch (type) {
            case "1":
                key = f -> f.coin;
                break;
            case "2":
                key = f -> f.newWords;
                break;
            case "3":
                key = f -> f.reviewWords;
                break;
            default:
                throw new StubServer.ApiException(StubServer.STATE_BAD_REQUEST, "排行类型不正确");
        }
        int days;
        switch (dateType) {
            case "1":
                days = 1;
                break;
            case "2":
                days = 7;
                break;
            case "3":
                days = Integer.MAX_VALUE;
                break;
            default:
                throw new StubServer.ApiException(StubServer.STATE_BAD_REQUEST, "排行时间不正确");
        }
        LocalDate today = today(store);
        long from = days == Integer.MAX_VALUE ? Long.MIN_VALUE
                : today.minusDays(days - 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();

        List<Figures> all = new ArrayList<>();
        for (Classmate mate : info.students) {
            Figures f = new Figures();
            f.name = mate.name;
            for (DayRecord r : mate.records) {
                if (r.days_ago < days) {
                    f.coin += r.coin;
                    f.newWords += r.new_words;
                    f.newSeconds += r.new_seconds;
                    f.reviewWords += r.review_words;
                    f.reviewSeconds += r.review_seconds;
                }
            }
            all.add(f);
        }
        for (Store.Account other : store.accounts.values()) {
            if (info.id.equals(membership(store, other.uid).classId)) {
                Figures f = new Figures();
                f.name = other.name;
                f.me = other == account;
                // the store keeps no dates of coins: a student's growth value counts in every period
                f.coin = other.coin;
                for (Store.WordRecord w : other.words.values()) {
                    if (w.studiedAt > 0 && w.studiedAt >= from) {
                        f.newWords++;
                    }
                    if (w.reviewCount > 0 && w.lastReviewAt >= from) {
                        f.reviewWords++;
                    }
                }
                all.add(f);
            }
        }
        all.sort(Comparator.comparingLong(key).reversed());

        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Figures f = all.get(i);
            Map<String, Object> row = new HashMap<>();
            row.put("rank", String.valueOf(i + 1));
            row.put("student_name", f.name);
            row.put("coin", String.valueOf(f.coin));
            row.put("total_duration", String.valueOf(f.newSeconds + f.reviewSeconds));
            row.put("new_words", String.valueOf(f.newWords));
            row.put("study_duration", String.valueOf(f.newSeconds));
            row.put("review_words", String.valueOf(f.reviewWords));
            row.put("review_duration", String.valueOf(f.reviewSeconds));
            row.put("is_present_user", f.me ? "1" : "0");
            list.add(row);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("class_name", info.name);
        data.put("is_default_class", info.isDefault ? "1" : "0");
        data.put("copy_writing_en", info.motto_en);
        data.put("copy_writing_ch", info.motto_ch);
        data.put("list", list);
        return StubServer.data(data);
    }

    static LocalDate today(Store store) {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** my/info detail's word_list: words first studied on each of the last seven days. */
    static List<Map<String, String>> newWordsLastSevenDays(Store store, Store.Account account) {
        List<Map<String, String>> list = new ArrayList<>();
        LocalDate today = today(store);
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            int n = 0;
            for (Store.WordRecord w : account.words.values()) {
                if (w.studiedAt > 0 && day(w.studiedAt).equals(d)) {
                    n++;
                }
            }
            list.add(dayNumber(d, n));
        }
        return list;
    }

    /** my/info detail's vocabulary_list: the words studied by the end of each of the last seven days. */
    static List<Map<String, String>> vocabularyLastSevenDays(Store store, Store.Account account) {
        List<Map<String, String>> list = new ArrayList<>();
        LocalDate today = today(store);
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            int n = 0;
            for (Store.WordRecord w : account.words.values()) {
                if (w.studiedAt > 0 && !day(w.studiedAt).isAfter(d)) {
                    n++;
                }
            }
            list.add(dayNumber(d, n));
        }
        return list;
    }

    /** my/info detail's is_entrance_test. */
    static String entranceTest(Store store, Store.Account account) {
        return membership(store, account.uid).entranceTestDone ? "1" : "0";
    }

    private static Map<String, String> dayNumber(LocalDate d, int n) {
        Map<String, String> item = new HashMap<>();
        item.put("date", DAY.format(d));
        item.put("number", String.valueOf(n));
        return item;
    }
}
