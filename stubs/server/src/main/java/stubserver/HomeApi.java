package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The home page (student/homepage): the student's permission, current course and unit with the
 * progress computed from Store.Account.words, review days and the daily sentence. Also the shared
 * reckoning of courses and units for CourseApi: which units a student may study (bound), their ids
 * and counts.
 */
public final class HomeApi {
    /** Student type of the home page: none, trial (experience card), normal (package). */
    static final String TYPE_NONE = "0";
    static final String TYPE_TRIAL = "1";
    static final String TYPE_NORMAL = "2";
    /** Course status (Course.STATUS_*). */
    static final String COURSE_TRIAL = "1";
    static final String COURSE_ACTIVE = "2";
    static final String COURSE_EXPIRED = "3";
    static final String COURSE_TRIAL_EXPIRED = "4";
    /** Unit status (BaseUnit): 1 not studied, 2 studying, 3 all words studied. */
    static final String UNIT_UNSTUDIED = "1";
    static final String UNIT_STUDYING = "2";
    static final String UNIT_STUDIED = "3";
    /** A studied word falls due for review this long after its last study or review. */
    static final long REVIEW_AFTER_SECONDS = 86400;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private HomeApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/student/homepage/v1.5.0/list", r -> homepage(s, r));
    }

    // ---- what the student may study

    /** Experience units of a trial student (experience card): how many are left, which are bound. */
    static final class Experience {
        int total;
        int left;
        /** Word set id to its bound unit ids. */
        final Map<String, TreeSet<String>> bound = new LinkedHashMap<>();
    }

    static Experience experience(Store store, String uid) {
        return store.area("experience", uid, Experience::new);
    }

    static boolean trialValid(Store store, Store.Account account) {
        return Store.PERMISSION_TRIAL.equals(account.permission) && store.now() / 1000 < account.trialExpiresAt;
    }

    static String studentType(Store.Account account) {
        if (Store.PERMISSION_NORMAL.equals(account.permission)) {
            return TYPE_NORMAL;
        }
        return Store.PERMISSION_TRIAL.equals(account.permission) ? TYPE_TRIAL : TYPE_NONE;
    }

    /** Permission code of the unit list (StudentPermission): 0 none, 1 trial, 2 trial over, 3 normal. */
    static String permissionCode(Store store, Store.Account account) {
        switch (studentType(account)) {
            case TYPE_NORMAL:
                return "3";
            case TYPE_TRIAL:
                return trialValid(store, account) ? "1" : "2";
            default:
                return "0";
        }
    }

    static String courseStatus(Store store, Store.OwnedCourse owned) {
        boolean expired = store.now() / 1000 >= owned.expiresAt;
        if (owned.trial) {
            return expired ? COURSE_TRIAL_EXPIRED : COURSE_TRIAL;
        }
        return expired ? COURSE_EXPIRED : COURSE_ACTIVE;
    }

    /**
     * Whether the unit is the student's: every unit of a granted course, or, in a course tried
     * with experience units, the units bound to it.
     */
    static boolean isBound(Store store, Store.Account account, Content.Course course, Content.Unit unit) {
        Store.OwnedCourse owned = account.courses.get(course.id);
        if (owned == null) {
            return false;
        }
        TreeSet<String> bound = experience(store, account.uid).bound.get(course.id);
        return bound == null || !owned.trial || bound.contains(unit.id);
    }

    /** The student's id of a unit (student_lunit_id, student_wunit_id): "uid-unitId". */
    public static String studentUnitId(String uid, String unitId) {
        return uid + "-" + unitId;
    }

    /** The unit of a student's unit id, or null when it is not one of the student's bound units. */
    public static Content.Unit unitOf(Store store, Store.Account account, String studentUnitId) {
        String prefix = account.uid + "-";
        if (studentUnitId == null || !studentUnitId.startsWith(prefix)) {
            return null;
        }
        Content.Unit unit = store.content.unit(studentUnitId.substring(prefix.length()));
        if (unit == null || !isBound(store, account, store.content.courseOfUnit(unit.id), unit)) {
            return null;
        }
        return unit;
    }

    /** The owned course of a student word set id (student_lwordset_id), or null. */
    static Store.OwnedCourse ownedByStudentId(Store.Account account, String studentWordsetId) {
        for (Store.OwnedCourse owned : account.courses.values()) {
            if (owned.studentWordsetId.equals(studentWordsetId)) {
                return owned;
            }
        }
        return null;
    }

    /** The current unit of an owned course: the one jumped to, else its first bound unit. */
    static Content.Unit currentUnit(Store store, Store.Account account, Store.OwnedCourse owned) {
        Content.Course course = store.content.course(owned.wordsetId);
        if (owned.currentUnitId != null) {
            Content.Unit unit = store.content.unit(owned.currentUnitId);
            if (unit != null && isBound(store, account, course, unit)) {
                return unit;
            }
        }
        for (Content.Unit unit : course.units) {
            if (isBound(store, account, course, unit)) {
                return unit;
            }
        }
        return null;
    }

    // ---- counting what was studied and reviewed

    /** Word counts of a set of units, from the student's word records. */
    static final class Counts {
        int total;
        int studied;
        int familiar;
        int toFamiliar;
        int needReview;

        int unstudied() {
            return total - studied;
        }

        String unitStatus() {
            return studied == 0 ? UNIT_UNSTUDIED : studied < total ? UNIT_STUDYING : UNIT_STUDIED;
        }
    }

    static Counts count(Store store, Store.Account account, List<Content.Unit> units) {
        Counts counts = new Counts();
        long now = store.now() / 1000;
        for (Content.Unit unit : units) {
            for (String english : unit.words) {
                counts.total++;
                Content.Word word = store.content.word(english);
                Store.WordRecord record = word == null ? null : account.words.get(word.id);
                if (record == null || record.studiedAt == 0) {
                    continue;
                }
                counts.studied++;
                if (record.familiar) {
                    counts.familiar++;
                    continue;
                }
                if (record.reviewCount > 0) {
                    counts.toFamiliar++;
                }
                if (Math.max(record.studiedAt, record.lastReviewAt) + REVIEW_AFTER_SECONDS <= now) {
                    counts.needReview++;
                }
            }
        }
        return counts;
    }

    static List<Content.Unit> boundUnits(Store store, Store.Account account, Content.Course course) {
        List<Content.Unit> units = new ArrayList<>();
        for (Content.Unit unit : course.units) {
            if (isBound(store, account, course, unit)) {
                units.add(unit);
            }
        }
        return units;
    }

    static String dayText(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().format(DATE);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---- student/homepage

    static Object homepage(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Map<String, Object> data = new HashMap<>();
        data.put("student", student(store, account));
        Map<String, Object> wordset = new HashMap<>();
        Map<String, Object> unitInfo = new HashMap<>();
        Store.OwnedCourse owned = account.currentWordsetId == null ? null : account.courses.get(account.currentWordsetId);
        Content.Unit unit = owned == null ? null : currentUnit(store, account, owned);
        if (unit != null) {
            Content.Course course = store.content.course(owned.wordsetId);
            wordset.put("student_lwordset_id", owned.studentWordsetId);
            wordset.put("wordset_id", course.id);
            wordset.put("name", course.name);
            // 3 marks a trial (experience) course (SubBaseCourse.isExperience)
            wordset.put("wordset_type", owned.trial ? "3" : "1");
            Counts all = count(store, account, boundUnits(store, account, course));
            Map<String, Object> words = new HashMap<>();
            words.put("status", courseStatus(store, owned));
            words.put("total_word_num", String.valueOf(all.total));
            words.put("study_word_num", String.valueOf(all.studied));
            words.put("familiar_word_num", String.valueOf(all.familiar));
            words.put("wait_familiar_word_num", String.valueOf(all.toFamiliar));
            words.put("no_study_word_num", String.valueOf(all.unstudied()));
            words.put("need_review_word_num", String.valueOf(all.needReview));
            long seconds = course.units.stream().mapToLong(u -> StudyApi.unitStudy(store, account.uid, u.id).durationSeconds).sum();
            words.put("study_duration", String.valueOf(seconds));
            words.put("invalid_at", dayText(owned.expiresAt));
            words.put("phone_mode", studyMode(store, account));
            words.put("pad_mode", studyMode(store, account));
            wordset.put("word_info", words);

            String id = studentUnitId(account.uid, unit.id);
            unitInfo.put("student_lunit_id", id);
            unitInfo.put("unit_no", String.valueOf(course.units.indexOf(unit) + 1));
            unitInfo.put("unit_name", unit.name);
            unitInfo.put("word_info", unitWords(store, account, unit, id));
            SentenceApi.addToHome(store, account, owned, course, unit, wordset, unitInfo);
        }
        data.put("student_wordset", wordset);
        data.put("student_unit", unitInfo);
        List<Content.Word> words = new ArrayList<>();
        for (Content.Course c : store.content.courses) {
            for (Content.Unit u : c.units) {
                words.addAll(store.content.wordsOf(u));
            }
        }
        Content.Word daily = words.get((int) (day(store.now() / 1000).toEpochDay() % words.size()));
        Map<String, Object> sentence = new HashMap<>();
        sentence.put("sentence", daily.sentence.chinese);
        sentence.put("translate", daily.sentence.english);
        data.put("daily_sentence", sentence);
        data.put("show_daily_sentence", "1");
        return StubServer.data(data);
    }

    /** The word part of a unit (home page and unit list share its fields). */
    static Map<String, Object> unitWords(Store store, Store.Account account, Content.Unit unit, String studentUnitId) {
        Counts counts = count(store, account, Collections.singletonList(unit));
        Map<String, Object> words = new HashMap<>();
        words.put("student_wunit_id", studentUnitId);
        words.put("status", counts.unitStatus());
        words.put("total_word_num", String.valueOf(counts.total));
        words.put("shorthand_word_num", String.valueOf(counts.studied));
        words.put("familiar_word_num", String.valueOf(counts.familiar));
        words.put("wait_familiar_word_num", String.valueOf(counts.toFamiliar));
        words.put("no_study_word_num", String.valueOf(counts.unstudied()));
        words.put("need_review_word_num", String.valueOf(counts.needReview));
        words.put("is_need_choose_words", StudyApi.needChooseWords(store, account, unit));
        UnitTestApi.unitFields(store, account, unit, words);
        return words;
    }

    /** The study mode the teacher set for the student's current course (StudyModel; StudyApi.setStudyMode). */
    static String studyMode(Store store, Store.Account account) {
        return StudyApi.studyMode(store, account);
    }

    static Map<String, Object> student(Store store, Store.Account account) {
        Map<String, Object> student = new HashMap<>();
        String type = studentType(account);
        student.put("type", type);
        if (TYPE_TRIAL.equals(type)) {
            student.put("expire_status", trialValid(store, account) ? "1" : "2");
            student.put("experience_expire_at", dayText(account.trialExpiresAt));
        }
        student.put("review_type", "1");
        // days on which the student last reviewed some word
        TreeSet<LocalDate> reviewDays = new TreeSet<>();
        for (Store.WordRecord record : account.words.values()) {
            if (record.lastReviewAt > 0) {
                reviewDays.add(day(record.lastReviewAt));
            }
        }
        LocalDate today = day(store.now() / 1000);
        int streak = 0;
        for (LocalDate d = today; reviewDays.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        student.put("review_days", String.valueOf(streak));
        student.put("no_review_days", String.valueOf(streak > 0 || reviewDays.isEmpty()
                ? 0 : today.toEpochDay() - reviewDays.last().toEpochDay()));
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        StringBuilder punch = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            punch.append(i == 0 ? "" : ",").append(reviewDays.contains(monday.plusDays(i)) ? "2" : "0");
        }
        student.put("punch_card", punch.toString());
        return student;
    }
}
