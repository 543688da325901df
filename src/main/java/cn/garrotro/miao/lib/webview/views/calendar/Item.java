package cn.garrotro.miao.lib.webview.views.calendar;

import java.util.Locale;
import java.util.Map;

/**
 * One month of the booking calendar's list, reading its days' status from the shared map (keyed
 * "yyyy-MM-dd").
 */
public class Item {

    private final int year;
    private final int month;
    private final Map<String, DayStatus> dayStatusMap;

    /**
     * @param month 1 to 12
     */
    public Item(int year, int month, Map<String, DayStatus> dayStatusMap) {
        this.year = year;
        this.month = month;
        this.dayStatusMap = dayStatusMap;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * The day's key, e.g. 2024, 1, 5 gives "2024-01-05".
     */
    public String getDay(int day) {
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }

    /**
     * The day's status, or null when the server named no such day.
     */
    public DayStatus getDayStatus(int day) {
        return dayStatusMap == null ? null : dayStatusMap.get(getDay(day));
    }
}
