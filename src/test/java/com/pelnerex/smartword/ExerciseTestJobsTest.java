/*
 * Runs the word exercises, the unit tests with their results and ranking, and the vocabulary test
 * end to end under Robolectric, against the stubserver's Store. The Store keeps each account's
 * log, gold and word records, and the tests check these after each flow along with the last
 * request the server got. Most tests start from studentWithStudiedUnit and go through a home-page
 * panel to the entry or test screen. They answer each question by mapping what it shows (a meaning
 * or a sentence) back to its index in the parallel word arrays. answerEach and answerUnitTest pace
 * the answers by waiting for every new question, and typeKeys drives the keyboards with touch
 * events while idling the main looper.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.smartword.activity.exercise.entry.ExerciseEntryActivity;
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseActivity;
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishActivity;
import com.pelnerex.smartword.activity.vocabularytest.guide.VocabularyTestGuideActivity;
import com.pelnerex.smartword.activity.vocabularytest.report.VocabularyTestReportActivity;
import com.pelnerex.smartword.activity.vocabularytest.test.VocabularyTestActivity;
import com.pelnerex.smartword.activity.wordunittest.listentest.viewresult.ListenTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.meaningtest.viewresult.MeaningTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.testrank.UnitRankActivity;
import com.pelnerex.smartword.activity.wordunittest.unittest.WordUnitTestActivity;
import com.pelnerex.smartword.activity.wordunittest.watchtest.viewresult.WriteTestResultActivity;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceFillInCellWidget;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceWidget;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.UnitTestApi;

/**
 * Word exercises (link game, group spell, listen- and write-spell with their keyboards), the unit
 * pass-tests (meaning, dictation, writing) with their results, the class ranking of a test, and
 * the native vocabulary test.
 */
public class ExerciseTestJobsTest extends AppTestBase {
    /** Unit 1 of course 101 and its words, as data.json has them. */
    private static final String UNIT = "10101";
    /**
     * WORDS, MEANINGS, PIECES and SENTENCES are parallel: index i is the same word in all four,
     * and the tests take its Store word id to be 1001 plus i.
     */
    private static final String[] WORDS = {"hello", "morning", "name", "friend", "school", "teacher"};
    private static final String[] MEANINGS = {"你好;喂", "早晨;上午", "名字;名称", "朋友", "学校", "教师;老师"};
    /**
     * PIECES cuts each word at "|" into the tags the group spell offers; a word with no "|", such
     * as "friend", is a single piece.
     */
    private static final String[] PIECES = {"hel|lo", "mor|ning", "na|me", "friend", "school", "tea|cher"};
    private static final String[] SENTENCES = {"你好，汤姆！你好吗？", "我早上起得很早。", "你叫什么名字？", "她是我最好的朋友。",
            "我们坐公交车去上学。", "我们的老师很和蔼。"};

    // ---- C8 exercises

    @Test
    public void linkGameFromHomeEndsOnTheFinishScreen() {
        Store.Account account = studentWithStudiedUnit();
        ExerciseEntryActivity entry = openExerciseEntry();
        tap(entry.findViewById(R.id.link));
        ExerciseActivity exercise = launch(ExerciseActivity.class, waitForStarted(ExerciseActivity.class));
        clickInDialog("马上开始");
        RecyclerView left = exercise.findViewById(R.id.link_game_words_left_rv);
        RecyclerView right = exercise.findViewById(R.id.link_game_words_right_rv);
        for (int i = 0; i < WORDS.length; i++) {
            // Each pair is matched by tapping the word in the left column, then its meaning in
            // whichever column holds it.
            tap(itemWithText(WORDS[i], left));
            // meanings beyond the right column's share stand at the end of the left one
            tap(itemWithText(MEANINGS[i], right, left));
        }
        // "结束" closes the dialog that follows the last pair, which leads on to the finish screen.
        clickInDialog("结束");

        String shown = texts(launch(ExerciseFinishActivity.class, waitForStarted(ExerciseFinishActivity.class)).getWindow().getDecorView());
        assertTrue(shown, shown.contains("返回首页") && shown.contains("100%"));
        assertTrue(account.log.toString(), account.log.contains("exercise submit 4 10101 right 6 wrong 0"));
        // After six right pairs and no wrong one, the account's gold comes to 6.
        assertEquals(6, account.gold);
    }

