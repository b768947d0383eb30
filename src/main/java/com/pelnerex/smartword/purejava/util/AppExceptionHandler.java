/*
 * Forwards a message to ErrorCanary.alertError under one fixed subject. Before that it appends the
 * calling code's class, method, file and line, taken from the current thread's stack.
 */
package com.pelnerex.smartword.purejava.util;

import com.pelnerex.smartword.util.errorcanary.ErrorCanary;

/**
 * 处理不该发生、但已被捕获的异常情况：附上发生位置后交给 ErrorCanary，
 * 由它写日志并发邮件让开发者关注，程序照常往下走。
 */
public final class AppExceptionHandler {
    private static final String SUBJECT = "AppExceptionHandler";

    private AppExceptionHandler() {
    }

    /**
     * Reports the message with the class, method and line that called this, e.g.
     * "解析文章出错：... @ReadingTextHelper.divToSections(ReadingTextHelper.kt:71)".
     */
    public static void handle(String message) {
        // No Throwable is passed; the appended location is the only pointer back to the caller.
        ErrorCanary.Companion.alertError(SUBJECT, message + " @" + getCaller(), null);
    }

    private static String getCaller() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        boolean passedHandler = false;
        // The stack starts with the stack-trace frames, then getCaller and handle; the first frame
        // after the last AppExceptionHandler frame is the caller. Example: frames getStackTrace,
        // getCaller, handle, Foo.bar give "Foo.bar(Foo.java:12)".
        for (StackTraceElement element : elements) {
            boolean isHandler = AppExceptionHandler.class.getName().equals(element.getClassName());
            if (isHandler) {
                passedHandler = true;
            } else if (passedHandler) {
                String className = element.getClassName();
                // Drops the package, so a.b.Foo becomes Foo; nested classes keep their $ suffix.
                String simpleName = className.substring(className.lastIndexOf('.') + 1);
                return simpleName + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        // Reached only when no frame follows the handler's own frames.
        return "unknown";
    }
}
