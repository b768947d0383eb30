/*
 * Serves the sentence endpoints of the stub server: study lists, study uploads, studied lists,
 * unit tests and their results, plus one audio route per sentence, all bound by register when the
 * server is set up. Sentences are read from the "sentences" part of the store's data, and a
 * student's work is kept in the store's "sentence" area as per-sentence records, numbered study
 * sessions ("uid-ssN") and numbered tests ("uid-scN"). Every handler first resolves the student
 * sentence unit id through target, which splits it at the last dash and rejects units the student
 * lacks, units without sentences of that kind, and courses that are neither active nor on trial. A
 * unit can be tested only once all its sentences are completed, and a test passes when its
 * accuracy reaches the "pass_accuracy" setting. The audio routes return silent MPEG frames whose
 * count grows with the number of words in the sentence.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sentences of a unit (data.json "sentences": short phrases written per unit, long sentences taken
 * from the example sentences of the unit's words): sentence study (sentence/study*), the studied
 * sentences (sentence/student) and the unit pass-test (sentence/check*), each computed from the
 * student's recorded answers (store area "sentence"); the audio of each sentence; and the sentence
 * parts of the home page (called from HomeApi).
 *
 * A student's sentence unit id is the student unit id of HomeApi with "-s" (short) or "-l" (long).
 */
public final class SentenceApi {
    static final String SHORT = "s";
    static final String LONG = "l";
    static final int STATE_NO_UNIT = 61002;
    static final int STATE_COURSE_CLOSED = 62001;
    static final int STATE_NOT_STUDIED = 63001;
    /** Unit status (BaseUnit): 1 not studied, 2 studying, 3 studied not tested, 4 test failed, 5 passed. */
    static final String UNIT_UNSTUDIED = "1";
    static final String UNIT_STUDYING = "2";
    static final String UNIT_STUDIED = "3";
    static final String UNIT_FAILED = "4";
    static final String UNIT_PASSED = "5";
    private static final Pattern WORD = Pattern.compile("[A-Za-z']+");

