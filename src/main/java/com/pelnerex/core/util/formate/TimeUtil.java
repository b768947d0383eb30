/*
 * Formats times and durations in the device's default time zone. Millisecond or second timestamps
 * become date text, day boundaries are found with Calendar, and second counts become Chinese-unit
 * or clock-style text. All methods are static and stateless; the String and int overloads parse or
 * convert, then delegate to the long or float ones.
 */
package com.pelnerex.core.util.formate;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and durations, in the device's time zone.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String formatMillisecond(long millisecond, String pattern) {
        // A new SimpleDateFormat on each call means no formatter is shared between threads.
        // Locale.CHINA fixes the month and day names used by the pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millisecond));
    }

    /**
     * A date given as a number (seconds, or milliseconds when it is that large), formatted;
     * any other text is returned as it is.
     */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed before parsing; text such as "today" comes back as
            // given.
            return formatDate(Long.parseLong(date.trim()), pattern);
        } catch (NumberFormatException e) {
            return date;
        }
    }

    public static String formatDate(long date, String pattern) {
        // Values under 100000000000 are read as seconds: 1600000000 becomes 1600000000000 ms,
        // while 1600000000000 is used as it is.
        return formatMillisecond(date < 100000000000L ? date * 1000 : date, pattern);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Year and day of year are compared in the default time zone. Two times an hour apart that
        // straddle local midnight are therefore different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Two times given as seconds in text; a text that is not a number is never the same day.
     */
    public static boolean isSameDay(String seconds1, String seconds2) {
        try {
            // The RuntimeException catch covers both a null text and one that isn't a number.
            return isSameDay(Long.parseLong(seconds1.trim()) * 1000, Long.parseLong(seconds2.trim()) * 1000);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The time of the given hour (a fraction counts: 5.5 is 05:30) on the day of the given time.
     */
    public static long getHourlyStamps(long time, int hour) {
        return getHourlyStamps(time, (float) hour);
    }

    public static long getHourlyStamps(long time, float hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Gives midnight of that date plus the hour in milliseconds; 5.5 adds 19800000 ms. An hour
        // of 24 or more lands on a later date, and the (long) cast drops any fraction of a
        // millisecond.
        return calendar.getTimeInMillis() + (long) (hour * 3600_000L);
    }

    /**
     * The start of the day that the given time is in, when days begin at the given hour: that hour
     * of the same date, or of the date before when the time is at or before it.
     */
    public static long getDayBeginStamps(long time, float hour) {
        long dayBegin = getHourlyStamps(time, hour);
        // With hour 4, a time of 03:00 gives 04:00 of the day before, and 10:00 gives 04:00 of the
        // same date. A time of exactly 04:00 also counts as belonging to the day before.
        return time <= dayBegin ? dayBegin - 24 * 3600_000L : dayBegin;
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A number of seconds as "X天X小时", "X小时X分", "X分X秒" or "X秒".
     */
    public static String timeTransferWithSecond(long seconds) {
        // Negative input counts as 0. 90061 seconds gives "1天1小时"; each of the two longer forms
        // drops its smaller unit.
        long s = Math.max(0, seconds);
        long days = s / 86400;
        long hours = s % 86400 / 3600;
        long minutes = s % 3600 / 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        // Under an hour, the minute-and-second form is used.
        return getDurationForVocabularyTestResultFromTimeStamp(s);
    }

    /**
     * A duration in seconds as "X分X秒", or "X秒" under a minute.
     */
    public static String getDurationForVocabularyTestResultFromTimeStamp(long seconds) {
        long s = Math.max(0, seconds);
        if (s < 60) {
            return s + "秒";
        }
        // 125 gives "2分5秒".
        return s / 60 + "分" + s % 60 + "秒";
    }

    /**
     * A duration in seconds as "mm:ss" ("h:mm:ss" from an hour on).
     */
    public static String formatSecForDelayTime(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            // 3725 gives "1:02:05"; 125 gives "02:05".
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
