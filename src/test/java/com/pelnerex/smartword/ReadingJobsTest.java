/*
 * Runs the reading feature on a large simulated screen. Each test logs in a new student, grants a
 * reading course in the store or not, and opens the reading tab. From there it follows the screens
 * for word picking, study, the new-word check, answering, analysis and history. It checks both
 * what is shown and what reached the test server. Buttons take one click at a time, so later()
 * advances the main looper a second between clicks and after each test. readArticle completes an
 * article through the app's own tasks, for tests that need one already read.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.main.readingtab.history.ReadingHistoryActivity;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity;
import com.pelnerex.smartword.activity.reading.readinganswer.WordClickListener;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM;
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity;
import com.pelnerex.smartword.activity.study.selectstrangewords.SelectStrangeWordsActivity;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.read.article.question.GetReadingArticleQuestionTask;
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult;
import com.pelnerex.smartword.task.read.article.submit.SubmitReadingQuestionTask;
import com.pelnerex.smartword.task.read.word.learn.strangewordsubmit.ReadingSubmitSelectStrangeWordsTask;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Reading (jobs E1-E5), on a pad: the tab only shows there. */
@Config(qualifiers = "sw800dp-w1280dp-h800dp-xhdpi")
public class ReadingJobsTest extends AppTestBase {

