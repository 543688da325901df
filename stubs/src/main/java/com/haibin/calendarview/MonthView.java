// Stand-in for the calendar view library's month view (com.haibin:calendarview, not served by Maven Central): lays the
// selected day's month out in rows of seven (weeks from Sunday) and has the subclass draw each day: its selection, its
// scheme mark and its text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(getWidth());
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth() - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            c.set(java.util.Calendar.DAY_OF_MONTH, i + 1);
            Calendar day = day(c);
            int x = ((offset + i) % 7) * mItemWidth;
            int y = ((offset + i) / 7) * mItemHeight;
            boolean hasScheme = day.hasScheme();
            boolean isSelected = day.compareTo(mSelectedCalendar) == 0;
            if (isSelected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    /** Draws a selected day's background; true when the scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
