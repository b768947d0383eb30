/*
 * Robolectric tests for the core layer. Most tests send a captcha request through GSHttpRequest to
 * a local StubServer, whose address and headers come from a GSHttpRequestHelper installed before
 * each request. The listener's callbacks are recorded in an Outcome, and the main looper is pumped
 * until one arrives. The remaining tests check the list models, serialization and the server clock
 * directly. All tests share one server, started before the class and stopped after it.
 */
package com.pelnerex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.pelnerex.core.helper.serverclock.ServerClock;
import com.pelnerex.core.model.SafeArrayList;
import com.pelnerex.core.model.UniqueArrayList;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSException;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.GSHttpRequestHelper;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.core.util.datapersistence.util.SerializeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The core layer: the HTTP task against the stand-in server, the core rules. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static class CaptchaResult extends HttpResult {
        /**
         * Gson fills this from the reply's "data" object; tips is the only field the tests read.
         */
        @SerializedName("data")
        Data data;

        static class Data {
            String tips;
        }
    }

    /** The captcha request as the app makes it: a "body" form field with JSON. */
    static class CaptchaTask extends GSHttpRequest<CaptchaResult> {
        private final String mobile;

        CaptchaTask(Context context, TaskListener<CaptchaResult> listener, String mobile) {
            super(context, listener, CaptchaResult.class);
            this.mobile = mobile;
        }

        @Override
        protected String getPath() {
            // The three segments become the request path, which the tests expect as
            // /common/captcha/v1.0.0/send.
            return getPath("common/captcha", "v1.0.0", "send");
        }

        @Override
        protected boolean isGetMethod() {
            return false;
        }

        @Override
        protected void addParam(List<AbNameValuePair> params) {
            // The request carries a single "body" form field whose value is JSON text holding the
            // mobile number and the type register.
            params.add(new AbNameValuePair("body", "{\"mobile\":\"" + mobile + "\",\"type\":\"register\"}"));
        }
    }

    static class Outcome implements TaskListener<CaptchaResult> {
        CaptchaResult result;
        Exception exception;
        boolean started;
        boolean onMainThread;

        @Override
        public void onTaskStart(TaskListener<CaptchaResult> task) {
            started = true;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onTaskComplete(TaskListener<CaptchaResult> task, CaptchaResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
            // Recorded at delivery time, so a test can assert that completion is posted to the
            // main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private static void useServer() {
        // GSHttpRequestHelper is a static field, so this setting holds for every request until it
        // is replaced; run sets it again before each request.
        GSHttpRequest.GSHttpRequestHelper = new GSHttpRequestHelper() {
            @Override
            public int getTimeOut() {
                return 5000;
            }

            @Override
            public String getHost() {
                return server.baseUrl();
            }

            @Override
            public void setHeader(Map<String, String> header, String subPath) {
                // The sub-path is echoed in a PATH header, which the first test reads back from
                // the server's recorded request.
                header.put("PATH", subPath);
            }

            @Override
            public InterceptResult intercept(HttpResult httpResult, Context context) {
                // Never intercepts, so every reply, failing ones included, reaches the listener.
                return InterceptResult.createNoInterceptResult();
            }
        };
    }

    private static Outcome run(String mobile) throws InterruptedException {
        useServer();
        Outcome outcome = new Outcome();
        new CaptchaTask(RuntimeEnvironment.getApplication(), outcome, mobile).execute();
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s, idling the main looper on each pass so callbacks
        // posted to it run. On timeout both fields stay null and the caller's assertions fail.
        while (outcome.result == null && outcome.exception == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void requestRoundTripDeliversTheParsedReplyOnTheMainThread() throws Exception {
        Outcome outcome = run("13800001111");
        assertTrue(outcome.started);
        assertNull(outcome.exception);
        assertTrue(outcome.onMainThread);
        assertTrue(outcome.result.isSuccess());
        assertEquals("验证码已发送至138****1111", outcome.result.data.tips);
        // The server must have recorded a register captcha for this number, not just answered.
        assertNotNull(server.store.captchaSentTo("13800001111", "register"));
        StubServer.Request request = server.lastRequest("/common/captcha/v1.0.0/send");
        assertEquals("/common/captcha/v1.0.0/send", request.header("PATH"));
    }

    @Test
    public void aFailingStateReachesTheListenerWithAGSException() throws Exception {
        // A number the server rejects: the listener gets both the parsed failing result and a
        // GSException carrying its state and the server's message.
        Outcome outcome = run("12345");
        assertNotNull(outcome.result);
        assertFalse(outcome.result.isSuccess());
        assertEquals(StubServer.STATE_BAD_REQUEST, outcome.result.getState());
        assertTrue(outcome.exception instanceof GSException);
        assertEquals(StubServer.STATE_BAD_REQUEST, ((GSException) outcome.exception).getState());
        assertEquals("请输入正确的手机号", outcome.exception.getMessage());
    }

    @Test
    public void requestIdIsTheDigestOfHostPathAndParams() throws Exception {
        run("13800002222");
        StubServer.Request request = server.lastRequest("/common/captcha/v1.0.0/send");
        // REQUESTID must equal the MD5 of host, path, parameter name and parameter value
        // concatenated with no separators.
        String expected = EncryptUtils.md5(server.baseUrl() + "/common/captcha/v1.0.0/send"
                + "body" + "{\"mobile\":\"13800002222\",\"type\":\"register\"}");
        assertEquals(expected, request.header("REQUESTID"));
    }

    @Test
    public void safeAndUniqueListsClampIndexesAndDropDuplicates() {
        SafeArrayList<String> safe = new SafeArrayList<>();
        // An empty list yields null. Otherwise indexes are clamped, -2 to the first element and 9
        // to the last, and add at index 7 appends at index 2.
        assertNull(safe.get(3));
        safe.add("a");
        safe.add("b");
        assertEquals("a", safe.get(-2));
        assertEquals("b", safe.get(9));
        safe.add(7, "c");
        assertEquals("c", safe.get(2));

        UniqueArrayList<String> unique = new UniqueArrayList<>();
        // add reports a duplicate with false, and add at index 0 skips a duplicate too. addSafe
        // inserts the new y at the front, leaving [y, x].
        assertTrue(unique.add("x"));
        assertFalse(unique.add("x"));
        unique.add(0, "x");
        unique.addSafe(0, "y");
        assertEquals(2, unique.size());
        assertEquals("y", unique.get(0));
    }

    @Test
    public void serializeUtilRoundTripsBothWays() {
        ArrayList<String> list = new ArrayList<>();
        list.add("word");
        ArrayList<String> back = SerializeUtil.getObjBySerializable(SerializeUtil.toBytesBySerializable(list));
        assertEquals(list, back);
    }

    @Test
    public void serverClockKeepsTheFirstCalibrationOnly() throws Exception {
        // The static field gap is set by reflection before and after the test, so the clock starts
        // in the state where getTime follows system time and is left that way for other tests.
        java.lang.reflect.Field gap = ServerClock.class.getDeclaredField("gap");
        gap.setAccessible(true);
        gap.setLong(null, Long.MAX_VALUE);
        try {
            long before = ServerClock.getTime();
            assertTrue(Math.abs(before - System.currentTimeMillis()) < 1000);
            // The negative value is ignored and only the first valid calibration counts: the
            // expected time follows 1_000_000_000, not 2_000_000_000, within 100 ms.
            ServerClock.calibration(-5);
            ServerClock.calibration(1_000_000_000L);
            ServerClock.calibration(2_000_000_000L);
            assertEquals(1_000_000_000L - 1000, ServerClock.getTime(), 100);
            // SystemClock.sleep moves the clock 500 ms, and the calibrated time must move by the
            // same amount.
            SystemClock.sleep(500);
            assertEquals(1_000_000_000L - 1000 + 500, ServerClock.getTime(), 100);
        } finally {
            gap.setLong(null, Long.MAX_VALUE);
        }
    }
}
