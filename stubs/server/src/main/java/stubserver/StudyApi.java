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
 * Word study of a unit (word/study): the unit's words in groups with the study settings of
 * data.json ("study"), and the answers the app submits, recorded into Store.Account.words
 * (studiedAt, right and wrong counts) so the home page and the next study reflect them.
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
    }

    static UnitStudy unitStudy(Store store, String uid, String unitId) {
        Map<String, UnitStudy> units = store.area("study", uid, HashMap::new);
        return units.computeIfAbsent(unitId, u -> new UnitStudy());
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("study");
    }

    /** The unit of a student unit id (from the body field), checked to be the student's and open. */
    static Content.Unit studyUnit(Store store, Store.Account account, String studentUnitId) throws StubServer.ApiException {
        Content.Unit unit = HomeApi.unitOf(store, account, studentUnitId);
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

    /** The unit's words in groups of data.json's group_size, in the unit's order. */
    static List<List<Content.Word>> groups(Store store, Content.Unit unit) {
        int size = settings(store).get("group_size").getAsInt();
        List<List<Content.Word>> groups = new ArrayList<>();
        for (Content.Word word : store.content.wordsOf(unit)) {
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
        List<List<Content.Word>> groups = groups(store, unit);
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
        List<List<Content.Word>> groups = groups(store, unit);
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
        Map<String, Object> item = new HashMap<>();
        item.put("word_id", word.id);
        item.put("word", word.english);
        List<String> withPos = new ArrayList<>();
        for (String meaning : word.meanings) {
            withPos.add(word.pos + meaning);
        }
        item.put("word_meaning_pos", String.join("|", withPos));
        item.put("word_meaning", String.join("|", word.meanings));
        item.put("chinese_option_pos", withPos.get(0));
        item.put("chinese_option", word.meanings.get(0));
        item.put("phonetic_en", "/" + word.phonetic + "/");
        item.put("phonetic_am", "/" + word.phonetic + "/");
        List<String> syllables = syllables(word.english);
        item.put("syllable", String.join("-", syllables));
        item.put("right_split", String.join("|", syllables));
        List<String> disturb = new ArrayList<>();
        for (String s : unitSyllables) {
            if (!syllables.contains(s) && !disturb.contains(s) && disturb.size() < 3) {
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
        item.put("audio_resource", audio(word));
        Map<String, Object> sentence = sentence(word);
        if (sentence != null) {
            item.put("sentence", sentence);
        }
        return item;
    }

    /** The word's audio resource (HRAudioResource): British pronunciation, the file data.json names. */
    static Map<String, Object> audio(Content.Word word) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("id", word.id);
        audio.put("type", "1");
        audio.put("url", word.audio);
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
     * more consonant when two follow; a last piece without a vowel joins the one before. Words of
     * a phrase are split one by one.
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
                if (vowelEnds && i + 2 < part.length() && !isVowel(part.charAt(i + 1)) && !isVowel(part.charAt(i + 2))) {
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

    private static boolean isVowel(char c) {
        return "aeiouy".indexOf(Character.toLowerCase(c)) >= 0;
    }

    // ---- word/study studySubmit

    static int num(JsonObject o, String name) {
        return LaunchApi.parseInt(AccountApi.field(o, name));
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
        JsonArray words = body.has("words") ? body.getAsJsonArray("words") : new JsonArray();
        int completed = 0;
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            String wordId = AccountApi.field(w, "word_id");
            Content.Word word = store.content.wordById(wordId);
            if (word == null || !unit.words.contains(word.english)) {
                continue;
            }
            Store.WordRecord record = account.words.computeIfAbsent(wordId, id -> new Store.WordRecord());
            record.wordId = wordId;
            record.unitId = unit.id;
            record.rightCount += num(w, "read_right_num") + num(w, "composite_spell_right_num") + num(w, "whole_spell_right_num");
            record.wrongCount += num(w, "read_wrong_num") + num(w, "composite_spell_wrong_num") + num(w, "whole_spell_wrong_num");
            state.durationSeconds += num(w, "duration") / 1000;
            if ("1".equals(AccountApi.field(w, "is_word_completed"))) {
                if (record.studiedAt == 0) {
                    record.studiedAt = now;
                }
                state.unfinished.remove(wordId);
                completed++;
            } else if (record.studiedAt == 0) {
                state.unfinished.add(wordId);
            }
        }
        int groupNo = num(body, "study_group_no");
        state.completedGroup = Math.max(state.completedGroup, groupNo);
        account.log.add("studySubmit " + unit.id + " group " + groupNo + " completed " + completed);
        return null;
    }
}
