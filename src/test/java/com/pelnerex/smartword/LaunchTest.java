/*
 * Launches the app the way a launcher would, from the package's launch intent, and follows it
 * through the splash to login. On the test server it checks that start-up asked for activation,
 * config and version.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.model.AppActiveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A new install launched from the manifest's launcher reaches the login screen. */
public class LaunchTest extends AppTestBase {

    @Test
    public void aNewInstallPassesTheSplashAndLandsOnLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GSApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Requests already held are counted first, so the activation request found below is shown
        // to come from this launch.
        int before = server().requests().size();

        SplashActivity splash = launch(SplashActivity.class, launcher);
        Intent login = waitForStarted(LoginActivity.class);
        // The splash finishes itself once login has been started.
        assertTrue(splash.isFinishing());

        StubServer.Request active = server().lastRequest("/app/v1.0.0/active");
        assertNotNull(active);
        assertTrue(server().requests().indexOf(active) >= before);
        assertNotNull(server().lastRequest("/common/config/v1.0.0/getConfig"));
        assertNotNull(server().lastRequest("/app/v1.0.0/version"));
        // The activation flag is stored after the reply arrives, so it is polled rather than read
        // at once.
        waitFor("activation stored", () -> AppActiveInfo.getInstance().isAppActivated());

        LoginActivity activity = launch(LoginActivity.class, login);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("忘记密码"));
    }
}
