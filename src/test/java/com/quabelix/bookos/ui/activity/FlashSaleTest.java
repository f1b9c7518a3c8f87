/*
 * Drives the book city's flash-sale dialog end to end. A content provider registered under the
 * calendar authority records what the app inserts, the book city page's bridge calls open the
 * dialog, and the server's user record shows how many coupons were granted. The one test opens the
 * dialog three times, in this order: first it adds the reminder, then it grabs a coupon, then it
 * checks that a reopened dialog shows the reminder as added and that a second grab on the same day
 * is refused.
 */
package com.quabelix.bookos.ui.activity;

import static com.quabelix.bookos.Screen.await;
import static com.quabelix.bookos.Screen.loggedIn;
import static com.quabelix.bookos.ui.activity.WelfareTest.bridge;
import static com.quabelix.bookos.ui.activity.WelfareTest.fragment;
import static com.quabelix.bookos.ui.activity.WelfareTest.shown;
import static com.quabelix.bookos.ui.activity.WelfareTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebView;
import android.widget.TextView;
import bookserver.State;
import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.fragment.BookCityFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: the book city's flash sale: the calendar reminder and grabbing the coupon. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    /** The device calendar: one calendar; events and reminders kept as inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * These lists are static so the test can read what the provider instance that Robolectric
         * creates received. Nothing clears them between tests.
         */
        static final List<ContentValues> events = new ArrayList<>(), reminders = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Answers with a single _id column. A calendars query gets one row with id 1. An events
         * query gets one row for each stored event whose title equals args[0] and whose start is
         * at or after args[1] milliseconds. Each stored event must carry a title and a start, and
         * an events query must pass both args. For example, with two events stored and only the
         * second matching, the cursor holds the single id 2.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
            if (uri.getPath().startsWith("/calendars")) rows.addRow(new Object[]{1L});
            for (int i = 0; uri.getPath().startsWith("/events") && i < events.size(); i++) {
                ContentValues e = events.get(i);
                if (e.getAsString("title").equals(args[0]) && e.getAsLong("dtstart") >= Long.parseLong(args[1])) rows.addRow(new Object[]{i + 1L});
            }
            return rows;
        }

        /**
         * Paths under /events go to events and every other path goes to reminders. The returned id
         * is the table's new size, so the first event gets id 1, the same id that query reports
         * for it.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = uri.getPath().startsWith("/events") ? events : reminders;
            table.add(values);
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theReminderGoesInTheCalendarOnceAndTheCouponIsGrabbedOnceADay() throws Exception {
        // Routes the app's calendar reads and writes to the Calendar provider above.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // Grants both calendar permissions so that the calendar permission checks succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        State.User u = loggedIn("grabber");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bookCity_bar).performClick();
        WebView city = fragment(main, BookCityFragment.class).getView().findViewById(R.id.webView);

        // Asks the book city page, through the shared bridge helper, to open the flash-sale
        // dialog. shown then returns the dialog that holds the add-reminder view.
        bridge(city, "secondGrabDialogShow");
        Dialog sale = shown(R.id.dialog_addScheduleLl);
        sale.findViewById(R.id.dialog_addScheduleLl).performClick();
        assertEquals("日历提醒已添加！", toast());
        assertEquals(1, Calendar.events.size());
        assertEquals("秒杀提醒", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // The reminder must be set for a time that is still to come.
        assertTrue(Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART) > System.currentTimeMillis());
        assertEquals(1, Calendar.reminders.size());

        bridge(city, "secondGrabDialogShow");
        sale = shown(R.id.dialog_addScheduleLl);
        sale.findViewById(R.id.dialog_immediatelyGrabCouponBt).performClick();
        // An effectively final copy is needed because sale is reassigned and the lambda can't
        // capture it.
        Dialog grabbed = sale;
        // The grab's server reply comes back on another thread, so the test waits for the dialog
        // to close before it reads the coupon count.
        await(() -> !grabbed.isShowing());
        assertEquals(1, u.coupons.size());

        bridge(city, "secondGrabDialogShow");
        sale = shown(R.id.dialog_addScheduleLl);
        // On the third opening the calendar label reads the same text as the earlier toast,
        // matching the event the provider already holds.
        assertEquals("日历提醒已添加！", ((TextView) sale.findViewById(R.id.dialog_addCalendarEventTv)).getText().toString());
        sale.findViewById(R.id.dialog_immediatelyGrabCouponBt).performClick();
        // The same-day grab is refused with a toast, and the server's coupon count stays at one.
        await(() -> "今天已经抢过了，明天再来".equals(toast()));
        assertEquals(1, u.coupons.size());
    }
}
