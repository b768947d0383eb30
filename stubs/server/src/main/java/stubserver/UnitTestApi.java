package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unit pass-tests (闯关) of a studied unit: the meaning test (word/check), dictation (word/dictate)
 * and writing (word/write), with the settings of data.json ("unit_test"). A submit is graded from
 * the answers sent: the score is the share of the unit's words answered right, passed at
 * pass_score. Results are kept per student with their wrong words, counted into
 * Store.Account.words, shown on the unit (unitFields, for the home page and the unit list) and
 * ranked among the student's classmates (ClassApi), or among every student who took the test when
 * the student is in no class.
 */
public final class UnitTestApi {
    static final int STATE_NO_TEST = 64001;
    static final int STATE_NOT_STUDIED = 64002;
    static final int STATE_MEANING_NOT_PASSED = 64003;

    /** The three tests: their id field, and the question type (QType server id) each asks. */
    enum Kind {
        MEANING("unit_check_id", "c"),
        DICTATE("unit_dictate_id", "d"),
        WRITE("unit_memory_write_id", "w");

        final String idField;
        final String prefix;

        Kind(String idField, String prefix) {
            this.idField = idField;
            this.prefix = prefix;
        }
    }

    private UnitTestApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/word/check/v1.2.0/checkWords", r -> questions(s, r, Kind.MEANING));
        server.register("/word/dictate/v1.2.0/dictateWords", r -> questions(s, r, Kind.DICTATE));
        server.register("/word/write/v1.2.0/writeWords", r -> questions(s, r, Kind.WRITE));
        server.register("/word/check/v1.2.0/checkSubmit", r -> submit(s, r, Kind.MEANING));
        server.register("/word/dictate/v1.2.0/dictateSubmit", r -> submit(s, r, Kind.DICTATE));
        server.register("/word/write/v1.2.0/writeSubmit", r -> submit(s, r, Kind.WRITE));
        server.register("/word/check/v1.1.0/checkDetail", r -> detail(s, r, Kind.MEANING));
        server.register("/word/dictate/v1.1.0/dictateDetail", r -> detail(s, r, Kind.DICTATE));
        server.register("/word/write/v1.1.0/writeDetail", r -> detail(s, r, Kind.WRITE));
        server.register("/word/check/v1.0.0/checkWrongWords", r -> wrongWords(s, r, Kind.MEANING));
        server.register("/word/dictate/v1.1.0/checkWrongWords", r -> wrongWords(s, r, Kind.DICTATE));
        server.register("/word/write/v1.1.0/checkWrongWords", r -> wrongWords(s, r, Kind.WRITE));
        server.register("/student/classes/v1.0.0/checkRankList", r -> rankList(s, r, Kind.MEANING));
        server.register("/word/dictate/v1.1.0/rankList", r -> rankList(s, r, Kind.DICTATE));
        server.register("/word/write/v1.1.0/rankList", r -> rankList(s, r, Kind.WRITE));
    }

    /** One graded test of a student. */
    static final class TestRecord {
        String id;
        Kind kind;
        String unitId;
        boolean completed;
        int total;
        int right;
        int score;
        boolean pass;
        long durationSeconds;
        int coin;
        int gold;
        /** Whether the student had passed this test of the unit before. */
        boolean passedBefore;
        /** The score of the student's previous completed test of the unit, or -1. */
        int previousScore = -1;
        final Set<String> wrongWordIds = new LinkedHashSet<>();
    }

    /**
     * Records a completed test of the unit with the score (kind: check, dictate or write), as
     * taking it in the app does (in-process).
     */
    public static void recordTest(Store store, String uid, String unitId, String kind, int score) {
        synchronized (store) {
            List<TestRecord> records = records(store, uid);
            TestRecord record = new TestRecord();
            record.kind = kindOf(kind);
            record.id = uid + "-" + record.kind.prefix + (records.size() + 1);
            record.unitId = unitId;
            record.completed = true;
            record.total = store.content.unit(unitId).words.size();
            record.right = record.total * score / 100;
            record.score = score;
            record.pass = score >= settings(store).get("pass_score").getAsInt();
            records.add(record);
        }
    }

    /** Puts the student in a class of data.json (in-process), as joining it in the Class tab does. */
    public static void joinClass(Store store, String uid, String classId) {
        synchronized (store) {
            ClassApi.Membership membership = ClassApi.membership(store, uid);
            membership.classId = classId;
            membership.storeSn = ClassApi.classById(store, classId).store;
        }
    }

    static Kind kindOf(String name) {
        switch (name) {
            case "check":
                return Kind.MEANING;
            case "dictate":
                return Kind.DICTATE;
            default:
                return Kind.WRITE;
        }
    }

    static List<TestRecord> records(Store store, String uid) {
        return store.area("unittest", uid, ArrayList::new);
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("unit_test");
    }

    /** The student's completed tests of the kind in the unit, oldest first. */
    static List<TestRecord> completed(Store store, String uid, Kind kind, String unitId) {
        List<TestRecord> list = new ArrayList<>();
        for (TestRecord record : records(store, uid)) {
            if (record.completed && record.kind == kind && record.unitId.equals(unitId)) {
                list.add(record);
            }
        }
        return list;
    }

    /** The student's best completed test of the kind in the unit: highest score, then quickest. */
    static TestRecord best(Store store, String uid, Kind kind, String unitId) {
        return completed(store, uid, kind, unitId).stream()
                .min(Comparator.comparingInt((TestRecord r) -> -r.score).thenComparingLong(r -> r.durationSeconds))
                .orElse(null);
    }

    static TestRecord latest(Store store, String uid, Kind kind, String unitId) {
        List<TestRecord> list = completed(store, uid, kind, unitId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static boolean passed(Store store, String uid, Kind kind, String unitId) {
        return completed(store, uid, kind, unitId).stream().anyMatch(r -> r.pass);
    }

    // ---- questions

    /**
     * Every word of the unit once, when all of them have been studied; dictation and writing also
     * need the meaning test passed. The meaning test takes its question types from data.json in
     * turn; dictation asks listen-spell (5), writing write-spell (4).
     */
    static Object questions(Store store, StubServer.Request request, Kind kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String studentUnitId = AccountApi.field(request, "student_unit_id");
        Content.Unit unit = StudyApi.studyUnit(store, account, studentUnitId);
        List<Content.Word> words = store.content.wordsOf(unit);
        for (Content.Word word : words) {
            if (!StudyApi.studied(account, word)) {
                throw AccountApi.error(STATE_NOT_STUDIED, "单元还没有学完，学完再来闯关吧");
            }
        }
        if (kind != Kind.MEANING && !passed(store, account.uid, Kind.MEANING, unit.id)) {
            throw AccountApi.error(STATE_MEANING_NOT_PASSED, "请先通过词义闯关");
        }
        JsonObject settings = settings(store);
        JsonArray meaningTypes = settings.getAsJsonArray("meaning_types");
        List<Object> list = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            Content.Word word = words.get(i);
            list.add(testWord(store, unit, word, i));
            Map<String, Object> question = new HashMap<>();
            question.put("word_id", word.id);
            question.put("type", kind == Kind.MEANING ? meaningTypes.get(i % meaningTypes.size()).getAsString()
                    : kind == Kind.DICTATE ? "5" : "4");
            questions.add(question);
        }
        Content.Course course = store.content.courseOfUnit(unit.id);
        Map<String, Object> data = new HashMap<>();
        data.put("student_unit_id", studentUnitId);
        data.put("unit_no", String.valueOf(course.units.indexOf(unit) + 1));
        data.put("submit_limit_at", settings.get("submit_limit_tips"));
        data.put("base_config", settings.get("base_config"));
        data.put("button_time", settings.get("button_time"));
        data.put("list", list);
        data.put("question", questions);
        account.log.add("unit test words " + kind + " " + unit.id);
        return StubServer.data(data);
    }

    /**
     * One word as the tests read it (HRWordUnitTestQuestions.HRWord): its meaning with three
     * meanings of the unit's other words as options, its spelling among three other words.
     */
    static Map<String, Object> testWord(Store store, Content.Unit unit, Content.Word word, int index) {
        Map<String, Object> item = ExerciseApi.exerciseWord(store, unit, word);
        item.put("sentence", StudyApi.sentence(word));
        item.put("is_writing_word", "1");
        List<Content.Word> others = new ArrayList<>(store.content.wordsOf(unit));
        others.remove(word);
        List<String> chinese = new ArrayList<>();
        List<String> chinesePos = new ArrayList<>();
        List<String> english = new ArrayList<>();
        chinese.add(String.join(";", word.meanings));
        chinesePos.add(withPos(word));
        english.add(word.english);
        for (int i = 0; i < 3 && i < others.size(); i++) {
            Content.Word other = others.get((index + i) % others.size());
            chinese.add(String.join(";", other.meanings));
            chinesePos.add(withPos(other));
            english.add(other.english);
        }
        item.put("chinese_option", String.join("|", chinese));
        item.put("chinese_option_pos", String.join("|", chinesePos));
        item.put("listen_chinese_option", String.join("|", chinese));
        item.put("listen_chinese_option_pos", String.join("|", chinesePos));
        item.put("english_option", String.join("|", english));
        return item;
    }

    private static String withPos(Content.Word word) {
        List<String> list = new ArrayList<>();
        for (String meaning : word.meanings) {
            list.add(word.pos + meaning);
        }
        return String.join(";", list);
    }

    // ---- submit

    /**
     * Grades the answers sent (HPWordTestUnitResult): a word is right when its answer_type is 1;
     * the score is right words over the unit's words. Only a completed test (is_completed 1) is
     * scored and rewarded; leaving midway is kept as incomplete.
     */
    static Object submit(Store store, StubServer.Request request, Kind kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Content.Unit unit = StudyApi.studyUnit(store, account, AccountApi.field(body, "student_unit_id"));
        JsonObject settings = settings(store);
        List<TestRecord> records = records(store, account.uid);
        TestRecord previous = latest(store, account.uid, kind, unit.id);
        TestRecord record = new TestRecord();
        record.id = account.uid + "-" + kind.prefix + (records.size() + 1);
        record.kind = kind;
        record.unitId = unit.id;
        record.completed = "1".equals(AccountApi.field(body, "is_completed"));
        record.total = unit.words.size();
        record.passedBefore = passed(store, account.uid, kind, unit.id);
        record.previousScore = previous == null ? -1 : previous.score;
        JsonArray words = StudyApi.sentWords(body);
        Set<String> answered = new LinkedHashSet<>();
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = StudyApi.unitWord(store, account, unit, w);
            if (word == null || !answered.add(word.id)) {
                continue;
            }
            record.durationSeconds += LaunchApi.parseInt(AccountApi.field(w, "duration")) / 1000;
            Store.WordRecord wordRecord = account.record(word.id, unit.id);
            if ("1".equals(AccountApi.field(w, "answer_type"))) {
                record.right++;
                wordRecord.rightCount++;
            } else {
                record.wrongWordIds.add(word.id);
                wordRecord.wrongCount++;
            }
        }
        for (String english : unit.words) {
            Content.Word word = store.content.word(english);
            if (!answered.contains(word.id)) {
                record.wrongWordIds.add(word.id);
            }
        }
        record.score = record.total == 0 ? 0 : record.right * 100 / record.total;
        record.pass = record.score >= settings.get("pass_score").getAsInt();
        if (record.completed) {
            record.coin = record.right * settings.get("growth_per_right_word").getAsInt();
            record.gold = record.pass && !record.passedBefore ? settings.get("gold_first_pass").getAsInt() : 0;
            account.coin += record.coin;
            account.gold += record.gold;
        }
        records.add(record);
        account.log.add("unit test submit " + kind + " " + unit.id + " score " + record.score + (record.completed ? "" : " incomplete"));
        Map<String, Object> data = new HashMap<>();
        data.put(kind.idField, record.id);
        return StubServer.data(data);
    }

    static TestRecord record(Store store, Store.Account account, Kind kind, String id) throws StubServer.ApiException {
        for (TestRecord record : records(store, account.uid)) {
            if (record.id.equals(id) && record.kind == kind) {
                return record;
            }
        }
        throw AccountApi.error(STATE_NO_TEST, "闯关记录不存在");
    }

    // ---- detail and wrong words

    static Object detail(Store store, StubServer.Request request, Kind kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        TestRecord record = record(store, account, kind, AccountApi.field(request, kind.idField));
        Content.Course course = store.content.courseOfUnit(record.unitId);
        List<Map<String, Object>> ranking = ranking(store, account, kind, record.unitId);
        String rank = "0";
        for (Map<String, Object> row : ranking) {
            if ("1".equals(row.get("is_present_user"))) {
                rank = (String) row.get("rank");
            }
        }
        TestRecord best = best(store, account.uid, kind, record.unitId);
        Map<String, Object> data = new HashMap<>();
        data.put("unit_no", String.valueOf(course.units.indexOf(store.content.unit(record.unitId)) + 1));
        data.put("accuracy", String.valueOf(record.score));
        data.put("total_word_num", String.valueOf(record.total));
        data.put("correct_word_num", String.valueOf(record.right));
        data.put("wrong_word_num", String.valueOf(record.wrongWordIds.size()));
        data.put("no_mastered_word_num", String.valueOf(record.wrongWordIds.size()));
        data.put("coin", String.valueOf(record.coin));
        data.put("gold", String.valueOf(record.gold));
        data.put("is_pass_through", record.pass ? "1" : "0");
        data.put("hint", hint(record));
        data.put("is_class", ClassApi.membership(store, account.uid).classId != null ? "1" : "0");
        data.put("rank", rank);
        data.put("is_history_check_pass", record.passedBefore ? "1" : "0");
        data.put("duration", String.valueOf(record.durationSeconds));
        data.put("highest_check_accuracy", String.valueOf(best == null ? record.score : best.score));
        data.put(kind.idField, record.id);
        data.put("full_score_hint", record.score == 100 ? "满分通关，太厉害了！" : "");
        return StubServer.data(data);
    }

    static String hint(TestRecord record) {
        if (record.previousScore < 0) {
            return record.pass ? "恭喜你，闯关成功！" : "还差一点，再试一次吧";
        }
        int change = record.score - record.previousScore;
        return change > 0 ? "比上次提高了" + change + "分" : change < 0 ? "比上次降低了" + (-change) + "分" : "和上次成绩一样";
    }

    static Object wrongWords(Store store, StubServer.Request request, Kind kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        TestRecord record = record(store, account, kind, AccountApi.field(request, kind.idField));
        Map<String, Object> data = ExerciseApi.wrongWordList(store, account, record.wrongWordIds,
                settings(store).getAsJsonObject("base_config").get("sound_type").getAsString());
        return StubServer.data(data);
    }

    // ---- ranking

    /**
     * The best completed result of each classmate (Store accounts in the student's class of
     * ClassApi) in this test of the unit, highest score first, then the quicker; every student of
     * the store who took the test when the student is in no class. The made-up classmates of
     * data.json ("class_test_results") join their class's ranking.
     */
    static List<Map<String, Object>> ranking(Store store, Store.Account account, Kind kind, String unitId) {
        String classId = ClassApi.membership(store, account.uid).classId;
        List<Store.Account> ranked = new ArrayList<>();
        Map<Store.Account, TestRecord> bests = new HashMap<>();
        for (Store.Account other : store.accounts.values()) {
            if (classId != null && !classId.equals(ClassApi.membership(store, other.uid).classId)) {
                continue;
            }
            TestRecord best = best(store, other.uid, kind, unitId);
            if (best != null) {
                ranked.add(other);
                bests.put(other, best);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Account other : ranked) {
            Map<String, Object> row = new HashMap<>();
            row.put("student_name", other.name != null ? other.name : other.accountName);
            row.put("student_score", String.valueOf(bests.get(other).score));
            row.put("study_duration", String.valueOf(bests.get(other).durationSeconds));
            row.put("is_present_user", other == account ? "1" : "0");
            rows.add(row);
        }
        // the made-up classmates of data.json bring their own results
        for (JsonElement e : store.data.root.getAsJsonArray("class_test_results")) {
            JsonObject result = e.getAsJsonObject();
            if (result.get("class").getAsString().equals(classId) && result.get("unit").getAsString().equals(unitId)
                    && kindOf(result.get("test").getAsString()) == kind) {
                Map<String, Object> row = new HashMap<>();
                row.put("student_name", result.get("name").getAsString());
                row.put("student_score", result.get("score").getAsString());
                row.put("study_duration", result.get("duration").getAsString());
                row.put("is_present_user", "0");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -Integer.parseInt((String) r.get("student_score")))
                .thenComparingLong(r -> Long.parseLong((String) r.get("study_duration"))));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
        return rows;
    }

    static Object rankList(Store store, StubServer.Request request, Kind kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        TestRecord record = record(store, account, kind, AccountApi.field(request, kind.idField));
        Map<String, Object> data = new HashMap<>();
        String classId = ClassApi.membership(store, account.uid).classId;
        ClassApi.ClassInfo info = classId == null ? null : ClassApi.classById(store, classId);
        data.put("copy_writing_en", info == null ? "" : info.motto_en);
        data.put("copy_writing_ch", info == null ? "" : info.motto_ch);
        data.put("list", ranking(store, account, kind, record.unitId));
        return StubServer.data(data);
    }

    // ---- the unit's test state, for the home page and the unit list

    /** Adds the unit's latest test results to its word_info (HomeApi.unitWords); a passed meaning test makes it 5, a failed one 4. */
    static void unitFields(Store store, Store.Account account, Content.Unit unit, Map<String, Object> words) {
        TestRecord meaning = latest(store, account.uid, Kind.MEANING, unit.id);
        if (meaning != null) {
            if (HomeApi.UNIT_STUDIED.equals(words.get("status"))) {
                words.put("status", passed(store, account.uid, Kind.MEANING, unit.id) ? "5" : "4");
            }
            words.put("is_checked_success", meaning.pass ? "1" : "0");
            words.put("last_check_score", String.valueOf(meaning.score));
            words.put("last_unit_check_id", meaning.id);
            words.put("check_star", String.valueOf(stars(store, best(store, account.uid, Kind.MEANING, unit.id))));
        }
        TestRecord dictate = latest(store, account.uid, Kind.DICTATE, unit.id);
        if (dictate != null) {
            words.put("is_dictate_success", dictate.pass ? "1" : "0");
            words.put("last_dictate_score", String.valueOf(dictate.score));
            words.put("last_unit_dictate_id", dictate.id);
            words.put("dictate_star", String.valueOf(stars(store, best(store, account.uid, Kind.DICTATE, unit.id))));
        }
        TestRecord write = latest(store, account.uid, Kind.WRITE, unit.id);
        if (write != null) {
            words.put("is_write_success", write.pass ? "1" : "0");
            words.put("last_write_score", String.valueOf(write.score));
            words.put("last_unit_write_id", write.id);
            words.put("last_unit_memory_write_id", write.id);
            words.put("write_star", String.valueOf(stars(store, best(store, account.uid, Kind.WRITE, unit.id))));
        }
    }

    /** 3 stars for full marks, 2 from 90, 1 for a pass. */
    static int stars(Store store, TestRecord best) {
        if (best == null || !best.pass) {
            return 0;
        }
        return best.score == 100 ? 3 : best.score >= 90 ? 2 : 1;
    }
}
