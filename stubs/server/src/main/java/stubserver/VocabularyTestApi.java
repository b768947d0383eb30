package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The native vocabulary test (vocabulary/test): its timing, the words of each level of data.json
 * ("vocabulary_test") with four meanings to choose from, and the report computed from the answers
 * submitted (right share per level times the level's vocabulary), kept per student.
 */
public final class VocabularyTestApi {
    static final int STATE_NO_REPORT = 65001;
    private static final String LETTERS = "ABCD";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private VocabularyTestApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/vocabulary/test/v1.0.0/config", r -> config(s, r));
        server.register("/vocabulary/test/v1.0.0/words", r -> words(s, r));
        server.register("/vocabulary/test/v1.0.0/submit", r -> submit(s, r));
        server.register("/vocabulary/test/v1.0.0/report", r -> report(s, r));
    }

    /** The student's reports, oldest first. */
    static List<Map<String, Object>> reports(Store store, String uid) {
        return store.area("vocabulary", uid, ArrayList::new);
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("vocabulary_test");
    }

    static Object config(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject settings = settings(store);
        Map<String, Object> data = new HashMap<>();
        data.put("timeout_duration", settings.get("timeout_duration"));
        data.put("suggest_duration", settings.get("suggest_duration"));
        data.put("min_word_num", settings.get("min_word_num"));
        data.put("is_tested", !reports(store, account.uid).isEmpty());
        return StubServer.data(data);
    }

    /** A question: the word, its meaning among three others at a place that turns with the word. */
    static final class Question {
        String level;
        Content.Word word;
        final List<String> options = new ArrayList<>();
        String answer;
    }

    static List<Question> questions(Store store) {
        List<Question> questions = new ArrayList<>();
        List<Content.Word> all = new ArrayList<>();
        for (Content.Course course : store.content.courses) {
            for (Content.Unit unit : course.units) {
                all.addAll(store.content.wordsOf(unit));
            }
        }
        int n = 0;
        for (JsonElement e : settings(store).getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            for (JsonElement w : level.getAsJsonArray("words")) {
                Question q = new Question();
                q.level = level.get("level").getAsString();
                q.word = store.content.word(w.getAsString());
                int right = n % 4;
                int from = all.indexOf(q.word);
                for (int i = 0, k = 1; i < 4; i++) {
                    if (i == right) {
                        q.options.add(q.word.meanings.get(0));
                    } else {
                        q.options.add(all.get((from + 7 * k++) % all.size()).meanings.get(0));
                    }
                }
                q.answer = String.valueOf(LETTERS.charAt(right));
                questions.add(q);
                n++;
            }
        }
        return questions;
    }

    static Object words(Store store, StubServer.Request request) throws StubServer.ApiException {
        AccountApi.requireLogin(store, request);
        JsonObject settings = settings(store);
        Map<String, List<Object>> byLevel = new LinkedHashMap<>();
        for (Question q : questions(store)) {
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < q.options.size(); i++) {
                Map<String, Object> option = new HashMap<>();
                option.put("option", String.valueOf(LETTERS.charAt(i)));
                option.put("description", q.options.get(i));
                options.add(option);
            }
            Map<String, Object> word = new HashMap<>();
            word.put("word", q.word.english);
            word.put("options", options);
            word.put("answer", q.answer);
            byLevel.computeIfAbsent(q.level, l -> new ArrayList<>()).add(word);
        }
        List<Object> wordsets = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            Map<String, Object> wordset = new HashMap<>();
            wordset.put("wordset_type", level.get("level").getAsString());
            wordset.put("max_wrong_num", level.get("max_wrong_num").getAsString());
            wordset.put("words", byLevel.get(level.get("level").getAsString()));
            wordsets.add(wordset);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("wordset_list", wordsets);
        data.put("timeout_duration", settings.get("timeout_duration"));
        data.put("suggest_duration", settings.get("suggest_duration"));
        data.put("min_word_num", settings.get("min_word_num"));
        return StubServer.data(data);
    }

    /**
     * Grades the answers (VocabularyTestSubmitParam): an option equal to the word's answer is
     * right, -1 is "不认识" (unknown), 0 ran out of time (empty), any other option is wrong. The
     * vocabulary adds each level's size times its right share; the level is the highest one
     * answered right at pass_rate.
     */
    static Object submit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        JsonObject settings = settings(store);
        Map<String, Question> byWord = new HashMap<>();
        for (Question q : questions(store)) {
            byWord.put(q.word.english, q);
        }
        int correct = 0;
        int wrong = 0;
        int unknown = 0;
        int empty = 0;
        Map<String, int[]> perLevel = new LinkedHashMap<>();
        JsonArray words = body.has("words") && body.get("words").isJsonArray() ? body.getAsJsonArray("words") : new JsonArray();
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            Question q = byWord.get(AccountApi.field(w, "word"));
            if (q == null) {
                continue;
            }
            String option = AccountApi.field(w, "option");
            int[] level = perLevel.computeIfAbsent(q.level, l -> new int[2]);
            level[1]++;
            if (option.equals(q.answer)) {
                correct++;
                level[0]++;
            } else if ("-1".equals(option)) {
                unknown++;
            } else if ("0".equals(option)) {
                empty++;
            } else {
                wrong++;
            }
        }
        double passRate = settings.get("pass_rate").getAsDouble();
        long vocabulary = 0;
        JsonObject reached = null;
        List<Object> wordsetList = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            int[] counts = perLevel.get(level.get("level").getAsString());
            if (counts == null) {
                continue;
            }
            vocabulary += Math.round(level.get("size").getAsDouble() * counts[0] / counts[1]);
            if ((double) counts[0] / counts[1] >= passRate) {
                reached = level;
            }
            Map<String, Object> wordset = new HashMap<>();
            wordset.put("level", level.get("level").getAsString());
            wordset.put("correct_num", String.valueOf(counts[0]));
            wordset.put("total_num", String.valueOf(counts[1]));
            wordsetList.add(wordset);
        }
        JsonObject below = settings.getAsJsonObject("below_levels");
        JsonObject result = reached != null ? reached : below;
        long start = parseLong(AccountApi.field(body, "start_at"));
        long end = parseLong(AccountApi.field(body, "end_at"));
        Map<String, Object> report = new HashMap<>();
        report.put("vocabulary", String.valueOf(vocabulary));
        report.put("created_at", DAY.format(Instant.ofEpochSecond(store.now() / 1000).atZone(ZoneId.systemDefault())));
        report.put("total_num", String.valueOf(correct + wrong + unknown + empty));
        report.put("correct_num", String.valueOf(correct));
        report.put("wrong_num", String.valueOf(wrong));
        report.put("unknown_num", String.valueOf(unknown));
        report.put("empty_num", String.valueOf(empty));
        report.put("level", result.get("level").getAsString());
        report.put("level_description", result.get("description").getAsString());
        report.put("ability", result.get("ability").getAsString());
        report.put("primary_suggestion", result.get("primary_suggestion").getAsString());
        report.put("advanced_suggestion", result.get("advanced_suggestion").getAsString());
        report.put("duration", String.valueOf(Math.max(0, end - start)));
        report.put("wordset_list", wordsetList);
        reports(store, account.uid).add(report);
        account.log.add("vocabulary test " + correct + "/" + (correct + wrong + unknown + empty) + " store " + AccountApi.field(body, "store_id"));
        return StubServer.data(report);
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object report(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        List<Map<String, Object>> reports = reports(store, account.uid);
        if (reports.isEmpty()) {
            throw AccountApi.error(STATE_NO_REPORT, "还没有做过词汇量检测");
        }
        return StubServer.data(reports.get(reports.size() - 1));
    }
}
