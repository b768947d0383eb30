/*
 * Wraps the throwable as the cause of a RuntimeException whose message is SandBox# plus the id, so
 * the report keeps the original stack trace.
 */
package com.pelnerex.core.util;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports a caught throwable to Bugly under a numbered sandbox.
 */
final class BuglyPoster {
    private BuglyPoster() {
    }

    static void post(int buglyId, Throwable throwable) {
        CrashReport.postCatchedException(new RuntimeException("SandBox#" + buglyId, throwable));
    }
}
