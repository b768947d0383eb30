/*
 * Drives the main screen against the test server. Each test logs in a new student, sets that
 * account's courses, studied words or clock in server().store, opens MainActivity and checks what
 * the home page and the screens it starts show. A screen started by a click is caught as an Intent
 * with waitForStarted. The main screen is then paused and stopped, and the caught Intent is
 * launched. Restarting the main screen afterwards makes home load again. Loaded text is checked
 * only after waitFor or waitForReplies has let the requests finish.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.smartword.activity.ProgressBarActivity;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CourseApi;
import stubserver.Store;

/** The main screen's tabs, the home page by permission, choosing courses and units, card activation. */
public class HomeCourseTest extends AppTestBase {

    @Test
    public void bottomTabsSwitchPagesAndBackAsksBeforeExiting() {
        loginNewStudent();
        MainActivity main = openMain().get();
        ViewPager pager = view(main, R.id.activity_main_home_container_vp);
        // A fresh main screen opens on page 0, the home page, and only the home tab is selected.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_home).isSelected());
        // reading is for pads: its tab is hidden on a phone
        assertEquals(View.GONE, main.findViewById(R.id.bottom_tab_reading).getVisibility());

        tap(main.findViewById(R.id.bottom_tab_class_rank));
        // The tabs tapped here never reach pager index 1: class rank is page 2 and mine is page 3.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_class_rank).isSelected());
        tap(main.findViewById(R.id.bottom_tab_mine));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_mine).isSelected());
        // Selecting one tab clears the others, so home loses its selected state.
        assertFalse(main.findViewById(R.id.bottom_tab_home).isSelected());
        tap(main.findViewById(R.id.bottom_tab_home));
        assertEquals(0, pager.getCurrentItem());

        // (a back press while pages still load only cancels their requests)
        waitForReplies();
        // A full back press, key down then up, is made only after the pages' requests have
        // finished, so it reaches the exit confirmation rather than just cancelling them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要退出吗？"));
        // Cancelling closes the dialog and leaves the main screen running.
        click(confirm.getWindow().getDecorView(), "取消");
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeFollowsThePermission() {
        Store.Account account = loginNewStudent();
        ActivityController<MainActivity> main = openMain();
        // A new student with no course and no card sees only the start prompt and no course
        // switcher.
        assertTrue(home(main).contains("开启智能背单词"));
        assertFalse(home(main).contains("切换课程"));

        // an experience card's trial, no course chosen yet
        CourseApi.grantExperienceUnits(server().store, account.uid, 2, 7);
        // reloadHome makes home request its page again, so the new grant is read; the button then
        // opens the course chooser.
        reloadHome(main, "选择课程");
        tap(main.get().findViewById(R.id.fragment_container).findViewById(R.id.button));
        waitForStarted(CourseChooseActivity.class);

        // the trial is over
        server().store.advanceClock(8 * 86400_000L);
        // 8 × 86,400,000 ms moves the store clock eight days ahead. The finally block moves it
        // back by the same amount even when an assertion fails, so the clock is never left moved.
        try {
            reloadHome(main, "激活课程");
            assertFalse(home(main).contains("选择课程"));
        } finally {
            server().store.advanceClock(-8 * 86400_000L);
        }
    }

    @Test
    public void homeShowsTheCurrentCourseWithProgressFromStudyAndReview() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // The store clock counts milliseconds but study times are in seconds, so now is divided by
        // 1000. In seconds, 2 * 86400 is two days back and 3600 is one hour back.
        long now = server().store.now() / 1000;
        studied(account, "1001", now - 2 * 86400, 0);
        studied(account, "1002", now - 2 * 86400, now - 3600);
        studied(account, "1007", now - 3600, 0);

        ActivityController<MainActivity> main = openMain();
        String home = home(main);
        assertTrue(home, home.contains("人教版七年级上册"));
        // 3 of 19 words are studied. Below, 16 unstudied is 19 − 3, while the review and familiar
        // counters each hold one of the studied words.
        assertTrue(home, home.contains("单词已学完 3/19"));
        assertTrue(home, home.contains("Unit 1 Hello"));
        View page = main.get().findViewById(R.id.fragment_container);
        assertEquals("1", text(page, R.id.now_review_num));
        assertEquals("1", text(page, R.id.to_fimilar_num));
        assertEquals("16", text(page, R.id.unstudy_num));
    }

    @Test
    public void switchingTheCourseChangesHome() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        server().store.grantCourse(account.uid, "102", 30);
        ActivityController<MainActivity> main = openMain();
        assertTrue(home(main).contains("人教版七年级上册"));

        // The switch button does not change the course itself; it only starts the chooser, whose
        // Intent is caught before the main screen is stopped.
        main.get().findViewById(R.id.fragment_container).findViewById(R.id.switch_course).performClick();
        Intent choose = waitForStarted(CourseChooseActivity.class);
        main.pause().stop();
        CourseChooseActivity chooser = launch(CourseChooseActivity.class, choose);
        View root = chooser.getWindow().getDecorView();
        // The chooser's first page lists the student's own courses and shows a word count for each
        // of the two granted ones.
        waitFor("my courses", () -> texts(root).contains("人教版七年级下册"));
        assertTrue(texts(root).contains("单词 0/3"));
        assertTrue(texts(root).contains("单词 0/2"));

        // all courses, by category, the student's own marked active
        ViewPager pager = view(chooser, R.id.viewpager);
        // Page 1 lists all courses by school stage. Its active mark is drawn one character per
        // line, hence the newlines.
        pager.setCurrentItem(1);
        waitFor("all courses", () -> texts(root).contains("初中") && texts(root).contains("高中"));
        assertTrue(texts(root).contains("已\n激\n活"));
        pager.setCurrentItem(0);

        // rowOf climbs from the title text to its clickable row. Choosing the other course
        // finishes the chooser and sets the account's current wordset on the server.
        rowOf(find(root, "人教版七年级下册")).performClick();
        waitFor("switch", chooser::isFinishing);
        assertEquals("102", account.currentWordsetId);

        // Restarting the main screen reloads home, which now shows the course just chosen.
        main.restart().start().resume();
        waitFor("home of the new course", () -> home(main).contains("人教版七年级下册"));
    }

    @Test
    public void courseListsThatArriveAfterTheChooserClosedAreLeftAlone() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        ActivityController<MainActivity> main = openMain();
        main.get().findViewById(R.id.fragment_container).findViewById(R.id.switch_course).performClick();
        Intent choose = waitForStarted(CourseChooseActivity.class);
        main.pause().stop();

        // both lists are asked for, and the screen is closed before their replies are handled
        ActivityController<CourseChooseActivity> chooser = Robolectric.buildActivity(CourseChooseActivity.class, choose).setup();
        ((ViewPager) view(chooser.get(), R.id.viewpager)).setCurrentItem(1);
        // Selecting page 1 made the chooser ask for the all-courses list too. Destroying it at
        // once leaves both replies to arrive after the screen is gone, and handling them must
        // throw nothing.
        chooser.pause().stop().destroy();
        waitForReplies();
        assertTrue(chooser.get().isDestroyed());
    }

    @Test
    public void pickingAUnitMakesItCurrent() {
        Store.Account account = loginNewStudent();
        server().store.grantCourse(account.uid, "101", 30);
        // The one word studied now counts in Unit 2's row, 1/6, while Unit 1 stays at 0/6.
        studied(account, "1008", server().store.now() / 1000, 0);
        ActivityController<MainActivity> main = openMain();

        main.get().findViewById(R.id.fragment_container).findViewById(R.id.switch_unit).performClick();
        Intent units = waitForStarted(WordUnitListActivity.class);
        main.pause().stop();
        WordUnitListActivity list = launch(WordUnitListActivity.class, units);
        View root = list.getWindow().getDecorView();
        waitFor("units", () -> texts(root).contains("Unit 3 Food"));
        View unit2 = rowOf(find(root, "Unit 2 My Family"));
        assertEquals("1/6", text(unit2, R.id.progress));
        assertEquals("0/6", text(rowOf(find(root, "Unit 1 Hello")), R.id.progress));

        // The row's right panel picks the unit: the app returns to the main screen and the server
        // stores 10102 as course 101's current unit.
        unit2.findViewById(R.id.top_panel_right).performClick();
        waitForStarted(MainActivity.class);
        assertEquals("10102", account.courses.get("101").currentUnitId);
        main.restart().start().resume();
        waitFor("home on unit 2", () -> home(main).contains("Unit 2 My Family"));
    }

    @Test
    public void cardPasswordsAreRefusedAndNothingIsActivated() {
        Store.Account account = loginNewStudent();
        ActivityController<MainActivity> main = openMain();
        // Without a permission, the home button opens the card-password dialog instead of the
        // course chooser.
        main.get().findViewById(R.id.fragment_container).findViewById(R.id.button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        View dialog = input.getWindow().getDecorView();
        assertTrue(texts(dialog).contains("请输入课程卡密码"));

        // An empty password is refused with a toast repeating the prompt.
        click(dialog, "确定");
        assertEquals("请输入课程卡密码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.pwd)).setText("abcd1234");
        // A typed password is sent with a progress screen. The store logs it uppercased as
        // ABCD1234, refuses it and grants nothing, and the dialog stays open for another try.
        click(dialog, "确定");
        waitForStarted(ProgressBarActivity.class);
        waitFor("refusal", () -> "课程卡密码错误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account.log.contains("checkPassword ABCD1234"));
        assertEquals(Store.PERMISSION_NONE, account.permission);
        assertTrue(account.courses.isEmpty());
        assertTrue(input.isShowing());
    }

    // ---- helpers

    /** Leaves Home for another tab and comes back: Home loads again and shows the text. */
    private static void reloadHome(ActivityController<MainActivity> main, String shows) {
        // The count is taken first, so the wait passes only on a homepage request made after the
        // tabs change, not on one already sent.
        int before = count(HOMEPAGE);
        // Leaving for mine and coming back to home is what makes home load again.
        tap(main.get().findViewById(R.id.bottom_tab_mine));
        tap(main.get().findViewById(R.id.bottom_tab_home));
        waitFor("home page again", () -> count(HOMEPAGE) > before);
        // The new request's reply is awaited as well before the text is checked.
        waitForReplies();
        assertTrue(home(main), home(main).contains(shows));
    }
}
