/*
 * Drives the app's review features end to end: smart and forced review, the word book, wrong
 * words, sharing, error reports, word look-up and the WeChat entry screen. Each test logs a new
 * student in, gives them course 101 and marks words as studied, either through the app or directly
 * in the server's store. It then taps through the screens and checks both what they show and what
 * the server recorded in the account's log and word records. The store's clock is moved forward to
 * make words due, and is put back after each test by the total amount it moved.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishActivity;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewActivity;
import com.pelnerex.smartword.activity.share.ShareActivity;
import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.activity.study.groupfinish.GroupFinishActivity;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity;
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.ViewSentenceFragment;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.BaseSentenceComposeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SentenceApi;
import stubserver.Store;

/** Review (smart and forced), the word book, wrong words, sharing, error reports and word look-up. */
public class ReviewJobsTest extends AppTestBase {
    /**
     * Request path of the review-word load; tests read its count before reloading the home screen
     * and then wait for the count to grow, so they know a fresh load reached the server.
     */
    private static final String REVIEW_WORDS = "/word/review/v1.5.0/reviewWords";
    private long clockMoved;

    /**
     * The review's word pool and loader live as long as the process, as in the app: the student
     * of another test logs out first (which empties them), and so does each of these.
     */
    @Before
    public void logOutTheStudentBefore() {
        com.pelnerex.smartword.model.UserSingleton.getInstance().loginOut();
    }

    @After
    public void logOutAndPutTheClockBack() {
        com.pelnerex.smartword.model.UserSingleton.getInstance().loginOut();
        // Puts the shared store's clock back by the same amount, so later tests see study times
        // relative to an unshifted clock; a test that never moved it shifts by zero.
        server().store.advanceClock(-clockMoved);
    }

    @Test
    public void smartReviewAfterStudyReachesTheReportWrongWordsAndShare() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        studyFirstGroup(main);
        // The first word of the course now has a study time, so the group's answers reached the
        // server before the clock moves.
        assertTrue(account.words.get("1001").studiedAt > 0);

        // a day later the three words are due
        moveClock(86400_000L + 60_000L);
        // Taken before the restart, so the wait below can only end on a load the restart caused.
        int loads = count(REVIEW_WORDS);
        // Going back through restart and resume is what makes the home screen ask for review words
        // again, now with the clock moved.
        main.restart().resume();
        waitFor("review words", () -> count(REVIEW_WORDS) > loads);
        waitForReplies();
        ReviewActivity review = openReview(main);
        // The review header shows three remaining, one for each word studied in the group.
        assertTrue(texts(review.getWindow().getDecorView()).contains("剩余3"));

        // the second word is not known, the others are; the app strengthens the one not known
        String wrong = answerReview(review, 2);
        WordReviewFinishActivity finish = launch(WordReviewFinishActivity.class, waitForStarted(WordReviewFinishActivity.class));
        String report = texts(finish.getWindow().getDecorView());
        // Two right out of three is 66.67 percent, and the report shows it as 66.
        assertTrue(report, report.contains("66%") && report.contains("3个") && report.contains("1天"));

        // the server recorded the answers: reviewed now, right ones counted, the wrong one starts again
        long now = server().store.now() / 1000;
        java.util.List<String> words = java.util.List.of("hello", "morning", "name");
        for (int i = 0; i < 3; i++) {
            Store.WordRecord record = account.words.get(String.valueOf(1001 + i));
            // Words 1001 to 1003 are hello, morning and name in that order, so the index maps each
            // record to its word.
            boolean right = !words.get(i).equals(wrong);
            assertEquals(words.get(i), right ? 1 : 0, record.reviewCount);
            assertEquals(words.get(i), right ? 0 : 1, record.wrongCount);
            assertTrue(now - record.lastReviewAt < 600);
        }
        assertEquals(2 - 1, account.gold);

