/*
 * Drives the sentence part of Home end to end against the stub server. Each test logs in a fresh
 * student, grants course 101 through the store, marks Unit 1's words studied, opens Main and taps
 * items in the mixed sentence section. Assertions read the joined visible texts of screens, the
 * request bodies and counts the server recorded, and the latest toast or dialog. sentenceItem
 * looks items up inside sentenceSection, studyToTheEnd answers a study screen until it closes, and
 * reloadHome switches tabs so Home fetches again and shows the new progress. The items refuse with
 * a toast until the unit's words have been studied, so most tests call studyWords before opening
 * Main.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.sentencestudy.finishdetail.SentenceStudyFinishActivity;
import com.pelnerex.smartword.activity.sentencestudy.study.SentenceStudyActivity;
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.ViewStudiedSentenceActivity;
import com.pelnerex.smartword.activity.sentenceunittest.finishdetail.SentenceUnitTestResultDetailActivity;
import com.pelnerex.smartword.activity.sentenceunittest.unittest.SentenceUnitTestActivity;
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SentenceApi;
import stubserver.Store;
import stubserver.StubServer;

/** Sentences from Home: study (short and long), the studied sentences, the unit pass-test and its results. */
public class SentenceJobsTest extends AppTestBase {
    /** The words of Unit 1 of course 101. */
    private static final String[] UNIT1_WORDS = {"1001", "1002", "1003", "1004", "1005", "1006"};

    @Before
    public void phoneStorage() throws Exception {
        // the phone's storage, where the sentences' audio is kept
        mountTheCard();
    }

    @Test
    public void shortAndLongSentenceStudyFromHome() {
        // Grants course 101, then marks all six Unit 1 words studied so the sentence items open
        // instead of refusing, as sentencesWaitForTheUnitsWordsAndTheTestForTheSentences shows for
        // the opposite case.
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        studyWords(account, UNIT1_WORDS);
        ActivityController<MainActivity> main = openMain();
        // As the expected string shows, the section's texts are separated by |. This checks both
        // rows in order: short and long each at 0 of 2 studied, and no test score yet.
        assertTrue(sentences(main), sentences(main).contains("学习短语|0/2|短语闯关|— —|学习句型|0/2|句型闯关|— —"));

        // The short study item starts a study run here because no short sentence of the unit has
        // been studied yet.
        tap(sentenceItem(main, R.id.short_sentence_item_study));
        // studyToTheEnd answers every sentence right, so the finish screen shows the full score
        // and lists both sentences.
        SentenceStudyFinishActivity finish = studyToTheEnd();
        View root = finish.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("100|训练句子2|"));
        assertTrue(texts(root).contains("早上好  |我最好的朋友  |继续学习|去闯关|单元学完"));
        // The last submit the server recorded must carry sentence 30102 and is_completed 1 in its
        // JSON body.
        StubServer.Request submit = server().lastRequest("/sentence/study/v1.5.0/submit");
        assertTrue(submit.params.get("body").contains("\"sentence_id\":\"30102\""));
        assertTrue(submit.params.get("body").contains("\"is_completed\":\"1\""));
        // the finish screen leads on to the unit's test
        click(root, "去闯关");
        // Going on to the test starts the test screen and also finishes the finish screen, so back
        // does not return to it.
        waitForStarted(SentenceUnitTestActivity.class);
        assertTrue(finish.isFinishing());

        // main is still the controller from openMain, so the long item is tapped on the same Home
        // without a reload.
        tap(sentenceItem(main, R.id.long_sentence_item_study));
        root = studyToTheEnd().getWindow().getDecorView();
        assertTrue(texts(root).contains("你好，汤姆！你好吗？  |你叫什么名字？  |"));