    private SentenceApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/sentence/study/short/v1.5.0/sentences", r -> studySentences(s, r, SHORT));
        server.register("/sentence/study/long/v1.5.0/sentences", r -> studySentences(s, r, LONG));
        server.register("/sentence/study/v1.5.0/submit", r -> studySubmit(s, r));
        server.register("/sentence/study/v1.5.0/detail", r -> studyDetail(s, r));
        server.register("/sentence/student/v1.5.0/studiedSentences", r -> studiedSentences(s, r));
        server.register("/sentence/check/short/v1.5.0/list", r -> checkQuestions(s, r, SHORT));
        server.register("/sentence/check/long/v1.5.0/list", r -> checkQuestions(s, r, LONG));
        server.register("/sentence/check/v1.5.0/submit", r -> checkSubmit(s, r));
        server.register("/sentence/check/v1.5.0/detail", r -> checkDetail(s, r));
        server.register("/sentence/check/v1.5.0/list", r -> checkedSentences(s, r));
        for (Sentence sentence : all(s)) {
            server.register(audioPath(sentence), r -> new StubServer.Raw("audio/mpeg", mp3(sentence)));
        }
    }

    // ---- content

    /** One sentence of a unit. */
    static final class Sentence {
        String id;
        String english;
        String chinese;
        String unitId;
        String kind;
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("sentences").getAsJsonObject("settings");
    }

    static String setting(Store store, String name) {
        return settings(store).get(name).getAsString();
    }

    private static JsonObject units(Store store) {
        return store.data.root.getAsJsonObject("sentences").getAsJsonObject("units");
    }

    /** The unit's sentences of the kind, in data.json's order (none when it has no such sentences). */
    static List<Sentence> sentences(Store store, String unitId, String kind) {
        List<Sentence> list = new ArrayList<>();
        JsonObject unit = units(store).getAsJsonObject(unitId);
        if (unit == null || !unit.has(SHORT.equals(kind) ? "short" : "long")) {
            return list;
        }
        for (JsonElement e : unit.getAsJsonArray(SHORT.equals(kind) ? "short" : "long")) {
            Sentence sentence = new Sentence();
            if (e.isJsonObject()) {
                sentence.id = e.getAsJsonObject().get("id").getAsString();
                sentence.english = e.getAsJsonObject().get("english").getAsString();
                sentence.chinese = e.getAsJsonObject().get("chinese").getAsString();
            } else {
                // a word's example sentence
                Content.Word word = store.content.word(e.getAsString());
                sentence.id = "5" + word.id;
                sentence.english = word.sentence.english;
                sentence.chinese = word.sentence.chinese;
            }
            sentence.unitId = unitId;
            sentence.kind = kind;
            list.add(sentence);
        }
        return list;
    }

    /** Every sentence of data.json, unit by unit, the short ones of a unit first. */
    static List<Sentence> all(Store store) {
        List<Sentence> all = new ArrayList<>();
        for (String unitId : units(store).keySet()) {
            all.addAll(sentences(store, unitId, SHORT));
            all.addAll(sentences(store, unitId, LONG));
        }
        return all;
    }

    static String audioPath(Sentence sentence) {
        return "/audio/sentence/" + sentence.id + ".mp3";
    }

    /** The sentence's audio resource (HRAudioResource): type 3 (sentence). */
    static Map<String, Object> audio(Store store, Sentence sentence) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("id", sentence.id);
        audio.put("type", "3");
        audio.put("url", store.baseUrl + audioPath(sentence));
        return audio;
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), longer for longer sentences. */
    static byte[] mp3(Sentence sentence) {
        return silentFrames(10 + 4 * words(sentence.english).size(), 0);
    }

    /** That many silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), then room for a tag of that length. */
    static byte[] silentFrames(int frames, int tagLength) {
        int frameLength = 417;
        byte[] bytes = new byte[frames * frameLength + tagLength];
        for (int f = 0; f < frames; f++) {
            int o = f * frameLength;
            bytes[o] = (byte) 0xFF;
            bytes[o + 1] = (byte) 0xFB;
            bytes[o + 2] = (byte) 0x90;
            bytes[o + 3] = (byte) 0x64;
        }
        return bytes;
    }

    static List<String> words(String english) {
        List<String> words = new ArrayList<>();
        Matcher m = WORD.matcher(english);
        while (m.find()) {
            words.add(m.group());
        }
        return words;
    }

    /**
     * The sentence to combine: every word a blank ("#"), the punctuation kept; the answer is the
     * words in order joined by "#"; the distractors are up to two of the unit's words the sentence
     * lacks, joined by "|".
     */
    static Map<String, Object> dig(Store store, Sentence sentence) {
        Map<String, Object> dig = new HashMap<>();
        dig.put("sentence", WORD.matcher(sentence.english).replaceAll("#"));
        List<String> words = words(sentence.english);
        dig.put("answer", String.join("#", words));
        Set<String> lower = new LinkedHashSet<>();
        for (String w : words) {
            lower.add(w.toLowerCase(Locale.ROOT));
        }
        List<String> confuse = new ArrayList<>();
        for (String english : store.content.unit(sentence.unitId).words) {
            if (confuse.size() < 2 && !english.contains(" ") && !lower.contains(english)) {
                confuse.add(english);
            }
        }
        dig.put("confuse_split", String.join("|", confuse));
        return dig;
    }

    /** A sentence as a list shows it: the English, the Chinese and the audio. */
    static Map<String, Object> listed(Store store, Sentence sentence) {
        Map<String, Object> item = new HashMap<>();
        item.put("sentence", sentence.english);
        item.put("meaning", sentence.chinese);
        item.put("audio_resource", audio(store, sentence));
        return item;
    }

    /** A sentence as a question needs it: as listed, with its id and the sentence to combine. */
    static Map<String, Object> question(Store store, Sentence sentence) {
        Map<String, Object> item = listed(store, sentence);
        item.put("sentence_id", sentence.id);
        item.put("dig_sentence", dig(store, sentence));
        return item;
    }

    // ---- what a student did

    /** A student's work on one sentence. */
    static final class Record {
        int intensifyNum;
        boolean completed;
        int right;
        int total;
        /** Seconds. */
        long studiedAt;
        /** Seconds; 0 when not reviewed yet. */
        long lastReviewAt;
    }

    /** One upload of a sentence study (unit_sshorthand_id). */
    static final class Session {
        String id;
        String unitId;
        String kind;
        final List<String> sentenceIds = new ArrayList<>();
        long durationMillis;
        int right;
        int total;
    }

    /** One pass-test of a unit (unit_scheck_id): which sentences were answered right. */
    static final class Check {
        String id;
        String unitId;
        String kind;
        final Map<String, Boolean> answers = new LinkedHashMap<>();
        int right;
        int accuracy;
        boolean pass;
        long durationMillis;
        /** Whether an earlier test of the unit had passed. */
        boolean passedBefore;
        int highestBefore = -1;
    }

    static final class Progress {
        final Map<String, Record> records = new HashMap<>();
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Map<String, Check> checks = new LinkedHashMap<>();
        long durationMillis;
    }

    static Progress progress(Store store, String uid) {
        return store.area("sentence", uid, Progress::new);
    }

    /**
     * Records that the student studied the unit's sentences of the kind to the end, every answer
     * right when allRight, else the first sentence answered wrong once (in-process).
     */
    public static void studied(Store store, String uid, String unitId, String kind, boolean allRight) {
        synchronized (store) {
            Progress progress = progress(store, uid);
            boolean first = true;
            for (Sentence sentence : sentences(store, unitId, kind)) {
                Record record = progress.records.computeIfAbsent(sentence.id, k -> new Record());
                record.intensifyNum = 1;
                record.completed = true;
                record.total += first && !allRight ? 3 : 2;
                record.right += 2;
                record.studiedAt = store.now() / 1000;
                first = false;
            }
        }
    }

    /** The last test of the unit's sentences of the kind, or null. */
    static Check lastCheck(Progress progress, String unitId, String kind) {
        Check last = null;
        for (Check check : progress.checks.values()) {
            if (check.unitId.equals(unitId) && check.kind.equals(kind)) {
                last = check;
            }
        }
        return last;
    }

    static int completed(Progress progress, List<Sentence> sentences) {
        int n = 0;
        for (Sentence sentence : sentences) {
            Record record = progress.records.get(sentence.id);
            if (record != null && record.completed) {
                n++;
            }
        }
        return n;
    }

    static String unitStatus(Progress progress, String unitId, String kind, List<Sentence> sentences) {
        int done = completed(progress, sentences);
        if (done < sentences.size()) {
            for (Sentence sentence : sentences) {
                if (progress.records.containsKey(sentence.id)) {
                    return UNIT_STUDYING;
                }
            }
            return UNIT_UNSTUDIED;
        }
        Check check = lastCheck(progress, unitId, kind);
        return check == null ? UNIT_STUDIED : check.pass ? UNIT_PASSED : UNIT_FAILED;
    }

    /**
     * 1 familiar (never wrong), 3 wrong once and due for review (a day after its last study or
     * review), 2 wrong once.
     */
    static String familiarity(Store store, Record record) {
        if (record.right >= record.total) {
            return "1";
        }
        return Math.max(record.studiedAt, record.lastReviewAt) + HomeApi.REVIEW_AFTER_SECONDS <= store.now() / 1000 ? "3" : "2";
    }

    // ---- the student's unit

    /** A unit's sentences of a kind as a student holds them. */
    static final class Target {
        Content.Unit unit;
        String kind;
        List<Sentence> sentences;
    }

    static String studentSentenceUnitId(String uid, String unitId, String kind) {
        return HomeApi.studentUnitId(uid, unitId) + "-" + kind;
    }

    /**
     * The unit and kind of a student sentence unit id, checked to be the student's, of an open
     * course, with sentences of that kind (and of the kind the path names, when it names one).
     */
    static Target target(Store store, Store.Account account, String studentSunitId, String kind) throws StubServer.ApiException {
        Target target = new Target();
        int dash = studentSunitId == null ? -1 : studentSunitId.lastIndexOf('-');
        target.kind = dash < 0 ? "" : studentSunitId.substring(dash + 1);
        target.unit = dash < 0 ? null : HomeApi.unitOf(store, account, studentSunitId.substring(0, dash));
        if (target.unit == null || (kind != null && !kind.equals(target.kind))) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        target.sentences = sentences(store, target.unit.id, target.kind);
        if (target.sentences.isEmpty()) {
            throw AccountApi.error(STATE_NO_UNIT, "本单元没有" + (SHORT.equals(target.kind) ? "短语" : "句型"));
        }
        Store.OwnedCourse owned = account.courses.get(store.content.courseOfUnit(target.unit.id).id);
        String status = HomeApi.courseStatus(store, owned);
        if (!HomeApi.COURSE_ACTIVE.equals(status) && !HomeApi.COURSE_TRIAL.equals(status)) {
            throw AccountApi.error(STATE_COURSE_CLOSED, "短语句型课程已过期，请购买后学习");
        }
        return target;
    }

    private static Sentence find(Target target, String sentenceId) {
        for (Sentence sentence : target.sentences) {
            if (sentence.id.equals(sentenceId)) {
                return sentence;
            }
        }
        return null;
    }

    private static int number(JsonObject item, String name) {
        try {
            return Integer.parseInt(AccountApi.field(item, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the home page

    /**
     * Adds the course's sentence part (student_wordset.sentence) when the course has sentences,
     * and the unit's short_sentence / long_sentence when the unit has sentences of that kind.
     */
    static void addToHome(Store store, Store.Account account, Store.OwnedCourse owned, Content.Course course,
                          Content.Unit unit, Map<String, Object> wordset, Map<String, Object> unitInfo) {
        Progress progress = progress(store, account.uid);
        int total = 0;
        int done = 0;
        int familiar = 0;
        int needReview = 0;
        for (Content.Unit u : HomeApi.boundUnits(store, account, course)) {
            for (String kind : new String[]{SHORT, LONG}) {
                for (Sentence sentence : sentences(store, u.id, kind)) {
                    total++;
                    Record record = progress.records.get(sentence.id);
                    if (record != null && record.completed) {
                        done++;
                        String f = familiarity(store, record);
                        familiar += "1".equals(f) ? 1 : 0;
                        needReview += "3".equals(f) ? 1 : 0;
                    }
                }
            }
        }
        if (total > 0) {
            Map<String, Object> sentence = new HashMap<>();
            sentence.put("status", HomeApi.courseStatus(store, owned));
            sentence.put("total_sentence_num", String.valueOf(total));
            sentence.put("study_sentence_num", String.valueOf(done));
            sentence.put("familiar_sentence_num", String.valueOf(familiar));
            sentence.put("wait_familiar_sentence_num", String.valueOf(done - familiar));
            sentence.put("no_study_sentence_num", String.valueOf(total - done));
            sentence.put("need_review_sentence_num", String.valueOf(needReview));
            sentence.put("sentence_study_duration", String.valueOf(progress.durationMillis / 1000));
            sentence.put("invalid_at", HomeApi.dayText(owned.expiresAt));
            sentence.put("pad_mode", "1");
            sentence.put("phone_mode", "1");
            wordset.put("sentence", sentence);
        }
        for (String kind : new String[]{SHORT, LONG}) {
            List<Sentence> sentences = sentences(store, unit.id, kind);
            if (sentences.isEmpty()) {
                continue;
            }
            String k = SHORT.equals(kind) ? "s" : "l";
            Check check = lastCheck(progress, unit.id, kind);
            boolean passedEver = false;
            for (Check c : progress.checks.values()) {
                passedEver |= c.pass && c.unitId.equals(unit.id) && c.kind.equals(kind);
            }
            Map<String, Object> part = new HashMap<>();
            part.put("student_" + k + "unit_id", studentSentenceUnitId(account.uid, unit.id, kind));
            part.put("shorthand_" + k + "num", String.valueOf(completed(progress, sentences)));
            part.put("total_" + k + "num", String.valueOf(sentences.size()));
            part.put((SHORT.equals(kind) ? "short" : "long") + "_status", unitStatus(progress, unit.id, kind, sentences));
            part.put("is_" + k + "checked_success", check != null && check.pass ? "1" : "0");
            part.put("last_" + k + "check_score", check == null ? null : String.valueOf(check.accuracy));
            part.put("last_unit_" + k + "check_id", check == null ? null : check.id);
            part.put("history_is_" + k + "check", passedEver ? "1" : "0");
            unitInfo.put(SHORT.equals(kind) ? "short_sentence" : "long_sentence", part);
        }
    }

    // ---- sentence/study

    static Object studySentences(Store store, StubServer.Request request, String kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Target target = target(store, account, AccountApi.field(request, "student_sunit_id"), kind);
        Progress progress = progress(store, account.uid);
        // what is left of the unit, or the whole unit again once it is all studied
        boolean restudy = completed(progress, target.sentences) == target.sentences.size();
        List<Object> list = new ArrayList<>();
        for (Sentence sentence : target.sentences) {
            Record record = progress.records.get(sentence.id);
            if (!restudy && record != null && record.completed) {
                continue;
            }
            Map<String, Object> item = question(store, sentence);
            item.put("intensify_num", String.valueOf(record == null || restudy ? 0 : record.intensifyNum));
            item.put("is_completed", "0");
            item.put("is_listen", "1");
            Map<String, Object> entry = new HashMap<>();
            entry.put("sentence", item);
            list.add(entry);
        }
        Map<String, Object> previewRecall = new HashMap<>();
        previewRecall.put("not_click_middle_time", setting(store, "not_click_middle_time"));
        previewRecall.put("not_click_time", setting(store, "not_click_time"));
        Map<String, Object> config = new HashMap<>();
        config.put("preview_recall", previewRecall);
        config.put("sentence_combine", combineTimes(store));
        Map<String, Object> arithmetic = new HashMap<>();
        arithmetic.put("si_time_interval", setting(store, "si_time_interval"));
        arithmetic.put("back_up_step", setting(store, "back_up_step"));
        arithmetic.put("min_intensify_num", setting(store, "min_intensify_num"));
        Map<String, Object> data = new HashMap<>();
        data.put("config", config);
        data.put("arithmetic", arithmetic);
        data.put("list", list);
        return StubServer.data(data);
    }

    private static Map<String, Object> combineTimes(Store store) {
        Map<String, Object> times = new HashMap<>();
        times.put("word_fly_time", setting(store, "word_fly_time"));
        times.put("split_factor_countdown", setting(store, "split_factor_countdown"));
        times.put("disturb_factor_countdown", setting(store, "disturb_factor_countdown"));
        return times;
    }

    static Object studySubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Target target = target(store, account, AccountApi.field(body, "student_sunit_id"), null);
        Progress progress = progress(store, account.uid);
        Session session = new Session();
        session.id = account.uid + "-ss" + (progress.sessions.size() + 1);
        session.unitId = target.unit.id;
        session.kind = target.kind;
        JsonArray items = body.has("sentences") && body.get("sentences").isJsonArray() ? body.getAsJsonArray("sentences") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Sentence sentence = find(target, AccountApi.field(item, "sentence_id"));
            if (sentence == null) {
                continue;
            }
            Record record = progress.records.computeIfAbsent(sentence.id, k -> new Record());
            int right = number(item, "chinese_right_num") + number(item, "listen_right_num");
            int total = number(item, "chinese_total_num") + number(item, "listen_total_num");
            record.intensifyNum = Math.max(record.intensifyNum, number(item, "intensify_num"));
            record.completed |= "1".equals(AccountApi.field(item, "is_completed"));
            record.right += right;
            record.total += total;
            record.studiedAt = store.now() / 1000;
            session.sentenceIds.add(sentence.id);
            session.durationMillis += number(item, "duration");
            session.right += right;
            session.total += total;
        }
        progress.durationMillis += session.durationMillis;
        progress.sessions.put(session.id, session);
        Map<String, Object> data = new HashMap<>();
        data.put("unit_sshorthand_id", session.id);
        return StubServer.data(data);
    }

    static Object studyDetail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Session session = progress(store, account.uid).sessions.get(AccountApi.field(request, "unit_sshorthand_id"));
        if (session == null) {
            throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有这次学习记录");
        }
        List<Object> list = new ArrayList<>();
        for (Sentence sentence : sentences(store, session.unitId, session.kind)) {
            if (session.sentenceIds.contains(sentence.id)) {
                list.add(listed(store, sentence));
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("unit_sshorthand_id", session.id);
        data.put("list", list);
        data.put("duration", String.valueOf(session.durationMillis / 1000));
        data.put("total_num", String.valueOf(list.size()));
        // the share of right answers in this study
        data.put("credit", String.valueOf(session.total == 0 ? 0 : 100 * session.right / session.total));
        return StubServer.data(data);
    }

    // ---- sentence/student

    static Object studiedSentences(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Target target = target(store, account, AccountApi.field(request, "student_sunit_id"), null);
        Progress progress = progress(store, account.uid);
        List<Object> list = new ArrayList<>();
        for (Sentence sentence : target.sentences) {
            Record record = progress.records.get(sentence.id);
            if (record != null && record.completed) {
                Map<String, Object> item = listed(store, sentence);
                item.put("status", familiarity(store, record));
                list.add(item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    // ---- sentence/check

    static Object checkQuestions(Store store, StubServer.Request request, String kind) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String studentSunitId = AccountApi.field(request, "student_sunit_id");
        Target target = target(store, account, studentSunitId, kind);
        Progress progress = progress(store, account.uid);
        if (completed(progress, target.sentences) < target.sentences.size()) {
            throw AccountApi.error(STATE_NOT_STUDIED, "请先学完本单元的" + (SHORT.equals(kind) ? "短语" : "句型"));
        }
        List<Object> questions = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Sentence sentence : target.sentences) {
            Map<String, Object> question = new HashMap<>();
            question.put("sentence_id", sentence.id);
            // by turns: choose the words by the meaning (10), by the sound (11)
            question.put("type", i++ % 2 == 0 ? "10" : "11");
            questions.add(question);
            list.add(question(store, sentence));
        }
        Map<String, Object> buttonTime = combineTimes(store);
        buttonTime.put("no_operate_max_time", setting(store, "no_operate_max_time"));
        Map<String, Object> data = new HashMap<>();
        data.put("student_sunit_id", studentSunitId);
        data.put("unit_no", String.valueOf(store.content.courseOfUnit(target.unit.id).units.indexOf(target.unit) + 1));
        data.put("submit_limit_at", setting(store, "test_gap_tips"));
        data.put("button_time", buttonTime);
        data.put("question", questions);
        data.put("list", list);
        return StubServer.data(data);
    }

    /** Grades the test from the answers sent: a sentence not answered right counts as wrong. */
    static Object checkSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Target target = target(store, account, AccountApi.field(body, "student_sunit_id"), null);
        Progress progress = progress(store, account.uid);
        Check check = new Check();
        check.id = account.uid + "-sc" + (progress.checks.size() + 1);
        check.unitId = target.unit.id;
        check.kind = target.kind;
        for (Check earlier : progress.checks.values()) {
            if (earlier.unitId.equals(check.unitId) && earlier.kind.equals(check.kind)) {
                check.passedBefore |= earlier.pass;
                check.highestBefore = Math.max(check.highestBefore, earlier.accuracy);
            }
        }
        for (Sentence sentence : target.sentences) {
            check.answers.put(sentence.id, false);
        }
        JsonArray items = body.has("sentences") && body.get("sentences").isJsonArray() ? body.getAsJsonArray("sentences") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Sentence sentence = find(target, AccountApi.field(item, "sentence_id"));
            if (sentence != null && "1".equals(AccountApi.field(item, "answer_type"))) {
                check.answers.put(sentence.id, true);
            }
            check.durationMillis += number(item, "duration");
        }
        for (boolean right : check.answers.values()) {
            check.right += right ? 1 : 0;
        }
        check.accuracy = 100 * check.right / check.answers.size();
        check.pass = check.accuracy >= Integer.parseInt(setting(store, "pass_accuracy"));
        progress.checks.put(check.id, check);
        Map<String, Object> data = new HashMap<>();
        data.put("unit_scheck_id", check.id);
        return StubServer.data(data);
    }

    static Check check(Store store, Store.Account account, StubServer.Request request) throws StubServer.ApiException {
        Check check = progress(store, account.uid).checks.get(AccountApi.field(request, "unit_scheck_id"));
        if (check == null) {
            throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有这次闯关记录");
        }
        return check;
    }

    static Object checkDetail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Check check = check(store, account, request);
        Content.Unit unit = store.content.unit(check.unitId);
        int total = check.answers.size();
        int pass = Integer.parseInt(setting(store, "pass_accuracy"));
        Map<String, Object> data = new HashMap<>();
        data.put("unit_scheck_id", check.id);
        data.put("unit_no", String.valueOf(store.content.courseOfUnit(unit.id).units.indexOf(unit) + 1));
        data.put("unit_name", unit.name);
        data.put("accuracy", String.valueOf(check.accuracy));
        data.put("total_sentence_num", String.valueOf(total));
        data.put("right_sentence_num", String.valueOf(check.right));
        data.put("wrong_sentence_num", String.valueOf(total - check.right));
        data.put("no_mastered_sentence_num", String.valueOf(total - check.right));
        data.put("is_pass_through", check.pass ? "1" : "0");
        data.put("hint", check.pass ? "闯关成功" : "正确率达到" + pass + "%才能闯关成功哦");
        data.put("coin", String.valueOf(check.pass && !check.passedBefore ? check.right : 0));
        data.put("gold", "0");
        data.put("duration", String.valueOf(check.durationMillis / 1000));
        data.put("highest_check_accuracy", String.valueOf(Math.max(check.highestBefore, check.accuracy)));
        data.put("is_class", "0");
        data.put("rank", "0");
        data.put("is_history_check_pass", check.passedBefore ? "1" : "0");
        data.put("full_score_hint", check.accuracy == 100 ? "满分通关！" : "");
        return StubServer.data(data);
    }

    static Object checkedSentences(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Check check = check(store, account, request);
        List<Object> list = new ArrayList<>();
        for (Sentence sentence : sentences(store, check.unitId, check.kind)) {
            Boolean right = check.answers.get(sentence.id);
            if (right != null) {
                Map<String, Object> item = listed(store, sentence);
                item.put("is_wrong", right ? "0" : "1");
                list.add(item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }
}
