package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reading (pad only): the articles of data.json with their questions, a student's reading plan,
 * the new words picked before reading and their study and check, answering and grading, the
 * analysis and the history. Everything a student did is kept in the "reading" area of the store.
 */
final class ReadingApi {
    static final int STATE_NOT_ACTIVE = 40030;
    /** How many articles the plan holds: the first ones of data.json. */
    static final int PLAN_SIZE = 2;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private ReadingApi() {
    }

    static final class Question {
        String stem;
        List<String> options = new ArrayList<>();
        String answer;
        String analysis;
    }

    static final class Article {
        String sign;
        String title;
        String level;
        String tags;
        String expect_duration;
        String restrict_duration;
        String explain;
        List<String> paragraphs = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    /** One article a student took up: bound when the new words were picked. */
    static final class Learning {
        String id;
        String sign;
        /** Ids of the words picked as new. */
        final List<String> chosen = new ArrayList<>();
        /** "" none to study, "1" studying the new words, "2" studied. */
        String wordStatus = "";
        /** Words the student keeps as new for this article (english), in order. */
        final Set<String> newWords = new LinkedHashSet<>();
        boolean complete;
        /** Question no to the option the student chose, from the last submit. */
        final Map<String, String> answers = new HashMap<>();
        int right;
        long useDuration;
        /** Seconds. */
        long completedAt;
        /** Number of the article among those the student completed, from 1. */
        int completedNo;
        String lastRequestId;
        Map<String, Object> lastSubmitReply;
        /** Word ids the last new-word check found wrong. */
        final List<String> wrongWords = new ArrayList<>();
    }

    /** A student's reading. */
    static final class Reading {
        /** Seconds; 0 while the reading course was never granted. */
        long expiresAt;
        int nextId = 1;
        final Map<String, Learning> bySign = new LinkedHashMap<>();
    }

    static Reading reading(Store store, String uid) {
        return store.area("reading", uid, Reading::new);
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/read/article/v2.0.0/homePage", r -> homePage(s, r));
        server.register("/read/article/v2.0.0/detail", r -> detail(s, r));
        server.register("/read/article/v2.0.0/more", r -> more(s, r));
        server.register("/read/article/v2.0.0/list", r -> history(s, r));
        server.register("/read/article/v2.0.0/question", r -> question(s, r, false));
        server.register("/read/article/v2.0.0/analysis", r -> question(s, r, true));
        server.register("/read/article/v2.0.0/articleWordInfo", r -> dictionary(s, r));
        server.register("/read/article/v2.0.0/addNewWord", r -> addNewWord(s, r));
        server.register("/read/article/v2.0.0/submit", r -> submit(s, r));
        server.register("/read/word/learn/v2.0.0/chooseWords", r -> chooseWords(s, r));
        server.register("/read/word/learn/v2.0.0/chooseSubmit", r -> chooseSubmit(s, r));
        server.register("/read/word/learn/v2.0.0/studyWords", r -> studyWords(s, r));
        server.register("/read/word/learn/v2.0.0/studySubmit", r -> studySubmit(s, r));
        server.register("/read/word/learn/v2.0.0/newWords", r -> newWords(s, r));
        server.register("/read/word/examine/v2.0.0/words", r -> examineWords(s, r));
        server.register("/read/word/examine/v2.0.0/submit", r -> examineSubmit(s, r));
    }

    // ---- content

    static List<Article> articles(Store store) {
        JsonElement articles = store.data.root.get("articles");
        if (articles == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(articles, new TypeToken<List<Article>>() { }.getType());
    }

    static Article article(Store store, String sign) throws StubServer.ApiException {
        for (Article article : articles(store)) {
            if (article.sign.equals(sign)) {
                return article;
            }
        }
        throw AccountApi.error(StubServer.STATE_NOT_FOUND, "文章不存在");
    }

    /** The text split into words and the signs between them, "#" between the parts. */
    static String markup(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            boolean letter = Character.isLetter(text.charAt(i));
            int j = i;
            while (j < text.length() && (Character.isLetter(text.charAt(j)) || text.charAt(j) == '\'') == letter) {
                j++;
            }
            if (sb.length() > 0) {
                sb.append('#');
            }
            sb.append(text, i, j);
            i = j;
        }
        return sb.toString();
    }

