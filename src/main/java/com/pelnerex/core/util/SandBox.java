/*
 * Runs a task and catches any Throwable, logging its message and, once init stores a nonzero id,
 * also posting it with that id.
 */
package com.pelnerex.core.util;

@Deprecated
public final class SandBox {

    private static int buglyId = 0;

    private SandBox() {

    }

    public static void init(int bugId) {
        buglyId = bugId;
    }

    public static void start(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            if (buglyId != 0) {
                BuglyPoster.post(buglyId, throwable);
            }

            LogUtil.d("SandBox", throwable.getMessage());
        }
    }
}
