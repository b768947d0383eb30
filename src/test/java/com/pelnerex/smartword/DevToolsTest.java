/*
 * Drives the app's developer tools under Robolectric through the launch, wait and view helpers of
 * AppTestBase. One test checks that DevFeatureManager keeps every dev feature off and hands back
 * its default mock values. The others fill the singleton DevPanelManager with info, entrance and
 * action models and open screens from the panel. They also start the log and text viewers on a
 * crash file written into the app's crash-log directory, and load the lexicon through
 * LexiconLoader. DevPanelManager lives for the whole process, so the @After method empties its
 * three model lists before the next test.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.core.devfeature.devpanel.DevPanelManager;
import com.pelnerex.core.devfeature.devpanel.item.mockentrance.MockEntranceModel;
import com.pelnerex.core.devfeature.devpanel.item.simpleaction.ActionModel;
import com.pelnerex.core.devfeature.devpanel.model.InfoModel;
import com.pelnerex.core.devfeature.devpanel.view.DevPanelActivity;
import com.pelnerex.smartword.activity.lab.LabActivity;
import com.pelnerex.smartword.activity.lab.ScreenAdaptActivity;
import com.pelnerex.smartword.activity.wordbook.mediatest.LexiconMediaTestActivity;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewDirFilesActivity;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewTextFileActivity;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewTextFileByCalculateSetActivity;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.ViewTextFileByExchangeTagActivity;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.LogViewerActivity;
import com.pelnerex.smartword.db.lexicon.LexiconDBHelper;
import com.pelnerex.smartword.db.lexicon.LexiconLoader;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The developer tools: gated off as the code has them; the dev panel, the log viewers, the lab
 * screens and the lexicon media test open from their own Intents.
 */
