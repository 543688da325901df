// Stand-in for the calendar view library's week view (com.haibin:calendarview, not served by Maven Central): one row,
// the selected day's week from Sunday, each day drawn by the subclass (selection, scheme mark, text).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(getWidth());
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            Calendar day = day(c);
            int x = i * mItemWidth;
            boolean hasScheme = day.hasScheme();
            boolean isSelected = day.compareTo(mSelectedCalendar) == 0;
            if (isSelected) {
                onDrawSelected(canvas, day, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, isSelected);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Draws a selected day's background; true when the scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
