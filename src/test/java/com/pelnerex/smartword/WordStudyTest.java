/*
 * Drives word learning end to end against the stub server's store: grants and study modes are set
 * per account, Home or the unit list is opened, and the test taps through the study screens. It
 * then checks the uploaded results in the account's log and word records. A @Before hook mounts
 * storage and records every source given to Robolectric's MediaPlayer. That list lets a test read
 * which word's audio file played last, from the file's ID3 tag. The helpers find views by text or
 * id and wait on dialogs and started activities. countFor counts requests per student, so a
 * refused study shows as zero study-word fetches.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment.HomeFragmentUtils;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity;
import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.SelectFamiliarWordsActivityKt;
import com.pelnerex.smartword.activity.study.groupfinish.GroupFinishActivity;
import com.pelnerex.smartword.activity.study.selectstrangewords.SelectStrangeWordsActivity;
import com.pelnerex.smartword.activity.study.unitfinish.UnitFinishActivity;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity;
import com.pelnerex.smartword.activity.viewstudiedword.ViewStudiedWordsActivity;
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.purejava.model.Course;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.CourseApi;
import stubserver.Store;
import stubserver.StudyApi;

/**
 * Word learning from Home: smart study of a unit (its questions, group and unit ends, the results
 * uploaded and recorded), the checks that guard it, click study after choosing familiar words, the
 * studied words and the word check after study, and each word's pronunciation from the audio pack.
 */
public class WordStudyTest extends AppTestBase {
    /**
     * The audio pack's path on the server. count(AUDIO_PACK) > 0 shows it was downloaded.
     */
    private static final String AUDIO_PACK = "/resource/wordblock/1700000000.wordblock";

