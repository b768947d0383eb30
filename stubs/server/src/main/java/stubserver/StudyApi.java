package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Word learning: smart study of a unit (word/study: the unit's words in groups with the study
 * settings of data.json "study"; the answers the app uploads, recorded into Store.Account.words,
 * studiedAt and right and wrong counts, so the home page and the next study reflect them), picking
 * familiar or strange words and click study (word/study/click), a unit's studied words
 * (word/student) and the word check after study (word/examine). The study mode a teacher sets and
 * the campus a study may be bound to are set in-process (setStudyMode, setCampus); the home page,
 * the unit list and the student's details read them.
 */
public final class StudyApi {
    static final int STATE_NO_UNIT = 61002;
    static final int STATE_COURSE_CLOSED = 62001;

    private StudyApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/word/study/v1.1.4/studyWords", r -> studyWords(s, r));
        server.register("/word/study/v1.0.0/studySubmit", r -> studySubmit(s, r));
        server.register("/word/study/click/v1.1.1/chooseFamiliarWords", r -> chooseFamiliarWords(s, r));
        server.register("/word/study/click/v1.1.1/chooseFamiliarSubmit", r -> chooseFamiliarSubmit(s, r));
        server.register("/word/study/click/v1.1.1/studyClickWords", r -> studyClickWords(s, r));
        server.register("/word/study/click/v1.1.1/studyClickSubmit", r -> studyClickSubmit(s, r));
        server.register("/word/study/click/v1.1.1/clickStudyDetail", r -> clickStudyDetail(s, r));
        server.register("/word/student/v1.0.0/studiedWords", r -> studiedWords(s, r));
        server.register("/word/examine/v1.1.4/examineWords", r -> examineWords(s, r));
        server.register("/word/examine/v1.1.4/examineSubmit", r -> examineSubmit(s, r));
        server.register("/word/examine/v1.6.1/wrongWords", r -> examineWrongWords(s, r));
    }

    /** Study modes a teacher sets for a course (StudyModel): 1 smart, 2 click, 3 forbidden, 4 both. */
    public static final String MODE_SMART = "1";
    public static final String MODE_CLICK = "2";
    public static final String MODE_FORBID = "3";
    public static final String MODE_DOUBLE = "4";

    /** The teacher sets the student's study mode of a course (in-process). */
    public static void setStudyMode(Store store, String uid, String wordsetId, String mode) {
        synchronized (store) {
            Map<String, String> modes = store.area("studyMode", uid, HashMap::new);
            modes.put(wordsetId, mode);
        }
    }

    /** A student's campus and how far from it the school lets them study (meters; 0: anywhere). */
    static final class Campus {
        String latitude;
        String longitude;
        int smartStudyMeters;
        int clickStudyMeters;
    }

    /** The school sets the student's campus and the distance its study rules allow (in-process). */
    public static void setCampus(Store store, String uid, double latitude, double longitude, int smartStudyMeters, int clickStudyMeters) {
        synchronized (store) {
            Campus campus = store.area("campus", uid, Campus::new);
            campus.latitude = String.valueOf(latitude);
            campus.longitude = String.valueOf(longitude);
            campus.smartStudyMeters = smartStudyMeters;
            campus.clickStudyMeters = clickStudyMeters;
        }
    }

    /** The campus fields of the student's details (my/info detail: store, wisdom_distance, single_distance). */
    static void campusFields(Store store, Store.Account account, Map<String, Object> data) {
        Campus campus = store.area("campus", account.uid, Campus::new);
        if (campus.latitude == null) {
            return;
        }
        Map<String, Object> place = new HashMap<>();
        place.put("latitude", campus.latitude);
        place.put("longitude", campus.longitude);
        data.put("store", place);
        data.put("wisdom_distance", String.valueOf(campus.smartStudyMeters));
        data.put("single_distance", String.valueOf(campus.clickStudyMeters));
    }

    /** The study mode of the student's current course (home page, unit list). */
    static String studyMode(Store store, Store.Account account) {
        Map<String, String> modes = store.area("studyMode", account.uid, HashMap::new);
        return account.currentWordsetId == null ? MODE_SMART : modes.getOrDefault(account.currentWordsetId, MODE_SMART);
    }

    /**
     * Whether the student picks familiar (or, on trial, strange) words before studying the unit:
     * in click study or on a trial course, until they have picked for it and while words are left.
     */
    static String needChooseWords(Store store, Store.Account account, Content.Unit unit) {
        Content.Course course = store.content.courseOfUnit(unit.id);
        Store.OwnedCourse owned = account.courses.get(course.id);
        Map<String, String> modes = store.area("studyMode", account.uid, HashMap::new);
        boolean choosing = owned != null && (owned.trial || MODE_CLICK.equals(modes.get(course.id)));
        boolean left = store.content.wordsOf(unit).stream().anyMatch(w -> !studied(account, w));
        return choosing && left && !unitStudy(store, account.uid, unit.id).wordsChosen ? "1" : "0";
    }

    /** What a student did in one unit beyond the word records: groups done, time spent, uploads. */
    static final class UnitStudy {
        /** The last group submitted as complete (0: none). */
        int completedGroup;
        /** Seconds spent studying the unit. */
        long durationSeconds;
        /** Words submitted but not yet completed. */
        final Set<String> unfinished = new LinkedHashSet<>();
        final Set<String> requestIds = new HashSet<>();
        /** Familiar (or strange) words picked for the unit. */
        boolean wordsChosen;
        /** Words of the course's other units a trial picked to learn with this one. */
        final Set<String> pickedWordIds = new LinkedHashSet<>();
        /** Click-study group of each word as picked; words not in it go by the unit's order. */
        final Map<String, Integer> clickGroups = new HashMap<>();
        /** Click-study groups submitted. */
        int clickGroupsDone;
        /** Clicks on each word in click study. */
        final Map<String, Integer> clicks = new HashMap<>();
    }

    static UnitStudy unitStudy(Store store, String uid, String unitId) {
        Map<String, UnitStudy> units = store.area("study", uid, HashMap::new);
        return units.computeIfAbsent(unitId, u -> new UnitStudy());
    }

    /** The words the student studies in the unit: its own and those picked for it from other units. */
    static List<Content.Word> unitWords(Store store, Store.Account account, Content.Unit unit) {
        List<Content.Word> words = store.content.wordsOf(unit);
        unitStudy(store, account.uid, unit.id).pickedWordIds.forEach(id -> words.add(store.content.wordById(id)));
        return words;
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("study");
    }

    /** The unit of a student unit id (from the body field), checked to be the student's and open. */
    static Content.Unit studyUnit(Store store, Store.Account account, String studentUnitId) throws StubServer.ApiException {
        Content.Unit unit = ownUnit(store, account, studentUnitId);
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        Store.OwnedCourse owned = account.courses.get(store.content.courseOfUnit(unit.id).id);
        String status = HomeApi.courseStatus(store, owned);
        if (!HomeApi.COURSE_ACTIVE.equals(status) && !HomeApi.COURSE_TRIAL.equals(status)) {
            throw AccountApi.error(STATE_COURSE_CLOSED, "课程已过期，请购买后学习");
        }
        return unit;
    }

    /**
     * The unit of a student unit id ("uid-unitId"), or of a plain unit id as the word check's next
     * unit gives it (next_student_unit_id is a number), when it is one of the student's units.
     */
    static Content.Unit ownUnit(Store store, Store.Account account, String id) {
        if (id != null && !id.isEmpty() && !id.contains("-")) {
            id = HomeApi.studentUnitId(account.uid, id);
        }
        return HomeApi.unitOf(store, account, id);
    }

    /**
     * The unit's words to study in groups of data.json's group_size, in the unit's order; words
     * the student picked as familiar are left out.
     */
    static List<List<Content.Word>> groups(Store store, Store.Account account, Content.Unit unit) {
        int size = settings(store).get("group_size").getAsInt();
        List<List<Content.Word>> groups = new ArrayList<>();
        for (Content.Word word : unitWords(store, account, unit)) {
            Store.WordRecord record = account.words.get(word.id);
            if (record != null && record.familiar) {
                continue;
            }
            if (groups.isEmpty() || groups.get(groups.size() - 1).size() == size) {
                groups.add(new ArrayList<>());
            }
            groups.get(groups.size() - 1).add(word);
        }
        return groups;
    }

    static boolean studied(Store.Account account, Content.Word word) {
        Store.WordRecord record = account.words.get(word.id);
        return record != null && record.studiedAt > 0;
    }

    /**
     * The last group done: the one last submitted as complete, or further when the groups after
     * it have every word studied.
     */
    static int lastGroupDone(Store store, Store.Account account, Content.Unit unit) {
        List<List<Content.Word>> groups = groups(store, account, unit);
        int done = Math.min(unitStudy(store, account.uid, unit.id).completedGroup, groups.size());
        while (done < groups.size() && groups.get(done).stream().allMatch(w -> studied(account, w))) {
            done++;
        }
        return done;
    }

    // ---- word/study studyWords

    static Object studyWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String studentUnitId = AccountApi.field(request, "student_unit_id");
        Content.Unit unit = studyUnit(store, account, studentUnitId);
        UnitStudy state = unitStudy(store, account.uid, unit.id);
        JsonObject settings = settings(store);
        List<List<Content.Word>> groups = groups(store, account, unit);
        int done = lastGroupDone(store, account, unit);
        boolean restudy = done >= groups.size();

        List<Object> list = new ArrayList<>();
        List<Object> unfinished = new ArrayList<>();
        List<String> allSyllables = new ArrayList<>();
        for (Content.Word word : store.content.wordsOf(unit)) {
            allSyllables.addAll(syllables(word.english));
        }
        for (int g = 0; g < groups.size(); g++) {
            List<Object> words = new ArrayList<>();
            for (Content.Word word : groups.get(g)) {
                words.add(studyWord(store, account, word, allSyllables));
                if (g < done && state.unfinished.contains(word.id) && !studied(account, word)) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("word_id", word.id);
                    item.put("group_no", String.valueOf(g + 1));
                    unfinished.add(item);
                }
            }
            Map<String, Object> group = new HashMap<>();
            group.put("group_no", String.valueOf(g + 1));
            group.put("words", words);
            list.add(group);
        }
        JsonObject base = settings.getAsJsonObject("base_config").deepCopy();
        base.addProperty("unit_study_duration_before", String.valueOf(state.durationSeconds));
        base.addProperty("is_restudy", restudy ? "1" : "0");
        base.addProperty("study_group_no", String.valueOf(restudy ? 0 : done));
        base.addProperty("group_num", String.valueOf(groups.size()));
        base.addProperty("word_num", String.valueOf(unit.words.size()));

        Map<String, Object> data = new HashMap<>();
        data.put("button_time", settings.get("button_time"));
        data.put("arithmetic", settings.get("arithmetic"));
        data.put("base_config", base);
        data.put("list", list);
        data.put("unfinished_list", unfinished);
        data.put("unit_shorthand_id", studentUnitId);
        account.log.add("studyWords " + unit.id);
        return StubServer.data(data);
    }

    /** One word as the study questions need it (HRGetUnitStudyQuestionsKt.HRWords). */
    static Map<String, Object> studyWord(Store store, Store.Account account, Content.Word word, List<String> unitSyllables) {
        Store.WordRecord record = account.words.get(word.id);
        Map<String, Object> item = listWord(store, word);
        item.put("chinese_option_pos", word.pos + word.meanings.get(0));
        item.put("chinese_option", word.meanings.get(0));
        item.put("phonetic_en", "/" + word.phonetic + "/");
        item.put("phonetic_am", "/" + word.phonetic + "/");
        List<String> syllables = syllables(word.english);
        item.put("syllable", String.join("-", syllables));
        item.put("right_split", String.join("|", syllables));
        // the pieces offered (GroupSpellCore.mixedSections): the word's own and up to three of other words
        List<String> disturb = new ArrayList<>(syllables);
        for (String s : unitSyllables) {
            if (!disturb.contains(s) && disturb.size() < syllables.size() + 3) {
                disturb.add(s);
            }
        }
        item.put("disturb_split", String.join("|", disturb));
        boolean old = record != null && record.studiedAt > 0;
        item.put("attribute", old ? "2" : "1");
        item.put("type", record == null ? "0" : record.wrongCount > 0 ? "1" : "2");
        item.put("is_writing_word", "1");
        item.put("is_given", "0");
        item.put("mnemonic", "");
        Map<String, Object> sentence = sentence(word);
        if (sentence != null) {
            item.put("sentence", sentence);
        }
        return item;
    }

    /** The word's audio resource (HRAudioResource): British pronunciation, the file data.json names. */
    static Map<String, Object> audio(Store store, Content.Word word) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("id", word.id);
        audio.put("type", "1");
        audio.put("url", store.baseUrl + word.audio);
        return audio;
    }

    /** The example sentence with the word hollowed out (HRSentence), or null when it is not in it. */
    static Map<String, Object> sentence(Content.Word word) {
        if (word.sentence == null) {
            return null;
        }
        String english = word.sentence.english;
        int at = english.toLowerCase(Locale.ROOT).indexOf(word.english.toLowerCase(Locale.ROOT));
        if (at < 0) {
            return null;
        }
        String answer = english.substring(at, at + word.english.length());
        Map<String, Object> sentence = new HashMap<>();
        sentence.put("hollow_sentence", english.substring(0, at) + "#" + english.substring(at + answer.length()));
        sentence.put("answer", answer);
        sentence.put("sentence_mean", word.sentence.chinese);
        sentence.put("hint", "");
        return sentence;
    }

    /**
     * A plain split of a word into spelling pieces: each piece ends after its vowels, taking one
     * more consonant when two follow (not when they are a pair like "ch"); a last piece without a
     * vowel joins the one before. Words of a phrase are split one by one.
     */
    static List<String> syllables(String english) {
        List<String> pieces = new ArrayList<>();
        for (String part : english.split(" ")) {
            List<String> own = new ArrayList<>();
            StringBuilder piece = new StringBuilder();
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                piece.append(c);
                boolean vowelEnds = isVowel(c) && (i + 1 >= part.length() || !isVowel(part.charAt(i + 1)));
                if (vowelEnds && i + 2 < part.length() && !isVowel(part.charAt(i + 1)) && !isVowel(part.charAt(i + 2))
                        && !DIGRAPHS.contains(part.substring(i + 1, i + 3).toLowerCase(Locale.ROOT))) {
                    piece.append(part.charAt(++i));
                    own.add(piece.toString());
                    piece.setLength(0);
                } else if (vowelEnds && i + 1 < part.length()) {
                    own.add(piece.toString());
                    piece.setLength(0);
                }
            }
            if (piece.length() > 0) {
                if (own.isEmpty() || piece.chars().anyMatch(ch -> isVowel((char) ch))) {
                    own.add(piece.toString());
                } else {
                    own.set(own.size() - 1, own.get(own.size() - 1) + piece);
                }
            }
            pieces.addAll(own);
        }
        return pieces;
    }

    /** Consonant pairs kept together at the start of a piece. */
    private static final List<String> DIGRAPHS = java.util.Arrays.asList("ch", "sh", "th", "ph", "wh", "ck");

    private static boolean isVowel(char c) {
        return "aeiouy".indexOf(Character.toLowerCase(c)) >= 0;
    }

    // ---- word/study studySubmit

    static int num(JsonObject o, String name) {
        return LaunchApi.parseInt(AccountApi.field(o, name));
    }

    /** The words the app sent with a request (none when it sent no list). */
    static JsonArray sentWords(JsonObject body) {
        return body.has("words") ? body.getAsJsonArray("words") : new JsonArray();
    }

    /** The word a sent entry names, or null when it is not a word studied in the unit (such entries are ignored). */
    static Content.Word unitWord(Store store, Store.Account account, Content.Unit unit, JsonObject w) {
        Content.Word word = store.content.wordById(AccountApi.field(w, "word_id"));
        return word == null || !unitWords(store, account, unit).contains(word) ? null : word;
    }

    /**
     * Records one group's answers (HPStudySubmitKt): each word's right and wrong answers, the
     * words completed as studied now, the group as done when it is complete, the time spent.
     * A request id sent again is not counted twice.
     */
    static Object studySubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Content.Unit unit = HomeApi.unitOf(store, account, AccountApi.field(body, "unit_shorthand_id"));
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        UnitStudy state = unitStudy(store, account.uid, unit.id);
        if (!state.requestIds.add(AccountApi.field(body, "request_id"))) {
            return null;
        }
        long now = store.now() / 1000;
        JsonArray words = sentWords(body);
        int completed = 0;
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = unitWord(store, account, unit, w);
            if (word == null) {
                continue;
            }
            Store.WordRecord record = account.record(word.id, unit.id);
            record.rightCount += num(w, "read_right_num") + num(w, "composite_spell_right_num") + num(w, "whole_spell_right_num");
            record.wrongCount += num(w, "read_wrong_num") + num(w, "composite_spell_wrong_num") + num(w, "whole_spell_wrong_num");
            state.durationSeconds += num(w, "duration") / 1000;
            if ("1".equals(AccountApi.field(w, "is_word_completed"))) {
                if (record.studiedAt == 0) {
                    record.studiedAt = now;
                }
                state.unfinished.remove(word.id);
                completed++;
            } else if (record.studiedAt == 0) {
                state.unfinished.add(word.id);
            }
        }
        int groupNo = num(body, "study_group_no");
        state.completedGroup = Math.max(state.completedGroup, groupNo);
        account.log.add("studySubmit " + unit.id + " group " + groupNo + " completed " + completed);
        return null;
    }

    // ---- choosing familiar (or strange) words before study: word/study/click

    /** The display settings the word lists share. */
    static Map<String, Object> baseConfig(Store store) {
        JsonObject base = settings(store).getAsJsonObject("base_config");
        Map<String, Object> config = new HashMap<>();
        config.put("sound_type", base.get("sound_type").getAsString());
        config.put("default_pos_switch", base.get("default_pos_switch").getAsString());
        return config;
    }

    /** A word as the plain word lists show it (word, meanings, audio). */
    static Map<String, Object> listWord(Store store, Content.Word word) {
        Map<String, Object> item = new HashMap<>();
        item.put("word_id", word.id);
        item.put("word", word.english);
        putMeanings(item, word);
        item.put("audio_resource", audio(store, word));
        return item;
    }

    /** The word's meanings as the lists show them: plain, and each with its part of speech. */
    static void putMeanings(Map<String, Object> item, Content.Word word) {
        List<String> withPos = new ArrayList<>();
        for (String meaning : word.meanings) {
            withPos.add(word.pos + meaning);
        }
        item.put("word_meaning_pos", String.join("|", withPos));
        item.put("word_meaning", String.join("|", word.meanings));
    }

    /**
     * The words not studied yet to pick from: the unit's; a trial's topped up from the course's
     * other units (the following first) to the 14 that SelectStrangeWordsActivity asks for.
     */
    static List<Content.Word> offeredWords(Store store, Store.Account account, Content.Unit unit) {
        Content.Course course = store.content.courseOfUnit(unit.id);
        boolean trial = account.courses.get(course.id).trial;
        List<Content.Word> words = new ArrayList<>();
        for (int i = 0; i < course.units.size(); i++) {
            for (Content.Word word : store.content.wordsOf(course.units.get((course.units.indexOf(unit) + i) % course.units.size()))) {
                if (!studied(account, word) && (i == 0 || trial && words.size() < 14)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    static Object chooseFamiliarWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = studyUnit(store, account, AccountApi.field(request, "student_unit_id"));
        List<Object> list = new ArrayList<>();
        for (Content.Word word : offeredWords(store, account, unit)) {
            list.add(listWord(store, word));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("base_config", baseConfig(store));
        data.put("list", list);
        return StubServer.data(data);
    }

    /**
     * Records what the student picked: the unit's words of type 2 (known) as familiar and learned,
     * the others to study; other units' words offered to a trial, when picked (not type 2), to
     * study with the unit; each word's click-study group. The unit then needs no picking again.
     */
    static Object chooseFamiliarSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        String studentUnitId = AccountApi.field(body, "student_unit_id");
        Content.Unit unit = studyUnit(store, account, studentUnitId);
        UnitStudy state = unitStudy(store, account.uid, unit.id);
        long now = store.now() / 1000;
        int familiar = 0;
        List<Content.Word> offered = offeredWords(store, account, unit);
        JsonArray words = sentWords(body);
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = store.content.wordById(AccountApi.field(w, "word_id"));
            if (word == null || !offered.contains(word)) {
                continue;
            }
            state.clickGroups.put(word.id, Math.max(1, num(w, "click_group_no")));
            boolean known = "2".equals(AccountApi.field(w, "type"));
            if (!unit.words.contains(word.english)) {
                if (!known) {
                    state.pickedWordIds.add(word.id);
                }
            } else if (known) {
                Store.WordRecord record = account.record(word.id, unit.id);
                record.familiar = true;
                if (record.studiedAt == 0) {
                    record.studiedAt = now;
                }
                familiar++;
            }
        }
        state.wordsChosen = true;
        account.log.add("chooseFamiliarSubmit " + unit.id + " familiar " + familiar);
        Map<String, Object> data = new HashMap<>();
        data.put("unit_shorthand_id", studentUnitId);
        data.put("article_learning_id", "");
        return StubServer.data(data);
    }

    // ---- click study: word/study/click

    /** The unit's words in click-study groups of seven (or as picked), from the first group not done. */
    static Object studyClickWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String studentUnitId = AccountApi.field(request, "student_unit_id");
        Content.Unit unit = studyUnit(store, account, studentUnitId);
        UnitStudy state = unitStudy(store, account.uid, unit.id);
        Map<Integer, List<Object>> groups = new java.util.TreeMap<>();
        List<Content.Word> words = unitWords(store, account, unit);
        for (int i = 0; i < words.size(); i++) {
            Content.Word word = words.get(i);
            Store.WordRecord record = account.words.get(word.id);
            Map<String, Object> item = listWord(store, word);
            item.put("click_num", String.valueOf(state.clicks.getOrDefault(word.id, 0)));
            item.put("type", record == null ? "0" : record.familiar ? "2" : record.wrongCount > 0 ? "1" : record.studiedAt > 0 ? "2" : "0");
            int group = state.clickGroups.getOrDefault(word.id, i / 7 + 1);
            groups.computeIfAbsent(group, g -> new ArrayList<>()).add(item);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : groups.entrySet()) {
            Map<String, Object> group = new HashMap<>();
            group.put("click_group_no", String.valueOf(e.getKey()));
            group.put("words", e.getValue());
            list.add(group);
        }
        Map<String, Object> config = baseConfig(store);
        config.put("no_operate_max_time", settings(store).getAsJsonObject("button_time").get("no_operate_max_time").getAsString());
        config.put("studied_group_no", String.valueOf(state.clickGroupsDone >= groups.size() ? 0 : state.clickGroupsDone));
        Map<String, Object> data = new HashMap<>();
        data.put("base_config", config);
        data.put("list", list);
        data.put("unit_shorthand_id", studentUnitId);
        account.log.add("studyClickWords " + unit.id);
        return StubServer.data(data);
    }

    /** Records a click-studied group (HPClickStudySubmit): its words studied, their clicks and time. */
    static Object studyClickSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Content.Unit unit = ownUnit(store, account, AccountApi.field(body, "unit_shorthand_id"));
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        UnitStudy state = unitStudy(store, account.uid, unit.id);
        long now = store.now() / 1000;
        JsonArray words = sentWords(body);
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = unitWord(store, account, unit, w);
            if (word == null) {
                continue;
            }
            state.clicks.merge(word.id, num(w, "click_num"), Integer::sum);
            state.durationSeconds += num(w, "duration") / 1000;
            Store.WordRecord record = account.record(word.id, unit.id);
            if (record.studiedAt == 0) {
                record.studiedAt = now;
            }
        }
        boolean mix = "1".equals(AccountApi.field(body, "is_mix"));
        if (!mix) {
            state.clickGroupsDone++;
        }
        account.log.add("studyClickSubmit " + unit.id + (mix ? " mix" : " group " + AccountApi.field(body, "group_no")));
        return null;
    }

    /** The click study's result: a coin a studied word, the time spent, whether it was the last unit. */
    static Object clickStudyDetail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = ownUnit(store, account, AccountApi.field(request, "unit_shorthand_id"));
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        Content.Course course = store.content.courseOfUnit(unit.id);
        long studied = unitWords(store, account, unit).stream().filter(w -> studied(account, w)).count();
        Map<String, Object> data = new HashMap<>();
        data.put("coin", String.valueOf(studied));
        data.put("duration", String.valueOf(unitStudy(store, account.uid, unit.id).durationSeconds));
        data.put("is_last_unit", course.units.indexOf(unit) == course.units.size() - 1 ? "1" : "0");
        return StubServer.data(data);
    }

    // ---- studied words (word/student) and the word check after study (word/examine)

    /** A studied word with how well it is remembered (StudiedWordTaskResult, HRCheckWrongWords). */
    static Map<String, Object> memoryWord(Store store, Store.Account account, Content.Word word) {
        Map<String, Object> item = listWord(store, word);
        Store.WordRecord record = account.words.get(word.id);
        long last = record == null ? 0 : Math.max(record.studiedAt, record.lastReviewAt);
        int reviews = record == null ? 0 : record.reviewCount;
        item.put("word_review_frequency", String.valueOf(1.0 / (1 + reviews)));
        item.put("last_review_at", String.valueOf(last));
        item.put("next_review_at", String.valueOf(last + HomeApi.REVIEW_AFTER_SECONDS * (1 + reviews)));
        return item;
    }

    static Map<String, Object> memoryData(Store store, List<Object> list) {
        JsonObject memory = settings(store).getAsJsonObject("memory");
        Map<String, Object> data = new HashMap<>();
        data.put("sound_type", settings(store).getAsJsonObject("base_config").get("sound_type").getAsString());
        data.put("is_need_pos", settings(store).getAsJsonObject("base_config").get("default_pos_switch").getAsString());
        data.put("ratio", memory.get("ratio").getAsString());
        data.put("bias", memory.get("bias").getAsString());
        data.put("grasp_constant", memory.get("grasp_constant").getAsString());
        data.put("list", list);
        return data;
    }

    static List<Content.Word> studiedWords(Store store, Store.Account account, Content.Unit unit) {
        List<Content.Word> words = new ArrayList<>();
        for (Content.Word word : unitWords(store, account, unit)) {
            if (studied(account, word)) {
                words.add(word);
            }
        }
        return words;
    }

    /** One of the student's units (an expired course's too: its words can still be looked at). */
    static Content.Unit checkedUnit(Store store, Store.Account account, String id) throws StubServer.ApiException {
        Content.Unit unit = ownUnit(store, account, id);
        if (unit == null) {
            throw AccountApi.error(STATE_NO_UNIT, "您还没有这个单元");
        }
        return unit;
    }

    static Object studiedWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = checkedUnit(store, account, AccountApi.field(request, "student_unit_id"));
        List<Object> list = new ArrayList<>();
        for (Content.Word word : studiedWords(store, account, unit)) {
            list.add(memoryWord(store, account, word));
        }
        return StubServer.data(memoryData(store, list));
    }

    /** A word check: its unit and the words the student did not know. */
    static final class Examine {
        String unitId;
        final List<String> wrongWordIds = new ArrayList<>();
    }

    static Map<String, Examine> examines(Store store, String uid) {
        return store.area("examine", uid, LinkedHashMap::new);
    }

    /** The unit's studied words to check, and the next unit of the course with studied words (or -1). */
    static Object examineWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = checkedUnit(store, account, AccountApi.field(request, "student_unit_id"));
        List<Object> list = new ArrayList<>();
        for (Content.Word word : studiedWords(store, account, unit)) {
            list.add(listWord(store, word));
        }
        Content.Course course = store.content.courseOfUnit(unit.id);
        String next = "-1";
        for (int i = course.units.indexOf(unit) + 1; i < course.units.size() && next.equals("-1"); i++) {
            Content.Unit u = course.units.get(i);
            if (HomeApi.isBound(store, account, course, u) && !studiedWords(store, account, u).isEmpty()) {
                next = u.id;
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("next_student_unit_id", next);
        data.put("unit_name", unit.name);
        data.put("sound_type", settings(store).getAsJsonObject("base_config").get("sound_type").getAsString());
        data.put("is_need_pos", settings(store).getAsJsonObject("base_config").get("default_pos_switch").getAsString());
        return StubServer.data(data);
    }

    /**
     * Grades a word check (HPCheckAfterStudyWords): answer_type 1 known, 2 not known; counts them
     * into the word records and keeps the words not known for wrongWords.
     */
    static Object examineSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Content.Unit unit = checkedUnit(store, account, AccountApi.field(body, "student_unit_id"));
        JsonArray words = sentWords(body);
        Examine examine = new Examine();
        examine.unitId = unit.id;
        int total = 0;
        int right = 0;
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = unitWord(store, account, unit, w);
            if (word == null) {
                continue;
            }
            Store.WordRecord record = account.record(word.id, unit.id);
            total++;
            if ("2".equals(AccountApi.field(w, "answer_type"))) {
                record.wrongCount++;
                examine.wrongWordIds.add(word.id);
            } else {
                record.rightCount++;
                right++;
            }
        }
        if (total == 0) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "没有要检查的单词");
        }
        Map<String, Examine> examines = examines(store, account.uid);
        String id = account.uid + "-E" + (examines.size() + 1);
        examines.put(id, examine);
        int accuracy = Math.round(100f * right / total);
        account.log.add("examineSubmit " + unit.id + " " + accuracy);
        Map<String, Object> data = new HashMap<>();
        data.put("accuracy", String.valueOf(accuracy));
        data.put("tips", accuracy >= 85 ? "单词掌握得很好，继续保持！" : "还有" + (total - right) + "个单词没记牢，看看错词再复习一下吧");
        data.put("unit_examine_id", id);
        return StubServer.data(data);
    }

    static Object examineWrongWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Examine examine = examines(store, account.uid).get(AccountApi.field(request, "unit_examine_id"));
        if (examine == null) {
            throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有这次检查");
        }
        List<Object> list = new ArrayList<>();
        for (String wordId : examine.wrongWordIds) {
            list.add(memoryWord(store, account, store.content.wordById(wordId)));
        }
        return StubServer.data(memoryData(store, list));
    }
}