        // Progress is read only after Home loads again. Reading 2 of 2 for each kind shows that
        // both study runs were counted.
        reloadHome(main);
        assertTrue(sentences(main), sentences(main).contains("已学短语|2/2|短语闯关|— —|已学句型|2/2|"));
    }

    @Test
    public void studiedSentencesShowHowWellEachIsKnownAndCanBeStudiedAgain() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        studyWords(account, UNIT1_WORDS);
        // Records unit 10101's short sentences as studied on the server before Home opens, so the
        // study item opens the studied list instead of a study run.
        SentenceApi.studied(server().store, account.uid, "10101", "s", false);
        ActivityController<MainActivity> main = openMain();

        tap(sentenceItem(main, R.id.short_sentence_item_study));
        // launch is given the intent that waitForStarted returns, so the screen is built from what
        // the app asked to start.
        ViewStudiedSentenceActivity studied = launch(ViewStudiedSentenceActivity.class, waitForStarted(ViewStudiedSentenceActivity.class));
        View root = studied.getWindow().getDecorView();
        // Each row shows a sentence with its familiarity label. The English stays hidden until the
        // row is tapped, as the next checks show.
        assertTrue(texts(root), texts(root).contains("早上好  待熟悉|我最好的朋友  熟悉|重新学习|"));
        assertFalse(texts(root).contains("good morning"));
        tap(rowOf(find(root, "早上好  待熟悉")));
        assertTrue(texts(root).contains("good morning"));

        // Restudying must fetch the short sentences again. The count is taken before the click and
        // must rise by exactly one, and the studied list finishes so back skips it.
        int before = count("/sentence/study/short/v1.5.0/sentences");
        click(root, "重新学习");
        waitForStarted(SentenceStudyActivity.class);
        assertEquals(before + 1, count("/sentence/study/short/v1.5.0/sentences"));
        assertTrue(studied.isFinishing());
    }

    @Test
    public void shortSentenceTestIsGradedFromTheAnswersAndShowsTheWrongOne() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        studyWords(account, UNIT1_WORDS);
        // This time the short sentences are recorded with true, which lets the short test item
        // start a test.
        SentenceApi.studied(server().store, account.uid, "10101", "s", true);
        ActivityController<MainActivity> main = openMain();

        tap(sentenceItem(main, R.id.short_sentence_item_chuangguan));
        SentenceUnitTestActivity test = launch(SentenceUnitTestActivity.class, waitForStarted(SentenceUnitTestActivity.class));
        // vTips shows the question number over the total. It moves from 1 / 2 to 2 / 2 after the
        // first answer.
        assertEquals("1 / 2", ((TextView) test.findViewById(R.id.vTips)).getText().toString());
        answer(test, true);
        assertEquals("2 / 2", ((TextView) test.findViewById(R.id.vTips)).getText().toString());
        // One right and one wrong out of two: 1/2 is 50 percent, which shows as 50分. That is below
        // the 80 percent the result screen asks for, so the test fails.
        answer(test, false);

        SentenceUnitTestResultDetailActivity result = launch(SentenceUnitTestResultDetailActivity.class,
                waitForStarted(SentenceUnitTestResultDetailActivity.class));
        View root = result.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("50分"));
        assertTrue(texts(root).contains("闯关失败"));
        assertTrue(texts(root).contains("正确率达到80%才能闯关成功哦"));
        // The result screen replaces the test screen, which is finishing by now.
        assertTrue(test.isFinishing());

        // The result's list button opens the unit-test package's ViewStudiedSentenceActivity. It
        // is a different class from the study one imported above, hence the full name.
        click(root, "查看短语");
        com.pelnerex.smartword.activity.sentenceunittest.viewstudied.ViewStudiedSentenceActivity checked = launch(
                com.pelnerex.smartword.activity.sentenceunittest.viewstudied.ViewStudiedSentenceActivity.class,
                waitForStarted(com.pelnerex.smartword.activity.sentenceunittest.viewstudied.ViewStudiedSentenceActivity.class));
        String list = texts(checked.getWindow().getDecorView());
        assertTrue(list, list.contains("早上好  |"));
        // Only the sentence answered wrongly carries the wrong mark; the right one shows its text
        // alone.
        assertTrue(list.contains("我最好的朋友  答错|"));
        assertTrue(list.contains("闯关短语"));

        // After a reload, Home shows the score on the short test row.
        reloadHome(main);
        assertTrue(sentences(main), sentences(main).contains("短语闯关|50分|"));
    }

    @Test
    public void longSentenceTestPassesAndHomeThenOpensItsResult() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        studyWords(account, UNIT1_WORDS);
        SentenceApi.studied(server().store, account.uid, "10101", "l", true);
        ActivityController<MainActivity> main = openMain();

        tap(sentenceItem(main, R.id.long_sentence_item_chuangguan));
        SentenceUnitTestActivity test = launch(SentenceUnitTestActivity.class, waitForStarted(SentenceUnitTestActivity.class));
        // Both answers are right: 2 of 2 is 100分, above 80 percent, so the test passes.
        answer(test, true);
        answer(test, true);
        View root = launch(SentenceUnitTestResultDetailActivity.class,
                waitForStarted(SentenceUnitTestResultDetailActivity.class)).getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("100分"));
        assertTrue(texts(root).contains("闯关成功"));

        // tested already: the item opens the last result, no new test
        reloadHome(main);
        assertTrue(sentences(main), sentences(main).contains("句型闯关|100分|"));
        // The list fetch count is taken before the tap and must be the same afterwards, proving
        // that no new test was loaded.
        int lists = count("/sentence/check/long/v1.5.0/list");
        tap(sentenceItem(main, R.id.long_sentence_item_chuangguan));
        root = launch(SentenceUnitTestResultDetailActivity.class,
                waitForStarted(SentenceUnitTestResultDetailActivity.class)).getWindow().getDecorView();
        assertTrue(texts(root).contains("100分"));
        assertEquals(lists, count("/sentence/check/long/v1.5.0/list"));
    }

    @Test
    public void sentencesWaitForTheUnitsWordsAndTheTestForTheSentences() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        // This is the sum of the two endpoints that the refused taps would have reached. It must
        // be the same afterwards, so neither tap reached the server.
        int requests = count("/sentence/study/short/v1.5.0/sentences") + count("/sentence/check/long/v1.5.0/list");

        tap(sentenceItem(main, R.id.short_sentence_item_study));
        // No word of the unit is studied, so the short study item refuses with a toast.
        assertEquals("本单元单词还没有学完，请先学完单词再来学习吧~", ShadowToast.getTextOfLatestToast());
        tap(sentenceItem(main, R.id.long_sentence_item_chuangguan));
        // No sentence has been studied either, so the long test item refuses with its own toast.
        assertEquals("本单元句型还没有学完，请先学完再来闯关吧~", ShadowToast.getTextOfLatestToast());
        // nextStarted being null means that neither tap started any activity.
        assertNull(nextStarted());
        assertEquals(requests, count("/sentence/study/short/v1.5.0/sentences") + count("/sentence/check/long/v1.5.0/list"));
    }

    @Test
    public void sentencesNeedAnActiveCourse() {
        // nothing granted: Home offers no sentences, and the stand-in gives none of a unit
        Store.Account account = loginNewStudent();
        ActivityController<MainActivity> main = openMain();
        // With no course, Home shows its opening prompt and has no sentence section at all, so
        // findViewById returns null.
        assertTrue(texts(main.get().findViewById(R.id.fragment_container)).contains("开启智能背单词"));
        assertNull(main.get().findViewById(R.id.fragment_container).findViewById(R.id.mixed_sentence_section));
        // There is no item to tap, so a StudyParam is built by hand for this student's short
        // sentences of unit 10101 and short study is started directly. The refusal comes back as a
        // toast.
        StudyOPListenerFactory.StudyParam param = new StudyOPListenerFactory.StudyParam();
        param.course = new Course();
        param.courseUnit = new CourseUnit();
        param.courseUnit.shortSentenceWordUnit.studentUnitId = account.uid + "-10101-s";
        param.studyCourseType = StudyCourseType.SHORT_SENTENCE;
        SentenceStudyActivity.startShort(main.get().getViewHelper(), param, false);
        waitFor("the refusal", () -> "您还没有这个单元".equals(ShadowToast.getTextOfLatestToast()));

        // a course granted and then over: its sentences are closed too
        server().store.grantCourse(account.uid, "101", 30);
        studyWords(account, UNIT1_WORDS);
        // 31 days in milliseconds is one more day than the 30 passed to grantCourse, taking the
        // store's clock past the grant.
        server().store.advanceClock(31 * 86400_000L);
        int requests = count("/sentence/study/short/v1.5.0/sentences");
        try {
            reloadHome(main);
            // The expired course shows a dialog instead of fetching sentences, so the request
            // count stays where it was.
            tap(sentenceItem(main, R.id.short_sentence_item_study));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("短语句型课程已过期，请购买"));
            assertEquals(requests, count("/sentence/study/short/v1.5.0/sentences"));
        } finally {
            // The store's clock moves back by the same amount even when an assertion above fails.
            server().store.advanceClock(-31 * 86400_000L);
        }
    }

    // ---- helpers

    /** Studies the sentences on the study screen the app started, to its finish screen; returns that screen. */
    private SentenceStudyFinishActivity studyToTheEnd() {
        // The loop answers right until the study screen finishes itself. A screen that never
        // finished would keep this loop going.
        SentenceStudyActivity study = launch(SentenceStudyActivity.class, waitForStarted(SentenceStudyActivity.class));
        while (!study.isFinishing()) {
            answer(study, true);
        }
        // The study screen starts the finish screen when it ends, so the finish screen is waited
        // for only after the loop.
        return launch(SentenceStudyFinishActivity.class, waitForStarted(SentenceStudyFinishActivity.class));
    }

    /** Leaves Home for another tab and comes back: Home loads again. */
    private static void reloadHome(ActivityController<MainActivity> main) {
        // Home's request count is taken first so the wait can tell a fresh load from earlier ones.
        // Going to Mine and back makes Home load, and waitForReplies then lets the replies fill
        // the view.
        int before = count(HOMEPAGE);
        tap(main.get().findViewById(R.id.bottom_tab_mine));
        tap(main.get().findViewById(R.id.bottom_tab_home));
        waitFor("home page again", () -> count(HOMEPAGE) > before);
        waitForReplies();
    }

    /** The sentence section of Home (for a course of words and sentences). */
    private static View sentenceSection(ActivityController<MainActivity> main) {
        // Searches inside fragment_container, where Home is shown. The result is null when Home
        // has no mixed sentence section, as happens with no course.
        return main.get().findViewById(R.id.fragment_container).findViewById(R.id.mixed_sentence_section);
    }

    private static String sentences(ActivityController<MainActivity> main) {
        // The section's joined texts serve both as the value checked and as the failure message.
        return texts(sentenceSection(main));
    }

    private static View sentenceItem(ActivityController<MainActivity> main, int id) {
        // Returns null when the section lacks the id, and throws NullPointerException when the
        // section itself is missing.
        return sentenceSection(main).findViewById(id);
    }

    /** Records the words (ids of data.json) as studied now, as word study does. */
    private static void studyWords(Store.Account account, String... wordIds) {
        // Every word gets the same time: the store's now divided by 1000, which gives seconds,
        // since the store's clock runs in milliseconds.
        for (String id : wordIds) {
            studied(account, id, server().store.now() / 1000, 0);
        }
    }
}