    /** What the MediaPlayer was given to play, oldest first. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        // a phone's storage is mounted; its MediaPlayer plays whatever it is given
        mountTheCard();
        // Every prepared source is recorded, in order, and reported as 300 ms long with no
        // preparation delay, so playback never stalls the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    @Test
    public void smartStudyOfAUnitFromHome() throws Exception {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        // the audio pack comes down once, when Main first opens
        waitFor("audio pack", () -> count(AUDIO_PACK) > 0 && !dialogShowing("正在下载资源包"));
        WordStudyActivity study = startStudyFromHome(main);

        // The first group holds three words, and the tip shows the position within it.
        assertEquals("1 / 3", text(study, R.id.vTips));
        for (String word : new String[] {"hello", "morning", "name"}) {
            waitFor(word, () -> word.equals(wordShown(study)));
            // its pronunciation plays from the pack: the file the server made for the word
            waitFor(word + " pronounced", () -> word.equals(lastPronounced()));
            answerRight(study);
        }
        Intent groupEnd = waitForStarted(GroupFinishActivity.class);
        runUploads();
        // The log line names wordset 10101, group 1 and three completed words.
        waitFor("upload", () -> account.log.contains("studySubmit 10101 group 1 completed 3"));
        for (String id : new String[] {"1001", "1002", "1003"}) {
            assertTrue(account.words.get(id).studiedAt > 0);
            assertEquals(1, account.words.get(id).rightCount);
            assertEquals(0, account.words.get(id).wrongCount);
        }
        // The next unit word, 1004, was never shown, so it has no record.
        assertFalse(account.words.containsKey("1004"));

        GroupFinishActivity group = launch(GroupFinishActivity.class, groupEnd);
        String shown = texts(group.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小组学完") && shown.contains("hello") && shown.contains("morning") && shown.contains("name"));
        tap(view(group, R.id.next_group_btn));
        // The same study screen goes on to the second group, whose first word is friend.
        waitFor("next group", () -> "friend".equals(wordShown(study)));

        // Home shows the progress and the time the upload gave, and the next study begins where this one stopped
        long seconds = 0;
        // Sums whole seconds word by word, each duration in ms divided by 1000. For 2500 ms and
        // 1999 ms that gives 2 + 1 = 3, the same sum Home is expected to show.
        for (JsonElement w : server().lastRequest("/word/study/v1.0.0/studySubmit").body().getAsJsonArray("words")) {
            seconds += w.getAsJsonObject().get("duration").getAsLong() / 1000;
        }
        String duration = "总时长：" + HomeFragmentUtils.Companion.formatTotalDuration(seconds);
        study.finish();
        // Bringing Main back to the front makes Home load again with the uploaded progress.
        main.restart().start().resume();
        // 3 of the course's 19 words are studied.
        waitFor("home progress", () -> home(main).contains("单词已学完 3/19") && home(main).contains(duration));
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.circle_progress_button));
        // A fresh study screen must resume at the second group, not restart the unit.
        WordStudyActivity again = launch(WordStudyActivity.class, waitForStarted(WordStudyActivity.class));
        waitFor("second group first", () -> "friend".equals(wordShown(again)));
    }

    @Test
    public void aWrongAnswerIsReadAgainAndTheLastGroupEndsTheUnit() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // The store's clock is in milliseconds, while studied times are in seconds.
        long now = server().store.now() / 1000;
        for (String id : new String[] {"1001", "1002", "1003"}) {
            // The first group's three words count as studied an hour ago, so the study starts at
            // friend.
            studied(account, id, now - 3600, 0);
        }
        ActivityController<MainActivity> main = openMain();
        WordStudyActivity study = startStudyFromHome(main);

        waitFor("friend", () -> "friend".equals(wordShown(study)));
        answerWrong(study);
        List<String> asked = new ArrayList<>();
        asked.add("friend");
        // Answers every question right until the study screen finishes itself. Each shown word is
        // recorded so the order can be checked.
        while (true) {
            // Either condition ends the wait. Checking only for a question would time out at the
            // unit's end.
            waitFor("next question or the unit's end", () -> questionReady(study) || study.isFinishing());
            if (study.isFinishing()) {
                break;
            }
            asked.add(wordShown(study));
            answerRight(study);
        }
        // the word not known is asked again after the others, until it is learned
        assertEquals(asked.toString(), "school", asked.get(1));
        assertTrue(asked.toString(), asked.subList(2, asked.size()).contains("friend"));
        Intent unitEnd = waitForStarted(UnitFinishActivity.class);
        runUploads();
        // Waits for 1006, the unit's last word, which the upload also covers.
        waitFor("upload", () -> account.words.containsKey("1004") && account.words.get("1006") != null
                && account.words.get("1006").studiedAt > 0);
        assertEquals(1, account.words.get("1004").wrongCount);
        // At least one right answer, since friend may be asked more than once before it counts as
        // learned.
        assertTrue(account.words.get("1004").rightCount >= 1);
        assertEquals(0, account.words.get("1005").wrongCount);

        UnitFinishActivity finished = launch(UnitFinishActivity.class, unitEnd);
        String shown = texts(finished.getWindow().getDecorView());
        assertTrue(shown, shown.contains("单元学完") && shown.contains("friend") && shown.contains("开始闯关"));
    }

    @Test
    public void studyChecksRefuseAsTheCodeSays() {
        // Each block below logs in a new student, who becomes the current one, and checks one
        // refusal. Most also confirm that no study words were fetched.
        Application app = RuntimeEnvironment.getApplication();

        // nothing granted: the unit list of a course the student has not bought
        loginNewStudent();
        // The same intent is used again for the trial student below.
        Intent intent = unitList("101");
        WordUnitListActivity units = launch(WordUnitListActivity.class, intent);
        waitFor("units", () -> texts(units.getWindow().getDecorView()).contains("Unit 1 Hello"));
        tap(studyPanel(units, "Unit 1 Hello"));
        assertTrue(dialogShowing("单词课程未激活"));
        assertEquals(0, countFor(currentUid(), "/word/study/v1.1.4/studyWords"));

        // a trial with its experience units used up
        Store.Account trial = loginNewStudent();
        // Zero experience units left.
        CourseApi.grantExperienceUnits(server().store, trial.uid, 0, 7);
        WordUnitListActivity trialUnits = launch(WordUnitListActivity.class, intent);
        waitFor("units", () -> texts(trialUnits.getWindow().getDecorView()).contains("Unit 1 Hello"));
        tap(studyPanel(trialUnits, "Unit 1 Hello"));
        assertTrue(dialogShowing("体验单元已用完"));

        // study forbidden on a phone by the teacher
        Store.Account forbidden = loginNewStudent();
        server().store.grantCourse(forbidden.uid, "101", 30);
        // The teacher's forbid mode refuses study on a phone with a toast.
        StudyApi.setStudyMode(server().store, forbidden.uid, "101", StudyApi.MODE_FORBID);
        tap(studyButton(openMain()));
        assertEquals("手机端不支持1对1学习，请在pad中学习", ShadowToast.getTextOfLatestToast());

        // too far from the campus
        Store.Account away = loginNewStudent();
        server().store.grantCourse(away.uid, "101", 30);
        // The campus and two limits of 500. The simulated position is some 8.7 degrees of latitude
        // away, roughly 960 km, far beyond the limit.
        StudyApi.setCampus(server().store, away.uid, 39.9087, 116.3975, 500, 500);
        // Location permissions must be granted before the simulated fix reaches the app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ActivityController<MainActivity> awayMain = openMain();
        // The app's location holder must have a usable address before the distance check can run.
        waitFor("location", () -> com.pelnerex.smartword.sdk.BDLocationSingleton.getAddress().isSignificative());
        // the student's details (the Mine tab loads them) bring the campus and its rule, which the app stores
        tap(awayMain.get().findViewById(R.id.bottom_tab_mine));
        // This Store is the app's own model, not the stub server's, despite the shared simple
        // name.
        waitFor("the campus rule stored", () -> com.pelnerex.smartword.model.Store.retrieve().smartStudyDistanceLimit == 500);
        tap(awayMain.get().findViewById(R.id.bottom_tab_home));
        tap(studyButton(awayMain));
        assertNotNull(shownDialog("当前位置不在教学范围内"));
        assertEquals(0, countFor(currentUid(), "/word/study/v1.1.4/studyWords"));

        // the course has expired
        Store.Account expired = loginNewStudent();
        server().store.grantCourse(expired.uid, "101", 1);
        // A one-unit grant with the clock two days ahead makes the course expired. The finally
        // block puts the clock back even when the assertion fails.
        server().store.advanceClock(2 * 86400_000L);
        try {
            tap(studyButton(openMain()));
            assertTrue(dialogShowing("单词课程已过期，请购买"));
        } finally {
            server().store.advanceClock(-2 * 86400_000L);
        }
        assertEquals(0, countFor(currentUid(), "/word/study/v1.1.4/studyWords"));
    }

    @Test
    public void aBacklogOfReviewsMustBeReviewedBeforeStudy() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // Seconds, as for every studied time. Two days back makes the words due for review.
        long twoDaysAgo = server().store.now() / 1000 - 2 * 86400;
        // every word but those of the unit to study (1001-1006) studied two days ago, due now
        for (int id = 1007; id <= 1042; id++) {
            studied(account, String.valueOf(id), twoDaysAgo, 0);
        }
        ActivityController<MainActivity> main = openMain();
        waitFor("audio pack", () -> countFor(account.uid, "/resource/v1.0.0/getLastWordBlock") > 0 && !dialogShowing("正在下载资源包"));
        // Home asks first, when its page loads while it is in front (a load that ended before
        // then does not ask: another tab and back loads it again); closed, the study button asks again
        waitForReplies();
        // If Home's load ended before it was in front, no dialog was shown. Switching to Mine and
        // back makes Home load and ask again.
        if (forcedReview() == null) {
            tap(main.get().findViewById(R.id.bottom_tab_mine));
            tap(main.get().findViewById(R.id.bottom_tab_home));
        }
        waitFor("Home to ask for the review", () -> forcedReview() != null);
        Dialog home = forcedReview();
        // Closing Home's prompt does not clear the backlog: the study button must ask again.
        tap(home.getWindow().getDecorView().findViewById(R.id.close));
        assertFalse(home.isShowing());
        tap(studyButton(main));
        Dialog forced = forcedReview();
        assertNotNull(forced);
        // All 36 due words are counted.
        assertEquals("36", ((TextView) forced.getWindow().getDecorView().findViewById(R.id.count)).getText().toString());
        assertEquals(0, countFor(account.uid, "/word/study/v1.1.4/studyWords"));
        tap(forced.getWindow().getDecorView().findViewById(R.id.close));
    }

    @Test
    public void clickStudyAfterChoosingFamiliarWords() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // Click mode sends study through choosing familiar words first.
        StudyApi.setStudyMode(server().store, account.uid, "101", StudyApi.MODE_CLICK);
        ActivityController<MainActivity> main = openMain();
        tap(studyButton(main));

        // C3: the student marks the words already known
        SelectFamiliarWordsActivityKt choose = launch(SelectFamiliarWordsActivityKt.class,
                waitForStarted(SelectFamiliarWordsActivityKt.class));
        View root = choose.getWindow().getDecorView();
        // Dismisses the screen's guide before the word rows can be tapped.
        click(root, "我知道了");
        // The row must be opened before its familiar button can be used.
        tap(rowOf(find(root, "hello")).findViewById(R.id.main_item));
        tap(rowOf(find(root, "hello")).findViewById(R.id.select_familiar_btn));
        assertEquals("熟词", ((TextView) rowOf(find(root, "hello")).findViewById(R.id.familiar_tv)).getText().toString());
        tap(view(choose, R.id.start_study_btn));
        // Exactly one word, hello, was submitted as familiar.
        waitFor("words chosen", () -> account.log.contains("chooseFamiliarSubmit 10101 familiar 1"));
        assertTrue(account.words.get("1001").familiar);
        waitFor("print reminder", () -> dialogShowing("请到后台打印单词表"));
        clickInDialog("开始背单词");

        // C2: each word clicked through, three times, a familiar one once
        ClickStudyActivity clickStudy = launch(ClickStudyActivity.class, waitForStarted(ClickStudyActivity.class));
        View list = clickStudy.getWindow().getDecorView();
        waitFor("words", () -> texts(list).contains("teacher"));
        // Moving on before every word is clicked through is refused with a dialog.
        tap(view(clickStudy, R.id.next_page_btn));
        assertTrue(dialogShowing("你还未学完本组单词"));
        ShadowDialog.getLatestDialog().dismiss();
        for (String word : new String[] {"hello", "morning", "name", "friend", "school", "teacher"}) {
            // hello, already familiar, needs one click. Every other word needs three.
            for (int i = 0; i < (word.equals("hello") ? 1 : 3); i++) {
                click(list, word);
            }
        }
        tap(view(clickStudy, R.id.next_page_btn));
        // Confirms the dialog shown on moving on.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.right_btn));
        waitFor("submitted", () -> account.log.contains("studyClickSubmit 10101 group 1"));
        Intent unitEnd = waitForStarted(UnitFinishActivity.class);
        for (String id : new String[] {"1001", "1002", "1003", "1004", "1005", "1006"}) {
            // Click study records all six unit words as studied in one submit.
            assertTrue(id, account.words.get(id).studiedAt > 0);
        }
        UnitFinishActivity finished = launch(UnitFinishActivity.class, unitEnd);
        assertTrue(texts(finished.getWindow().getDecorView()).contains("单元学完"));
    }

    @Test
    public void aTrialStudentTriesAUnitThenPicksTheWordsToLearn() {
        Store.Account account = loginNewStudent();
        // Two experience units left, which the confirm dialog shows.
        CourseApi.grantExperienceUnits(server().store, account.uid, 2, 7);
        Intent unitList = unitList("101");

        // an experience unit is spent on the unit, which the study then begins with
        WordUnitListActivity units = launch(WordUnitListActivity.class, unitList);
        waitFor("units", () -> texts(units.getWindow().getDecorView()).contains("Unit 2 My Family"));
        tap(studyPanel(units, "Unit 2 My Family"));
        waitFor("confirm", () -> dialogShowing("确认体验此单元吗？"));
        assertTrue(dialogShowing("剩余体验单元：2"));
        clickInDialog("确定");
        // Spending the unit binds wordset 10102, unit 2.
        waitFor("bound", () -> account.log.contains("bindWordset 10102"));
        // Both the guide dialog and a study-word fetch must appear before the list screen is
        // closed.
        waitFor("study ready", () -> dialogShowing("开始学习") && countFor(account.uid, "/word/study/v1.1.4/studyWords") > 0);
        units.finish();

        // C3: the trial's unit now first asks which words to learn, its six topped up from the next unit
        WordUnitListActivity again = launch(WordUnitListActivity.class, unitList);
        waitFor("units", () -> texts(again.getWindow().getDecorView()).contains("Unit 2 My Family"));
        tap(studyPanel(again, "Unit 2 My Family"));
        SelectStrangeWordsActivity pick = launch(SelectStrangeWordsActivity.class, waitForStarted(SelectStrangeWordsActivity.class));
        View root = pick.getWindow().getDecorView();
        waitFor("words", () -> texts(root).contains("apple"));
        tap(view(pick, R.id.submitBtn));
        // A submit with nothing picked only shows the required-count toast.
        assertEquals("请选择14个要识记的单词", ShadowToast.getTextOfLatestToast());
        String[] words = {"family", "mother", "father", "sister", "brother", "ice cream", "apple"};
        // Three picks are not enough and give a different toast.
        for (int i = 0; i < 3; i++) {
            tap(rowOf(find(root, words[i])).findViewById(R.id.select_btn));
        }
        tap(view(pick, R.id.submitBtn));
        assertEquals("你选择的单词不够14个，请继续选择", ShadowToast.getTextOfLatestToast());
        for (int i = 3; i < words.length; i++) {
            tap(rowOf(find(root, words[i])).findViewById(R.id.select_btn));
        }
        // All seven listed words are picked.
        assertEquals("7", text(pick, R.id.selectedSizeTv));
        tap(view(pick, R.id.submitBtn));
        // None of the picked words is sent as familiar.
        waitFor("picked", () -> account.log.contains("chooseFamiliarSubmit 10102 familiar 0"));
        // The guide may be up, or the study may have fetched its words again. waitForReplies then
        // settles the state before the guide is dismissed.
        waitFor("study", () -> dialogShowing("开始学习") || countFor(account.uid, "/word/study/v1.1.4/studyWords") > 1);
        waitForReplies();
        if (dialogShowing("开始学习")) {
            clickInDialog("开始学习");
        }
        WordStudyActivity study = launch(WordStudyActivity.class, waitForStarted(WordStudyActivity.class));
        waitFor("first word", () -> "family".equals(wordShown(study)));
        // Even with seven picks, the first group shows three.
        assertEquals("1 / 3", text(study, R.id.vTips));
    }

    @Test
    public void studiedWordsAndTheWordCheckAfterStudy() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        long now = server().store.now() / 1000;
        // The whole unit is studied, so Home's button turns into the studied-words view.
        for (String id : new String[] {"1001", "1002", "1003", "1004", "1005", "1006"}) {
            studied(account, id, now - 3600, 0);
        }
        ActivityController<MainActivity> main = openMain();

        // C4: a studied unit's button shows its words
        TextView button = studyButton(main);
        assertEquals("查看已学单词", button.getText().toString());
        tap(button);
        ViewStudiedWordsActivity studied = launch(ViewStudiedWordsActivity.class, waitForStarted(ViewStudiedWordsActivity.class));
        View words = studied.getWindow().getDecorView();
        waitFor("studied words", () -> texts(words).contains("teacher"));
        assertTrue(texts(words).contains("hello"));

        // C5: the check; two words not known, one of them taken back
        tap(words.findViewById(R.id.check_btn));
        CheckAfterStudyActivity check = launch(CheckAfterStudyActivity.class, waitForStarted(CheckAfterStudyActivity.class));
        View checkRoot = check.getWindow().getDecorView();
        waitFor("words to check", () -> texts(checkRoot).contains("teacher"));
        assertEquals("6", text(check, R.id.total_tv));
        tap(rowOf(find(checkRoot, "morning")).findViewById(R.id.select_btn));
        tap(rowOf(find(checkRoot, "school")).findViewById(R.id.select_btn));
        tap(rowOf(find(checkRoot, "hello")).findViewById(R.id.select_btn));
        // A second tap on hello takes the mark back, leaving two errors.
        tap(rowOf(find(checkRoot, "hello")).findViewById(R.id.select_btn));
        assertEquals("2", text(check, R.id.error_tv));
        tap(view(check, R.id.submit_btn));
        waitFor("result", () -> dialogShowing("查看错词"));
        // Four of six words right: 4 / 6 = 66.7%, shown rounded as 67%.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检查正确率 67%"));
        // 1002 is morning, marked wrong. 1001 is hello, whose mark was taken back.
        assertEquals(1, account.words.get("1002").wrongCount);
        assertEquals(0, account.words.get("1001").wrongCount);

        clickInDialog("查看错词");
        ViewWrongWordActivity wrong = launch(ViewWrongWordActivity.class, waitForStarted(ViewWrongWordActivity.class));
        View wrongRoot = wrong.getWindow().getDecorView();
        waitFor("wrong words", () -> texts(wrongRoot).contains("school"));
        assertTrue(texts(wrongRoot).contains("morning"));
        // Only words marked wrong are listed.
        assertFalse(texts(wrongRoot).contains("teacher"));
    }

    // ---- helpers

    /** The unit list of a course, as the course lists open it (WordUnitListActivity.start). */
    private static Intent unitList(String wordsetId) {
        // Only the wordset id is set on the course, which is all the unit list needs to load the
        // units.
        Course course = new Course();
        course.setWordSetId(wordsetId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordUnitListActivity.class);
        intent.putExtra("EXTRA_COURSE", course);
        return intent;
    }

