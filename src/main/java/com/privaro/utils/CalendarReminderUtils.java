/*
 * Writes reminders into the system calendar through the CalendarContract provider, and deletes or
 * lists them by their description text. addCalendarEvent inserts a ten-minute event in the first
 * calendar found, then attaches an alert reminder to the new event id. The delete helpers differ
 * only in the where clause on DTSTART relative to local midnight, and provider errors are
 * swallowed. Without calendar permissions the calls fail: adding returns false, deletes do
 * nothing, and listing returns an empty array.
 */
package com.privaro.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 系统日历提醒：事件标题为提醒内容，描述为标签（如 "妙健康"），按标签批量删除
 */
public class CalendarReminderUtils {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /** 第一个日历的 id，没有时为 -1 */
    private static long calendarId(Context context) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * 添加提醒
     *
     * @param reminderTime 提醒时间，毫秒
     * @param previousDate 提前几天提醒
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        long calId = calendarId(context);
        // Also rejects times at or before the epoch.
        if (calId < 0 || reminderTime <= 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // The event lasts ten minutes, so a start at 09:00 ends at 09:10.
        event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events that are not all-day.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the content URI returned by the insert.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            // Converts days before the start into minutes: 1 day gives 1440, and 0 alerts at the
            // start time.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 删除标题为 title 的提醒 */
    public static void deleteCalendarEvent(Context context, String title) {
        // Matches the title exactly in every calendar, whatever the tag.
        delete(context, CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /** 删除标签为 tag、从今天起的提醒 */
    public static void deleteCalendarEventBatch(Context context, String tag) {
        // At or after midnight today, so future events go too.
        delete(context, CalendarContract.Events.DESCRIPTION + "=? AND " + CalendarContract.Events.DTSTART + ">=?",
                new String[]{tag, String.valueOf(startOfToday())});
    }

    /** 删除标签为 tag、今天以前的提醒 */
    public static void deleteOldCalendarEventBatch(Context context, String tag) {
        // Strictly before local midnight of today.
        delete(context, CalendarContract.Events.DESCRIPTION + "=? AND " + CalendarContract.Events.DTSTART + "<?",
                new String[]{tag, String.valueOf(startOfToday())});
    }

    /** 删除标签为 tag 的提醒，留下今天的 */
    public static void deleteCalendarRetainToday(Context context, String tag) {
        long today = startOfToday();
        // Keeps only events starting in [midnight, midnight + 24h). An event today at 08:00
        // survives; those from yesterday and tomorrow are removed.
        delete(context, CalendarContract.Events.DESCRIPTION + "=? AND (" + CalendarContract.Events.DTSTART + "<? OR "
                        + CalendarContract.Events.DTSTART + ">=?)",
                new String[]{tag, String.valueOf(today), String.valueOf(today + ONE_DAY)});
    }

    private static void delete(Context context, String where, String[] args) {
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, where, args);
        } catch (Exception ignored) {
        }
    }

    /** 标签为 tag 的提醒，JSON 数组：title、time（毫秒） */
    public static String getCalendaInfo(Context context, String tag) {
        JSONArray array = new JSONArray();
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                CalendarContract.Events.DESCRIPTION + "=?", new String[]{tag}, CalendarContract.Events.DTSTART)) {
            // Rows come sorted by start time; a null cursor gives "[]".
            while (c != null && c.moveToNext()) {
                JSONObject o = new JSONObject();
                o.put("title", c.getString(0));
                o.put("time", c.getLong(1));
                array.put(o);
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }

    /** time 之后第 days 天的同一时刻，yyyy-MM-dd HH:mm:ss */
    public static String getOldDate(int days, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Local midnight of the current day, in the default time zone.
     */
    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
