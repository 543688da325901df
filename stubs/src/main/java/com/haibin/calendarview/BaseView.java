// Stand-in for the calendar view library's day-grid base (com.haibin:calendarview, not served by Maven Central): the
// paints and cell sizes its month and week views (MonthView, WeekView) hand their subclasses, which draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    /** Paint of a selected day's text. */
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of a selected day's background. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** A cell's size and the text's baseline inside it. */
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /** The day picked (today until another is). */
    protected Calendar mSelectedCalendar = CalendarUtil.getCurrentDayCalendar();

    public BaseView(Context context) {
        super(context);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = CalendarUtil.dipToPx(context, 52);
    }

    /** Sizes the cells for a row of seven days and lays the text's baseline in the cell's middle. */
    protected void measureCells(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics metrics = mSelectTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    protected static Calendar day(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentDay(day.compareTo(CalendarUtil.getCurrentDayCalendar()) == 0);
        return day;
    }
}
