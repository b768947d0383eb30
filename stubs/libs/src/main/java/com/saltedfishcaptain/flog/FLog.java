/*
 * Stand-in for the FLog logging library (com.saltedfishcaptain.flog), written for this project;
 * it is not the vendor's code. It offers the chained logger the app calls
 * (FLog.tag(..).singleLine().showTime().print(..) and so on) and writes through android.util.Log.
 */
package com.saltedfishcaptain.flog;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Entry points of the chained logger. Each static method starts a new {@link Chain}; the chain
 * collects the options and {@link Chain#print(String, Object...)} writes the line.
 */
public final class FLog {

    /** Tag used when none (or an empty one) is given. */
    public static final String DEFAULT_TAG = "FLog";

    /** android.util.Log drops text past about 4 KB in one entry, so longer text is split. */
    private static final int MAX_ENTRY_CHARS = 4000;

    private static final String HEADER_LINE =
            "┌────────────────────────────────────────────────────────";
    private static final String FOOTER_LINE =
            "└────────────────────────────────────────────────────────";

    private FLog() {
    }

    public static Chain tag(String tag) {
        return new Chain().tag(tag);
    }

    public static Chain e() {
        return new Chain().e();
    }

    public static Chain d() {
        return new Chain().d();
    }

    public static Chain singleLine() {
        return new Chain().singleLine();
    }

    public static Chain offset(int offset) {
        return new Chain().offset(offset);
    }

    /** One log statement being built. Not meant to be shared between threads or reused. */
    public static final class Chain {
        private String tag;
        private int priority = Log.DEBUG;
        private boolean singleLine;
        private boolean showTime;
        private boolean showHeader;
        private boolean showFooter;
        private int offset;

        Chain() {
        }

        public Chain tag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Log at error level. */
        public Chain e() {
            priority = Log.ERROR;
            return this;
        }

        /** Log at debug level (the default). */
        public Chain d() {
            priority = Log.DEBUG;
            return this;
        }

        /** Put the whole message on one line: line breaks become spaces. */
        public Chain singleLine() {
            singleLine = true;
            return this;
        }

        /** Prefix the message with the wall-clock time. */
        public Chain showTime() {
            showTime = true;
            return this;
        }

        /** Write a separator line before the message (the name's spelling is the one callers use). */
        public Chain showHeardLine() {
            showHeader = true;
            return this;
        }

        /** Write a separator line after the message. */
        public Chain showFooterLine() {
            showFooter = true;
            return this;
        }

        /**
         * Extra stack frames to skip when naming the calling method in the prefix, for helpers
         * that log on behalf of their own caller.
         */
        public Chain offset(int offset) {
            this.offset = Math.max(0, offset);
            return this;
        }

        /**
         * Formats with {@link String#format} when args are given (the text is used as is
         * otherwise) and writes it to the log.
         */
        public void print(String fmt, Object... args) {
            String message = format(fmt, args);
            if (singleLine) {
                message = message.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
            }
            StringBuilder line = new StringBuilder();
            if (showTime) {
                line.append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()))
                        .append(' ');
            }
            String caller = callerName();
            if (caller != null) {
                line.append('[').append(caller).append("] ");
            }
            line.append(message);

            String logTag = (tag == null || tag.isEmpty()) ? DEFAULT_TAG : tag;
            if (showHeader) {
                Log.println(priority, logTag, HEADER_LINE);
            }
            write(logTag, line.toString());
            if (showFooter) {
                Log.println(priority, logTag, FOOTER_LINE);
            }
        }

        private void write(String logTag, String text) {
            if (text.length() <= MAX_ENTRY_CHARS) {
                Log.println(priority, logTag, text);
                return;
            }
            for (int start = 0; start < text.length(); start += MAX_ENTRY_CHARS) {
                Log.println(priority, logTag,
                        text.substring(start, Math.min(text.length(), start + MAX_ENTRY_CHARS)));
            }
        }

        private static String format(String fmt, Object[] args) {
            if (fmt == null) {
                return "null";
            }
            if (args == null || args.length == 0) {
                return fmt;
            }
            try {
                return String.format(fmt, args);
            } catch (IllegalFormatException e) {
                return fmt + " " + Arrays.deepToString(args);
            }
        }

        /** "Class.method:line" of the frame that called print, moved up by offset frames. */
        private String callerName() {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            String ownPrefix = FLog.class.getName();
            int first = -1;
            for (int i = 0; i < stack.length; i++) {
                if (!stack[i].getClassName().startsWith(ownPrefix)) {
                    first = i;
                    break;
                }
            }
            if (first < 0) {
                return null;
            }
            // Kotlin's "$default" bridges for default arguments are not counted as frames.
            int index = first;
            for (int left = offset; left > 0 && index + 1 < stack.length; ) {
                index++;
                if (!stack[index].getMethodName().endsWith("$default")) {
                    left--;
                }
            }
            StackTraceElement frame = stack[index];
            String className = frame.getClassName();
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            return simpleName + "." + frame.getMethodName() + ":" + frame.getLineNumber();
        }
    }
}
