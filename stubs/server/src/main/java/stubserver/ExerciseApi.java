package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Word exercises of a unit (word/exercise): link game, group spell, listen-spell and write-spell
 * on the unit's studied words, with the settings of data.json ("exercise"). A submit is graded
 * from each word's answer (right the first time or not), recorded per student with its wrong
 * words, counted into Store.Account.words (rightCount, wrongCount) and rewarded with gold and
 * growth value; detail and wrong words read the record back.
 */
public final class ExerciseApi {
    static final int STATE_NO_EXERCISE = 63001;

    /** ExerciseRouter.ExerciseType server ids and the question type (QType server id) each asks. */
    static final String TYPE_GROUP_SPELL = "1";
    static final String TYPE_LISTEN = "2";
    static final String TYPE_WRITE = "3";
    static final String TYPE_LINK = "4";
    private static final Map<String, String> QUESTION_TYPES = Map.of(
            TYPE_GROUP_SPELL, "3", TYPE_LISTEN, "5", TYPE_WRITE, "4", TYPE_LINK, "7");

    private ExerciseApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/word/exercise/link/v1.4.0/words", r -> words(s, r, TYPE_LINK));
        server.register("/word/exercise/composite/spell/v1.4.0/words", r -> words(s, r, TYPE_GROUP_SPELL));
        server.register("/word/exercise/listen/v1.4.0/words", r -> words(s, r, TYPE_LISTEN));
        server.register("/word/exercise/write/v1.4.0/words", r -> words(s, r, TYPE_WRITE));
        server.register("/word/exercise/v1.4.0/submit", r -> submit(s, r));
        server.register("/word/exercise/v1.4.0/detail", r -> detail(s, r));
        server.register("/word/exercise/v1.4.0/wrongWords", r -> wrongWords(s, r));
    }

    /** One graded exercise of a student. */
    static final class ExerciseRecord {
        String id;
        String unitId;
        String type;
        String keyboardType;
        int total;
        int right;
        long durationSeconds;
        int gold;
        int credit;
        boolean exitedMiddle;
        final Set<String> wrongWordIds = new LinkedHashSet<>();
        long createdAt;
    }

    static List<ExerciseRecord> records(Store store, String uid) {
        return store.area("exercise", uid, ArrayList::new);
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("exercise");
    }

    // ---- questions

    /**
     * The unit's studied words, one question each; a link game needs data.json's
     * link_game_min_words of them, and then its words bring meanings of other units as decoys.
     */
    static Object words(Store store, StubServer.Request request, String type) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Content.Unit unit = StudyApi.studyUnit(store, account, AccountApi.field(request, "student_unit_id"));
        JsonObject settings = settings(store);
        List<Content.Word> studied = new ArrayList<>();
        for (Content.Word word : store.content.wordsOf(unit)) {
            if (StudyApi.studied(account, word)) {
                studied.add(word);
            }
        }
        if (TYPE_LINK.equals(type) && studied.size() < settings.get("link_game_min_words").getAsInt()) {
            studied.clear();
        }
        List<String> decoys = decoyMeanings(store, unit);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < studied.size(); i++) {
            Map<String, Object> word = exerciseWord(store, unit, studied.get(i));
            if (TYPE_LINK.equals(type) && !decoys.isEmpty()) {
                String[] decoy = decoys.get(i % decoys.size()).split("\\|", 2);
                word.put("disturb_word_meaning", decoy[1]);
                word.put("disturb_word_meaning_pos", decoy[0] + decoy[1]);
            }
            Map<String, Object> question = new HashMap<>();
            question.put("type", QUESTION_TYPES.get(type));
            question.put("words", List.of(word));
            list.add(question);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("sound_type", settings.get("sound_type"));
        data.put("spell_pos_switch", settings.get("spell_pos_switch"));
        data.put("intensify_time_interval", settings.get("intensify_time_interval"));
        data.put("back_up_step", settings.get("back_up_step"));
        data.put("button_time", settings.get("button_time"));
        data.put("list", list);
        account.log.add("exercise words " + type + " " + unit.id + " " + list.size());
        return StubServer.data(data);
    }

    /** One word as the exercise questions read it (HRExerciseQuestions.HRWord). */
    static Map<String, Object> exerciseWord(Store store, Content.Unit unit, Content.Word word) {
        Map<String, Object> item = StudyApi.listWord(store, word);
        item.put("phonetic_en", "/" + word.phonetic + "/");
        item.put("phonetic_am", "/" + word.phonetic + "/");
        Map<String, Object> sentence = StudyApi.sentence(word);
        item.put("sentence", sentence == null ? List.of() : List.of(sentence));
        // 2 marks a phrase: its spelling pieces are joined with spaces
        item.put("attribute", word.english.contains(" ") ? "2" : "1");
        List<String> syllables = StudyApi.syllables(word.english);
        item.put("syllable", String.join("-", syllables));
        item.put("right_split", String.join("|", syllables));
        // the pieces offered (GroupSpellCore.mixedSections): the word's own and up to three of other words
        List<String> disturb = new ArrayList<>(syllables);
        for (Content.Word other : store.content.wordsOf(unit)) {
            for (String piece : StudyApi.syllables(other.english)) {
                if (!disturb.contains(piece) && disturb.size() < syllables.size() + 3) {
                    disturb.add(piece);
                }
            }
        }
        item.put("disturb_split", String.join("|", disturb));
        item.put("disturb_word_meaning", "");
        item.put("disturb_word_meaning_pos", "");
        item.put("word_en_gan", "");
        return item;
    }

    /**
     * Meanings ("pos|meaning") of words of other units that share no meaning with the unit, so
     * the link game never sets two words with one meaning side by side.
     */
    static List<String> decoyMeanings(Store store, Content.Unit unit) {
        Set<String> own = new LinkedHashSet<>();
        for (Content.Word word : store.content.wordsOf(unit)) {
            own.addAll(word.meanings);
        }
        List<String> decoys = new ArrayList<>();
        for (Content.Course course : store.content.courses) {
            for (Content.Unit other : course.units) {
                if (other.id.equals(unit.id)) {
                    continue;
                }
                for (Content.Word word : store.content.wordsOf(other)) {
                    String meaning = word.meanings.get(0);
                    if (!own.contains(meaning) && own.add(meaning)) {
                        decoys.add(word.pos + "|" + meaning);
                    }
                }
            }
        }
        return decoys;
    }

    // ---- submit, detail, wrong words

    /**
     * Grades the words sent (HPExerciseWordsResult): answer_type 1 is right the first time, 2 had
     * a wrong answer. Right words earn gold, completed words growth value; wrong words are kept.
     */
    static Object submit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Content.Unit unit = StudyApi.studyUnit(store, account, AccountApi.field(body, "student_unit_id"));
        String type = AccountApi.field(body, "exercise_type");
        if (!QUESTION_TYPES.containsKey(type)) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "练习类型不正确");
        }
        JsonObject settings = settings(store);
        List<ExerciseRecord> records = records(store, account.uid);
        ExerciseRecord record = new ExerciseRecord();
        record.id = account.uid + "-e" + (records.size() + 1);
        record.unitId = unit.id;
        record.type = type;
        record.keyboardType = AccountApi.field(body, "keyboard_type");
        record.total = LaunchApi.parseInt(AccountApi.field(body, "actual_num"));
        record.createdAt = store.now() / 1000;
        JsonArray words = StudyApi.sentWords(body);
        record.exitedMiddle = words.size() < record.total;
        for (JsonElement element : words) {
            JsonObject w = element.getAsJsonObject();
            Content.Word word = StudyApi.unitWord(store, account, unit, w);
            if (word == null) {
                continue;
            }
            Store.WordRecord wordRecord = account.record(word.id, unit.id);
            record.durationSeconds += LaunchApi.parseInt(AccountApi.field(w, "duration")) / 1000;
            if ("1".equals(AccountApi.field(w, "answer_type"))) {
                record.right++;
                wordRecord.rightCount++;
            } else {
                record.wrongWordIds.add(word.id);
                wordRecord.wrongCount++;
                if ("1".equals(AccountApi.field(w, "is_complete"))) {
                    wordRecord.rightCount++;
                }
            }
        }
        record.gold = record.right * settings.get("gold_per_right_word").getAsInt();
        record.credit = (record.right + record.wrongWordIds.size()) * settings.get("growth_per_word").getAsInt();
        account.gold += record.gold;
        account.coin += record.credit;
        records.add(record);
        account.log.add("exercise submit " + type + " " + unit.id + " right " + record.right + " wrong " + record.wrongWordIds.size());
        Map<String, Object> data = new HashMap<>();
        data.put("unit_exercise_id", record.id);
        return StubServer.data(data);
    }

    static ExerciseRecord record(Store store, Store.Account account, String id) throws StubServer.ApiException {
        for (ExerciseRecord record : records(store, account.uid)) {
            if (record.id.equals(id)) {
                return record;
            }
        }
        throw AccountApi.error(STATE_NO_EXERCISE, "练习记录不存在");
    }

    static Object detail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        ExerciseRecord record = record(store, account, AccountApi.field(request, "unit_exercise_id"));
        int answered = record.right + record.wrongWordIds.size();
        int accuracy = answered == 0 ? 0 : record.right * 100 / answered;
        Map<String, Object> data = new HashMap<>();
        data.put("unit_exercise_id", record.id);
        data.put("duration", String.valueOf(record.durationSeconds));
        data.put("total_word_num", String.valueOf(answered));
        data.put("no_mastered_word_num", String.valueOf(record.wrongWordIds.size()));
        data.put("accuracy", String.valueOf(accuracy));
        data.put("gold", String.valueOf(record.gold));
        data.put("credit", String.valueOf(record.credit));
        data.put("tips", record.wrongWordIds.isEmpty() ? "全部答对，太棒了！" : "有" + record.wrongWordIds.size() + "个单词还没掌握，去看看错词吧");
        return StubServer.data(data);
    }

    static Object wrongWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        ExerciseRecord record = record(store, account, AccountApi.field(request, "unit_exercise_id"));
        return StubServer.data(wrongWordList(store, account, record.wrongWordIds, settings(store).get("sound_type").getAsString()));
    }

    /** Wrong words as the wrong-word screen reads them (HRCheckWrongWords), with the student's review state. */
    static Map<String, Object> wrongWordList(Store store, Store.Account account, Set<String> wordIds, String soundType) {
        List<Object> list = new ArrayList<>();
        for (String id : wordIds) {
            Content.Word word = store.content.wordById(id);
            Store.WordRecord record = account.words.get(id);
            long last = record == null ? 0 : Math.max(record.studiedAt, record.lastReviewAt);
            Map<String, Object> item = new HashMap<>();
            item.put("word", word.english);
            StudyApi.putMeanings(item, word);
            item.put("word_review_frequency", String.valueOf(record == null ? 0 : record.reviewCount));
            item.put("last_review_at", String.valueOf(last));
            item.put("next_review_at", String.valueOf(last + HomeApi.REVIEW_AFTER_SECONDS));
            item.put("audio_resource", StudyApi.audio(store, word));
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("ratio", "1");
        data.put("bias", "0");
        data.put("grasp_constant", "1");
        data.put("sound_type", soundType);
        data.put("is_need_pos", "0");
        data.put("list", list);
        return data;
    }
}
