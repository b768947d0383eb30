/*
 * Exercises MainActivity's Class and Mine tabs against the stub server: joining a campus by
 * number, the leaderboard by condition and period, changing class by code, the profile statistics
 * and the H5 assessment pages. Tests seed the stub Store with accounts and study records through
 * studied(), open the main screen and switch tabs with tab(), then tap views and poll the rendered
 * text with waitFor, because server replies arrive asynchronously. Panels are compared as their
 * TextViews' texts joined with "|". The smartword.h5.host property set by two tests is cleared
 * after each test, so the page URLs of other tests stay unaffected.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankEnterFragment;
import com.pelnerex.smartword.activity.main.classrankfragment.view.joinnewclass.JoinNewClassActivity;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.PersonalFragment;
import com.pelnerex.smartword.activity.singleh5.personaltest.PersonalTestActivity;
import com.pelnerex.smartword.model.AppActiveInfo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClassApi;
import stubserver.Store;

/**
 * The Class tab (leaderboard, joining a campus, changing class), the Mine tab (profile,
 * statistics) and the H5 assessments it opens (jobs F1-F5).
 */
public class ClassPersonalTest extends AppTestBase {
    /**
     * One day in seconds, matching the second-based times passed to studied; now is the store's
     * milliseconds divided by 1000.
     */
    private static final long DAY = 86400L;

    @After
    public void clearH5Host() {
        System.clearProperty("smartword.h5.host");
    }