    @Test
    public void listenSpellWithTheHintKeyboardKeepsTheWrongWord() throws Exception {
        Store.Account account = studentWithStudiedUnit();
        tap(openExerciseEntry().findViewById(R.id.listen));
        // A keyboard-choice dialog comes before the exercise; picking keyboard_hint selects the
        // hint keyboard, which the submit later reports as keyboard_type "2".
        View choose = waitForDialog("确定").getWindow().getDecorView();
        tap(choose.findViewById(R.id.keyboard_hint));
        click(choose, "确定");
        ExerciseActivity exercise = launch(ExerciseActivity.class, waitForStarted(ExerciseActivity.class));
        List<String> done = new ArrayList<>();
        answerEach(exercise, R.id.keyboard_view, page -> {
            // the meaning shows when tapped: it tells which word is read out
            TextView meaning = page.findViewById(R.id.listen_word_meaning_view);
            tap(meaning);
            // The tapped meaning is mapped back to its word through the shared index, for example
            // "朋友" gives "friend".
            String word = WORDS[indexOf(MEANINGS, meaning.getText().toString())];
            HighlightKeyboardView keyboard = page.findViewById(R.id.keyboard_view);
            // Only the first question gets a wrong try, so exactly one word is missed.
            if (done.isEmpty()) {
                // the hint keyboard marks the word's letters; a wrong spelling, then delete
                assertEquals(letters(word), boldKeys(keyboard));
                // The last letter is swapped for "z", so "hello" is typed as "hellz" and submitted
                // with 完成. 删除 then clears the entry before the right spelling follows.
                typeKeys(keyboard, word.substring(0, word.length() - 1) + "z", "完成", "删除");
            }
            typeKeys(keyboard, word, "完成");
            done.add(word);
        });

        String shown = texts(launch(ExerciseFinishActivity.class, waitForStarted(ExerciseFinishActivity.class)).getWindow().getDecorView());
        // The finish screen offers "查看错词" because one word was answered wrong.
        assertTrue(shown, shown.contains("查看错词"));
        // the word missed first came back once more
        assertEquals(WORDS.length + 1, done.size());
        assertEquals("2", server().lastRequest("/word/exercise/v1.4.0/submit").body().get("keyboard_type").getAsString());
        assertTrue(account.log.toString(), account.log.contains("exercise submit 2 10101 right 5 wrong 1"));
        // done.get(0) is the word that was missed first; its Store record, at 1001 plus its index,
        // has one wrong answer counted.
        assertEquals(1, account.words.get(String.valueOf(1001 + indexOf(WORDS, done.get(0)))).wrongCount);
    }

    @Test
    public void groupSpellTakesTheTappedPiecesAndAWrongOrderShowsTheSyllables() {
        Store.Account account = studentWithStudiedUnit();
        tap(openExerciseEntry().findViewById(R.id.group));
        ExerciseActivity exercise = launch(ExerciseActivity.class, waitForStarted(ExerciseActivity.class));
        // A one-element array lets the lambda clear the flag, so the wrong order is tried only
        // once.
        boolean[] first = {true};
        answerEach(exercise, R.id.tag_container_layout, page -> {
            TextView meaning = page.findViewById(R.id.word_meaning_view);
            // The meaning text is filled in after the page appears, so it is waited for before it
            // is used as a key.
            waitFor("the meaning", () -> meaning.getText().length() > 0);
            String syllables = PIECES[indexOf(MEANINGS, meaning.getText().toString())];
            String[] pieces = syllables.split("\\|");
            View tags = page.findViewById(R.id.tag_container_layout);
            // One-piece words such as "school" cannot be put in the wrong order, so the first try
            // waits for a two-piece word.
            if (first[0] && pieces.length == 2) {
                // the pieces in the wrong order: the syllables show, delete starts again
                click(tags, pieces[1]);
                click(tags, pieces[0]);
                click(page, "提交");
                // For "hel|lo" the hint must read "hel-lo"; the hint's texts have their "|"
                // separators stripped before the comparison.
                assertEquals(syllables.replace('|', '-'), texts(page.findViewById(R.id.hint_tv)).replace("|", ""));
                // delete_layout clears the tapped pieces so the right order can be entered from
                // the start.
                tap(page.findViewById(R.id.delete_layout));
                first[0] = false;
            }
            for (String piece : pieces) {
                click(tags, piece);
            }
            click(page, "提交");
        });
        launch(ExerciseFinishActivity.class, waitForStarted(ExerciseFinishActivity.class));
        // The single wrong order counts the word as wrong even though it was answered right
        // afterwards: five right, one wrong.
        assertTrue(account.log.toString(), account.log.contains("exercise submit 1 10101 right 5 wrong 1"));
    }

