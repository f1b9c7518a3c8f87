package com.quabelix.bookos.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Times stored by the app and sent by the server are in seconds since the epoch.
 * <p>
 * An instance is the "last updated" format of a SmartRefresh ClassicsHeader
 * (setTimeFormat(new TimeFormatUtil("更新于 %s"))): the %s is replaced by the time, as "HH:mm"
 * for today, "MM-dd HH:mm" for another day of this year and "yyyy-MM-dd HH:mm" before that.
 */
public class TimeFormatUtil extends DateFormat {

    private final String mFormat;

    /**
     * @param format text with one %s for the time, e.g. "更新于 %s"
     */
    public TimeFormatUtil(String format) {
        mFormat = format;
        // DateFormat's own equals, hashCode and clone use these two fields.
        calendar = Calendar.getInstance(Locale.CHINA);
        numberFormat = NumberFormat.getIntegerInstance(Locale.CHINA);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        Calendar then = Calendar.getInstance(Locale.CHINA);
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        return toAppendTo.append(String.format(mFormat, time));
    }

    /**
     * Not supported: the format is for display only.
     *
     * @return always null
     */
    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }

    /**
     * @return the current time in seconds since the epoch
     */
    public static long getCurrentDateTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @return now as "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * @return today as "yyyy-MM-dd", e.g. "2019-10-01"
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * @return the clock time as "HH:mm"
     */
    public static String getCurrentTimeHHmm() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * @param seconds a time in seconds since the epoch
     * @return whether it falls on today's date
     */
    public static boolean isToady(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A play position or duration for the player: "mm:ss", or "H:mm:ss" from one hour on.
     *
     * @param milliseconds the time in milliseconds
     */
    public static String formatTime(int milliseconds) {
        int totalSeconds = Math.max(milliseconds, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * @param seconds seconds since the epoch, as text
     * @return the date as "yyyy-MM-dd", or the text unchanged when it is not a number
     */
    public static String formatTimeDay(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /**
     * @param seconds seconds since the epoch, as text
     * @return the date and time as "yyyy-MM-dd HH:mm", or the text unchanged when it is not a
     * number
     */
    public static String formatTimeDay1(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    private static String formatSeconds(String seconds, String pattern) {
        try {
            long value = Long.parseLong(seconds.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * @return the date as "yyyy-MM-dd HH:mm"
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * @param date local time as "yyyy-MM-dd HH-mm-ss"; an hour of 24 means midnight of the next day
     * @return the time in seconds since the epoch, or 0 when the text can't be parsed
     */
    public static long getDateConvertSecond(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.CHINA).parse(date);
            return parsed == null ? 0 : parsed.getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