    /** The study button of a unit's row in the unit list. */
    private static View studyPanel(WordUnitListActivity units, String unitName) {
        // Finds the row by the unit's name, then the target inside its study panel, since the row
        // holds other controls.
        return rowOf(find(units.getWindow().getDecorView(), unitName)).findViewById(R.id.smart_word_panel).findViewById(R.id.target);
    }

    private static TextView studyButton(ActivityController<MainActivity> main) {
        // Searching inside the fragment container limits the lookup to the current tab's button.
        return main.get().findViewById(R.id.fragment_container).findViewById(R.id.circle_progress_button);
    }

    /** Home's study button, its guide the first time, and the study screen it opens. */
    private static WordStudyActivity startStudyFromHome(ActivityController<MainActivity> main) {
        tap(studyButton(main));
        waitFor("guide", () -> dialogShowing("开始学习"));
        clickInDialog("开始学习");
        Intent study = waitForStarted(WordStudyActivity.class);
        // Main goes to the background as it would when the study screen covers it, so its restart
        // later is a real return.
        main.pause().stop();
        return launch(WordStudyActivity.class, study);
    }

    private static String wordShown(WordStudyActivity activity) {
        TextView word = activity.findViewById(R.id.word_view);
        // Null while the word view is absent, for example between layouts.
        return word == null ? null : word.getText().toString();
    }