    static String articleMarkup(Article article) {
        List<String> sections = new ArrayList<>();
        for (String paragraph : article.paragraphs) {
            sections.add(markup(paragraph));
        }
        return String.join("@@", sections);
    }

    static List<String> tokens(Article article) {
        List<String> words = new ArrayList<>();
        for (String paragraph : article.paragraphs) {
            for (String part : markup(paragraph).split("#")) {
                if (!part.isEmpty() && Character.isLetter(part.charAt(0))) {
                    words.add(part);
                }
            }
        }
        return words;
    }

    /** The course word a word of the text is a form of ("Apples" is apple), or null. */
    static Content.Word lexiconWord(Store store, String token) {
        String lower = token.toLowerCase(Locale.ROOT);
        Content.Word word = store.content.word(lower);
        if (word == null && lower.endsWith("s")) {
            word = store.content.word(lower.substring(0, lower.length() - 1));
        }
        if (word == null && lower.endsWith("es")) {
            word = store.content.word(lower.substring(0, lower.length() - 2));
        }
        return word;
    }

    /** The course words of the article with the forms the text uses, in order of appearance. */
    static Map<Content.Word, Set<String>> lexicon(Store store, Article article) {
        Map<Content.Word, Set<String>> forms = new LinkedHashMap<>();
        for (String token : tokens(article)) {
            Content.Word word = lexiconWord(store, token);
            if (word != null) {
                Set<String> variants = forms.computeIfAbsent(word, w -> new LinkedHashSet<>());
                variants.add(word.english);
                variants.add(token);
            }
        }
        return forms;
    }

    // ---- the student's reading

    /** The student of the request, whose reading course must be active. */
    static Reading activeReading(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Reading reading = reading(store, account.uid);
        if (reading.expiresAt == 0 || reading.expiresAt < store.now() / 1000) {
            throw AccountApi.error(STATE_NOT_ACTIVE, "阅读课程未激活，请联系校区购买并激活");
        }
        return reading;
    }

    static Learning learning(Reading reading, String id) throws StubServer.ApiException {
        for (Learning learning : reading.bySign.values()) {
            if (learning.id.equals(id)) {
                return learning;
            }
        }
        throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有这篇文章的阅读记录");
    }

    static int accuracy(Learning learning, Article article) {
        return article.questions.isEmpty() ? 0 : learning.right * 100 / article.questions.size();
    }

