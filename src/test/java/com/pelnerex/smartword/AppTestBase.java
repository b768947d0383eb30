package com.pelnerex.smartword;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.reviewnew.study.model.uploader.UploadReviewWordService;
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.ViewSentenceFragment;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.OptionButton;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.BaseSentenceComposeFragment;
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadStudyWordService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The app under Robolectric against one in-process stand-in server (shared by all tests; each test
 * uses its own accounts): the API host setting points at it, replies are awaited by idling the
 * paused main looper within a bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    private static StubServer server;

    static {
        mailsGoToThisMachine();
    }

    /**
     * The crash and alarm mails go to an SMTP server on a free localhost port (read once by
     * SendMailUtil, so set before the app sends; the mail tests serve one there).
     */
    static void mailsGoToThisMachine() {
        if (System.getProperty("smartword.smtp.port") == null) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                System.setProperty("smartword.smtp.host", "127.0.0.1");
                System.setProperty("smartword.smtp.port", String.valueOf(free.getLocalPort()));
            } catch (java.io.IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    protected static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Before
    public void pointAppAtServer() {
        System.setProperty("smartword.api.host", server().baseUrl());
        // a phone with free storage (the splash mails a warning when it can't read it)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
    }

    /**
     * Each test is a new start of the app, whose clocks start again: the click debouncers' last
     * clicks (static, kept from the test before) are forgotten, or a tap at the same clock time
     * as one in the test before is dropped; the server clock is calibrated again by the first
     * reply, as at each start of the app; no newer version found before waits to be offered, and
     * the home page, progress and heartbeat flags and the audio resources start as a new process has them.
     */
    @Before
    public void startTheAppAfresh() throws Exception {
        forgetTheLastStart();
    }

    static void forgetTheLastStart() throws Exception {
        Object[][] fields = {{"com.pelnerex.core.widget.ViewClickListener", "lastSharedClickTime", 0L},
                {"com.pelnerex.core.util.ClickUtil", "lastClickTime", 0L},
                {"com.pelnerex.core.helper.serverclock.ServerClock", "gap", Long.MAX_VALUE},
                {"com.pelnerex.smartword.util.AppUpdateUtil", "pendingVersion", null},
                {"com.pelnerex.smartword.util.HomePageSemaphore", "isHomeFree", true},
                {"com.pelnerex.smartword.activity.main.homefragment.presenter.ForceReviewChecker", "IS_HOME_IN_FRONT", false},
                {"com.pelnerex.smartword.activity.ProgressBarActivity", "requested", false},
                {"com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordUploaderSchedule", "lastInvokeTime", 0L},
                {"com.pelnerex.smartword.sdk.BDLocationSingleton", "lastRealLocationTime", 0L}};
        for (Object[] field : fields) {
            java.lang.reflect.Field f = Class.forName((String) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, field[2]);
        }
        // the audio resource singletons start over too: their task sets would wait on a main
        // looper that was cleared. The app holds the audio pack's initializer weakly; the test
        // holds this start's, so that its work can be awaited.
        Object audio = com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager.getInstance();
        Object block = com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager.getInstance();
        audioInitializer = new com.pelnerex.smartword.service.audioresourcemanager.operator.initializer.ResourceInitializer();
        Object[][] audioFields = {{audio, "weakInitializer", new java.lang.ref.WeakReference<>(audioInitializer)}, {audio, "resourceUpdater", null},
                {block, "initWordBlockTaskSet", null}, {block, "blockFile", null}};
        for (Object[] field : audioFields) {
            java.lang.reflect.Field f = field[0].getClass().getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(field[0], field[2]);
        }
        audioFoldersOfThisStart();
    }

    /** The phone's card is mounted, and the audio folders are on it. */
    protected static void mountTheCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        audioFoldersOfThisStart();
    }

    /**
     * The audio word blocks and the records' database (static singletons, which took the folder of
     * the test that first used them) are in this install's folder; the records open again there.
     */
    private static void audioFoldersOfThisStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field blocks = com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager.class.getDeclaredField("WORD_BLOCK_DIR");
        blocks.setAccessible(true);
        blocks.set(com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager.getInstance(),
                com.pelnerex.smartword.util.file.AppPublicFilePathUtil.getWordBlockDirPath(app));
        android.database.sqlite.SQLiteOpenHelper records = com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.ResourceRecordDBHelper.getInstance();
        java.lang.reflect.Field context = android.database.sqlite.SQLiteOpenHelper.class.getDeclaredField("mContext");
        java.lang.reflect.Field folder = com.pelnerex.smartword.util.db.DBContext.class.getDeclaredField("dirPath");
        context.setAccessible(true);
        folder.setAccessible(true);
        folder.set(context.get(records), com.pelnerex.smartword.util.file.AppPublicFilePathUtil.getAudioResourceDirPath(app));
        records.close();
    }

    /**
     * A test ends with none of its requests in flight: a late reply would be handled in the next
     * test, on the main looper they share, by a screen of this one.
     */
    @After
    public void letTheRepliesArrive() {
        waitForReplies();
    }

    /** Idles the main looper (moving its clock on) until the condition holds, at most 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until none of the app's requests is in flight and their replies are handled, and the
     * audio work is over: each of its steps starts the next from the main looper, so work that
     * ends after the test would send its next request in the next test, before that test's login,
     * and the refusal (40002) would log that test's student out.
     */
    protected static void waitForReplies() {
        okhttp3.Dispatcher calls = com.pelnerex.core.net.OkHttpClientSingleton.getClient(15000, 15000, 15000).dispatcher();
        waitFor("the replies", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && !audioWorkRunning());
    }

    private static Object audioInitializer;

    /**
     * Whether the audio work goes on: the audio pack's download and index, its version update, or
     * a word's audio download. A download for an activity that has finished never ends (Ion drops
     * it), and nothing comes after it.
     */
    private static boolean audioWorkRunning() {
        Object block = com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager.getInstance();
        java.lang.ref.Reference<?> blockContext = (java.lang.ref.Reference<?>) field(block, "weakContext");
        Object version = field(audioInitializer, "resourceVersionUpdater");
        Object word = field(com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager.getInstance(), "resourceUpdater");
        return running(field(audioInitializer, "initTaskSet")) && !droppedDownload(field(block, "initWordBlockTaskSet"), blockContext == null ? null : blockContext.get())
                || version != null && running(field(version, "updateTaskSet")) && !droppedDownload(field(version, "updateTaskSet"), field(version, "context"))
                || word != null && running(field(word, "updateTaskSet"));
    }

    private static boolean running(Object taskSet) {
        return taskSet != null && ((com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet) taskSet).getState()
                == com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet.State.PROCESSING;
    }

    /** Whether the task set is at its download (its second task) for an activity that has finished. */
    private static boolean droppedDownload(Object taskSet, Object context) {
        return running(taskSet) && (int) field(taskSet, "succeedIndex") == 0 && context instanceof Activity && ((Activity) context).isFinishing();
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity of that class, and returns its Intent. */
    protected static Intent waitForStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            Intent intent;
            while ((intent = nextStarted()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Creates, starts and resumes the activity from the Intent the app sent. */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int studentCount;

    /**
     * A new student with a complete profile (the server's in-process call), logged in through the
     * app's login screen; returns the server's account (uid, name, ...). The screen the login
     * leads to has been started but not created.
     */
    protected static stubserver.Store.Account loginNewStudent() {
        String name = "stu" + System.nanoTime() % 100000000 + "x" + (++studentCount);
        stubserver.Store.Account account = server().store.createStudent(name, "secret123");
        account.name = "学生" + studentCount;
        account.grade = "7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.pelnerex.smartword.activity.user.login.LoginActivity.class);
        intent.putExtra("EXTRA_IN_LAUNCHER", true);
        android.app.Activity login = launch(com.pelnerex.smartword.activity.user.login.LoginActivity.class, intent);
        ((TextView) login.findViewById(R.id.account_et)).setText(name);
        ((TextView) login.findViewById(R.id.password_et)).setText("secret123");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes once the student's details came back, so the test's changes to
        // the account that follow don't race the server's reading of it.
        waitFor("login", () -> login.isFinishing() && com.pelnerex.smartword.model.UserSingleton.getInstance().isLoginIn()
                && account.uid.equals(com.pelnerex.smartword.model.UserSingleton.getInstance().getUserId()));
        waitForReplies();
        return account;
    }

    protected static final String HOMEPAGE = "/student/homepage/v1.5.0/list";

    /** How many requests of the path the stand-in server has had. */
    protected static int count(String path) {
        int n = 0;
        for (StubServer.Request r : server().requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Whether a log line holds the text (a password's hash is never logged). */
    protected static boolean logged(String text) {
        return org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(log -> String.valueOf(log.msg).contains(text));
    }

    /** MainActivity as the login started it, once the home page has shown what the server said. */
    protected static ActivityController<MainActivity> openMain() {
        Intent intent = waitForStarted(MainActivity.class);
        int before = count(HOMEPAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor("home page", () -> count(HOMEPAGE) > before && main.get().findViewById(R.id.fragment_container) != null
                && ((ViewGroup) main.get().findViewById(R.id.fragment_container)).getChildCount() > 0);
        return main;
    }

    /** Records the word as studied (and reviewed, when reviewedAt is not 0) at those times, in seconds. */
    protected static void studied(Store.Account account, String wordId, long studiedAt, long reviewedAt) {
        Store.WordRecord record = new Store.WordRecord();
        record.wordId = wordId;
        record.studiedAt = studiedAt;
        record.lastReviewAt = reviewedAt;
        record.reviewCount = reviewedAt > 0 ? 1 : 0;
        account.words.put(wordId, record);
    }

    /** The upload services the app started, by class, as each was created for it. */
    private final java.util.Map<String, android.app.Service> uploadServices = new java.util.HashMap<>();
    private int uploadStarts;

    /** Runs the study and review upload services with what the app sent them (Robolectric only records started services). */
    protected void runUploads() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Class<? extends android.app.Service> type = name.equals(UploadStudyWordService.class.getName())
                    ? UploadStudyWordService.class : name.equals(UploadReviewWordService.class.getName()) ? UploadReviewWordService.class : null;
            if (type == null) {
                continue;
            }
            android.app.Service service = uploadServices.computeIfAbsent(name, n -> Robolectric.buildService(type).create().get());
            // each start's trigger is handled before the next start, as on a phone where the words
            // come in while studying: a trigger that finds nothing to upload drops the ones queued behind it
            shadowOf(uploadLooper(service)).idle();
            service.onStartCommand(intent, 0, ++uploadStarts);
            shadowOf(uploadLooper(service)).idle();
        }
    }

    private static Looper uploadLooper(android.app.Service service) {
        return ((android.os.Handler) ((kotlin.Lazy<?>) field(service, "httpTasksHandler$delegate")).getValue()).getLooper();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All visible text of the view tree, joined. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Taps the view as a finger does, a pause after the tap before (longer than the click debouncers' interval). */
    protected static void tap(View view) {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        waitFor("tap", () -> true);
    }

    /** The showing dialog that shows the text, or null (other flows' dialogs may be showing too). */
    protected static android.app.Dialog shownDialog(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until a dialog that shows the text is showing, and returns it. */
    protected static android.app.Dialog waitForDialog(String text) {
        waitFor("a dialog showing " + text, () -> shownDialog(text) != null);
        return shownDialog(text);
    }

    /** Taps the activity's view of that id. */
    protected static void click(Activity activity, int id) {
        tap(view(activity, id));
    }

    /** The visible TextView that shows exactly that text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows that text, or the nearest of its parents that listens for clicks. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view showing the text in a showing dialog that has it. */
    protected static void clickInDialog(String text) {
        click(waitForDialog(text).getWindow().getDecorView(), text);
    }

    /** The text of the activity's TextView of that id, or null when it has none (yet). */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Home's visible text. */
    protected static String home(ActivityController<MainActivity> main) {
        return texts(main.get().findViewById(R.id.fragment_container));
    }

    /** The list row (a child of a RecyclerView or a list) that holds the view. */
    protected static View rowOf(View view) {
        assertNotNull(view);
        View row = view;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView) && !(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    protected static String currentUid() {
        return com.pelnerex.smartword.model.UserSingleton.getInstance().getUserId();
    }

    private static int mobiles;

    protected static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000);
    }

    /**
     * Answers the question on screen as a user would: reads the sentence, or taps its words in
     * order and submits; a wrong answer first taps them backwards, submits, and tries again. The
     * app's uploads run while the next question is awaited.
     */
    protected void answer(AppCompatActivity activity, boolean right) {
        waitFor("a question", () -> question(activity) != null);
        Fragment question = question(activity);
        View root = question.getView();
        if (question instanceof ViewSentenceFragment) {
            // "我已记住" counts once the sentence has been on screen long enough to read
            View next = root.findViewById(R.id.vNext);
            waitFor("the sentence read", () -> {
                next.performClick();
                return question(activity) != question;
            });
            return;
        }
        String[] words = ((BaseSentenceComposeFragment) question).combineSentence.getCombine().getAnswer().split("#");
        View submit = root.findViewById(R.id.submit_view_container);
        if (!right) {
            List<String> backwards = new ArrayList<>(Arrays.asList(words));
            Collections.reverse(backwards);
            choose(root, backwards.toArray(new String[0]));
            tap(submit);
            assertTrue(texts(root), texts(root).contains("重新作答"));
            tap(submit);
        }
        choose(root, words);
        tap(submit);
        assertTrue(texts(root), texts(root).contains("下一个"));
        tap(submit);
        waitFor("the next question", () -> {
            runUploads();
            return activity.isFinishing() || question(activity) != question;
        });
    }

    /** Taps the options of the words, in order. */
    private static void choose(View root, String[] words) {
        ViewGroup options = root.findViewById(R.id.option_widget);
        for (String word : words) {
            waitFor("option " + word, () -> {
                for (int i = 0; i < options.getChildCount(); i++) {
                    View option = options.getChildAt(i);
                    if (option instanceof OptionButton && ((OptionButton) option).isSelectable()
                            && word.equals(((TextView) option).getText().toString())) {
                        tap(option);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    private static Fragment question(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.question_container);
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }
}