    /** A new question waits for its answer (the know / don't know buttons are up). */
    private static boolean questionReady(WordStudyActivity activity) {
        View buttons = activity.findViewById(R.id.know_or_unknow_layout);
        // The buttons can be shown before the know button accepts taps, so both conditions must
        // hold.
        return buttons != null && buttons.isShown() && activity.findViewById(R.id.know_view).isClickable();
    }

    /** Knows the word, sees its meaning, and says it was right. */
    private static void answerRight(WordStudyActivity activity) {
        waitFor("know button", () -> questionReady(activity));
        tap(activity.findViewById(R.id.know_view));
        // The meaning and the right / wrong buttons show only after the know tap.
        waitFor("right or wrong", () -> activity.findViewById(R.id.correctly_or_wrong_layout).isShown());
        tap(activity.findViewById(R.id.correctly_view));
    }

    /** Does not know the word: reads it twice, then again, then goes on. */
    private static void answerWrong(WordStudyActivity activity) {
        waitFor("know button", () -> questionReady(activity));
        tap(activity.findViewById(R.id.unknow_view));
        TextView next = activity.findViewById(R.id.bottom_btn);
        // The first reading step's button text.
        assertEquals("下一步", next.getText().toString());
        // each reading step lets the student on only after its time
        waitFor("read again", () -> {
            // Taps repeatedly until the step's time is up and the label turns to the next-word
            // text.
            tap(activity.findViewById(R.id.bottom_btn_layout));
            return "下一词".equals(next.getText().toString());
        });
        waitFor("next word", () -> {
            tap(activity.findViewById(R.id.bottom_btn_layout));
            // Ends when the bottom button is a different view or gone, meaning the next question's
            // layout has replaced this one.
            return activity.findViewById(R.id.bottom_btn) != next;
        });
    }