    /** Status "1" not active, "2" active and studying, "3" the plan complete, "4" expired. */
    static Object homePage(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Reading reading = reading(store, account.uid);
        List<Article> articles = articles(store);
        List<Article> plan = articles.subList(0, Math.min(PLAN_SIZE, articles.size()));
        int planDone = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < plan.size(); i++) {
            Article article = plan.get(i);
            Learning learning = reading.bySign.get(article.sign);
            boolean complete = learning != null && learning.complete;
            planDone += complete ? 1 : 0;
            Map<String, Object> item = new HashMap<>();
            item.put("no", String.valueOf(i + 1));
            item.put("status", complete ? "2" : "1");
            item.put("article_sign", article.sign);
            item.put("article_learning_id", learning == null ? "" : learning.id);
            item.put("title", markup(article.title));
            item.put("level", article.level);
            item.put("accuracy", complete ? String.valueOf(accuracy(learning, article)) : "");
            item.put("tags", article.tags);
            item.put("word_num", String.valueOf(tokens(article).size()));
            item.put("expect_duration", article.expect_duration);
            item.put("use_duration", complete ? String.valueOf(learning.useDuration) : "");
            item.put("is_choose_word", learning != null ? "1" : "0");
            list.add(item);
        }
        String status;
        if (reading.expiresAt == 0) {
            status = "1";
        } else if (reading.expiresAt < store.now() / 1000) {
            status = "4";
        } else {
            status = planDone == plan.size() ? "3" : "2";
        }
        int done = 0;
        long words = 0;
        long duration = 0;
        Set<LocalDate> days = new LinkedHashSet<>();
        int maxLevel = 1;
        for (Article article : articles) {
            maxLevel = Math.max(maxLevel, Integer.parseInt(article.level));
            Learning learning = reading.bySign.get(article.sign);
            if (learning != null && learning.complete) {
                done++;
                words += tokens(article).size();
                duration += learning.useDuration;
                days.add(Instant.ofEpochSecond(learning.completedAt).atZone(ZONE).toLocalDate());
            }
        }
        int continuous = 0;
        LocalDate day = Instant.ofEpochMilli(store.now()).atZone(ZONE).toLocalDate();
        while (days.contains(day)) {
            continuous++;
            day = day.minusDays(1);
        }
        Map<String, Object> summary = new HashMap<>();
        summary.put("continuous_days", String.valueOf(continuous));
        summary.put("article_num", String.valueOf(done));
        summary.put("word_num", String.valueOf(words));
        summary.put("duration", String.valueOf(duration));
        // One level up for every two articles read.
        summary.put("read_level", String.valueOf(Math.min(maxLevel, 1 + done / 2)));
        summary.put("max_level", String.valueOf(maxLevel));
        Map<String, Object> planData = new HashMap<>();
        planData.put("title", "本期阅读计划：完成%" + plan.size() + "%篇文章");
        planData.put("finish_content", "已完成" + planDone + "篇");
        planData.put("list", list);
        Map<String, Object> data = new HashMap<>();
        data.put("status", status);
        // The reading level comes from the entrance test, which the campus has the student take
        // before it activates reading.
        data.put("is_vocabulary", reading.expiresAt == 0 ? "0" : "1");
        data.put("study_mode", "1");
        data.put("summary", summary);
        data.put("plan", planData);
        return StubServer.data(data);
    }

    static Object detail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        String id = AccountApi.field(request, "article_learning_id");
        Learning learning;
        String sign;
        if (!id.isEmpty()) {
            learning = learning(reading, id);
            sign = learning.sign;
        } else {
            sign = article(store, AccountApi.field(request, "article_sign")).sign;
            learning = reading.bySign.get(sign);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("article_sign", sign);
        data.put("article_learning_id", learning == null ? "" : learning.id);
        data.put("status", learning != null && learning.complete ? "2" : "1");
        data.put("word_status", learning == null ? "" : learning.wordStatus);
        data.put("is_choose_word", learning == null ? "0" : "1");
        return StubServer.data(data);
    }

    /** The first article after the plan that the student has not completed. */
    static Object more(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        List<Article> articles = articles(store);
        for (int i = PLAN_SIZE; i < articles.size(); i++) {
            Learning learning = reading.bySign.get(articles.get(i).sign);
            if (learning == null || !learning.complete) {
                Map<String, Object> data = new HashMap<>();
                data.put("article_sign", articles.get(i).sign);
                return StubServer.data(data);
            }
        }
        throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有更多文章了");
    }

