/*
 * Draws a Sunday-first month grid of 42 cells (six rows of seven) under a weekday row, and turns
 * taps into dates. computeDayNumbers fills dayNumbers with the tail of the previous month, the
 * shown month and the start of the next. It also records firstDayOffset and monthEndIndex, which
 * isBeforeMonth and isAfterMonth use to tell the three parts apart. onDraw rebuilds the grid from
 * currentDate on every frame. It rings today, greys other months' days, puts a dot on days found
 * in datelist, and rings the selected range. The single Calendar field is scratch space: callers
 * set its time before each use, and getCalendatData returns whatever time is left in it. On touch
 * down the point is mapped to a cell date; on touch up the selection is updated and the listener
 * is called 100 ms later.
 */
package com.privaro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privaro.utils.SDKTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DrawCalendar extends View implements View.OnTouchListener {

    /**
     * Day-of-month number for each cell, row by row from the top-left Sunday cell. Cells outside
     * the shown month hold neighbouring-month days.
     */
    private int[] dayNumbers = new int[42];
    public interface OnItemClickListener {
        void onItemClick(Date startDate, Date endDate, Date date);
    }

    /**
     * Holds the sizes and paints. The paints and cell sizes are set only in Surface.initPaints,
     * which runs from onLayout, so drawing needs a layout with changed bounds first.
     */
    private Surface surface;
    private OnItemClickListener listener;
    private Calendar calendar;
    /**
     * Date under the finger from the last ACTION_DOWN that landed in the day area. It is null
     * after a tap in the weekday row, and ACTION_UP only acts when it is set.
     */
    private Date touchDate;
    /**
     * Date ringed as today when it falls in the shown month. initView and backToToday set it to
     * now, and setmCurrentDay sets it to the given day.
     */
    private Date todayDate;
    private Date selectedEndDate;
    private Date selectedStartDate;

    private int firstDayOffset;     // 当前月1号在数组中的下标
    private int monthEndIndex;        // 下个月1号在数组中的下标
    /**
     * Any instant inside the shown month. Navigation moves it by whole months, and the grid, the
     * tap dates and getYearAndmonth are all derived from it.
     */
    private Date currentDate;
    /**
     * Dates of cell 0 and cell 41. drawSelectionRange uses them to skip a selection that lies
     * entirely outside the visible grid.
     */
    private Date firstDayDate;
    private Date lastDayDate;
    /**
     * In multi-select mode this is true right after a range is completed, so the next tap starts a
     * fresh one-day range instead of extending.
     */
    private boolean rangeStarted = false;
    private boolean selectMore = false;
    private int selectedIndex;
    /**
     * String year and month set by setYearAndMonth. They are used only to build the keys matched
     * against datelist, separately from currentDate.
     */
    private String year = "2015";   // 当前年
    private String month = "1";     // 当前月
    private ArrayList<String> datelist = new ArrayList<>();   // 存储  年-月-日   格式为   yyyy-MM-dd
    private String currentDayText;   // yyyy-MM-dd
    /**
     * Set by updateTodayFlag or setCurrentMonth. CalendarDialog reads it to enable or grey out the
     * back-to-today icon.
     */
    private boolean isCurrentMonth = false;


    public DrawCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawCalendar(Context context) {
        super(context);
        initView();
    }

    /**
     * 1-based column in the Sunday-first layout: index 9 gives 9 % 7 + 1 = 3.
     */
    private int getWeekday(int index) {
        return index % 7 + 1;
    }

    /**
     * AT_MOST caps the desired size at the spec's size, EXACTLY takes the spec's size, and
     * UNSPECIFIED returns the desired size.
     */
    private int measureSize(int measureSpec, int size) {
        int measuredSize = MeasureSpec.getSize(measureSpec);
        int measureMode = MeasureSpec.getMode(measureSpec);

        switch (measureMode) {
            case MeasureSpec.AT_MOST:
                return Math.min(size, measuredSize);
            case MeasureSpec.EXACTLY:
                return measuredSize;
            default:
                return size;
        }
    }

    private void handleTouch(float x, float y) {
        // Taps in the header or weekday row set no touchDate (ACTION_DOWN cleared it) but still redraw.
        if (y > (surface.headerHeight + surface.weekRowHeight)) {
            // Column is 1..7 from x, and row is clamped to 6 so a tap at the very bottom edge maps
            // to the last row. For example, with cellWidth 100, x = 250 gives column 3; row 2
            // column 3 gives index 9.
            int column = (int) (Math.floor(x / surface.cellWidth) + 1);
            int row = Math.min(6, (int) (Math.floor((y - (surface.headerHeight + surface.weekRowHeight)) / Float.valueOf(surface.cellHeight)) + 1));

            selectedIndex = (row - 1) * 7 + column - 1;

            // The cell date starts from the shown month. It is moved back or forward one month for
            // grey cells, then gets the cell's day, and keeps currentDate's time of day.
            calendar.setTime(currentDate);

            if (isBeforeMonth(selectedIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isAfterMonth(selectedIndex)) {
                calendar.add(Calendar.MONTH, +1);
            }

            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[selectedIndex]);
            touchDate = calendar.getTime();
        }

        // Redraws even when the tap hit no cell.
        invalidate();
    }

    private boolean isBeforeMonth(int index) {
        return index < firstDayOffset;
    }

    private boolean isAfterMonth(int index) {
        return index >= monthEndIndex;
    }

    /**
     * 1-based row: index 9 gives 9 / 7 + 1 = 2.
     */
    private int getWeekRow(int index) {
        return index / 7 + 1;
    }

    /**
     * The desired size passed is 0, so only an EXACTLY height spec gives the grid a non-zero
     * height.
     */
    private int computeHeight(int heightMeasureSpec) {
        return measureSize(heightMeasureSpec, 0);
    }

    private void computeDayNumbers() {
        int index;

        calendar.setTime(currentDate);

        calendar.set(Calendar.DAY_OF_MONTH, 1); // 当月的第一天
        index = calendar.get(Calendar.DAY_OF_WEEK);  // 1-7表示   周日 - 周六
        // For example, a month whose 1st is a Wednesday has DAY_OF_WEEK 4, so offset 3; a 1st on
        // Sunday gives 8 - 1 = 7. The offset is therefore always 1..7, and the first row always
        // holds at least one previous-month day.
        firstDayOffset = (index == 1 ? 8 : index) - 1;  // 按照日历从周日开始算起来, 1号是周日时排到第二行

        dayNumbers[firstDayOffset] = 1;

        if (firstDayOffset > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 0);     // ==> 变成上个月最后一天
            index = calendar.get(Calendar.DAY_OF_MONTH);

            // With offset 3 and a 30-day previous month, cells 2, 1 and 0 get 30, 29 and 28.
            for (int i = firstDayOffset - 1; i >= 0; i--) {
                dayNumbers[i] = index--;         // 第一行上个月的几天逐渐递减
            }

            // Leaves the calendar on the first cell's date so that firstDayDate can be read from
            // it.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);     // 第一格对应的上个月日期
        }

        firstDayDate = calendar.getTime();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, 1);
        // Adding a month and then setting day 0 lands on the last day of the shown month. Its day
        // number is the month length, for example 31, even when currentDate is a 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        index = calendar.get(Calendar.DAY_OF_MONTH);       // 本月天数
        // Starts at 1 because day 1 was already placed at firstDayOffset; this fills days 2..n.
        for (int i = 1; i < index; i++) {
            dayNumbers[firstDayOffset + i] = i + 1;
        }

        // For example, offset 3 + 31 = 34, so cells 34..41 get 1..8 of the next month. The index
        // is at most 7 + 31 = 38, so the last row always has next-month days.
        monthEndIndex = firstDayOffset + index;

        int j = 1;
        for (int i = monthEndIndex; i < 42; i++) {
            dayNumbers[i] = j++;
        }

        if (monthEndIndex < 42) {
            // The calendar sits on the shown month's last day. One more day moves it into the next
            // month, and setting the day from cell 41 then gives lastDayDate.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        lastDayDate = calendar.getTime();
    }

    private void initView() {

        // Selection, today marker and shown month all start at the same instant. The density is
        // stored for dot sizes, and the view registers itself as its own touch listener.
        selectedStartDate = selectedEndDate = todayDate = currentDate = new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        surface = new Surface();

        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.backgroundColor);
        setOnTouchListener(this);
    }

    private void updateTodayFlag() {
        // Compares the whole currentDayText string with SDKTimeUtil.getTodayDate(). currentDayText
        // must first be set, by backToToday or setmCurrentDay, or equals is called on null.
        isCurrentMonth = currentDayText.equals(SDKTimeUtil.getTodayDate()) ? true : false;
    }

    /**
     * 返回今天
     *
     * @return 年-月
     */
    public String backToToday() {
        // Resets the selection, today marker and shown month to now. It refreshes currentDayText
        // and isCurrentMonth, then returns the new unpadded "year-month".
        selectedStartDate = selectedEndDate = todayDate = currentDate = new Date();
        currentDayText = SDKTimeUtil.getTodayDate();
        calendar.setTime(currentDate);      // 当前时间
        currentDate = calendar.getTime();   //当前时间

        updateTodayFlag();
        invalidate();
        return getYearAndmonth();
    }

    /**
     * 补齐两位数
     */
    public String padTwoDigits(String str) {
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 向前一个月,并返回 年-月
     *
     * @return 年-月
     */
    public String previousMonth() {
        // Calendar.add clamps the day, so March 31 becomes the last day of February. The year and
        // month strings and isCurrentMonth are not touched here; CalendarDialog calls
        // setYearAndMonth afterwards.
        calendar.setTime(currentDate);

        calendar.add(Calendar.MONTH, -1);

        currentDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    /**
     * 判断该日期是否在日期列表中
     */
    public boolean isDateMarked(String str) {
        // The key is zero-padded first, so "2017-7-5" matches a datelist entry "2017-07-05";
        // entries must use the padded form.
        str = formatDate(str);
        if (datelist.contains(str)) {
            return true;
        }
        return false;
    }

    /**
     * 向后一个月,并返回 年-月
     *
     * @return 年-月
     */
    public String nextMonth() {
        // Same clamping as previousMonth, but forward one month; it has no upper limit of its own.
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, 1);
        currentDate = calendar.getTime();

        invalidate();

        return getYearAndmonth();
    }

    /**
     * 2017-7-5 ==> 2017-07-05
     */
    public String formatDate(String str) {
        // Needs two '-' separators or split throws. Month and day are each padded only when they
        // have one character.
        String[] split = str.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];

        StringBuffer newStr = new StringBuffer();

        newStr.append(year);
        newStr.append("-");

        StringBuffer newMonth = new StringBuffer(month);
        if (newMonth.length() == 1) {
            newMonth.insert(0, "0");
        }
        newStr.append(newMonth.toString());
        newStr.append("-");

        StringBuffer newDay = new StringBuffer(day);
        if (newDay.length() == 1) {
            newDay.insert(0, "0");
        }
        newStr.append(newDay.toString());

        return newStr.toString();
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public Date getCalendatData() {
        return calendar.getTime();
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    /**
     * 返回当前正在显示的   (年 月)
     * <p/>
     * 2017-7
     */
    public String getYearAndmonth() {
        // MONTH is 0-based, so 1 is added and the result is not padded, for example "2017-7".
        // CalendarDialog pads it when comparing.
        calendar.setTime(currentDate);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    public String getmCurrentDay() {
        return currentDayText;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(surface.borderPath, surface.borderPaint);
        // The weekday text baseline sits three quarters of the way down the weekday row, just
        // below the zero-height header.
        float y = surface.headerHeight + (surface.weekRowHeight * 3 / 4);
        // 画顶部 星期
        for (int i = 0; i < surface.weekdayNames.length; i++) {
            float weekdayTextWidth = surface.weekdayPaint.measureText(surface.weekdayNames[i]);
            // Centres each weekday name in its column by subtracting the measured text width from
            // the cell width.
            float weekdayX = i * surface.cellWidth + (surface.cellWidth - weekdayTextWidth) / 2;

            canvas.drawText(surface.weekdayNames[i], weekdayX, y, surface.weekdayPaint);
        }

        // 如果是当前月，那么标记 当前日期
        computeDayNumbers();

        int todayMark;//当前日期
        int todayDays = -1;//当前日期索引
        calendar.setTime(currentDate);
        // Year joined with the 0-based month, for example "20176" for July 2017. It is only
        // compared for equality with the same form built from todayDate.
        String shownMonth = "" + this.calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(todayDate);
        String todayMonth = "" + this.calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);

        if (shownMonth.equals(todayMonth)) {
            todayMark = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, offset 3 and today the 10th give cell 12. The value stays -1 when today
            // is outside the shown month, so no ring is drawn.
            todayDays = firstDayOffset + todayMark - 1;
        }

        for (int i = 0; i < 42; i++) {
            int textColor = surface.textColor;
            boolean marked = false;
            if (isBeforeMonth(i) || isAfterMonth(i)) { // 不是当前月
                textColor = surface.grayColor;
            } else {
                // The dot key uses the year and month strings from setYearAndMonth, not
                // currentDate. Only shown-month cells can get a dot.
                marked = this.isDateMarked(year + "-" + "" + month + "-" + dayNumbers[i]);
            }

            if (todayDays != -1) {
                if (i == todayDays) {
                    // isHasTask is true here, so only the today ring is drawn; the number is drawn
                    // over it on the next line.
                    drawDayCell(canvas, i, surface.todayColor, true);
                }
            }
            drawDayText(canvas, i, "" + dayNumbers[i], textColor, marked);  //不是当月的 灰色
        }

        // The selection is drawn last, so its accent rings and accent-coloured numbers cover the
        // normal text.
        drawSelectionRange(canvas);
        super.onDraw(canvas);
    }

    private void findSelectedIndices(int start, int end, Calendar calendar, int[] selectedIndices) {
        Date currentDate;
        // The caller sets the calendar to the month these cells belong to, and each cell's day is
        // set into it. A match must be equal to the millisecond, so the selection dates need the
        // same time of day as currentDate, as dates built by handleTouch have. The scan stops once
        // the end date is found.
        for (int i = start; i < end; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            currentDate = calendar.getTime();
            if (currentDate.compareTo(selectedStartDate) == 0) {
                selectedIndices[0] = i;
            }
            if (currentDate.compareTo(selectedEndDate) == 0) {
                selectedIndices[1] = i;
                break;
            }
        }
    }

    private void drawSelectionRange(Canvas canvas) {
        // Draws only when the selection overlaps the visible span from firstDayDate to
        // lastDayDate.
        if (!selectedEndDate.before(firstDayDate) && !selectedStartDate.after(lastDayDate)) {
            int selectedIndices[] = new int[]{-1, -1};

            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, -1);
            // Grey cells before the 1st belong to the month before currentDate. Each later scan
            // runs only while the end date is still unfound.
            findSelectedIndices(0, firstDayOffset, calendar, selectedIndices);

            if (selectedIndices[1] == -1) {
                calendar.setTime(currentDate);
                findSelectedIndices(firstDayOffset, monthEndIndex, calendar, selectedIndices);
            }
            if (selectedIndices[1] == -1) {
                calendar.setTime(currentDate);
                calendar.add(Calendar.MONTH, 1);
                findSelectedIndices(monthEndIndex, 42, calendar, selectedIndices);
            }

            // An end that was not found is clamped to the grid edge. A range from the 28th of last
            // month to the 5th of next month that starts before cell 0 is therefore drawn from
            // cell 0.
            if (selectedIndices[0] == -1) {
                selectedIndices[0] = 0;
            }
            if (selectedIndices[1] == -1) {
                selectedIndices[1] = 42 - 1;
            }

            for (int i = selectedIndices[0]; i <= selectedIndices[1]; i++) {
                drawDayCell(canvas, i, surface.accentColor, false);
            }
        }
    }

    // isHasTask 为 true 时只画圆圈
    private void drawDayCell(Canvas canvas, int index, int color, boolean isHasTask) {
        float cx;
        float cy;
        float cr;
        int x = getWeekday(index);
        int y = getWeekRow(index);

        surface.linePaint.setColor(color);
        // Column and row come from the index. The ring has a radius of half the cell height and is
        // centred in the cell, offset by the stroke width.
        float cellLeft = surface.cellWidth * (x - 1) + surface.strokeWidth;

        float cellTop = surface.headerHeight + surface.weekRowHeight + surface.cellHeight * (y - 1) + surface.strokeWidth;

        cr = surface.cellHeight / 2;
        cx = cellLeft + (surface.cellWidth / 2);
        cy = cellTop + cr;

        canvas.drawCircle(cx, cy, cr, surface.linePaint);
        if (isHasTask) return;

        boolean isExecuteThisDay = false;
        for (int i = 0; i < 42; i++) {
            if (i == index) {
                boolean isSelect = false;

                if (!isBeforeMonth(index)
                        && !isAfterMonth(index)) {
                    isSelect = true;
                }
                for (int j = 0; j < datelist.size(); j++) {
                    String day = year + "-" + month + "-" + dayNumbers[i];
                    if (day.equals(datelist.get(j))) {

                        isExecuteThisDay = true;

                    }
                }

            }
        }
        // Redraws the number in the accent colour over the ring, with a dot when the unpadded
        // "year-month-day" key equals a datelist entry.
        drawDayText(canvas, index, dayNumbers[index] + "", surface.accentColor, isExecuteThisDay);
    }

    private void drawDayText(Canvas canvas, int index, String dayText, int color, boolean selected) {
        int x = getWeekday(index);
        int y = getWeekRow(index);
        surface.dateTextPaint.setColor(color);

        // The number's baseline is two thirds down the cell, centred by its measured width. The
        // dot has a 2dp radius and is centred 5dp above the cell bottom.
        float rowTop = surface.headerHeight + surface.weekRowHeight + surface.cellHeight * (y - 1);
        float cellTop = rowTop + surface.strokeWidth;
        float dayTextWidth = surface.dateTextPaint.measureText(dayText);
        float dayTextX = (x - 1) * surface.cellWidth + (surface.cellWidth - dayTextWidth) / 2;
        float cellLeft = surface.cellWidth * (x - 1) + surface.strokeWidth;

        canvas.drawText(dayText, dayTextX, rowTop + surface.cellHeight * 2 / 3, surface.dateTextPaint);
        if (selected) {// 小圆点
            surface.dateTextPaint.setColor(surface.grayColor);
            float cx = cellLeft + surface.cellWidth / 2;
            float cy = cellTop + surface.cellHeight - 5 * surface.density;
            canvas.drawCircle(cx, cy, 2 * surface.density, surface.dateTextPaint);
            // Sets the paint back to the normal text colour after the grey dot. The next call sets
            // its own colour before drawing text anyway.
            surface.dateTextPaint.setColor(surface.textColor);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Paints and cell sizes are rebuilt only when the bounds change. onMeasure has already
        // stored width and height by then.
        if (changed) {
            surface.initPaints();
        }
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always the screen width in pixels, whatever the spec asks for; height follows
        // computeHeight.
        surface.width = getResources().getDisplayMetrics().widthPixels;
        surface.height = computeHeight(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_DOWN clears the previous date and maps the new point. ACTION_UP commits it, and
        // moves are ignored, so sliding does not change the chosen cell.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDate = null;
                handleTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP: // 提起手
                if (touchDate != null) {
                    // Captured so the delayed callback reports this tap even if touchDate changes
                    // before it runs.
                    final Date tappedDate = touchDate;
                    if (selectMore) {
                        if (rangeStarted) {
                            selectedEndDate = touchDate;
                            selectedStartDate = touchDate;
                            rangeStarted = false;
                        } else {
                            // A tap before the current start becomes the new start, and the old
                            // start becomes the end. For example, start on the 10th and tap the
                            // 5th to get the 5th..10th.
                            if (touchDate.before(selectedStartDate)) {
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = touchDate;
                            } else {
                                selectedEndDate = touchDate;
                            }
                            rangeStarted = true;
                            // The listener is called 100 ms later through the view's Handler. That
                            // needs the view attached to a window and a listener already set.
                            getHandler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onItemClick(selectedStartDate, selectedEndDate, tappedDate);
                                }
                            }, 100);
                        }
                    } else {
                        // In single mode, start and end both become the tapped date and every tap
                        // reports.
                        selectedEndDate = selectedStartDate = touchDate;

                        getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listener.onItemClick(selectedStartDate, selectedEndDate, tappedDate);
                            }
                        }, 100);

                    }
                    invalidate();
                }
                break;

            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }


    public void setCurrentMonth(boolean ISCURRENTMONTH) {
        this.isCurrentMonth = ISCURRENTMONTH;
    }


    /**
     * 将数据存放到集合中
     */
    public void setDatelist(ArrayList<String> list) {  //yyyy-MM-dd
        // Stores the list itself, whose entries are yyyy-MM-dd. postInvalidate lets this be called
        // from a thread other than the UI thread.
        datelist = list;
        postInvalidate();
    }


    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否多选
     */
    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }


    public void setAllCanSelect(boolean allCanSelect) {
    }


    public void setCalendarData(Date date) {
        // Shows the month of the given date without changing the selection, the today marker or
        // the year and month strings.
        calendar.setTime(date);
        currentDate = calendar.getTime();
        invalidate();
    }

    public void setDocDate(String docDate) {
    }

    public void setIsTodayCanSelect(boolean allCanSelect) {
    }

    /**
     * 设置  年月，像传入2015   10
     */
    public void setYearAndMonth(String y, String m) {
        // Only the dot-matching strings and isCurrentMonth change; currentDate and the drawn month
        // stay as they are.
        year = y;
        month = m;

        updateTodayFlag();
    }

    /**
     * 传入 2015-05-03 这个格式
     */
    public void setmCurrentDay(String calendar) {
    	// Sets currentDayText from the given day string. Through SDKTimeUtil.String3mLong it also
    	// becomes the single Date used for the selection, the today marker and the shown month.
    	currentDayText = calendar;
        Date ca = new Date(SDKTimeUtil.String3mLong(calendar));
        selectedStartDate = ca;
        selectedEndDate = ca;
        todayDate = ca;
        currentDate = ca;
        invalidate();
    }


    /**
     * Layout metrics and paints. onMeasure sets width and height, initView sets density, and
     * initPaints derives everything else.
     */
    private class Surface {

        public int width;
        public int height;
        public float density;

        public Paint linePaint;


        private int textColor = Color.parseColor("#535353");
        private int selectedColor = Color.parseColor("#666666");
        private int grayColor = Color.parseColor("#9e9e9e");
        public int todayColor = Color.parseColor("#9e9e9e");
        public int accentColor = Color.parseColor("#9880e6");


        public int backgroundColor = Color.parseColor("#FFFFFF");

        // 边框画笔
        public Paint borderPaint;
        // 日期粗体文本画笔
        public Paint dayPaint;
        // 星期几文本画笔
        public Paint weekdayPaint;
        // 日期文本画笔
        public Paint dateTextPaint;
        // 选中背景画笔
        public Paint selectedPaint;
        // 绘制区域边界
        public Path borderPath;
        // 顶部高度
        public float headerHeight;
        // 星期一行的高度
        public float weekRowHeight;
        // 日期格宽度
        public float cellWidth;
        // 日期格高度
        public float cellHeight;

        public float strokeWidth;
        // 星期文本
        public String[] weekdayNames = {"日", "一", "二", "三", "四", "五", "六"};

        public void initPaints() {
            // Height is split into seven units. The weekday row takes unit × 1.3 × 0.7 = 0.91
            // unit, and six cell rows share the rest over 6.1. For example, height 700 gives a 91
            // px weekday row and cells of about 99.8 px.
            float rowUnit = height / 7f;

            float topHeight = 0;

            headerHeight = topHeight;
            weekRowHeight = (float) ((rowUnit + rowUnit * 0.3f) * 0.7);

            float dYear = (height - topHeight - weekRowHeight);
            cellHeight = dYear / 6.1f;

            cellWidth = width / 7f;
            borderPaint = new Paint();
            borderPaint.setColor(grayColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The stroke is half a dp but at least 1 px: density 3 gives 1.5, and density 1 gives
            // 0.5, raised to 1.
            strokeWidth = (float) (density * 0.5);
            if (strokeWidth < 1) {
                strokeWidth = 1;
            }
            borderPaint.setStrokeWidth(strokeWidth);

            dayPaint = new Paint();
            dayPaint.setColor(textColor);
            dayPaint.setAntiAlias(true);
            // Day numbers are 40% of the cell height, and weekday names are half the weekday row
            // height.
            dayPaint.setTextSize(cellHeight * 0.4f);
            dayPaint.setTypeface(Typeface.DEFAULT_BOLD);

            weekdayPaint = new Paint();
            weekdayPaint.setColor(Color.parseColor("#9e9e9e"));
            weekdayPaint.setAntiAlias(true);
            weekdayPaint.setTextSize(weekRowHeight * 0.5f);      // 0.5f 字体大小
            weekdayPaint.setTypeface(Typeface.DEFAULT_BOLD);

            dateTextPaint = new Paint();
            dateTextPaint.setColor(textColor);
            dateTextPaint.setAntiAlias(true);
            dateTextPaint.setTextSize(cellHeight * 0.4f);

            borderPath = new Path();

            selectedPaint = new Paint();
            selectedPaint.setAntiAlias(true);
            selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            selectedPaint.setColor(selectedColor);

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(2);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(accentColor);
        }
    }

}