public class DevToolsTest extends AppTestBase {
    /**
     * The Robolectric application, used as the Context for starting screens, for resolving file
     * paths and for opening the lexicon database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void emptyThePanel() {
        // Each list is swapped for a fresh empty one, so the panel test's models cannot carry over
        // to a later test through the singleton. That includes its action, whose lambda holds that
        // test's own list.
        DevPanelManager.getInstance().setInfoModels(new ArrayList<>());
        DevPanelManager.getInstance().setEntranceModels(new ArrayList<>());
        DevPanelManager.getInstance().setActionModels(new ArrayList<>());
    }

    @Test
    public void theDevFeaturesStayGatedOff() {
        // The gate is read first. With it closed, init and showSwitcherList are expected to start
        // nothing and add no action, and the mock getters give back null, -1 and 0.
        assertFalse(DevFeatureManager.isAllowDevFeature());
        DevFeatureManager.init();
        DevFeatureManager.showSwitcherList(app);
        // A null from nextStarted means showSwitcherList started no Intent at all.
        assertNull(nextStarted());
        assertTrue(DevPanelManager.getInstance().getDevPanelModel().getActionModels().isEmpty());
        assertNull(DevFeatureManager.getMockHost());
        assertEquals(-1, DevFeatureManager.getMockVid());
        assertEquals(0, DevFeatureManager.getMockServerTime());
    }

    @Test
    public void theDevPanelShowsItsItemsAndOpensTheLabScreens() {
        // what the panel is given when the gate is open
        DevPanelManager.getInstance().setInfoModels(list(new InfoModel(DevFeatureManager.getEnvInfo())));
        DevPanelManager.getInstance().setEntranceModels(list(
                new MockEntranceModel("Lab", LabActivity.class.getName(), null),
                new MockEntranceModel("screen", ScreenAdaptActivity.class.getName(), null)));
        List<String> triggered = new ArrayList<>();
        // The action's callback only appends "clear" to triggered, so the click below is proved by
        // the list holding exactly that one entry.
        DevPanelManager.getInstance().setActionModels(list(new ActionModel(null, "清空复习单词", c -> triggered.add("clear"))));
        DevPanelManager.getInstance().showSwitcherList(app);
        // showSwitcherList starts DevPanelActivity by an Intent; waitForStarted picks that Intent
        // up and launch builds the screen from it.
        DevPanelActivity panel = launch(DevPanelActivity.class, waitForStarted(DevPanelActivity.class));
        String shown = texts(panel.getWindow().getDecorView());
        // The expected text, with its | separators, checks order as well as content: the info
        // line, the actions header and its item, then the entrances header and both entrances.
        assertTrue(shown, shown.contains("APPLICATION_ID : com.pelnerex.smartword.phone|Custom Actions|清空复习单词|Custom Entrances|Lab|screen|"));

        click(panel.getWindow().getDecorView(), "清空复习单词");
        assertEquals(Arrays.asList("clear"), triggered);
        // Both entrances are clicked on the same panel instance, which stays usable after
        // LabActivity has been launched over it.
        click(panel.getWindow().getDecorView(), "Lab");
        LabActivity lab = launch(LabActivity.class, waitForStarted(LabActivity.class));
        assertTrue(texts(lab.getWindow().getDecorView()).contains("播放音频"));
        click(panel.getWindow().getDecorView(), "screen");
        launch(ScreenAdaptActivity.class, waitForStarted(ScreenAdaptActivity.class));
    }

    @Test
    public void theLogViewersListTheFilesAndShowTheirLines() throws Exception {
        File dir = new File(AppPublicFilePathUtil.getCrashLogDirPath(app));
        // The directory is created before the first listing, so the empty case below sees an
        // existing directory with no files in it.
        dir.mkdirs();
        // no file yet: the list says so and closes
        ViewDirFilesActivity.start(app, dir.getPath());
        // With no file present the list screen toasts "没有文件" and finishes itself, which
        // isFinishing confirms.
        ViewDirFilesActivity empty = launch(ViewDirFilesActivity.class, waitForStarted(ViewDirFilesActivity.class));
        assertEquals("没有文件", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        // The body has the shape of a stack trace; the viewers are later checked only for its
        // first line or the word "boom".
        File crash = new File(dir, "Crash-2026-01-02-03-04-05-1.txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom\n\tat a.B.c(B.java:7)\n"
                .getBytes(StandardCharsets.UTF_8));
        ViewDirFilesActivity.start(app, dir.getPath());
        ViewDirFilesActivity files = launch(ViewDirFilesActivity.class, waitForStarted(ViewDirFilesActivity.class));
        RecyclerView list = view(files, R.id.recycler_view);
        assertTrue(texts(list).contains(crash.getName()));
        // The crash file is the directory's only file, so the row at position 0 is the one that
        // opens it in LogViewerActivity.
        list.getChildAt(0).performClick();
        LogViewerActivity log = launch(LogViewerActivity.class, waitForStarted(LogViewerActivity.class));
        String lines = texts(log.getWindow().getDecorView());
        assertTrue(lines, lines.contains("java.lang.IllegalStateException: boom"));

        // the text viewers nothing starts open the file from their own Intents
        ViewTextFileActivity.start(app, crash.getPath());
        // All three text viewers are started with the same path and must each show "boom".
        Activity text = launch(ViewTextFileActivity.class, waitForStarted(ViewTextFileActivity.class));
        assertTrue(texts(text.getWindow().getDecorView()).contains("boom"));
        ViewTextFileByCalculateSetActivity.start(app, crash.getPath());
        text = launch(ViewTextFileByCalculateSetActivity.class, waitForStarted(ViewTextFileByCalculateSetActivity.class));
        assertTrue(texts(text.getWindow().getDecorView()).contains("boom"));
        ViewTextFileByExchangeTagActivity.start(app, crash.getPath());
        text = launch(ViewTextFileByExchangeTagActivity.class, waitForStarted(ViewTextFileByExchangeTagActivity.class));
        assertTrue(texts(text.getWindow().getDecorView()).contains("boom"));
    }

    @Test
    public void theLexiconScreenAndLoaderReadTheirAssets() {
        LexiconMediaTestActivity.start(app);
        LexiconMediaTestActivity screen = launch(LexiconMediaTestActivity.class,
                waitForStarted(LexiconMediaTestActivity.class));
        String shown = texts(screen.getWindow().getDecorView());
        // The screen's texts must include the row "1|apple|n. 苹果|", read from the lexicon assets.
        assertTrue(shown, shown.contains("1|apple|n. 苹果|"));

        List<String> outcome = new ArrayList<>();
        // LexiconLoader reports through LoadAction: onError and onSuccess each append to outcome,
        // and onStart is ignored.
        new LexiconLoader(screen).start(new LexiconLoader.LoadAction() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int stateCode, String message) {
                outcome.add("error " + stateCode);
            }

            @Override
            public void onSuccess() {
                outcome.add("success");
            }
        });
        // The test polls until some callback has written to outcome, and only then asserts that
        // exactly one success and no error came.
        waitFor("the lexicon loaded", () -> !outcome.isEmpty());
        assertEquals(Arrays.asList("success"), outcome);
        // A fresh LexiconDBHelper on the app context finds "banana", so the loader wrote rows that
        // the helper can read.
        assertEquals("n. 香蕉", new LexiconDBHelper(app).getChinese("banana"));
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
