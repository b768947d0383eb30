package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Review of studied words (word/review): the words due, computed from Store.Account.words (a word
 * studied and not marked familiar falls due HomeApi.REVIEW_AFTER_SECONDS after its last study or
 * review), then the studied sentences due (SentenceApi.familiarity 3); the answers the app uploads,
 * recorded into the word records (lastReviewAt, reviewCount, right and wrong counts) and the
 * sentence records (lastReviewAt, right and total) so that what is due next, the home page and the
 * punch card follow them;
 * the punch card and the report of one review session, its wrong words and sentences, and the
 * share details. Also the word book (word/book list: the words the student has studied or put in
 * the book), the content error reports (word/error) and the count of words due (review/getNum).
 * Settings come from data.json "review".
 */
public final class ReviewApi {
    static final int STATE_BAD_ERROR_REPORT = 64001;

    private ReviewApi() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        server.register("/word/review/v1.5.0/reviewWords", r -> reviewWords(s, r));
        server.register("/word/review/v1.5.0/reviewSubmit", r -> reviewSubmit(s, r));
        server.register("/word/review/v1.6.0/punchCard", r -> punchCard(s, r));
        server.register("/word/review/v1.6.0/detail", r -> detail(s, r));
        server.register("/word/review/v1.0.0/reviewWrongWords", r -> wrongWords(s, r));
        server.register("/word/review/v1.5.0/wrongSentences", r -> wrongSentences(s, r));
        server.register("/word/review/v1.6.1/shareDetail", r -> shareDetail(s, r));
        server.register("/student/check/v1.6.2/shareDetail", r -> checkShareDetail(s, r));
        server.register("/review/v1.0.0/getNum", r -> reviewNum(s, r));
        server.register("/word/book/v1.0.0/list", r -> wordBook(s, r));
        server.register("/word/error/v1.1.02/submitErrorWord", r -> submitErrorWord(s, r));
    }

    // ---- state

    /** One answer the app uploaded for a word or a sentence. */
    static final class Answer {
        String wordId;
        String sentenceId;
        /** The start of the review session the answer belongs to (current_start_at, seconds). */
        long session;
        /** Right at the first try of this review. */
        boolean right;
        long durationMs;
    }

    /** The punch card of one review session, made once. */
    static final class Punch {
        int gold;
        int multiple;
        int reviewGold;
        int deductGold;
        int credit;
        boolean success;
    }

    /** What this API remembers of a student. */
    static final class Reviews {
        /** Every answer uploaded, oldest first. */
        final List<Answer> answers = new ArrayList<>();
        /** Punch cards by session start. */
        final Map<Long, Punch> punches = new HashMap<>();
        /** The content error reports sent, oldest first. */
        final List<ErrorReport> errorReports = new ArrayList<>();
    }

    /** A content error report as the server recorded it. */
    public static final class ErrorReport {
        public String word;
        public String wordsetId;
        public String source;
        public List<String> types = new ArrayList<>();
        public String description;
    }

    static Reviews reviews(Store store, String uid) {
        return store.area("review", uid, Reviews::new);
    }

    /** The content error reports the student sent (in-process). */
    public static List<ErrorReport> errorReports(Store store, String uid) {
        synchronized (store) {
            return new ArrayList<>(reviews(store, uid).errorReports);
        }
    }

    static JsonObject settings(Store store) {
        return store.data.root.getAsJsonObject("review");
    }

    static int setting(Store store, String group, String name) {
        return LaunchApi.parseInt(settings(store).getAsJsonObject(group).get(name).getAsString());
    }

    // ---- what is due

    static long nextReviewAt(Store.WordRecord record) {
        return Math.max(record.studiedAt, record.lastReviewAt) + HomeApi.REVIEW_AFTER_SECONDS;
    }

    static boolean isDue(Store.WordRecord record, long now) {
        return record.studiedAt > 0 && !record.familiar && nextReviewAt(record) <= now;
    }

    /** The student's words due now, the longest waiting first, at most the daily maximum. */
    static List<Store.WordRecord> due(Store store, Store.Account account) {
        long now = store.now() / 1000;
        List<Store.WordRecord> due = new ArrayList<>();
        for (Store.WordRecord record : account.words.values()) {
            if (isDue(record, now) && store.content.wordById(record.wordId) != null) {
                due.add(record);
            }
        }
        due.sort(Comparator.comparingLong(ReviewApi::nextReviewAt));
        int max = LaunchApi.parseInt(store.data.root.getAsJsonObject("config").get("daily_review_max_num").getAsString());
        return due.size() > max ? due.subList(0, max) : due;
    }

    /** The student's studied sentences due now (wrong once, a day after their last study or review). */
    static List<SentenceApi.Sentence> dueSentences(Store store, Store.Account account) {
        SentenceApi.Progress progress = SentenceApi.progress(store, account.uid);
        List<SentenceApi.Sentence> due = new ArrayList<>();
        for (SentenceApi.Sentence sentence : SentenceApi.all(store)) {
            SentenceApi.Record record = progress.records.get(sentence.id);
            if (record != null && record.completed && "3".equals(SentenceApi.familiarity(store, record))) {
                due.add(sentence);
            }
        }
        return due;
    }

    // ---- word/review reviewWords

    static Object reviewWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String reviewType = request.param("review_type");
        JsonObject settings = settings(store);
        List<Content.Word> all = new ArrayList<>();
        for (Content.Course course : store.content.courses) {
            for (Content.Unit unit : course.units) {
                all.addAll(store.content.wordsOf(unit));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.WordRecord record : due(store, account)) {
            Content.Word word = store.content.wordById(record.wordId);
            Map<String, Object> question = new HashMap<>();
            question.put("type", settings.get("question_type").getAsString());
            question.put("words", List.of(reviewWord(store, account, word, all)));
            list.add(question);
        }
        for (SentenceApi.Sentence sentence : dueSentences(store, account)) {
            Map<String, Object> item = SentenceApi.question(store, sentence);
            item.put("type", SentenceApi.SHORT.equals(sentence.kind) ? "1" : "2");
            Map<String, Object> question = new HashMap<>();
            // by turns: choose the words by the meaning (10), by the sound (11)
            question.put("type", list.size() % 2 == 0 ? "10" : "11");
            question.put("sentence", item);
            list.add(question);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("review_type", reviewType == null || reviewType.isEmpty() ? "1" : reviewType);
        data.put("base_config", settings.get("base_config"));
        data.put("arithmetic", settings.get("arithmetic"));
        data.put("button_time", settings.get("button_time"));
        data.put("list", list);
        account.log.add("reviewWords " + list.size());
        return StubServer.data(data);
    }

    /** One word as a review question needs it (HRGetNewReviewQuestions.HRWord). */
    static Map<String, Object> reviewWord(Store store, Store.Account account, Content.Word word, List<Content.Word> all) {
        Content.Unit unit = null;
        for (Content.Course course : store.content.courses) {
            for (Content.Unit u : course.units) {
                if (u.words.contains(word.english)) {
                    unit = u;
                }
            }
        }
        List<String> unitSyllables = new ArrayList<>();
        for (Content.Word w : store.content.wordsOf(unit)) {
            unitSyllables.addAll(StudyApi.syllables(w.english));
        }
        Map<String, Object> item = StudyApi.studyWord(store, account, word, unitSyllables);
        // the right meaning and the English with three other words' as the choices
        List<String> chinese = new ArrayList<>(List.of(String.valueOf(item.get("chinese_option"))));
        List<String> chinesePos = new ArrayList<>(List.of(String.valueOf(item.get("chinese_option_pos"))));
        List<String> english = new ArrayList<>(List.of(word.english));
        int at = all.indexOf(word);
        for (int i = 1; english.size() < 4 && i < all.size(); i++) {
            Content.Word other = all.get((at + i) % all.size());
            chinese.add(other.meanings.get(0));
            chinesePos.add(other.pos + other.meanings.get(0));
            english.add(other.english);
        }
        item.put("chinese_option", String.join("|", chinese));
        item.put("chinese_option_pos", String.join("|", chinesePos));
        item.put("english_option", String.join("|", english));
        item.put("disturb_word_meaning", String.join("|", chinese.subList(1, chinese.size())));
        item.put("disturb_word_meaning_pos", String.join("|", chinesePos.subList(1, chinesePos.size())));
        Store.WordRecord record = account.words.get(word.id);
        item.put("beta", "0");
        item.put("wrong_num", String.valueOf(record == null ? 0 : record.wrongCount));
        Object sentence = item.remove("sentence");
        item.put("sentence", sentence == null ? List.of() : List.of(sentence));
        return item;
    }

    // ---- word/review reviewSubmit

    /**
     * Records the answers (HPReviewQuestions). The first answer of a word in a review session
     * counts: the word is reviewed now, right adds to its review count, wrong starts it again;
     * later uploads of the same word in the session (the strengthening after a wrong answer) add
     * their time only. A studied sentence likewise: its first answer in the session makes it
     * reviewed now and counts into its answers, right or not.
     */
    static Object reviewSubmit(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        Reviews reviews = reviews(store, account.uid);
        long now = store.now() / 1000;
        int words = 0;
        JsonArray sentWords = StudyApi.sentWords(body);
        for (JsonElement element : sentWords) {
            JsonObject w = element.getAsJsonObject();
            String wordId = AccountApi.field(w, "word_id");
            Store.WordRecord record = account.words.get(wordId);
            if (record == null || record.studiedAt == 0) {
                continue;
            }
            long session = seconds(AccountApi.field(w, "current_start_at"));
            Answer first = find(reviews, session, wordId, null);
            if (first != null) {
                first.durationMs += LaunchApi.parseInt(AccountApi.field(w, "duration"));
                continue;
            }
            Answer answer = new Answer();
            answer.wordId = wordId;
            answer.session = session;
            answer.right = "1".equals(AccountApi.field(w, "status"));
            answer.durationMs = LaunchApi.parseInt(AccountApi.field(w, "duration"));
            reviews.answers.add(answer);
            record.lastReviewAt = now;
            if (answer.right) {
                record.reviewCount++;
                record.rightCount++;
            } else {
                record.reviewCount = 0;
                record.wrongCount++;
            }
            words++;
        }
        JsonArray sentences = body.has("sentences") ? body.getAsJsonArray("sentences") : new JsonArray();
        for (JsonElement element : sentences) {
            JsonObject s = element.getAsJsonObject();
            String sentenceId = AccountApi.field(s, "sentence_id");
            SentenceApi.Record record = SentenceApi.progress(store, account.uid).records.get(sentenceId);
            if (record == null || !record.completed) {
                continue;
            }
            long session = seconds(AccountApi.field(s, "current_start_at"));
            Answer first = find(reviews, session, null, sentenceId);
            if (first != null) {
                first.durationMs += LaunchApi.parseInt(AccountApi.field(s, "duration"));
                continue;
            }
            Answer answer = new Answer();
            answer.sentenceId = sentenceId;
            answer.session = session;
            answer.right = "1".equals(AccountApi.field(s, "status"));
            answer.durationMs = LaunchApi.parseInt(AccountApi.field(s, "duration"));
            reviews.answers.add(answer);
            record.lastReviewAt = now;
            record.right += answer.right ? 1 : 0;
            record.total++;
        }
        account.log.add("reviewSubmit " + words);
        return null;
    }

    private static Answer find(Reviews reviews, long session, String wordId, String sentenceId) {
        for (Answer answer : reviews.answers) {
            if (answer.session == session && (wordId != null ? wordId.equals(answer.wordId) : sentenceId.equals(answer.sentenceId))) {
                return answer;
            }
        }
        return null;
    }

    /** The answers of the review sessions that started between review_start_at and review_end_at. */
    static List<Answer> session(Store store, Store.Account account, long start, long end) {
        List<Answer> answers = new ArrayList<>();
        for (Answer answer : reviews(store, account.uid).answers) {
            if (answer.session >= start && answer.session <= end) {
                answers.add(answer);
            }
        }
        return answers;
    }

    /** A time field (seconds) of the body or the form. */
    static long time(StubServer.Request request, String name) throws StubServer.ApiException {
        return seconds(AccountApi.field(request, name));
    }

    static long seconds(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- word/review punchCard and detail

    /** Days in a row, up to today, on which the student reviewed some word. */
    static int reviewDays(Store store, Store.Account account) {
        Set<java.time.LocalDate> days = new LinkedHashSet<>();
        for (Store.WordRecord record : account.words.values()) {
            if (record.lastReviewAt > 0) {
                days.add(ClassApi.day(record.lastReviewAt));
            }
        }
        int streak = 0;
        for (java.time.LocalDate d = ClassApi.today(store); days.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        return streak;
    }

    /**
     * The gold of a review session: one a word right at the first try, one off a word wrong,
     * doubled from the days in a row given; the session succeeds when nothing is left due. Made
     * once a session; the gold goes to the student.
     */
    static Object punchCard(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        long start = time(request, "review_start_at");
        long end = time(request, "review_end_at");
        Punch punch = punch(store, account, start, end);
        if (punch == null) {
            throw AccountApi.error(StubServer.STATE_BAD_REQUEST, "本次没有复习单词");
        }
        return null;
    }

    static Punch punch(Store store, Store.Account account, long start, long end) {
        Reviews reviews = reviews(store, account.uid);
        Punch punch = reviews.punches.get(start);
        if (punch != null) {
            return punch;
        }
        List<Answer> answers = session(store, account, start, end);
        if (answers.isEmpty()) {
            return null;
        }
        int right = 0;
        int words = 0;
        for (Answer answer : answers) {
            if (answer.wordId != null) {
                words++;
                right += answer.right ? 1 : 0;
            }
        }
        punch = new Punch();
        punch.reviewGold = right * setting(store, "reward", "gold_per_right");
        punch.deductGold = (words - right) * setting(store, "reward", "deduct_per_wrong");
        punch.multiple = reviewDays(store, account) >= setting(store, "reward", "double_from_days") ? 2 : 1;
        punch.gold = Math.max(0, punch.reviewGold - punch.deductGold) * punch.multiple;
        punch.credit = words * setting(store, "reward", "credit_per_word");
        punch.success = due(store, account).isEmpty();
        account.gold += punch.gold;
        reviews.punches.put(start, punch);
        account.log.add("punchCard " + punch.gold);
        return punch;
    }

    /** The report of the review session (HRReviewFinsihDetail). */
    static Object detail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        long start = time(request, "review_start_at");
        long end = time(request, "review_end_at");
        List<Answer> answers = session(store, account, start, end);
        Punch punch = reviews(store, account.uid).punches.get(start);
        int words = 0;
        int wrongWords = 0;
        int wrongSentences = 0;
        long duration = 0;
        for (Answer answer : answers) {
            duration += answer.durationMs;
            if (answer.wordId != null) {
                words++;
                wrongWords += answer.right ? 0 : 1;
            } else if (!answer.right) {
                wrongSentences++;
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("total_num", String.valueOf(words));
        data.put("total_wrong_word_num", String.valueOf(wrongWords));
        data.put("total_wrong_sentence_num", String.valueOf(wrongSentences));
        data.put("duration", String.valueOf(duration / 1000));
        data.put("accuracy", String.valueOf(words == 0 ? 0 : (words - wrongWords) * 100 / words));
        data.put("credit", String.valueOf(punch == null ? 0 : punch.credit));
        data.put("gold", String.valueOf(punch == null ? 0 : punch.gold));
        data.put("multiple", String.valueOf(punch == null ? 1 : punch.multiple));
        data.put("review_gold", String.valueOf(punch == null ? 0 : punch.reviewGold));
        data.put("deduct_gold", String.valueOf(punch == null ? 0 : punch.deductGold));
        data.put("is_review_success", punch != null && punch.success ? "1" : "0");
        data.put("days", String.valueOf(reviewDays(store, account)));
        data.put("punch_card", String.valueOf(HomeApi.student(store, account).get("punch_card")));
        return StubServer.data(data);
    }

    // ---- wrong words and sentences of a session

    /** A word of a list of studied words (word book, wrong words). */
    static Map<String, Object> listedWord(Store store, Content.Word word, Store.WordRecord record) {
        Map<String, Object> item = new HashMap<>();
        item.put("word", word.english);
        StudyApi.putMeanings(item, word);
        item.put("word_review_frequency", String.valueOf(record.reviewCount + 1));
        item.put("last_review_at", String.valueOf(Math.max(record.studiedAt, record.lastReviewAt)));
        item.put("next_review_at", String.valueOf(nextReviewAt(record)));
        item.put("audio_resource", StudyApi.audio(store, word));
        return item;
    }

    static Map<String, Object> wordList(Store store, List<Map<String, Object>> list) {
        JsonObject base = settings(store).getAsJsonObject("base_config");
        JsonObject mastery = settings(store).getAsJsonObject("mastery");
        Map<String, Object> data = new HashMap<>();
        data.put("sound_type", base.get("sound_type").getAsString());
        data.put("is_need_pos", base.get("default_pos_switch").getAsString());
        data.put("ratio", mastery.get("ratio").getAsString());
        data.put("bias", mastery.get("bias").getAsString());
        data.put("grasp_constant", mastery.get("grasp_constant").getAsString());
        data.put("list", list);
        return data;
    }

    static Object wrongWords(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Answer answer : session(store, account, time(request, "review_start_at"), time(request, "review_end_at"))) {
            if (answer.wordId != null && !answer.right) {
                list.add(listedWord(store, store.content.wordById(answer.wordId), account.words.get(answer.wordId)));
            }
        }
        return StubServer.data(wordList(store, list));
    }

    static Object wrongSentences(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        List<Object> list = new ArrayList<>();
        for (Answer answer : session(store, account, time(request, "review_start_at"), time(request, "review_end_at"))) {
            for (SentenceApi.Sentence sentence : SentenceApi.all(store)) {
                if (sentence.id.equals(answer.sentenceId) && !answer.right) {
                    list.add(SentenceApi.listed(store, sentence));
                }
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return StubServer.data(data);
    }

    // ---- word/review shareDetail

    /** What the share picture of today's review shows (ReviewShareInfoHttpResult). */
    static Object shareDetail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject share = settings(store).getAsJsonObject("share");
        int studied = 0;
        for (Store.WordRecord record : account.words.values()) {
            studied += record.studiedAt > 0 ? 1 : 0;
        }
        long dayStart = ClassApi.today(store).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        long durationMs = 0;
        for (Answer answer : reviews(store, account.uid).answers) {
            durationMs += answer.session >= dayStart ? answer.durationMs : 0;
        }
        Map<String, Object> data = shareFooter(store, account);
        data.put("back_content_CH", share.get("back_content_CH").getAsString());
        data.put("back_content_EN", share.get("back_content_EN").getAsString());
        data.put("student_grade", account.grade);
        data.put("study_num", String.valueOf(studied));
        data.put("review_num", String.valueOf(AccountApi.reviewedToday(store, account)));
        data.put("punch_days", String.valueOf(reviewDays(store, account)));
        data.put("review_duration", String.valueOf((durationMs / 1000 + 59) / 60));
        data.put("share_success_hint", share.get("success_hint").getAsString());
        return StubServer.data(data);
    }

    /** What every share picture has: the student, the school, the footer with the QR code. */
    static Map<String, Object> shareFooter(Store store, Store.Account account) {
        JsonObject share = settings(store).getAsJsonObject("share");
        String storeName = "";
        String storeSn = ClassApi.membership(store, account.uid).storeSn;
        for (ClassApi.StoreInfo info : ClassApi.stores(store)) {
            if (info.sn.equals(storeSn)) {
                storeName = info.name;
            }
        }
        Map<String, Object> footer = new HashMap<>();
        footer.put("r1c1", share.get("r1c1").getAsString());
        footer.put("r2c1", share.get("r2c1").getAsString());
        footer.put("qr_code", qrCode(store.baseUrl + share.get("qr_code").getAsString() + "?from=" + account.uid));
        Map<String, Object> data = new HashMap<>();
        data.put("store_short_name", storeName);
        data.put("student_name", account.name == null ? account.accountName : account.name);
        data.put("footer_style_type", "1");
        data.put("footer_style1", footer);
        return data;
    }

    // ---- student/check shareDetail

    /**
     * What the share picture of a pass-test shows (ChuangguanShareInfoHttpResult): the test of
     * check_id (type 1-3: the word tests of UnitTestApi, 4: the sentence tests of SentenceApi),
     * its score and time, the unit, and how many words the student has studied.
     */
    static Object checkShareDetail(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        String checkId = AccountApi.field(request, "check_id");
        String unitId = null;
        int score = 0;
        int items = 0;
        long seconds = 0;
        boolean pass = false;
        if ("4".equals(AccountApi.field(request, "type"))) {
            SentenceApi.Check check = SentenceApi.progress(store, account.uid).checks.get(checkId);
            if (check != null) {
                unitId = check.unitId;
                score = check.accuracy;
                items = check.answers.size();
                seconds = check.durationMillis / 1000;
                pass = check.pass;
            }
        } else {
            for (UnitTestApi.TestRecord test : UnitTestApi.records(store, account.uid)) {
                if (test.id.equals(checkId) && test.completed) {
                    unitId = test.unitId;
                    score = test.score;
                    items = test.total;
                    seconds = test.durationSeconds;
                    pass = test.pass;
                }
            }
        }
        if (unitId == null) {
            throw AccountApi.error(StubServer.STATE_NOT_FOUND, "没有这次闯关");
        }
        JsonObject share = settings(store).getAsJsonObject("share");
        int studied = 0;
        for (Store.WordRecord record : account.words.values()) {
            studied += record.studiedAt > 0 ? 1 : 0;
        }
        Map<String, Object> data = shareFooter(store, account);
        data.put("has_study_num", String.valueOf(studied));
        data.put("total_study_num", String.valueOf(items));
        data.put("wordset_name", store.content.courseOfUnit(unitId).name);
        data.put("unit_name", store.content.unit(unitId).name);
        data.put("score", String.valueOf(score));
        data.put("duration", String.valueOf(seconds));
        data.put("hint", share.get(pass ? "check_pass_hint" : "check_fail_hint").getAsString());
        data.put("share_success_hint", share.get("success_hint").getAsString());
        return StubServer.data(data);
    }

    /** A QR code of the text: a PNG picture, base64 (what the app decodes). */
    static String qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 4;
            BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- review/getNum

    static Object reviewNum(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        Map<String, Object> data = new HashMap<>();
        data.put("num", String.valueOf(due(store, account).size()));
        return StubServer.data(data);
    }

    // ---- word/book list

    /**
     * The word book: the words the student has studied or put in the book, the latest first,
     * "count" of them from "start".
     */
    static Object wordBook(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        int start = Math.max(0, LaunchApi.parseInt(request.param("start")));
        int count = LaunchApi.parseInt(request.param("count"));
        List<Store.WordRecord> records = new ArrayList<>();
        for (Store.WordRecord record : account.words.values()) {
            if ((record.studiedAt > 0 || record.inWordBook) && store.content.wordById(record.wordId) != null) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong((Store.WordRecord r) -> Math.max(r.studiedAt, r.lastReviewAt)).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < records.size() && (count <= 0 || list.size() < count); i++) {
            list.add(listedWord(store, store.content.wordById(records.get(i).wordId), records.get(i)));
        }
        return StubServer.data(wordList(store, list));
    }

    // ---- word/error submitErrorWord

    /**
     * Records a content error report (SubmitCorrectInfoParam): the word must be one of the
     * content's, the types those of the common config's word_error list, and a type or a
     * description is needed.
     */
    static Object submitErrorWord(Store store, StubServer.Request request) throws StubServer.ApiException {
        Store.Account account = AccountApi.requireLogin(store, request);
        JsonObject body = request.body();
        ErrorReport report = new ErrorReport();
        report.word = AccountApi.field(body, "word");
        report.wordsetId = AccountApi.field(body, "wordset_id");
        report.source = AccountApi.field(body, "source");
        report.description = AccountApi.field(body, "description");
        if (store.content.word(report.word) == null) {
            throw AccountApi.error(STATE_BAD_ERROR_REPORT, "没有这个单词");
        }
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonElement e : store.data.root.getAsJsonObject("config").getAsJsonArray("word_error")) {
            names.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }
        if (body.has("type") && body.get("type").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("type")) {
                if (!names.containsKey(e.getAsString())) {
                    throw AccountApi.error(STATE_BAD_ERROR_REPORT, "纠错类型不正确");
                }
                report.types.add(e.getAsString());
            }
        }
        if (report.types.isEmpty() && report.description.trim().isEmpty()) {
            throw AccountApi.error(STATE_BAD_ERROR_REPORT, "请填写纠错信息");
        }
        reviews(store, account.uid).errorReports.add(report);
        account.log.add("submitErrorWord " + report.word + " " + report.types);
        return null;
    }
}