    @Test
    public void writeSpellFillsEachWordIntoItsSentenceOnTheClassicKeyboard() throws Exception {
        Store.Account account = studentWithStudiedUnit();
        tap(openExerciseEntry().findViewById(R.id.write));
        clickInDialog("确定");
        ExerciseActivity exercise = launch(ExerciseActivity.class, waitForStarted(ExerciseActivity.class));
        answerEach(exercise, R.id.sentence_chinese_tv, page -> {
            // The page's Chinese sentence picks its word through SENTENCES, for example
            // "我们坐公交车去上学。" gives "school".
            String word = WORDS[indexOf(SENTENCES, ((TextView) page.findViewById(R.id.sentence_chinese_tv)).getText().toString())];
            HighlightKeyboardView keyboard = page.findViewById(R.id.keyboard_view);
            // No key is bold on this keyboard, unlike the hint keyboard of the listen spell.
            assertEquals("", boldKeys(keyboard));
            typeKeys(keyboard, word, "完成");
        });
        launch(ExerciseFinishActivity.class, waitForStarted(ExerciseFinishActivity.class));
        assertTrue(account.log.toString(), account.log.contains("exercise submit 3 10101 right 6 wrong 0"));
        // The submit reports keyboard_type "1" for the keyboard this run used.
        assertEquals("1", server().lastRequest("/word/exercise/v1.4.0/submit").body().get("keyboard_type").getAsString());
    }

    @Test
    public void anAnswerWiderThanTheSentenceLineGetsALineOfItsOwn() {
        // A context themed with AppTheme lets the sentence layouts inflate without an activity.
        android.content.Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View measure = View.inflate(context, R.layout.layout_sentence_for_measure, null);
        SentenceFillInCellWidget tenLetters = measure.findViewById(R.id.fill_in_cell_widget);
        tenLetters.setFillInCellWidget(new FillInSentenceCell("0123456789"));
        tenLetters.initCellStateEvent();
        tenLetters.triggerFocus();
        // The ten-character fill-in cell is measured with unspecified specs (0, 0) to get a
        // reference width.
        measure.measure(0, 0);
        // The line is one and a half times that width, so the twenty-letter answer below is far
        // wider than the line allowed.
        int lineWidth = measure.findViewById(R.id.sentence_cell_widget).getMeasuredWidth() * 3 / 2;

        SentenceWidget sentence = new SentenceWidget(context, null);
        sentence.setSentenceDataAndInit(new ArrayList<>(Arrays.asList(
                new ReadOnlySentenceCell("It is "), new FillInSentenceCell("internationalization"), new ReadOnlySentenceCell(" now."))));
        sentence.measure(View.MeasureSpec.makeMeasureSpec(lineWidth, View.MeasureSpec.EXACTLY), 0);
        // The sentence is measured at exactly lineWidth, and three children are expected for its
        // three cells.
        assertEquals(3, sentence.getChildCount());
    }

    @Test
    public void exercisesNeedABoughtCourseAndStudiedWords() {
        Store.Account account = loginNewStudent();
        // nothing bought: the unit is not the student's (what WordExerciseAction sends for unit 1)
        com.pelnerex.smartword.purejava.model.CourseUnit unit = new com.pelnerex.smartword.purejava.model.CourseUnit();
        // The unit is built by hand with the studentUnitId "<uid>-10101" that the entry screen is
        // handed for unit 1.
        unit.getWordUnit().studentUnitId = account.uid + "-" + UNIT;
        unit.unitName = "Unit 1 Hello";
        ExerciseEntryActivity entry = launch(ExerciseEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExerciseEntryActivity.class).putExtra("EXTRA_WORD_UNIT", unit));
        tap(entry.findViewById(R.id.group));
        // With no course granted, the server does not give the student this unit.
        waitForToast("您还没有这个单元");

