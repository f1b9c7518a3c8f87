/*
 * Looks up, adds and asks permission for one flash-sale reminder in the device calendar through
 * the CalendarContract provider. A single instance, made on the first getInstance, holds the
 * application context used for every query. conformDateList gets a calendar id from getCalendarId,
 * which falls back to addCalendarAccount when no calendar row exists. It then inserts the event,
 * and an alert tied to the event id that insert returns. isAddCalendarEvent finds reminders by the
 * same fixed title, so it sees any future event with that title. Failures end as -1, false or a
 * failure toast, not as an exception.
 */
package com.quabelix.bookos.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The flash-sale (秒杀) reminder in the device calendar, through CalendarContract. All methods but
 * {@link #grantedPermission(Context)} need READ_CALENDAR and WRITE_CALENDAR; callers check them
 * first.
 */
public class CalendarHintUtils {

    /**
     * Also the search key of isAddCalendarEvent; changing it leaves earlier reminders unfound.
     */
    private static final String EVENT_TITLE = "秒杀提醒";
    private static final String EVENT_DESCRIPTION = "限时秒杀马上开始，快来抢购吧！";
    /** Length of the reminder event. */
    private static final long EVENT_DURATION = 60 * 60 * 1000L;

    /** Local calendar created when the device has none to write to. */
    private static final String CALENDAR_NAME = "bookos";
    private static final String CALENDAR_ACCOUNT_NAME = "bookos";
    private static final String CALENDAR_DISPLAY_NAME = "书城提醒";

    /**
     * Passed to requestPermissions; the activity receives the result under this code.
     */
    private static final int REQUEST_CODE_CALENDAR = 0x101;

    /**
     * Holds only the application context, taken in the constructor, so the static field keeps no
     * activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static CalendarHintUtils instance;

    private final Context mContext;

    private CalendarHintUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CalendarHintUtils getInstance(Context context) {
        // Once the instance exists, the context of later calls is ignored.
        if (instance == null) {
            instance = new CalendarHintUtils(context);
        }
        return instance;
    }

    /**
     * @return whether a reminder of ours is already in the calendar and still to come
     */
    public boolean isAddCalendarEvent() {
        String selection = CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + ">=?";
        // Events that started before this moment don't count, so a reminder that has passed lets a
        // new one be added.
        String[] args = {EVENT_TITLE, String.valueOf(System.currentTimeMillis())};
        try (Cursor cursor = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, selection, args, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (SecurityException e) {
            // Without READ_CALENDAR the check reports no reminder rather than failing.
            return false;
        }
    }

    /**
     * Adds the reminder: an event at the next full hour, with an alert when it starts. Shows a
     * toast with the outcome.
     */
    public void conformDateList() {
        long calendarId = getCalendarId();
        if (calendarId < 0) {
            ToastUtils.showToast("日历提醒添加失败！");
            return;
        }
        Calendar start = Calendar.getInstance();
        // Next full hour: at 14:25:10, adding one hour gives 15:25:10, and zeroing minutes,
        // seconds and milliseconds gives 15:00:00.000. At 23:40 the add rolls over to 00:00 of the
        // next day.
        start.add(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        ContentResolver resolver = mContext.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, EVENT_TITLE);
        event.put(CalendarContract.Events.DESCRIPTION, EVENT_DESCRIPTION);
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for an event that isn't all-day.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                ToastUtils.showToast("日历提醒添加失败！");
                return;
            }
            ContentValues reminder = new ContentValues();
            // The insert returns the new row's uri, whose last segment is the event id the
            // reminder is tied to.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // Zero minutes: the alert fires when the event starts.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            ToastUtils.showToast("日历提醒已添加！");
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtils.showToast("日历提醒添加失败！");
        }
    }

    /**
     * Asks for the calendar permissions; context must be an Activity, otherwise nothing happens.
     */
    public void grantedPermission(Context context) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CODE_CALENDAR);
        }
    }

    /**
     * @return the first calendar, creating a local one when there is none, or -1
     */
    private long getCalendarId() {
        try (Cursor cursor = mContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Whichever calendar the provider lists first is used.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SecurityException e) {
            return -1;
        }
        // Reached when the query gave no row or no cursor.
        return addCalendarAccount();
    }

    private long addCalendarAccount() {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        // A local account needs no sync server; its name and type are repeated in the query
        // parameters below, which a sync-adapter insert requires.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may create a calendar.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri result = mContext.getContentResolver().insert(uri, values);
            // The new calendar's id is the last segment of the returned uri; a null uri gives -1,
            // as a refused insert does.
            return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
        } catch (SecurityException | IllegalArgumentException e) {
            return -1;
        }
    }
}