        // C11: the wrong words of this review
        click(finish.getWindow().getDecorView(), "错题强化");
        ViewWrongWordActivity wrongWords = launch(ViewWrongWordActivity.class, waitForStarted(ViewWrongWordActivity.class));
        String listed = texts(wrongWords.getWindow().getDecorView());
        for (String word : words) {
            // Each word must be listed exactly when it was the one answered as not known; the two
            // known words must not appear.
            assertEquals(listed, word.equals(wrong), listed.contains(word));
        }

        // C12: share the review: a picture with the QR code, handed to WeChat, whose outcome shows
        click(finish.getWindow().getDecorView(), "分享打卡");
        Intent shareIntent = waitForStarted(ShareActivity.class);
        ShareActivity share = launch(ShareActivity.class, shareIntent);
        // The share screen gets its data as a serializable extra; its bitmap path must point to a
        // file that really exists on disk.
        String picture = ((com.pelnerex.smartword.activity.share.IShareData)
                shareIntent.getSerializableExtra(ShareActivity.EXTRA_SHARE_DATA)).getBitmapPath();
        assertTrue(picture, new java.io.File(picture).isFile());
        tap(view(share, com.pelnerex.smartword.phone.R.id.wechat));
        // The outcome comes back as a dialog, so the test waits until the latest dialog is showing
        // with the success text.
        waitFor("share outcome", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享成功，坚持复习会更棒！"));

        // nothing is due any more: the next load brings no word
        int before = count(REVIEW_WORDS);
        main.restart().resume();
        // The last log entry must also be a review-word load, so an entry logged after the count
        // rose cannot be mistaken for it.
        waitFor("review words", () -> count(REVIEW_WORDS) > before && account.log.get(account.log.size() - 1).startsWith("reviewWords"));
        // The log entry carries the number of words served, so zero means the answers cleared
        // every due word.
        assertEquals("reviewWords 0", account.log.get(account.log.size() - 1));
    }

    @Test
    public void aSentenceAnsweredWrongInReviewShowsInTheWrongSentenceView() throws Exception {
        // the phone's storage, where the sentences' audio is kept
        mountTheCard();
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // Word 1001 was studied two days ago, so it is already due before the clock moves.
        studied(account, 1, 2 * 86400);
        // Unit 1's short sentences studied, the first with a wrong answer: a day later it is due
        SentenceApi.studied(server().store, account.uid, "10101", "s", false);
        moveClock(86400_000L + 60_000L);
        ActivityController<MainActivity> main = openMain();
        ReviewActivity review = openReview(main);
        // Two items are due: the word and the sentence.
        assertTrue(texts(review.getWindow().getDecorView()).contains("剩余2"));

        // the word known, the sentence put together wrong
        answerReview(review, 0);
        WordReviewFinishActivity finish = launch(WordReviewFinishActivity.class, waitForStarted(WordReviewFinishActivity.class));
        click(finish.getWindow().getDecorView(), "错题强化");
        ViewWrongWordActivity wrong = launch(ViewWrongWordActivity.class, waitForStarted(ViewWrongWordActivity.class));
        String listed = texts(wrong.getWindow().getDecorView());
        assertTrue(listed, listed.contains("错误句子强化") && listed.contains("早上好") && listed.contains("good morning"));
        // Only the wrong sentence is listed, not the other sentence or the known word.
        assertTrue(listed, !listed.contains("我最好的朋友") && !listed.contains("hello"));

        // the server recorded the answers: nothing is due any more
        int before = count(REVIEW_WORDS);
        main.restart().resume();
        waitFor("review words", () -> count(REVIEW_WORDS) > before && account.log.get(account.log.size() - 1).startsWith("reviewWords"));
        assertEquals("reviewWords 0", account.log.get(account.log.size() - 1));
    }