    @Test
    public void readingTabShowsThePlanAndArticlesFromTheServer() {
        MainActivity main = readingTab(true);

        String shown = texts(view(main, R.id.reading_home_article_panel));
        assertTrue(shown, shown.contains("本期阅读计划：完成2篇文章"));
        // texts joins each view's text with a bar, so one article row reads as title, theme,
        // level, word count and time limit.
        assertTrue(shown, shown.contains("第1篇 My School Day|校园生活|难度1|42词|限时 5′0″"));
        assertTrue(shown, shown.contains("第2篇 A Happy Family"));
        // With a reading course granted, the guide panel is hidden.
        assertEquals(View.GONE, view(main, R.id.reading_article_guide).getVisibility());
        // nothing read yet: the history has nothing to open
        view(main, R.id.reading_history).performClick();
        waitFor("history", () -> "还没有已读完文章，快去阅读吧".equals(ShadowToast.getTextOfLatestToast()));
        // more articles: the next one after the plan, opened the same way as those of the plan
        later();
        view(main, R.id.more_article).performClick();
        waitFor("more", () -> dialogText().contains("去挑选生词"));
        // More opens RA201, the article after the plan, through the same guide dialog as the
        // plan's articles.
        assertEquals("RA201", server().lastRequest("/read/article/v2.0.0/detail").param("article_sign"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAPhoneTheReadingTabStaysHidden() {
        // The method's qualifiers replace the class's large screen, so this test runs as a phone.
        loginNewStudent();
        MainActivity main = launch(MainActivity.class, waitForStarted(MainActivity.class));

        assertTrue(Utils.isPhone());
        assertEquals(View.GONE, view(main, R.id.bottom_tab_reading).getVisibility());
        // The hidden tab still answers a click, with a dialog saying reading is not supported on
        // phones.
        view(main, R.id.bottom_tab_reading).performClick();
        assertTrue(dialogText().contains("手机端暂不支持阅读哦"));
    }

    @Test
    public void withoutAnActiveReadingCourseTheGuideRefuses() {
        MainActivity main = readingTab(false);
        // Without a grant the guide replaces the article panel, and its button only asks for the
        // entrance test.
        assertEquals(View.VISIBLE, view(main, R.id.reading_article_guide).getVisibility());
        assertEquals(View.GONE, view(main, R.id.reading_home_article_panel).getVisibility());
        view(main, R.id.reading_article_guide).findViewById(R.id.button).performClick();
        assertEquals("请先进行入学测评哦", ShadowToast.getTextOfLatestToast());

        // a course that ended yesterday
        server().store.grantReading(currentUid(), -1);
        // Going home and back reloads the tab so the expired grant is read; later() keeps the
        // clicks apart.
        view(main, R.id.bottom_tab_home).performClick();
        later();
        view(main, R.id.bottom_tab_reading).performClick();
        waitFor("expired", () -> view(main, R.id.expired_prompt).getVisibility() == View.VISIBLE);
        later();
        // With an expired course the guide's button refuses with a dialog about buying and
        // activating, not with the toast.
        view(main, R.id.reading_article_guide).findViewById(R.id.button).performClick();
        assertTrue(dialogText().contains("阅读课程未激活，请联系校区购买并激活"));
    }

    @Test
    public void openingAnArticlePicksNewWordsStudiesAndChecksThem() throws Exception {
        // the study screen plays each word; this pad's player plays what it is given
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a 300 ms duration, so each played word has a length and can
        // complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity main = readingTab(true);
        Activity select = openFirstArticleToPickWords(main);
        // The picker lists ten words, then the count selected out of 10.
        assertTrue(texts(select.getWindow().getDecorView())
                .startsWith("morning|hello|teacher|friend|school|lunch|library|history|remember|practice|已选|0|/10"));

        // Submitting with nothing selected is refused with a toast.
        view(select, R.id.submitBtn).performClick();
        assertEquals("请先挑选生词哦", ShadowToast.getTextOfLatestToast());
        later();
        RecyclerView words = ((ShadowRecyclerView) view(select, R.id.wordsRv)).getList();
        // Row 2 is the third word, teacher; its id 1006 is what the server then logs as chosen.
        words.getChildAt(2).findViewById(R.id.select_btn).performClick();
        assertEquals("1", ((TextView) view(select, R.id.selectedSizeTv)).getText().toString());
        later();
        view(select, R.id.submitBtn).performClick();
        Intent study = waitForStarted(WordStudyActivity.class);
        // The word submit makes the server open an article learning id, kept here to match later
        // requests.
        String learningId = server().lastRequest("/read/word/learn/v2.0.0/studyWords").body().get("article_learning_id").getAsString();
        assertTrue(lastLog().endsWith("chooseSubmit RA101 [1006]"));

        // back on the tab while the new words are not studied yet: the code asks first
        later();
        firstArticle(main).performClick();
        waitFor("dialog", () -> dialogText().contains("上次生词未学完，继续学习吗？"));
        // Choosing to answer instead opens the article under the learning id that the word submit
        // created.
        clickInDialog("挑战阅读答题");
        waitForStarted(ReadingArticleActivity.class);
        assertEquals(learningId, server().lastRequest("/read/article/v2.0.0/question").param("article_learning_id"));

        // the word studied, known each time it comes (again, to strengthen it)
        WordStudyActivity studying = launch(WordStudyActivity.class, study);
        assertTrue(texts(studying.getWindow().getDecorView()).startsWith("1 / 1|teacher|"));
        List<String> asked = new ArrayList<>();
        // At most 60 rounds of 5 s virtual time, 300 s in all, stopping once the finish dialog
        // shows. In each round where the know button is shown and clickable, the word is recorded,
        // answered as known and confirmed correct.
        for (int i = 0; i < 60 && !dialogText().contains("Good，已背完 1 个生词 ！"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            if (studying.findViewById(R.id.know_or_unknow_layout).isShown() && studying.findViewById(R.id.know_view).isClickable()) {
                asked.add(((TextView) studying.findViewById(R.id.word_view)).getText().toString());
                studying.findViewById(R.id.know_view).performClick();
                waitFor("right or wrong", () -> studying.findViewById(R.id.correctly_or_wrong_layout).isShown());
                later();
                studying.findViewById(R.id.correctly_view).performClick();
            }
        }
        // Though known and correct each time, the single word is asked three times before study
        // ends.
        assertEquals("[teacher, teacher, teacher]", asked.toString());
        waitFor("studied", () -> dialogText().contains("Good，已背完 1 个生词 ！"));
        // runUploads sends the study results. The store then holds word 1006 as studied, and the
        // submit carries the learning id.
        runUploads();
        Store.Account student = server().store.account(currentUid());
        waitFor("uploaded", () -> student.words.containsKey("1006"));
        assertTrue(student.words.get("1006").studiedAt > 0);
        assertTrue(server().lastRequest("/read/word/learn/v2.0.0/studySubmit").body().toString().contains(learningId));

        // the check: the word not known after all
        clickInDialog("单词检查");
        Activity check = launch(CheckAfterStudyActivity.class, waitForStarted(CheckAfterStudyActivity.class));
        RecyclerView checked = ((ShadowRecyclerView) view(check, R.id.check_words_rv)).getList();
        assertEquals("请勾选你不认识的单词|teacher|", texts(checked));
        // Row 0 of the check list is its heading, so row 1 is teacher. Ticking it marks the word
        // as not known, and the result counts it as one to learn again.
        checked.getChildAt(1).findViewById(R.id.select_btn).performClick();
        later();
        view(check, R.id.submit_btn).performClick();
        waitFor("check result", () -> dialogText().contains("还有1个生词要再记一记"));
        assertTrue(dialogText().contains("错词强化"));
        // The check result leads on to answering, since the article has not been read yet.
        clickInDialog("去阅读文章 →");
        waitForStarted(ReadingArticleActivity.class);
    }

    @Test
    public void readingAnArticleAndAnsweringIsGradedByTheServer() {
        MainActivity main = readingTab(true);
        Activity select = openFirstArticleToPickWords(main);
        // go_reading skips word picking and opens the article directly.
        view(select, R.id.go_reading).performClick();
        ReadingArticleActivity article = launch(ReadingArticleActivity.class, waitForStarted(ReadingArticleActivity.class));

        TextView content = view(article, R.id.reading_content);
        assertTrue(content.getText().toString().startsWith("Every morning I say hello to my teacher."));
        // The article text uses a typeface of its own, not the default.
        assertNotEquals(Typeface.DEFAULT, content.getTypeface());
        String shown = texts(article.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Who does the writer say hello to every morning?|A|His mother|B|His teacher"));

        // Answering a question turns the pager to the next one, page 1.
        click(article.getWindow().getDecorView(), "His teacher");
        ViewPager pages = view(article, R.id.vp);
        assertEquals(1, pages.getCurrentItem());
        view(article, R.id.right_btn).performClick();
        // A submit right after opening is refused as faster than a person can read, so 21 s of
        // virtual time pass before the next try.
        assertEquals("已超过人类正常速度，请认真阅读再提交", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        // two questions left: the code asks, and "go on" turns to the first one unanswered
        view(article, R.id.right_btn).performClick();
        assertTrue(dialogText().contains("题目未答完，确定交卷吗？"));
        // The pager is moved back to page 0, so the later jump to page 1, the first unanswered
        // question, must come from the dialog.
        pages.setCurrentItem(0);
        clickInDialog("继续作答");
        assertEquals(1, pages.getCurrentItem());
        // Choosing to go on sends nothing to the server.
        assertEquals(null, server().lastRequest("/read/article/v2.0.0/submit"));

        click(article.getWindow().getDecorView(), "The park");
        // The looper runs between answers, so the first one is handled before the next is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(article.getWindow().getDecorView(), "English");
        later();
        view(article, R.id.right_btn).performClick();
        // Two of three right gives a result dialog with a 4-coin reward, and the server log
        // records 2/3 for RA101.
        waitFor("result", () -> dialogText().contains("恭喜你答对了2题"));
        assertTrue(dialogText().contains("+4金币"));
        assertTrue(lastLog().endsWith("read/article/submit RA101 2/3"));
    }

    @Test
    public void aReadArticleOpensItsAnalysisWordsAndNewWordCheck() {
        MainActivity main = readingTab(true);
        // Answers B, A, A for RA101 grade 2 of 3, which the analysis shows. Clicking a read
        // article opens its analysis instead of the guide.
        String learningId = readArticle(main, "RA101", "B", "A", "A");
        firstArticle(main).performClick();
        ReadingParseActivity parse = launch(ReadingParseActivity.class, waitForStarted(ReadingParseActivity.class));

        String shown = texts(parse.getWindow().getDecorView());
        assertTrue(shown, shown.contains("答对2/3"));
        assertTrue(shown, shown.contains("第一段第一句：I say hello to my teacher."));
        assertTrue(shown, shown.contains("再答一次"));

        // a tap on a word explains it, and it can be kept as a new word of the article
        TextView content = view(parse, R.id.reading_content);
        // Tapping a word opens an explanation dialog with its meaning and a button that adds it to
        // the article's new words.
        tapWord(content, "teacher");
        Dialog explanation = ShadowDialog.getLatestDialog();
        String explained = texts(explanation.getWindow().getDecorView());
        assertTrue(explained, explained.contains("teacher|加入生词"));
        assertTrue(explained, explained.contains("n. 教师；老师"));
        click(explanation.getWindow().getDecorView(), "加入生词");
        waitFor("added", () -> texts(explanation.getWindow().getDecorView()).contains("已添加生词"));

        ViewPager pages = view(parse, R.id.viewpager);
        // Page 1 of the analysis lists the article's new words, asked for under the same learning
        // id.
        pages.setCurrentItem(1);
        // (the article's own page shows "teacher" too: the list is there once its request is answered)
        waitFor("new words", () -> server().lastRequest("/read/word/learn/v2.0.0/newWords") != null && texts(pages).contains("teacher"));
        assertEquals(learningId, server().lastRequest("/read/word/learn/v2.0.0/newWords").param("article_learning_id"));
        waitForReplies();
        later();
        // The left button opens the new-word check for this article.
        view(parse, R.id.left_btn).performClick();
        Activity check = launch(CheckAfterStudyActivity.class, waitForStarted(CheckAfterStudyActivity.class));
        assertTrue(texts(check.getWindow().getDecorView()).contains("teacher"));
        later();
        // Submitting with nothing ticked means every word is known. For a read article, the result
        // leads back to its analysis rather than to answering.
        view(check, R.id.submit_btn).performClick();
        waitFor("check result", () -> dialogText().contains("全部认识，去读文章吧"));
        clickInDialog("去阅读文章 →");
        waitForStarted(ReadingParseActivity.class);
    }

    @Test
    public void theHistoryListsReadArticlesAndOpensTheirAnalysis() {
        MainActivity main = readingTab(true);
        // RA102 answered B, A is one of two right, 50%. The 95 s that readArticle reports shows as
        // 1′35″.
        String learningId = readArticle(main, "RA102", "B", "A");
        later();
        view(main, R.id.reading_history).performClick();
        ReadingHistoryActivity history = launch(ReadingHistoryActivity.class, waitForStarted(ReadingHistoryActivity.class));

        RecyclerView list = view(history, R.id.history_rv);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("第1篇 A Happy Family|家庭|难度1|41词|限时 4′0″|用时 1′35″|正确率50%"));
        later();
        // A history row opens that article's analysis, asked for under its learning id.
        list.getChildAt(0).performClick();
        waitForStarted(ReadingParseActivity.class);
        assertEquals(learningId, server().lastRequest("/read/article/v2.0.0/analysis").param("article_learning_id"));
    }

    /**
     * The clock goes on past the last click: the clicks of the next test (the login) would
     * otherwise count as too soon after it.
     */
    @After
    public void letTheLastClickPass() {
        later();
    }

    // ---- helpers

    /** A second passes: a button takes one click at a time. */
    private static void later() {
        // idleFor also runs every task posted on the main looper that falls due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A new student (granted reading or not) on the main screen's reading tab, loaded. */
    private static MainActivity readingTab(boolean granted) {
        // Each call logs in a fresh student, so no test sees another's reading grant.
        Store.Account account = loginNewStudent();
        if (granted) {
            // The withoutAnActive test passes -1 instead, for a course that has already ended.
            server().store.grantReading(account.uid, 30);
        }
        MainActivity main = launch(MainActivity.class, waitForStarted(MainActivity.class));
        main.findViewById(R.id.bottom_tab_reading).performClick();
        // A granted tab counts as loaded once the article list has rows; an ungranted one once the
        // guide button has a click listener.
        waitFor("reading home", () -> granted ? ((ViewGroup) view(main, R.id.recommend_article_rv)).getChildCount() > 0
                : view(main, R.id.reading_article_guide).findViewById(R.id.button).hasOnClickListeners());
        return main;
    }

    private static View firstArticle(MainActivity main) {
        RecyclerView articles = view(main, R.id.recommend_article_rv);
        // Row 0 is the first laid-out row of the article list.
        return articles.getChildAt(0);
    }

    /** The first article, the first time: the guide, then the words to pick from. */
    private static Activity openFirstArticleToPickWords(MainActivity main) {
        firstArticle(main).performClick();
        // An unread article first shows a guide dialog offering to pick new words.
        waitFor("guide", () -> dialogText().contains("去挑选生词"));
        clickInDialog("去挑选生词");
        return launch(SelectStrangeWordsActivity.class, waitForStarted(SelectStrangeWordsActivity.class));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a closed one, gives an empty string, so contains checks fail instead of
        // throwing.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String lastLog() {
        java.util.List<String> log = server().store.account(currentUid()).log;
        // The newest entry in the current student's server log.
        return log.get(log.size() - 1);
    }

    /** A tap on the word in the text: the link it carries is selected and clicked. */
    private static void tapWord(TextView textView, String word) {
        Spanned text = (Spanned) textView.getText();
        // Only the first occurrence of the word in the text is used.
        int start = text.toString().indexOf(word);
        WordClickListener[] links = text.getSpans(start, start + word.length(), WordClickListener.class);
        // The word's range is selected before the link's click runs, as a real tap would leave it.
        android.text.Selection.setSelection((android.text.Spannable) text, start, start + word.length());
        links[0].onClick(textView);
        // Runs what the click posted, such as showing the explanation dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The student reads the article and answers with the options given, through the app's own
     * requests: it is bound without new words, its questions are fetched and the answers sent.
     * Returns its reading id.
     */
    private static String readArticle(BaseActivity activity, String sign, String... options) {
        AtomicReference<HRSubmitSelectFamiliarWords> bound = new AtomicReference<>();
        // An empty word list binds the article with no new words, and the reply carries its
        // learning id.
        new ReadingSubmitSelectStrangeWordsTask(activity, done(bound), new ArrayList<>(), sign).execute();
        waitFor("bound", () -> bound.get() != null);
        String id = bound.get().getReadingArticleLearningId();

        AtomicReference<ReadingArticleResult> questions = new AtomicReference<>();
        GetReadingArticleQuestionTask.ReadingArticleQuestionTaskParam param = new GetReadingArticleQuestionTask.ReadingArticleQuestionTaskParam();
        param.article_learning_id = id;
        new GetReadingArticleQuestionTask(activity, done(questions), param, activity.getViewHelper()).execute();
        waitFor("questions", () -> questions.get() != null);
        ReadingActivityVM vm = questions.get().getReadingAnswerActivityVM(ReadingArticleType.ANSWERING, id);
        for (int i = 0; i < options.length; i++) {
            ReadingQuestionVM question = vm.getReadingQuestionVMs().get(i);
            // Each option letter is an index counted from A: 'B' − 'A' = 1 picks question i's
            // second option.
            question.setSelectAnswer(question.getInnerReadingQuestion().getOptions().get(options[i].charAt(0) - 'A'));
        }

        SubmitReadingQuestionTask.SubmitReadingQuestionParam answers = new SubmitReadingQuestionTask.SubmitReadingQuestionParam();
        answers.setarticle_id(id);
        // The start time, 95 000 ms ago, agrees with the 95 s duration set below.
        answers.setstart_at_ms(System.currentTimeMillis() - 95000);
        answers.setQuestions(vm.getReadingQuestionVMs());
        answers.setDuration(95);
        answers.setRequestId();
        AtomicReference<HttpResult> graded = new AtomicReference<>();
        new SubmitReadingQuestionTask(activity, done(graded), answers).execute();
        waitFor("graded", () -> graded.get() != null);
        // the tab shows it read
        view(activity, R.id.bottom_tab_home).performClick();
        later();
        view(activity, R.id.bottom_tab_reading).performClick();
        // Once the tab has reloaded the article as read, its row shows an accuracy.
        waitFor("read", () -> texts(view(activity, R.id.recommend_article_rv)).contains("正确率"));
        return id;
    }

    private static <T extends HttpResult> TaskListener<T> done(AtomicReference<? super T> result) {
        return new TaskListener<T>() {
            @Override
            public void onTaskStart(TaskListener<T> task) {
            }

            @Override
            public void onTaskComplete(TaskListener<T> task, T r, Exception e) {
                // A failed task gives a null result and fails the test with its exception.
                // Otherwise the result is stored for the waitFor that polls it.
                assertNotNull("failed: " + e, r);
                result.set(r);
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