    @Test
    public void aStudentWithNoClassJoinsTheCampusByItsNumber() {
        loginNewStudent();
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_class_rank, ClassRankEnterFragment.class);
        // The rank request must have been sent first, so the visible screen reflects the server's
        // answer that the student has no class.
        waitFor("rank request", () -> server().lastRequest("/student/classes/v1.0.0/rankList") != null);
        View joinScreen = page.findViewById(R.id.fragment_no_join_class);
        waitFor("join screen", () -> joinScreen.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.fragment_class_rank).getVisibility());

        tap(joinScreen.findViewById(R.id.join_class));
        // An empty number is refused locally with a toast.
        assertEquals("请输入正确的校区编号", ShadowToast.getTextOfLatestToast());

        joinCampus(page, "9999");
        waitFor("wrong number refused", () -> "校区编号不存在，请向老师确认".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown number leaves the join screen up.
        assertEquals(View.VISIBLE, joinScreen.getVisibility());

        joinCampus(page, "2001");
        waitFor("rank shown", () -> page.findViewById(R.id.fragment_class_rank).getVisibility() == View.VISIBLE);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, joinScreen.getVisibility());
        assertEquals("校区排行榜", text(page, R.id.tool_bar_title_tv));
        assertTrue(texts(page), texts(page).contains("林小雨|130成长值"));
    }

    @Test
    public void theLeaderboardRanksTheClassByEachCondition() {
        Store.Account account = loginNewStudent();
        // Set before the main screen opens so the leaderboard reads 50.
        account.coin = 50;
        long now = server().store.now() / 1000;
        // The third argument is when the word was learned and the fourth when it was reviewed, 0
        // meaning never. That gives 5 new words overall, 3 today, 2 reviews today and 4 this week,
        // as asserted below.
        studied(account, "1001", now, now);
        studied(account, "1002", now, now);
        studied(account, "1003", now, 0);
        studied(account, "1004", now - 3 * DAY, now - 2 * DAY);
        studied(account, "1005", now - 3 * DAY, now - 2 * DAY);
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_class_rank, ClassRankEnterFragment.class);
        waitFor("join screen", () -> page.findViewById(R.id.fragment_no_join_class).getVisibility() == View.VISIBLE);
        joinCampus(page, "2001");
        waitFor("rank shown", () -> "我".equals(text(page.findViewById(R.id.personal_rank_panel), R.id.name)));
        waitForReplies();

        // growth value, all time (the default)
        assertEquals("总榜", text(page, R.id.time_filter_anchor));
        String me = account.name;
        // Panels read first to third; 50 ranks between 130 and 40.
        assertEquals("林小雨|130成长值|" + me + "|50成长值|周子涵|40成长值|", topThreeOf(page));
        assertEquals("2|我|50|0|", texts(page.findViewById(R.id.personal_rank_panel)));
        assertTrue(texts(page), texts(page).contains("5|赵一诺|5|6分钟5秒|"));

        // Switching condition re-requests the list; waitForMine waits for my new row before the
        // top three are read.
        tap(page.findViewById(R.id.new_words_rank));
        waitForMine(page, "4|我|5|0|");
        assertEquals("新学词句", text(page.findViewById(R.id.recycler_view), R.id.condition));
        assertEquals("林小雨|42|陈浩|20|周子涵|11|", topThreeOf(page));

        chooseTime(page, R.id.day_rank);
        waitForMine(page, "2|我|3|0|");
        assertEquals("日榜", text(page, R.id.time_filter_anchor));
        assertEquals("周子涵|6|" + me + "|3|林小雨|2|", topThreeOf(page));

        tap(page.findViewById(R.id.review_count_rank));
        waitForMine(page, "2|我|2|0|");
        assertEquals("林小雨|9|" + me + "|2|周子涵|1|", topThreeOf(page));

        chooseTime(page, R.id.weekly_rank);
        waitForMine(page, "2|我|4|0|");
        assertEquals("林小雨|10|" + me + "|4|陈浩|3|", topThreeOf(page));
        // The last request carries the chosen condition and period as string codes in a JSON body
        // parameter.
        assertEquals("{\"type\":\"3\",\"date_type\":\"2\"}",
                server().lastRequest("/student/classes/v1.0.0/rankList").param("body"));
    }

    @Test
    public void aStudentChangesClassByItsCode() {
        Store.Account account = loginNewStudent();
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_class_rank, ClassRankEnterFragment.class);
        waitFor("join screen", () -> page.findViewById(R.id.fragment_no_join_class).getVisibility() == View.VISIBLE);
        joinCampus(page, "2001");
        waitFor("campus rank", () -> "校区排行榜".equals(text(page, R.id.tool_bar_title_tv)));

        // With a class joined, the join button inside the rank view opens JoinNewClassActivity.
        tap(page.findViewById(R.id.fragment_class_rank).findViewById(R.id.join_class));
        Intent join = waitForStarted(JoinNewClassActivity.class);
        JoinNewClassActivity screen = launch(JoinNewClassActivity.class, join);
        TextView code = view(screen, R.id.class_pwd);
        code.setText("zz0000");
        tap(screen.findViewById(R.id.join_class));
        waitFor("wrong code refused", () -> "班级口令不存在，请向老师确认".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("yg2001");
        tap(screen.findViewById(R.id.join_class));
        waitFor("own class refused", () -> "你已经在阳光校区了".equals(ShadowToast.getTextOfLatestToast()));
        // Both the unknown code and the student's own class are refused without any join request
        // reaching the server.
        assertNull(server().lastRequest("/student/classes/v1.1.1/join"));

        code.setText("qn1b88");
        tap(screen.findViewById(R.id.join_class));
        // The join is sent only after the confirmation dialog, which shows the class name and
        // code.
        Dialog confirm = waitForDialog("七年级一班|班级口令qn1b88，确定要加入此班级吗？|确定加入|");
        tap(confirm.findViewById(R.id.ensure_tv));
        waitFor("joined", screen::isFinishing);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The result is handed to the main screen by hand, which then reloads the ranking for the
        // new class.
        shadowOf(main).receiveResult(join, Activity.RESULT_OK, null);
        waitFor("class rank", () -> "七年级一班排行榜".equals(text(page, R.id.tool_bar_title_tv)));
        // Only two members, so the empty third panel adds "||".
        assertEquals("王一鸣|15成长值|" + account.name + "|0成长值|||", topThreeOf(page));
        assertEquals("熟能生巧。", text(page, R.id.motto_ch));
    }

    @Test
    public void theMineTabShowsTheStudentsStatistics() {
        Store.Account account = loginNewStudent();
        account.coin = 35;
        account.gold = 12;
        long now = server().store.now() / 1000;
        studied(account, "1001", now, 0);
        studied(account, "1002", now, 0);
        studied(account, "1003", now - DAY, 0);
        // Ten days ago lies outside the seven-day bars but still counts in the cumulative curve.
        studied(account, "1004", now - 10 * DAY, 0);
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_mine, PersonalFragment.class);
        Fragment mine = fragment(main, PersonalFragment.class);
        Fragment lastSevenDays = mine.getChildFragmentManager().findFragmentByTag("LastSevenDaysFragment");
        Fragment curve = mine.getChildFragmentManager().findFragmentByTag("VocabularyCurveFragment");
        LocalDate today = Instant.ofEpochSecond(now).atZone(ZoneId.systemDefault()).toLocalDate();
        // The chart's text lists one "MM-dd:count" line per day, so waiting for today's count
        // shows the data has arrived.
        waitFor("last seven days", () -> text(lastSevenDays.getView(), R.id.mock_view).endsWith(day(today) + ":2\n"));

        assertEquals(account.name, text(page, R.id.student_name_tv));
        assertEquals("35成长值", text(page, R.id.xuedou));
        assertEquals("12金币", text(page, R.id.gold));
        assertEquals(day(today.minusDays(6)) + ":0\n" + day(today.minusDays(5)) + ":0\n" + day(today.minusDays(4)) + ":0\n"
                        + day(today.minusDays(3)) + ":0\n" + day(today.minusDays(2)) + ":0\n" + day(today.minusDays(1)) + ":1\n"
                        + day(today) + ":2\n",
                text(lastSevenDays.getView(), R.id.mock_view));
        assertTrue(curve.isHidden());

        tap(page.findViewById(R.id.vocabulary_curve));
        waitFor("curve shown", () -> !curve.isHidden());
        assertTrue(lastSevenDays.isHidden());
        // The curve is cumulative: the word learned ten days ago gives 1 at the window's start,
        // yesterday adds one for 2, and today's two bring it to 4.
        assertTrue(text(curve.getView(), R.id.mock_view).startsWith(day(today.minusDays(6)) + ":1\n"));
        assertTrue(text(curve.getView(), R.id.mock_view).endsWith(
                day(today.minusDays(2)) + ":1\n" + day(today.minusDays(1)) + ":2\n" + day(today) + ":4\n"));
    }

    @Test
    public void theEntranceTestAsksForTheCampusUntilTakenThenOpensItsPage() {
        // A fixed host makes the expected page URL predictable.
        System.setProperty("smartword.h5.host", "http://h5.test");
        Store.Account account = loginNewStudent();
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_mine, PersonalFragment.class);

        tap(page.findViewById(R.id.before_study_test));
        // With no entrance test recorded, the campus number is asked for first.
        Dialog dialog = waitForDialog("请输入校区编号|");
        ((TextView) dialog.findViewById(R.id.pwd)).setText("1234");
        tap(dialog.findViewById(R.id.ensure_tv));
        waitFor("wrong number refused", () -> "校区编号不存在，请向老师确认".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.pwd)).setText("2002");
        tap(dialog.findViewById(R.id.ensure_tv));
        Intent test = waitForStarted(PersonalTestActivity.class);
        assertFalse(dialog.isShowing());
        // The URL is built from the host, the test type and the client id.
        String url = "http://h5.test/assessment.html?type=1&entry=#/guide?cid=" + AppActiveInfo.getInstance().getClientIdWithDefault();
        assertEquals(url, loadedUrl(launch(PersonalTestActivity.class, test)));

        ClassApi.recordEntranceTest(server().store, account.uid);
        // Once the test is recorded, the page opens straight away with no dialog and with the
        // title extra.
        tap(page.findViewById(R.id.before_study_test));
        test = waitForStarted(PersonalTestActivity.class);
        assertNull(shownDialog("请输入校区编号|"));
        assertEquals("入学测评", test.getStringExtra("WEB_TITLE"));
        assertEquals(url, loadedUrl(launch(PersonalTestActivity.class, test)));
    }

    @Test
    public void theStudyPowerTestOpensItsPage() {
        System.setProperty("smartword.h5.host", "http://h5.test");
        loginNewStudent();
        MainActivity main = openMain().get();
        View page = tab(main, R.id.bottom_tab_mine, PersonalFragment.class);

        tap(page.findViewById(R.id.personal_assessment));
        PersonalTestActivity test = launch(PersonalTestActivity.class, waitForStarted(PersonalTestActivity.class));
        assertEquals("http://h5.test/assessment.html?type=2#/faxian?cid=" + AppActiveInfo.getInstance().getClientIdWithDefault(),
                loadedUrl(test));
        assertTrue(texts(test.getWindow().getDecorView()).contains("发现"));
    }

    // ---- helpers

    /** Taps the bottom tab and gives the page's view. */
    private static View tab(MainActivity main, int tabId, Class<? extends Fragment> page) {
        tap(main.findViewById(tabId));
        // Waits until the fragment reports itself visible, since the tab switch is not immediate.
        waitFor("tab shown", () -> fragment(main, page).getUserVisibleHint());
        return fragment(main, page).getView();
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // The first fragment of the class wins; a missing one fails the test with AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void joinCampus(View page, String number) {
        // Works only while the no-class screen is part of the page, since both views are looked up
        // in it.
        View joinScreen = page.findViewById(R.id.fragment_no_join_class);
        ((TextView) joinScreen.findViewById(R.id.class_pwd)).setText(number);
        tap(joinScreen.findViewById(R.id.join_class));
    }

    private static void chooseTime(View page, int id) {
        tap(page.findViewById(R.id.time_filter_panel));
        // The period options live in a popup window, so the option is looked up in the latest
        // popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    private static void waitForMine(View page, String row) {
        waitFor("my row " + row, () -> row.equals(texts(page.findViewById(R.id.personal_rank_panel))));
        // waitForReplies follows, so later assertions see settled lists.
        waitForReplies();
    }

    /** The top three's names and figures, first place first. */
    private static String topThreeOf(View page) {
        // Empty panels still add their separators, as in the two-member ranking.
        return texts(page.findViewById(R.id.champion_panle)) + texts(page.findViewById(R.id.second_panle))
                + texts(page.findViewById(R.id.third_panle));
    }

    private static String day(LocalDate date) {
        // MM-dd in the system zone, matching the chart's day labels.
        return DateTimeFormatter.ofPattern("MM-dd").format(date);
    }

    private static String loadedUrl(PersonalTestActivity activity) {
        // Reads the URL the shadow recorded for the first WebView in the window.
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }
}