    @Test
    public void reviewWithNothingDueSaysSo() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        // The server logged a load that returned zero words; the replies are drained so the home
        // panel holds that empty result before the tap.
        waitFor("review words", () -> account.log.contains("reviewWords 0"));
        waitForReplies();
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.review_container));
        assertEquals("暂时没有需要复习的单词哦~", ShadowToast.getTextOfLatestToast());
        // The empty case only shows a toast; no review screen is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void forcedReviewWhenManyWordsAreDue() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // All thirty words of the course were studied two days ago, so all are due at once.
        studied(account, 30, 2 * 86400);
        ActivityController<MainActivity> main = openMain();
        waitFor("review words", () -> account.log.contains("reviewWords 30"));
        waitForReplies();
        // back on the home page with thirty words due
        main.pause().resume();
        waitFor("forced review", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.review_now) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("30"));
        tap(dialog.findViewById(R.id.review_now));
        ReviewActivity review = launch(ReviewActivity.class, waitForStarted(ReviewActivity.class));
        assertTrue(texts(review.getWindow().getDecorView()).contains("剩余30"));
    }

    @Test
    public void wordBookListsTheStudiedWords() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.word_note));
        Intent intent = waitForStarted(com.pelnerex.smartword.activity.wordbook.WordBookActivity.class);
        android.app.Activity book = launch(com.pelnerex.smartword.activity.wordbook.WordBookActivity.class, intent);
        // A new student has studied nothing, so the book shows its empty message.
        waitFor("empty book", () -> texts(book.getWindow().getDecorView()).contains("没有已学完的单词，快去背单词吧"));

        // Words 1001 and 1002 were studied an hour ago, while 1003 (name) was not, so the book
        // should list hello and morning only.
        studied(account, 2, 3600);
        // A new activity is launched with the same intent, because the already-open one has its
        // list loaded and will not see the new records.
        android.app.Activity reopened = launch(com.pelnerex.smartword.activity.wordbook.WordBookActivity.class, intent);
        waitFor("listed words", () -> texts(reopened.getWindow().getDecorView()).contains("morning"));
        String listed = texts(reopened.getWindow().getDecorView());
        assertTrue(listed, listed.contains("hello") && !listed.contains("name"));
    }

    @Test
    public void reportAContentErrorFromTheReview() {
        // from the launcher, so the common config with its error types is loaded
        Application app = RuntimeEnvironment.getApplication();
        // Started from the launcher intent, the splash screen loads the common config that lists
        // the error types, and then goes on to login.
        launch(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitForStarted(LoginActivity.class);
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // One word, hello, is due, so it is the first question of the review.
        studied(account, 1, 2 * 86400);
        ReviewActivity review = openReview(openMain());
        tap(view(review, R.id.vReportErrorClickArea));
        android.app.Activity dialog = launch(com.pelnerex.smartword.activity.correct.CorrectDialogActivity.class,
                waitForStarted(com.pelnerex.smartword.activity.correct.CorrectDialogActivity.class));

        // nothing chosen, nothing written
        tap(view(dialog, R.id.ensure_tv));
        assertEquals("请填写纠错信息", ShadowToast.getTextOfLatestToast());
        assertTrue(stubserver.ReviewApi.errorReports(server().store, account.uid).isEmpty());

        click(dialog.getWindow().getDecorView(), "发音错误");
        ((TextView) view(dialog, R.id.other_info)).setText("读音不对");
        tap(view(dialog, R.id.ensure_tv));
        // The dialog finishes only once the report is accepted, so its finishing marks the end of
        // the request.
        waitFor("report sent", () -> dialog.isFinishing());
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        stubserver.ReviewApi.ErrorReport report = stubserver.ReviewApi.errorReports(server().store, account.uid).get(0);
        // The report names the word on screen, hello, since it is the only word due.
        assertEquals("hello", report.word);
        assertEquals(java.util.List.of("2"), report.types);
        assertEquals("读音不对", report.description);
    }

    @Test
    public void lookUpTheWordOfAQuestion() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        studied(account, 1, 2 * 86400);
        ReviewActivity review = openReview(openMain());
        // The know button appears only after the question has loaded, and a tap before that would
        // miss.
        waitFor("know button", () -> review.findViewById(R.id.know_view).isShown());
        tap(review.findViewById(R.id.know_view));
        // After the word is known, the screen offers a link to the full definition, which opens
        // the word detail page.
        click(review.getWindow().getDecorView(), "查看完整释义");
        Intent intent = waitForStarted(com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity.class);
        android.app.Activity page = launch(com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity.class, intent);
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The detail page's web view must have loaded a dictionary search for the word, hello.
        assertEquals("http://cn.bing.com/dict/search?q=hello", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("hello"));
    }

    @Test
    public void weChatCallsBackTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent show = new Intent(app, com.pelnerex.smartword.phone.wxapi.WXEntryActivity.class);
        show.putExtra("extInfo", "来自微信的消息");
        // An intent carrying extInfo makes the entry screen show that text as a toast and close.
        android.app.Activity entry = launch(com.pelnerex.smartword.phone.wxapi.WXEntryActivity.class, show);
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        Intent get = new Intent(app, com.pelnerex.smartword.phone.wxapi.WXEntryActivity.class);
        get.putExtra("getMessage", true);
        // An intent asking for a message makes the entry screen start the splash screen, not show
        // anything itself.
        launch(com.pelnerex.smartword.phone.wxapi.WXEntryActivity.class, get);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- helpers

    /** Records the first words of course 101 (in its order) as studied that many seconds ago. */
    private static void studied(Store.Account account, int words, long secondsAgo) {
        // The time is in seconds; for example, 2 * 86400 gives a study time two days before the
        // store's current time.
        long at = server().store.now() / 1000 - secondsAgo;
        // Words of course 101 have ids from 1001 upward in course order: 1001 hello, 1002 morning,
        // 1003 name.
        int id = 1001;
        for (int i = 0; i < words; i++) {
            // Every word gets the same study time, so they all become due together.
            studied(account, String.valueOf(id + i), at, 0);
        }
    }

    /**
     * Answers the review's questions until its report opens: the question numbered wrongAt is not
     * known, every other one is answered right (read words known, spellings put together); a
     * sentence is put together wrong the first time, right after. Returns the word not known.
     */
    private String answerReview(ReviewActivity review, int wrongAt) {
        // Stays null when no question is answered as not known, for example when wrongAt is 0.
        String wrong = null;
        // Becomes true once a composed sentence has been answered, so every later compose question
        // is answered right.
        boolean sentenceWrong = false;
        android.support.v4.app.Fragment last = null;
        // The count asked includes sentence and spelling questions, so wrongAt counts them too.
        for (int asked = 1; ; asked++) {
            // The fragment just answered; the wait accepts only a different fragment, so the same
            // question is never answered twice.
            android.support.v4.app.Fragment before = last;
            waitFor("a question or the report", () -> {
                // Each poll sends queued answer uploads, so the server has the answers before the
                // report opens.
                runUploads();
                // Any started activity here means the review has ended and opened its report.
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                    return true;
                }
                android.support.v4.app.Fragment f = review.getSupportFragmentManager().findFragmentById(R.id.question_container);
                View know = review.findViewById(R.id.know_view);
                View tags = review.findViewById(R.id.tag_container_layout);
                return f != null && f != before && f.getView() != null && ((know != null && know.isShown() && know.isClickable())
                        || (tags != null && tags.isShown()) || f instanceof ViewSentenceFragment || f instanceof BaseSentenceComposeFragment);
            });
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return wrong;
            }
            last = review.getSupportFragmentManager().findFragmentById(R.id.question_container);
            // Viewing a sentence is always answered right. Composing is answered wrong the first
            // time (sentenceWrong is still false), and right after that.
            if (last instanceof ViewSentenceFragment || last instanceof BaseSentenceComposeFragment) {
                answer(review, sentenceWrong || last instanceof ViewSentenceFragment);
                // The or-assignment keeps the flag true once set; viewing a sentence never sets
                // it.
                sentenceWrong |= last instanceof BaseSentenceComposeFragment;
                continue;
            }
            View tags = review.findViewById(R.id.tag_container_layout);
            if (tags != null && tags.isShown()) {
                // The hint lists the pieces of the spelling separated by dashes, so clicking them
                // in order puts the word together right.
                String tips = ((TextView) review.findViewById(R.id.hint_tv)).getText().toString();
                for (String piece : tips.split("-")) {
                    click(tags, piece);
                }
                click(review.findViewById(R.id.submit_btn).getRootView(), "提交");
                continue;
            }
            String word = text(review, R.id.word_view);
            // Only the question at position wrongAt takes this path, and its word is remembered
            // and returned.
            if (asked == wrongAt) {
                wrong = word;
                tap(review.findViewById(R.id.unknow_view));
                android.support.v4.app.Fragment current = last;
                View next = review.findViewById(R.id.bottom_btn_layout);
                waitFor("read again", () -> next.isShown());
                // Moves past the read-again step. It waits 1.5 s of main-looper time per round and
                // taps next while it is shown, for at most ten rounds (15 s), stopping as soon as
                // the question fragment changes.
                for (int i = 0; i < 10 && review.getSupportFragmentManager().findFragmentById(R.id.question_container) == current; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                    if (next.isShown()) {
                        tap(next);
                    }
                }
            } else {
                // A known word must still be confirmed as right once the right-or-wrong choice
                // appears.
                tap(review.findViewById(R.id.know_view));
                waitFor("right or wrong", () -> review.findViewById(R.id.correctly_or_wrong_layout).isShown());
                tap(review.findViewById(R.id.correctly_view));
            }
        }
    }

    private void moveClock(long millis) {
        server().store.advanceClock(millis);
        // Recorded so the @After step can undo every shift, whatever the number of calls.
        clockMoved += millis;
    }

    /** Studies the first group of the current unit through the app, answering each word right. */
    private void studyFirstGroup(ActivityController<MainActivity> main) {
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.circle_progress_button));
        waitFor("guide", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开始学习"));
        clickInDialog("开始学习");
        Intent study = waitForStarted(WordStudyActivity.class);
        // Main is paused and stopped before the study screen starts, as on a phone, so a later
        // main.restart() can bring it back.
        main.pause().stop();
        WordStudyActivity activity = launch(WordStudyActivity.class, study);
        // The first group is these three words in this order, and each one is waited for by name
        // before it is answered.
        for (String word : new String[] {"hello", "morning", "name"}) {
            waitFor(word, () -> word.equals(text(activity, R.id.word_view)));
            waitFor("know button", () -> activity.findViewById(R.id.know_or_unknow_layout).isShown());
            tap(activity.findViewById(R.id.know_view));
            waitFor("right or wrong", () -> activity.findViewById(R.id.correctly_or_wrong_layout).isShown());
            tap(activity.findViewById(R.id.correctly_view));
        }
        // The group's finish screen starts only after all three words have been answered.
        waitForStarted(GroupFinishActivity.class);
        Store.Account account = server().store.account(com.pelnerex.smartword.model.UserSingleton.getInstance().getUserId());
        // Waits until the study submit reaches the server, sending the queued uploads on each
        // poll, so later checks see the study records.
        waitFor("study upload", () -> {
            runUploads();
            return account.log.stream().anyMatch(l -> l.startsWith("studySubmit"));
        });
        activity.finish();
    }

    /** Taps the home review panel and the guide's start button, and opens the review screen. */
    private ReviewActivity openReview(ActivityController<MainActivity> main) {
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.review_container));
        waitFor("review guide", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开始复习"));
        clickInDialog("开始复习");
        Intent intent = waitForStarted(ReviewActivity.class);
        // Main is paused and stopped before the review launches, so tests can later bring it back
        // with restart and resume.
        main.pause().stop();
        return launch(ReviewActivity.class, intent);
    }
}