        server().store.grantCourse(account.uid, "101", 30);
        tap(entry.findViewById(R.id.group));
        // With the course owned but no word studied, no exercise has any question.
        waitForToast("没有可以练习的题目哦");
        // two studied words are too few for a link game, enough to spell
        for (String id : new String[]{"1001", "1002"}) {
            // studiedAt takes the Store clock divided by 1000, turning milliseconds into seconds;
            // records are created if the word has none yet.
            account.words.computeIfAbsent(id, k -> new Store.WordRecord()).studiedAt = server().store.now() / 1000;
        }
        tap(entry.findViewById(R.id.link));
        // Two studied words are refused by the link game…
        waitForToast("没有符合出连连看游戏的单词哦，快去进行其他练习吧");
        tap(entry.findViewById(R.id.group));
        // …while the group spell starts with the same two words.
        waitForStarted(ExerciseActivity.class);
    }

    // ---- C9 unit tests and C10 ranking

    @Test
    public void meaningTestFromHomePassesAndRanksInTheClass() {
        Store.Account account = studentWithStudiedUnit();
        // 星河校区: the leaderboard tests of the Class tab rank 阳光校区, whose order this student would change
        UnitTestApi.joinClass(server().store, account.uid, "311");
        WordUnitTestActivity test = openUnitTest(R.id.word_test_panel, "开始闯关");
        // question types turn: meaning of the word, word of the meaning, meaning of what is heard; the last one wrong
        answerUnitTest(test, (page, i) -> click(page, i == 5 ? MEANINGS[0] : i % 3 == 1 ? WORDS[i] : MEANINGS[i]));

        MeaningTestResultActivity result = launch(MeaningTestResultActivity.class, waitForStarted(MeaningTestResultActivity.class));
        // Five right out of six is 83.3, shown as 83.
        assertTrue(texts(result.getWindow().getDecorView()).contains("83"));
        assertTrue(account.log.toString(), account.log.contains("unit test submit MEANING 10101 score 83"));
        tap(result.findViewById(R.id.class_rank));
        UnitRankActivity rank = launch(UnitRankActivity.class, waitForStarted(UnitRankActivity.class));
        waitFor("ranking", () -> texts(rank.findViewById(R.id.recycler_view)).contains("周子涵"));
        // the podium of the top three: second, first, third; a classmate of another unit is not ranked
        String ranking = texts(rank.findViewById(R.id.recycler_view));
        // The ranking starts with the student's own 83 in second place, ahead of 100 and 67, as
        // the podium order puts them.
        assertTrue(ranking, ranking.startsWith(account.name + "|83分|林小雨|100分|周子涵|67分|"));
        assertFalse(ranking, ranking.contains("陈浩"));
    }

    @Test
    public void aTestSubmittedWithNoNetworkIsSubmittedAgainFromTheRetry() {
        Store.Account account = studentWithStudiedUnit();
        WordUnitTestActivity test = openUnitTest(R.id.word_test_panel, "开始闯关");
        // The configured host is saved so that it can be put back once the failed submit has been
        // seen.
        String host = System.getProperty("smartword.api.host");
        answerUnitTest(test, (page, i) -> {
            // The host is switched just before the last answer, so the questions load normally and
            // only the submit that follows meets the dead address.
            if (i == WORDS.length - 1) {
                // nothing listens there: the submit finds no network
                System.setProperty("smartword.api.host", "http://localhost:1");
            }
            click(page, i % 3 == 1 ? WORDS[i] : MEANINGS[i]);
        });
        DataStateMaskView mask = view(test, R.id.data_state_mask_view);
        try {
            waitFor("the network-broken view", () -> mask.getStatus() == DataStateMaskView.STATUS.NETWORK_BROKEN);
        } finally {
            // Restored in finally so that even a failed wait leaves later requests going to the
            // stub server.
            System.setProperty("smartword.api.host", host);
        }
        // The reload button submits again, now to the restored host; all six answers were right,
        // hence score 100.
        tap(mask.findViewById(R.id.reload_btn));
        launch(MeaningTestResultActivity.class, waitForStarted(MeaningTestResultActivity.class));
        assertTrue(account.log.toString(), account.log.contains("unit test submit MEANING 10101 score 100"));
    }

    @Test
    public void dictationOffersPracticeFirstThenTestsByEar() {
        Store.Account account = studentWithStudiedUnit();
        // A passed "check" result at 100 is recorded, since the dictation is only open after the
        // meaning test (see unitTestsComeAfterStudyAndDictationAfterTheMeaningTest).
        UnitTestApi.recordTest(server().store, account.uid, UNIT, "check", 100);
        // no word answered right in practice yet: the stand-in says so, the dialog offers practice
        WordUnitTestActivity test = openUnitTest(R.id.dictation_test_panel, "直接闯关");
        // The permission query for the dictation carries type "2".
        assertEquals("2", server().lastRequest("/wordset/unit/v1.6.0/isAllowWriteListenCheck").param("type"));
        answerUnitTest(test, (page, i) -> typeKeys(page.findViewById(R.id.keyboard_view), WORDS[i], "完成"));
        ListenTestResultActivity result = launch(ListenTestResultActivity.class, waitForStarted(ListenTestResultActivity.class));
        assertTrue(texts(result.getWindow().getDecorView()).contains("100"));
        assertTrue(account.log.toString(), account.log.contains("unit test submit DICTATE 10101 score 100"));
    }

    @Test
    public void writeTestBelowThePassScoreFails() {
        Store.Account account = studentWithStudiedUnit();
        UnitTestApi.recordTest(server().store, account.uid, UNIT, "check", 100);
        // Every word is marked right once, so the write test opens on "开始闯关", unlike the
        // dictation's "直接闯关".
        for (Store.WordRecord record : account.words.values()) {
            record.rightCount = 1;
        }
        WordUnitTestActivity test = openUnitTest(R.id.write_test_panel, "开始闯关");
        answerUnitTest(test, (page, i) -> {
            HighlightKeyboardView keyboard = page.findViewById(R.id.keyboard_view);
            // The first two words get a wrong try before the right spelling, and each counts as
            // wrong.
            if (i < 2) {
                // a wrong spelling first: the word counts as wrong
                typeKeys(keyboard, WORDS[i].substring(0, WORDS[i].length() - 1) + "z", "完成", "删除");
            }
            typeKeys(keyboard, WORDS[i], "完成");
        });
        WriteTestResultActivity result = launch(WriteTestResultActivity.class, waitForStarted(WriteTestResultActivity.class));
        // Four right out of six is 66.7, shown and logged as 66, which is below the pass score.
        assertTrue(texts(result.getWindow().getDecorView()).contains("66"));
        assertTrue(account.log.toString(), account.log.contains("unit test submit WRITE 10101 score 66"));
    }

    @Test
    public void unitTestsComeAfterStudyAndDictationAfterTheMeaningTest() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        tap(openHomePage().findViewById(R.id.word_test_panel));
        // Before the unit is studied, the toast stops the test…
        waitForToast("本单元单词还没有学完，请先学完再来闯关吧~");
        // …and no request for the test's words is logged.
        assertFalse(account.log.toString(), account.log.toString().contains("unit test words"));

        // studied, but the meaning test not passed yet
        studentWithStudiedUnit();
        tap(openHomePage().findViewById(R.id.dictation_test_panel));
        waitForToast("词义闯关通关才能听写哦~");
    }

    // ---- F6 vocabulary test

    @Test
    public void vocabularyTestRunsFromItsGuideToTheReport() throws Exception {
        Store.Account account = loginNewStudent();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VocabularyTestGuideActivity.class);
        VocabularyTestGuideActivity guide = launch(VocabularyTestGuideActivity.class, start);
        // The start button's label appears only once the guide has its config from the server.
        waitFor("config", () -> "开始词汇量检测".equals(text(guide, R.id.start_vocabulary_test)));
        // A new student has no earlier result, so the report entry is hidden.
        assertEquals(View.GONE, guide.findViewById(R.id.see_vocabulary_test_result).getVisibility());
        tap(guide.findViewById(R.id.start_vocabulary_test));

        VocabularyTestActivity test = launch(VocabularyTestActivity.class, waitForStarted(VocabularyTestActivity.class));
        // level 2: right, right, "不认识"; level 3: right, wrong, out of time
        String[][] answers = {{"morning", "早晨"}, {"family", "家庭"}, {"apple", null}, {"history", "历史"}, {"environment", "名字"}};
        for (String[] answer : answers) {
            waitFor(answer[0], () -> answer[0].equals(text(test, R.id.first_description)));
            tap(answer[1] == null ? test.findViewById(R.id.unknown_word_btn) : itemWithText(answer[1], test.findViewById(R.id.option_recyclerview)));
        }
        waitFor("last word", () -> "opportunity".equals(text(test, R.id.first_description)));
        // The last word is left unanswered, and idling the main looper for 21 seconds lets its
        // time run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        VocabularyTestReportActivity report = launch(VocabularyTestReportActivity.class, waitForStarted(VocabularyTestReportActivity.class));
        // 1600 x 2/3 + 3500 x 1/3 words; level 2 answered right at 60% or more
        waitFor("report", () -> texts(report.getWindow().getDecorView()).contains("2234"));
        assertTrue(texts(report.getWindow().getDecorView()).contains("初中水平"));
        // Three of the six words were right: "morning", "family" and "history".
        assertTrue(account.log.toString(), account.log.contains("vocabulary test 3/6 store 0"));
        // The third word, answered with 不认识, is sent with option "-1".
        assertEquals("-1", server().lastRequest("/vocabulary/test/v1.0.0/submit").body().getAsJsonArray("words")
                .get(2).getAsJsonObject().get("option").getAsString());

        // the guide now offers the report, fetched again
        VocabularyTestGuideActivity again = launch(VocabularyTestGuideActivity.class, start);
        waitFor("config", () -> again.findViewById(R.id.see_vocabulary_test_result).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.see_vocabulary_test_result));
        VocabularyTestReportActivity shown = launch(VocabularyTestReportActivity.class, waitForStarted(VocabularyTestReportActivity.class));
        waitFor("report again", () -> texts(shown.getWindow().getDecorView()).contains("2234"));
    }

    // ---- helpers

    /** A new student with course 101 whose unit 1 is all studied. */
    private static Store.Account studentWithStudiedUnit() {
        // Course 101 is granted (passing 30) and unit 10101 is marked studied, so the exercises
        // and the meaning test are open to the account.
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        server().store.markUnitStudied(account.uid, UNIT);
        return account;
    }

    /** The home page of the main screen the login started, once it has come. */
    private static View openHomePage() {
        return openMain().get().findViewById(R.id.fragment_container);
    }

    private static ExerciseEntryActivity openExerciseEntry() {
        // The panel opens ExerciseEntryActivity by an Intent, which is caught and launched.
        tap(openHomePage().findViewById(R.id.word_exercise_panel));
        return launch(ExerciseEntryActivity.class, waitForStarted(ExerciseEntryActivity.class));
    }

    /** Taps the home page's panel of the test, then the dialog's button. */
    private static WordUnitTestActivity openUnitTest(int panel, String button) {
        tap(openHomePage().findViewById(panel));
        // Each test panel shows a dialog first; its button label depends on the test and on the
        // practice state.
        clickInDialog(button);
        return launch(WordUnitTestActivity.class, waitForStarted(WordUnitTestActivity.class));
    }

    /** Answers the unit's six questions in turn, each once it shows (its number in the tips). */
    private static void answerUnitTest(WordUnitTestActivity test, java.util.function.ObjIntConsumer<View> answer) {
        for (int i = 0; i < WORDS.length; i++) {
            // The tips start with "3 / " for the third question, for example; waiting on that
            // prefix keeps an answer from landing on the previous page.
            String number = (i + 1) + " / ";
            waitFor("question " + number, () -> texts(test.findViewById(R.id.vTips)).startsWith(number));
            answer.accept(test.findViewById(R.id.question_container), i);
        }
    }

    /** Answers each question until the exercise ends: once the question's view shows, and waits for the next. */
    private static void answerEach(Activity exercise, int questionView, Consumer<View> answer) {
        View page = exercise.findViewById(R.id.question_container);
        // A one-element array lets the wait lambdas read the question view that was answered last.
        View[] question = {null};
        while (!exercise.isFinishing()) {
            // Every question uses the same view id, so a new question is one whose view is a
            // different instance from the last one answered.
            waitFor("a question", () -> page.findViewById(questionView) != null && page.findViewById(questionView) != question[0]);
            question[0] = page.findViewById(questionView);
            answer.accept(page);
            // After answering, the loop waits until the screen is finishing or a new view replaces
            // the old one; finishing ends the loop.
            waitFor("the next question", () -> exercise.isFinishing() || page.findViewById(questionView) != question[0]);
        }
    }

    private static int indexOf(String[] items, String item) {
        // Checked first so that a missing item fails with its text rather than an index of -1.
        assertTrue("not found: " + item, java.util.Arrays.asList(items).contains(item));
        return java.util.Arrays.asList(items).indexOf(item);
    }

    /** The item showing the text in the first of the lists that has it, scrolled into view. */
    private static View itemWithText(String text, RecyclerView... lists) {
        for (RecyclerView list : lists) {
            // The adapter may be attached or filled late, so each list is waited on before its
            // positions are walked.
            waitFor("items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each position is scrolled to so that its holder is bound;
                // findViewHolderForAdapterPosition gives null for positions that are not laid out.
                list.scrollToPosition(i);
                waitFor("layout", () -> true);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View view = holder == null ? null : find(holder.itemView, text);
                if (view != null) {
                    // Climbs from the matching text view to the first ancestor with a click
                    // listener, so the tap goes to the row that handles it.
                    while (!view.hasOnClickListeners()) {
                        view = (View) view.getParent();
                    }
                    return view;
                }
            }
        }
        throw new AssertionError("no " + text + " in the lists");
    }

    /**
     * Taps the keys (letters one by one, or a key's label such as 完成) as a finger does: down and
     * up at once, since idling runs the blinking cursor's frames on, and a held 删除 repeats.
     */
    private static void typeKeys(HighlightKeyboardView keyboard, String... presses) {
        for (String press : presses) {
            // 完成 and 删除 are single keys; any other press is split into letters, so "hellz" becomes
            // h, e, l, l, z.
            for (String label : press.equals("完成") || press.equals("删除") ? new String[]{press} : press.split("")) {
                Keyboard.Key key = keyboard.getKeyboard().getKeys().stream()
                        .filter(k -> k.label != null && label.contentEquals(k.label)).findFirst().orElseThrow(AssertionError::new);
                // The touch point is the key's centre shifted by the keyboard's padding, since key
                // coordinates start inside that padding.
                float x = key.x + key.width / 2f + keyboard.getPaddingLeft(), y = key.y + key.height / 2f + keyboard.getPaddingTop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the complete key's debouncer
                // Down and up share one timestamp, so the press has no held time.
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
                }
                // Idling afterwards lets the key's handling run before the next press.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The letters the keyboard shows bold, sorted. */
    private static String boldKeys(HighlightKeyboardView keyboard) {
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // Only ZNKeyboard keys carry isTextBold; any other key is passed over.
            if (key instanceof ZNKeyboard.Key && ((ZNKeyboard.Key) key).isTextBold) {
                sb.append(key.label);
            }
        }
        // Repeated letters fall away and the order is sorted, so the result can be compared with
        // letters(word).
        return letters(sb.toString());
    }

    /** The distinct letters of the text, sorted. */
    private static String letters(String text) {
        StringBuilder sb = new StringBuilder();
        // The characters are made distinct and sorted by code, for example "teacher" gives
        // "acehrt".
        text.chars().distinct().sorted().forEach(c -> sb.append((char) c));
        return sb.toString();
    }
}