    /** The completed articles, the latest first. */
    static Object history(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Reading reading = reading(store, account.uid);
        List<Learning> done = new ArrayList<>();
        for (Learning learning : reading.bySign.values()) {
            if (learning.complete) {
                done.add(learning);
            }
        }
        done.sort((a, b) -> Integer.compare(b.completedNo, a.completedNo));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Learning learning : done) {
            Article article = article(store, learning.sign);
            Map<String, Object> item = new HashMap<>();
            item.put("no", String.valueOf(learning.completedNo));
            item.put("article_learning_id", learning.id);
            item.put("status", "2");
            item.put("title", markup(article.title));
            item.put("level", article.level);
            item.put("accuracy", String.valueOf(accuracy(learning, article)));
            item.put("tags", article.tags);
            item.put("word_num", String.valueOf(tokens(article).size()));
            item.put("expect_duration", article.expect_duration);
            item.put("use_duration", String.valueOf(learning.useDuration));
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    /** The article with its questions; the analysis adds the right answers, the student's and the counts. */
    static Object question(Store store, StubServer.Request request, boolean analysis) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        Article article = article(store, learning.sign);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (int i = 0; i < article.questions.size(); i++) {
            Question q = article.questions.get(i);
            String no = String.valueOf(i + 1);
            List<Map<String, Object>> options = new ArrayList<>();
            for (int j = 0; j < q.options.size(); j++) {
                Map<String, Object> option = new HashMap<>();
                option.put("value", String.valueOf((char) ('A' + j)));
                option.put("content", q.options.get(j));
                options.add(option);
            }
            Map<String, Object> item = new HashMap<>();
            item.put("no", no);
            item.put("question_stem", q.stem);
            item.put("options", options);
            item.put("right_answer", analysis ? q.answer : "");
            item.put("answer", analysis ? learning.answers.getOrDefault(no, "") : "");
            item.put("analysis", analysis ? q.analysis : "");
            questions.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", "1");
        data.put("title", markup(article.title));
        data.put("article", articleMarkup(article));
        data.put("explain", analysis ? article.explain : "");
        data.put("expect_duration", article.expect_duration);
        data.put("restrict_duration", article.restrict_duration);
        data.put("new_words", String.join(",", learning.newWords));
        data.put("total_num", String.valueOf(article.questions.size()));
        data.put("right_num", analysis ? String.valueOf(learning.right) : "");
        data.put("use_duration", analysis ? String.valueOf(learning.useDuration) : "");
        data.put("questions", questions);
        return StubServer.data(data);
    }

    /** The course words of the article as a dictionary: the forms the text uses, meanings, sentence. */
    static Object dictionary(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Content.Word, Set<String>> e : lexicon(store, article(store, learning.sign)).entrySet()) {
            Content.Word word = e.getKey();
            Map<String, Object> entry = new HashMap<>();
            entry.put("word", word.english);
            entry.put("variant", String.join(",", e.getValue()));
            entry.put("is_learn", "1");
            entry.put("audio_resource", StudyApi.audio(store, word));
            Map<String, Object> phonetic = new HashMap<>();
            phonetic.put("en", "/" + word.phonetic + "/");
            entry.put("phonetic", phonetic);
            Map<String, Object> means = new HashMap<>();
            means.put("attr", word.pos);
            means.put("mean", String.join("；", word.meanings));
            entry.put("means", List.of(means));
            List<Map<String, Object>> sentences = new ArrayList<>();
            if (word.sentence != null) {
                Map<String, Object> sentence = new HashMap<>();
                sentence.put("en", word.sentence.english);
                sentence.put("cn", word.sentence.chinese);
                sentences.add(sentence);
            }
            entry.put("sentences", sentences);
            list.add(entry);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    static Object addNewWord(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        Content.Word word = lexiconWord(store, AccountApi.field(request, "word"));
        if (word == null) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "词库中没有这个单词");
        }
        learning.newWords.add(word.english);
        return new HashMap<>();
    }

