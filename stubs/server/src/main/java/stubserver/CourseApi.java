/*
 * Answers the course and unit endpoints from Store and data.json alone. Card endpoints refuse
 * every input, and a non-empty course_card_id makes the course list fail. A student gets courses
 * or experience units only through in-process calls such as grantExperienceUnits, which no
 * endpoint reaches.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Courses (word sets) and units: the student's courses and switching between them, all courses
 * by category, the units of a course and jumping to one, course cards and experience units. Cards
 * are refused as for cards nobody sold: only the in-process grants (Store.grantCourse/grantTrial,
 * grantExperienceUnits here) give a student anything.
 */
public final class CourseApi {
    static final int STATE_NO_COURSE = 61001;
    static final int STATE_NO_UNIT = 61002;
    static final int STATE_WRONG_CARD = 61003;
    static final int STATE_NO_EXPERIENCE = 61004;

    private CourseApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/wordset/student/v1.5.0/myWordsetList", r -> myCourses(s, r));
        server.register("/wordset/student/v1.5.0/changeWordset", r -> changeCourse(s, r));
        server.register("/wordset/v1.5.0/wordsetList", r -> allCourses(s, r));
        server.register("/wordset/unit/v1.5.0/list", r -> units(s, r));
        server.register("/wordset/unit/v1.5.0/jump", r -> jump(s, r));
        server.register("/wordset/unit/v1.6.0/isAllowWriteListenCheck", r -> allowWriteListenCheck(s, r));
        server.register("/course/card/v1.0.0/checkPassword", r -> checkCard(s, r));
        server.register("/course/card/v1.0.0/activate", r -> activateCard(s, r));
        server.register("/course/experience/v1.5.0/bindWordset", r -> bindUnit(s, r));
    }

    /**
     * Gives a student trial permission with experience units to bind to units of any course, until
     * the days are over (in-process): what activating an experience card does.
     */
    public static void grantExperienceUnits(Store store, String uid, int units, int days) {
        // Test hook with no registered route. It sets trial permission, moves the trial end
        // days*86400 seconds past now, and adds the units to both the total and the left count,
        // all under the store's lock.
        synchronized (store) {
            Store.Account account = store.account(uid);
            account.permission = Store.PERMISSION_TRIAL;
            account.trialExpiresAt = store.now() / 1000 + days * 86400L;
            HomeApi.Experience experience = HomeApi.experience(store, uid);
            experience.total += units;
            experience.left += units;
        }
    }

    // ---- the student's courses

    /** A course as the course lists show it; the student's part only when they have it. */
    static Map<String, Object> netCourse(Store store, Store.Account account, Content.Course course) {
        Map<String, Object> item = new HashMap<>();
        item.put("wordset_id", course.id);
        item.put("wordset_name", course.name);
        Store.OwnedCourse owned = account.courses.get(course.id);
        if (owned != null) {
            item.put("student_lwordset_id", owned.studentWordsetId);
            int studied = 0;
            for (Content.Unit unit : course.units) {
                if (HomeApi.UNIT_STUDIED.equals(HomeApi.count(store, account, Collections.singletonList(unit)).unitStatus())) {
                    studied++;
                }
            }
            Map<String, Object> words = new HashMap<>();
            words.put("study_unit_num", String.valueOf(studied));
            words.put("total_unit_num", String.valueOf(course.units.size()));
            words.put("is_word_completed", studied == course.units.size() ? "1" : "0");
            words.put("student_wwordset_status", HomeApi.courseStatus(store, owned));
            item.put("word_info", words);
        }
        return item;
    }

    static Object myCourses(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        List<Object> list = new ArrayList<>();
        for (Store.OwnedCourse owned : account.courses.values()) {
            list.add(netCourse(store, account, store.content.course(owned.wordsetId)));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    static Object changeCourse(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Store.OwnedCourse owned = HomeApi.ownedByStudentId(account, AccountApi.field(request, "student_lwordset_id"));
        if (owned == null) {
            throw AccountApi.error(STATE_NO_COURSE, "您还没有这门课程");
        }
        account.currentWordsetId = owned.wordsetId;
        account.log.add("changeWordset " + owned.wordsetId);
        return null;
    }

    /** Every course of data.json, by category; a course card (course_card_id) would narrow them. */
    static Object allCourses(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String card = AccountApi.field(request, "course_card_id");
        // Any card id fails here, since no card exists in this server.
        if (!card.isEmpty()) {
            throw AccountApi.error(STATE_WRONG_CARD, "课程卡不存在");
        }
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Content.Course course : store.content.courses) {
            byCategory.computeIfAbsent(course.category, c -> new ArrayList<>()).add(netCourse(store, account, course));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
            Map<String, Object> category = new HashMap<>();
            category.put("category_name", e.getKey());
            category.put("wordsets", e.getValue());
            list.add(category);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    // ---- units

    static Object units(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Course course = store.content.course(AccountApi.field(request, "wordset_id"));
        if (course == null) {
            throw AccountApi.error(STATE_NO_COURSE, "课程不存在");
        }
        Store.OwnedCourse owned = account.courses.get(course.id);
        List<Object> list = new ArrayList<>();
        for (Content.Unit unit : course.units) {
            boolean bound = HomeApi.isBound(store, account, course, unit);
            String id = bound ? HomeApi.studentUnitId(account.uid, unit.id) : "";
            Map<String, Object> item = new HashMap<>();
            item.put("student_lunit_id", id);
            item.put("unit_no", String.valueOf(course.units.indexOf(unit) + 1));
            item.put("unit_name", unit.name);
            item.put("word_info", HomeApi.unitWords(store, account, unit, id));
            list.add(item);
        }
        HomeApi.Experience experience = HomeApi.experience(store, account.uid);
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("account_status", HomeApi.permissionCode(store, account));
        data.put("experience_unit_num", String.valueOf(experience.total));
        data.put("left_experience_num", String.valueOf(HomeApi.trialValid(store, account) ? experience.left : 0));
        data.put("student_wwordset_status", owned == null ? "0" : HomeApi.courseStatus(store, owned));
        // 3 marks a trial (experience) course (SubBaseCourse.isExperience)
        data.put("wordset_type", owned != null && owned.trial ? "3" : "1");
        data.put("phone_mode", HomeApi.studyMode(store, account));
        data.put("pad_mode", HomeApi.studyMode(store, account));
        return StubServer.data(data);
    }

    /** Makes the unit the current one of its course, and its course the current course. */
    static Object jump(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = HomeApi.unitOf(store, account, AccountApi.field(request, "student_lunit_id"));
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        Store.OwnedCourse owned = account.courses.get(store.content.courseOfUnit(unit.id).id);
        owned.currentUnitId = unit.id;
        account.currentWordsetId = owned.wordsetId;
        account.log.add("jump " + unit.id);
        return null;
    }

    /**
     * Dictation and writing tests open once the unit's words have been practised enough: every word
     * answered right at least once (WordRecord.rightCount, which the exercises record).
     */
    static Object allowWriteListenCheck(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = HomeApi.unitOf(store, account, AccountApi.field(request, "student_word_unit_id"));
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        boolean allow = true;
        for (Content.Word word : store.content.wordsOf(unit)) {
            Store.WordRecord record = account.words.get(word.id);
            allow &= record != null && record.rightCount > 0;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("is_allow", allow ? "1" : "0");
        // The hints are fixed texts and are sent whether or not is_allow is "1".
        data.put("listen_hint", "单词练习还不够哦，每个单词都答对过才能听写");
        data.put("write_hint", "单词练习还不够哦，每个单词都答对过才能默写");
        return StubServer.data(data);
    }

    // ---- cards and experience units

    /** No card was ever sold here: every password is refused. */
    static Object checkCard(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        account.log.add("checkPassword " + AccountApi.field(request, "course_card_password"));
        // Refuses every password, including a correct-looking one; only the attempt is added to
        // the account log.
        throw AccountApi.error(STATE_WRONG_CARD, "课程卡密码错误，请核对后重新输入");
    }

    static Object activateCard(Store store, StubServer.Request request) throws StubServer.ApiException {
        AccountApi.requireLogin(store, request);
        // Activation always fails and, unlike checkCard, logs nothing.
        throw AccountApi.error(STATE_WRONG_CARD, "课程卡密码错误，请核对后重新输入");
    }

    /**
     * Binds a unit (wordset_id, unit_no) to a trial student, using up one experience unit; the
     * course becomes the student's trial course. Refused without experience units left.
     */
    static Object bindUnit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Course course = store.content.course(AccountApi.field(request, "wordset_id"));
        int no = LaunchApi.parseInt(AccountApi.field(request, "unit_no"));
        if (course == null || no < 1 || no > course.units.size()) {
            throw AccountApi.error(STATE_NO_UNIT, "单元不存在");
        }
        Content.Unit unit = course.units.get(no - 1);
        String id = HomeApi.studentUnitId(account.uid, unit.id);
        Map<String, Object> data = new HashMap<>();
        data.put("student_lunit_id", id);
        data.put("student_wunit_id", id);
        if (HomeApi.isBound(store, account, course, unit)) {
            return StubServer.data(data);
        }
        HomeApi.Experience experience = HomeApi.experience(store, account.uid);
        if (!HomeApi.trialValid(store, account) || experience.left <= 0) {
            throw AccountApi.error(STATE_NO_EXPERIENCE, "体验单元已用完，请激活课程后学习");
        }
        experience.left--;
        experience.bound.computeIfAbsent(course.id, c -> new TreeSet<>()).add(unit.id);
        Store.OwnedCourse owned = account.courses.get(course.id);
        if (owned == null) {
            owned = new Store.OwnedCourse();
            owned.wordsetId = course.id;
            owned.studentWordsetId = account.uid + "-" + course.id;
            owned.expiresAt = account.trialExpiresAt;
            owned.trial = true;
            account.courses.put(course.id, owned);
        }
        owned.currentUnitId = unit.id;
        if (account.currentWordsetId == null) {
            account.currentWordsetId = course.id;
        }
        account.log.add("bindWordset " + unit.id);
        return StubServer.data(data);
    }
}