    /**
     * The word whose pronunciation was played last: the title of the ID3 tag the server puts in
     * each word's file, read from the file the MediaPlayer was given.
     */
    private String lastPronounced() {
        // Newest source first, so the last playable file decides.
        for (int i = played.size() - 1; i >= 0; i--) {
            try {
                // DataSource keeps its path in a private field, read here by reflection.
                java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
                field.setAccessible(true);
                File file = new File((String) field.get(played.get(i)));
                // Skips sources that are not local files.
                if (!file.isFile()) {
                    continue;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                // An ID3v1 tag is the file's last 128 bytes and starts with TAG. The file must be
                // longer than the tag.
                if (bytes.length > 128 && new String(bytes, bytes.length - 128, 3, StandardCharsets.US_ASCII).equals("TAG")) {
                    // The 30-byte title follows the 3-byte marker, at length - 125. For a
                    // 1000-byte file that is bytes 875 to 904, trimmed of padding.
                    return new String(bytes, bytes.length - 125, 30, StandardCharsets.US_ASCII).trim();
                }
            } catch (Exception e) {
                // Any reflection or read failure ends the test with an error instead of looking
                // like no word played.
                throw new IllegalStateException(e);
            }
        }
        // Null when no recorded source has a tag.
        return null;
    }

    /** Requests to the path made by the student. */
    private static int countFor(String uid, String path) {
        int n = 0;
        for (stubserver.StubServer.Request r : server().requests()) {
            // Compares with uid first, so a request without a UID header simply does not count.
            if (r.path.equals(path) && uid.equals(r.header("UID"))) {
                n++;
            }
        }
        return n;
    }

    /** The forced-review dialog showing, or null. */
    private static Dialog forcedReview() {
        // Searches every shown dialog, not just the latest, since another dialog may have opened
        // after the review prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("立即复习")) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean dialogShowing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks only at the latest dialog, so text in an older dialog under it is not found.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }
}