    /** Grades the answers sent against the article's; the first completion earns 2 coins a right answer. */
    static Object submit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        JsonObject body = request.body();
        Learning learning = learning(reading, AccountApi.field(body, "article_learning_id"));
        String requestId = AccountApi.field(body, "request_id");
        if (!requestId.isEmpty() && requestId.equals(learning.lastRequestId)) {
            return learning.lastSubmitReply;
        }
        Article article = article(store, learning.sign);
        Map<String, String> answers = new HashMap<>();
        JsonArray sent = body.has("question_list") ? body.getAsJsonArray("question_list") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject q = e.getAsJsonObject();
            answers.put(AccountApi.field(q, "no"), AccountApi.field(q, "answer"));
        }
        int right = 0;
        for (int i = 0; i < article.questions.size(); i++) {
            if (article.questions.get(i).answer.equals(answers.get(String.valueOf(i + 1)))) {
                right++;
            }
        }
        int coin = 0;
        if (!learning.complete) {
            coin = right * 2;
            int completed = 0;
            for (Learning other : reading.bySign.values()) {
                completed += other.complete ? 1 : 0;
            }
            learning.completedNo = completed + 1;
            learning.complete = true;
            request.account.coin += coin;
        }
        learning.answers.clear();
        learning.answers.putAll(answers);
        learning.right = right;
        learning.useDuration = LaunchApi.parseInt(AccountApi.field(body, "use_duration"));
        learning.completedAt = store.now() / 1000;
        request.account.log.add("read/article/submit " + learning.sign + " " + right + "/" + article.questions.size());
        Map<String, Object> data = new HashMap<>();
        data.put("right_num", String.valueOf(right));
        data.put("coin", String.valueOf(coin));
        data.put("duration", String.valueOf(learning.useDuration));
        learning.lastRequestId = requestId;
        learning.lastSubmitReply = StubServer.data(data);
        return learning.lastSubmitReply;
    }

    // ---- new words of an article

    /** The pronunciation and part-of-speech settings as the word lists name them. */
    static Map<String, Object> soundAndPos(Store store) {
        Map<String, Object> config = StudyApi.baseConfig(store);
        Map<String, Object> fields = new HashMap<>();
        fields.put("sound_type", config.get("sound_type"));
        fields.put("is_need_pos", config.get("default_pos_switch"));
        return fields;
    }

    /** The course words of the article that the student has not studied yet. */
    static Object chooseWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        activeReading(store, request);
        Article article = article(store, AccountApi.field(request, "article_sign"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Content.Word word : lexicon(store, article).keySet()) {
            Store.WordRecord record = request.account.words.get(word.id);
            if (record == null || record.studiedAt == 0) {
                list.add(StudyApi.listWord(store, word));
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("base_config", StudyApi.baseConfig(store));
        data.put("list", list);
        return StubServer.data(data);
    }

    /** Binds the article to the student with the words picked (type "1") as its new words. */
    static Object chooseSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        JsonObject body = request.body();
        Article article = article(store, AccountApi.field(body, "article_sign"));
        Learning learning = reading.bySign.get(article.sign);
        if (learning == null) {
            learning = new Learning();
            learning.id = request.account.uid + "0" + reading.nextId++;
            learning.sign = article.sign;
            reading.bySign.put(article.sign, learning);
        }
        learning.chosen.clear();
        JsonArray words = StudyApi.sentWords(body);
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            Content.Word word = store.content.wordById(AccountApi.field(w, "word_id"));
            if (word != null && "1".equals(AccountApi.field(w, "type"))) {
                learning.chosen.add(word.id);
                learning.newWords.add(word.english);
            }
        }
        learning.wordStatus = learning.chosen.isEmpty() ? "" : "1";
        request.account.log.add("read/word/learn/chooseSubmit " + article.sign + " " + learning.chosen);
        Map<String, Object> data = new HashMap<>();
        data.put("article_learning_id", learning.id);
        data.put("unit_shorthand_id", learning.id);
        return StubServer.data(data);
    }

    /** The picked words as one study group, with the study rules of word study. */
    static Object studyWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        List<String> syllables = new ArrayList<>();
        for (String id : learning.chosen) {
            syllables.addAll(StudyApi.syllables(store.content.wordById(id).english));
        }
        List<Object> words = new ArrayList<>();
        for (String id : learning.chosen) {
            words.add(StudyApi.studyWord(store, request.account, store.content.wordById(id), syllables));
        }
        Map<String, Object> group = new HashMap<>();
        group.put("group_no", "1");
        group.put("words", words);
        JsonObject settings = StudyApi.settings(store);
        JsonObject base = settings.getAsJsonObject("base_config").deepCopy();
        base.addProperty("unit_study_duration_before", "0");
        base.addProperty("is_restudy", "0");
        base.addProperty("study_group_no", "0");
        base.addProperty("group_num", "1");
        base.addProperty("word_num", String.valueOf(words.size()));
        Map<String, Object> data = new HashMap<>();
        data.put("button_time", settings.get("button_time"));
        data.put("arithmetic", settings.get("arithmetic"));
        data.put("base_config", base);
        data.put("list", words.isEmpty() ? new ArrayList<>() : List.of(group));
        data.put("unfinished_list", new ArrayList<>());
        data.put("unit_shorthand_id", learning.id);
        return StubServer.data(data);
    }

    /** Records the studied words; the new words are studied once all the picked ones are. */
    static Object studySubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        JsonObject body = request.body();
        Learning learning = learning(reading, AccountApi.field(body, "article_learning_id"));
        JsonArray words = StudyApi.sentWords(body);
        long now = store.now() / 1000;
        for (JsonElement e : words) {
            String id = AccountApi.field(e.getAsJsonObject(), "word_id");
            Content.Word word = store.content.wordById(id);
            if (word == null) {
                continue;
            }
            Store.WordRecord record = request.account.words.computeIfAbsent(id, k -> new Store.WordRecord());
            record.wordId = id;
            if (record.studiedAt == 0) {
                record.studiedAt = now;
            }
        }
        boolean allStudied = !learning.chosen.isEmpty();
        for (String id : learning.chosen) {
            Store.WordRecord record = request.account.words.get(id);
            allStudied &= record != null && record.studiedAt > 0;
        }
        if (allStudied) {
            learning.wordStatus = "2";
        }
        return new HashMap<>();
    }

    /** The article's new words, a page of them (start, count). */
    static Object newWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        int start = LaunchApi.parseInt(request.param("start"));
        int count = LaunchApi.parseInt(request.param("count"));
        List<String> all = new ArrayList<>(learning.newWords);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < all.size() && (count <= 0 || i < start + count); i++) {
            Content.Word word = store.content.word(all.get(i));
            Map<String, Object> item = StudyApi.listWord(store, word);
            Store.WordRecord record = request.account.words.get(word.id);
            item.put("word_review_frequency", String.valueOf(record == null ? 0 : record.reviewCount));
            item.put("last_review_at", String.valueOf(record == null ? 0 : Math.max(record.lastReviewAt, record.studiedAt)));
            item.put("next_review_at", "0");
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        JsonObject memory = StudyApi.settings(store).getAsJsonObject("memory");
        data.put("ratio", memory.get("ratio").getAsString());
        data.put("bias", memory.get("bias").getAsString());
        data.put("grasp_constant", memory.get("grasp_constant").getAsString());
        data.putAll(soundAndPos(store));
        data.put("list", list);
        return StubServer.data(data);
    }

    static Object examineWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        Learning learning = learning(reading, AccountApi.field(request, "article_learning_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String english : learning.newWords) {
            list.add(StudyApi.listWord(store, store.content.word(english)));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.putAll(soundAndPos(store));
        data.put("next_student_unit_id", "0");
        data.put("unit_name", "");
        return StubServer.data(data);
    }

    /** Grades the check: a word marked (answer_type "2") is one the student did not know. */
    static Object examineSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Reading reading = activeReading(store, request);
        JsonObject body = request.body();
        Learning learning = learning(reading, AccountApi.field(body, "article_learning_id"));
        JsonArray words = StudyApi.sentWords(body);
        learning.wrongWords.clear();
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            if ("2".equals(AccountApi.field(w, "answer_type"))) {
                learning.wrongWords.add(AccountApi.field(w, "word_id"));
            }
        }
        int total = words.size();
        int accuracy = total == 0 ? 100 : (total - learning.wrongWords.size()) * 100 / total;
        Map<String, Object> data = new HashMap<>();
        data.put("accuracy", String.valueOf(accuracy));
        data.put("tips", learning.wrongWords.isEmpty() ? "全部认识，去读文章吧" : "还有" + learning.wrongWords.size() + "个生词要再记一记");
        data.put("unit_examine_id", learning.id);
        return StubServer.data(data);
    }
}
