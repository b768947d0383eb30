/*
 * Starts the app from its launcher intent inside Robolectric, against the host in
 * SMARTWORD_API_HOST or a StubServer started on a free port. It follows the chain of started
 * activities for up to six screens. For each screen it builds the activity, lets the main looper
 * and network replies settle, prints the screen's visible texts and saves a PNG of its window. The
 * stub server is stopped in all cases, including when a screen throws.
 */
package com.pelnerex.smartword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

/**
 * Runs the app from its launcher, through the real Application, against the stand-in server
 * (SMARTWORD_API_HOST, or one started here), printing what each screen it reaches shows and
 * saving a picture of it under target/screens. run-app.sh starts it; it is not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * Limits how many screens the chain is followed through, so a screen that keeps starting
     * others cannot loop without end.
     */
    private static final int MAX_SCREENS = 6;

    /** As on a phone: mails go to this machine, and the storage card is mounted when the app starts. */
    @BeforeClass
    public static void phone() {
        AppTestBase.mailsGoToThisMachine();
        // Set before the test runs, so the storage state is already mounted when the app first
        // checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void run() throws Exception {
        String host = System.getenv("SMARTWORD_API_HOST");
        StubServer server = null;
        if (host == null || host.isEmpty()) {
            // Port 0 lets the system pick a free port, and baseUrl reports the one actually used.
            server = StubServer.start(0);
            host = server.baseUrl();
        }
        // The chosen host is published as a system property for the app's code to read.
        System.setProperty("smartword.api.host", host);
        // Registers the storage directory with one million blocks, half of them free and
        // available, so free-space checks see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[app] application " + app.getClass().getName() + " started, API host " + host);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("[app] the manifest declares no launcher activity yet");
                return;
            }
            // Ends after MAX_SCREENS screens, or when a screen starts no further activity.
            for (int screen = 1; screen <= MAX_SCREENS && intent != null; screen++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the activity through create, start, resume and becoming visible, so
                // its views are laid out before the report.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                settle();
                report(screen, activity);
                // Takes the next intent from the application's queue of started activities, or
                // null when the queue is empty.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Lets replies from the server arrive and delayed work run, within a bound. */
    static void settle() throws InterruptedException {
        // Forty rounds of a 50 ms real sleep plus 100 ms of main-looper time: about 2 s of real
        // wait, so network threads can reply, and 4 s of delayed work.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void report(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[app] screen " + screen + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("[app]   shows: " + texts.toString().trim());
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has no size, and creating a zero-size bitmap would
        // fail, so the picture is skipped.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The name holds the screen number and class, for example
            // target/screens/1-SplashActivity.png.
            File out = new File("target/screens/" + screen + "-" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[app]   picture: " + out.getAbsolutePath());
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped along with all of its children, so hidden
        // text is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append('[').append(text).append("] ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
