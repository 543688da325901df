/*
 * Draws a month calendar on a canvas as a 6-row, 7-column grid of 42 cells under a row of weekday
 * names, with dots on days listed in dateList, a grey circle on today and outline circles over the
 * selected range. On each draw, onDraw calls layoutDays to fill dayNumbers and the grid boundaries
 * for displayDate, then paints the cells and the selection. A touch is mapped to a cell in
 * selectDateAt on ACTION_DOWN, and ACTION_UP commits it as a single day or, when selectMore is
 * set, as a two-tap range, notifying the listener. All of these share one Calendar as scratch, so
 * each use starts with setTime. Sizes and paints come from CalendarStyle.initPaints, which
 * onLayout runs, so drawing depends on a layout pass having happened first.
 */
package cn.garrotro.miao.sport.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DrawCalendar extends View implements View.OnTouchListener {
    private static final String TAG = "anCalendar";
    private CalendarStyle style;



    private Date todayDate; // Today's date
    private Date displayDate; // the month being displayed

    private Date selectedStartDate;
    private Date selectedEndDate;

    private Date clickedDate; // the day that the use clicked on
    private int clickedIndex; // the cell that the user clicked on

    private Date firstCellDate; // the date of the cell at top-left (usually
    // within previous month)
    private Date lastCellDate; // the date of the cell at bottom-right (usually
    // within next month)

    private int[] dayNumbers = new int[42]; // the day numbers of the cells
    private int firstDayOffset; // the column of the month's first day
    private int monthEndIndex; // the cell index right after the last day of the month

    /**
     * Shared scratch calendar for layoutDays, onDraw, the selection search and touch handling;
     * each use begins with setTime because the previous use leaves it on another day or month.
     */
    private Calendar calendar;

    private OnItemClickListener itemClickListener;

    /**
     * True after the first tap of a range in selectMore mode; the next tap resets the selection to
     * one day and clears it.
     */
    private boolean rangeStarted = false;
    private boolean selectMore = false;

    private String docDate = "2015-06-01";
    private String year = "2015";
    /**
     * Year and month strings used only to build the keys looked up in dateList; previousMonth and
     * nextMonth do not change them, so setYearAndMonth must be called to keep the dots in step
     * with the shown month.
     */
    private String month = "1";

    /**
     * Marked days, matched against keys padded by normalizeDate to two-digit month and day.
     */
    private ArrayList<String> dateList = new ArrayList<>();

    /**
     * 所有的都可以点击
     */
    private boolean allCanSelect = false;
    /**
     * 默认今天的日期可以点击
     */
    private boolean isTodayCanSelect = true;

    public DrawCalendar(Context context) {
        super(context);
        initView();
    }

    public DrawCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        todayDate = new Date();
        selectedEndDate = todayDate;
        selectedStartDate = todayDate;
        displayDate = todayDate;

        calendar = Calendar.getInstance();
        calendar.setTime(displayDate);

        style = new CalendarStyle();

        float density = getResources().getDisplayMetrics().density;
        style.density = density;
        setBackgroundColor(style.backgroundColor);
        setOnTouchListener(this);

    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;

    }

    public void setYearAndMonth(String year, String month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Keeps the given list itself and schedules a redraw; postInvalidate may be called from a
     * non-UI thread.
     */
    public void setDatelist(ArrayList<String> list) {
        this.dateList = list;
        this.postInvalidate();
    }

    public void setAllCanSelect(boolean canSelect) {
        allCanSelect = canSelect;
    }

    public void setIsTodayCanSelect(boolean canSelect) {
        isTodayCanSelect = canSelect;
    }



    /**
     * Width is always the display width, whatever the parent allows; height goes through
     * resolveMeasureSize with default 0, so only an EXACTLY height spec gives a non-zero height
     * (AT_MOST gives min(0, size) = 0).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        style.screenWidth = dm.widthPixels;
        style.screenHeight = measureDimension(heightMeasureSpec);
        int measuredWidth = MeasureSpec.makeMeasureSpec(style.screenWidth, MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(style.screenHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // super.onMeasure resolves the EXACTLY specs built above to their sizes and records those
        // as the measured dimensions.
        super.onMeasure(measuredWidth, measuredHeight);
    }

    private int measureDimension(int measureSpec) {
        return resolveMeasureSize(measureSpec, 0);
    }

    private int resolveMeasureSize(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                // keep the default size
            default:
                break;
        }
        return result;
    }


    /**
     * Cell sizes depend on the width and height stored by onMeasure, so paints and sizes are
     * rebuilt only when the bounds change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            style.initPaints();
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // draw grid
        canvas.drawPath(style.gridPath, style.gridPaint);
        // draw day names (Sun, Mon, Tue,...)
        float y = style.topMargin + style.headerHeight * 3 / 4;
        for (int i = 0; i < style.weekdayNames.length; i++) {
            String dayName = style.weekdayNames[i];
            // Centers each name in its column by splitting the leftover cell width evenly on both
            // sides.
            float x = i * style.cellWidth + (style.cellWidth - style.weekdayPaint.measureText(dayName)) / 2;
            canvas.drawText(dayName, x, y, style.weekdayPaint);
        }
        // draw day numbers
        layoutDays();
        calendar.setTime(displayDate);
        int todayIndex = -1;
        // Year and zero-based month are concatenated to test whether the shown month is today's
        // month.
        String dateStr = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);
        calendar.setTime(todayDate);
        String todayDateStr = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);
        if (dateStr.equals(todayDateStr)) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Today's cell is the first-day column plus the day minus one; e.g. offset 3 and day
            // 10 give index 12.
            todayIndex = firstDayOffset + day - 1;
        }
        for (int i = 0; i < 42; i++) {
            // Days of the shown month use the darker todayColor; padding days from the
            // neighbouring months are grey and never get a mark dot.
            int cellColor = style.todayColor;
            boolean isMark = false;
            if (isBeforeMonth(i)) {
                cellColor = style.textColor;
            } else if (isAfterMonth(i)) {
                cellColor = style.textColor;
            } else {
                // The key comes from the year and month strings, not displayDate, and isDateMarked
                // pads it, e.g. "2015-1-9" is looked up as "2015-01-09".
                String currnetDate = year + "-" + month + "-" + dayNumbers[i];

                boolean is = isDateMarked(currnetDate);
                if (is) {
                    isMark = true;
                }
            }

            // The today circle is drawn before the number so the text stays on top of it.
            if (todayIndex != -1) {
                if (i == todayIndex) {
                    drawDayCircle(canvas, i, style.selectedColor, true);
                }
            }
            drawDayCell(canvas, i, dayNumbers[i] + "", cellColor, isMark);

        }
        // draw selection
        drawSelectionRange(canvas);
        super.onDraw(canvas);
    }

    public boolean isDateMarked(String day) {
        day = normalizeDate(day);
        if (dateList.contains(day)) {
            return true;

        }
        return false;
    }

    /**
     * Expects at least three dash-separated parts, otherwise split[2] throws
     * ArrayIndexOutOfBoundsException; parts after the third are dropped.
     */
    public String normalizeDate(String str) {
        String[] split = str.split("-");
        str = split[0] + "-" + padTwoDigits(split[1]) + "-" + padTwoDigits(split[2]);
        return str;
    }

    /**
     * Pads only one-character strings; empty and longer strings come back unchanged.
     */
    public String padTwoDigits(String str) {
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Fills dayNumbers for displayDate's month with columns running Sunday to Saturday, and
     * records firstDayOffset, monthEndIndex and the dates of the first and last cells.
     */
    private void layoutDays() {
        calendar.setTime(displayDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // calculate the offset of the first column
        if(weekday==1){
            weekday=8;
        }
        firstDayOffset = weekday - 1;
        // fill-in the dayNumbers array
        dayNumbers[firstDayOffset] = 1;
        // fill the days before
        if (firstDayOffset > 0) {
            // Day 0 rolls back to the last day of the previous month under the lenient default
            // calendar, giving the number the backward fill counts down from.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int previousDay = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = firstDayOffset - 1; i >= 0; i--) {
                dayNumbers[i] = previousDay--;
            }
            // The calendar is still in the previous month here, so this yields the date of cell 0.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        firstCellDate = calendar.getTime();
        // fill the days after
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        // Despite the name this is the length of the displayed month, since day 0 of the following
        // month is the displayed month's last day.
        int lastMonthMaxDay = calendar.get(Calendar.DAY_OF_MONTH);// max day for
        // this month
        for (int i = 1; i < lastMonthMaxDay; i++) {
            // Cell firstDayOffset already holds 1, so the cells after it get 2 up to the month
            // length.
            dayNumbers[firstDayOffset + i] = i + 1;
        }
        // Example: a 30-day month with offset 1 gives monthEndIndex 31, and cells 31 to 41 hold
        // days 1 to 11 of the next month.
        monthEndIndex = firstDayOffset + lastMonthMaxDay;
        for (int i = monthEndIndex; i < 42; i++) {
            dayNumbers[i] = i - monthEndIndex + 1;
        }
        // monthEndIndex is at most 7 + 31 = 38, so this moves the calendar from the month's last
        // day into the next month before cell 41's day is set.
        if (monthEndIndex < 42) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        lastCellDate = calendar.getTime();
    }

    /**
     * Places the number's baseline two-thirds down the cell and, for marked days, a dot of 2 dp
     * radius 5 dp above the cell bottom; the color is set back afterwards because every cell
     * shares dayPaint.
     */
    private void drawDayCell(Canvas canvas, int index, String day, int cellColor, boolean isMark) {
        int col = column(index);
        int row = row(index);
        style.dayPaint.setColor(cellColor);
        float hCenterDelta = (style.cellWidth - style.dayPaint.measureText(day)) / 2;
        float dayY = style.topMargin + style.headerHeight + (row - 1) * style.cellHeight + style.cellHeight * 2 / 3;
        float dayX = (col - 1) * style.cellWidth + hCenterDelta;
        float cirX = (col - 1) * style.cellWidth + style.padding;
        float cirY = style.topMargin + style.headerHeight + (row - 1) * style.cellHeight + style.padding;

        canvas.drawText(day, dayX, dayY, style.dayPaint);

        if (isMark) {
            style.dayPaint.setColor(style.textColor);
            canvas.drawCircle(cirX + style.cellWidth / 2, cirY + style.cellHeight - 5 * style.density, 2 * style.density, style.dayPaint);
            style.dayPaint.setColor(style.todayColor);
        }
    }

    /**
     * Draws an outline circle of diameter cellHeight centered in the cell; for today it stops
     * there, otherwise it draws the day number again in the selection color, with its dot, over
     * the number drawn earlier.
     */
    private void drawDayCircle(Canvas canvas, int index, int color, boolean drawtoday) {
        int col = column(index);
        int row = row(index);
        style.selectedCirclePaint.setColor(color);
        float cX = style.cellWidth * (col - 1) + style.padding;
        float cY = style.topMargin + style.headerHeight + (row - 1) * style.cellHeight + style.padding;
        canvas.drawCircle(cX + style.cellWidth / 2, cY + style.cellHeight / 2, style.cellHeight / 2, style.selectedCirclePaint);
        if (drawtoday) {
            return;
        }
        boolean isMark = false;
        for (int i = 0; i < 42; i++) {
            if (i == index) {
                String currnetDate = year + "-" + month + "-" + dayNumbers[i];
                for (int j = 0; j < dateList.size(); j++) {
                    String bCurrnetDate = dateList.get(j);
                    if (currnetDate.equals(bCurrnetDate)) {
                        isMark = true;
                    }
                }
            }
        }
        drawDayCell(canvas, index, dayNumbers[index] + "", style.selectedCircleColor, isMark);
    }

    /**
     * Finds the cells holding the selected start and end and circles every cell between them.
     * Matching is exact to the millisecond, which works because clicked dates, the search dates
     * and the initial selection all carry displayDate's time of day.
     */
    private void drawSelectionRange(Canvas canvas) {
        // Skips drawing when the whole selection lies outside the visible cells.
        if (selectedEndDate.before(firstCellDate) || selectedStartDate.after(lastCellDate)) {
            return;
        }
        int[] startEndCells = {-1, -1};
        // search in the previous month's cells
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, -1);
        // Each block of cells is searched with the calendar set to the month those cells belong
        // to, and later blocks are skipped once the end cell has been found.
        findSelectionIndices(0, firstDayOffset, calendar, startEndCells);
        // search in this month's cells
        if (startEndCells[1] == -1) {
            calendar.setTime(displayDate);
            findSelectionIndices(firstDayOffset, monthEndIndex, calendar, startEndCells);
        }
        if (startEndCells[1] == -1) {
            calendar.setTime(displayDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectionIndices(monthEndIndex, 42, calendar, startEndCells);
        }
        // A start or end outside the grid is pinned to the first or last cell, so a range running
        // past the shown weeks is circled up to the grid edge.
        if (startEndCells[0] == -1) {
            startEndCells[0] = 0;
        }
        if (startEndCells[1] == -1) {
            startEndCells[1] = 41;
        }
        for (int i = startEndCells[0]; i <= startEndCells[1]; i++) {
            // 标注选中的日期
            drawDayCircle(canvas, i, style.selectedCircleColor, false);
        }
    }

    /**
     * Moves cal through the days of the cells, recording where the start matches and stopping at
     * the end; a one-day selection sets both indices in the same step.
     */
    private void findSelectionIndices(int from, int to, Calendar cal, int[] startEndCells) {
        for (int i = from; i < to; i++) {
            cal.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date date = cal.getTime();
            if (date.compareTo(selectedStartDate) == 0) {
                startEndCells[0] = i;
            }
            if (date.compareTo(selectedEndDate) == 0) {
                startEndCells[1] = i;
                break;
            }
        }
    }


    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    private boolean isBeforeMonth(int cellIndex) {
        return (cellIndex < firstDayOffset);
    }

    private boolean isAfterMonth(int cellIndex) {
        return (cellIndex >= monthEndIndex);
    }

    /**
     * Columns and rows are 1-based; e.g. cell 9 is column 3 of row 2.
     */
    private int column(int cellIndex) {
        return (cellIndex % 7) + 1;
    }

    private int row(int cellIndex) {
        return (cellIndex / 7) + 1;
    }

    /**
     * Returns the year, a dash and the one-based month without padding, so Calendar month 0 is
     * reported as 1.
     */
    public String getYearAndmonth() {
        calendar.setTime(displayDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return year + "-" + month;
    }

    /**
     * Calendar.add clamps the day to the target month's length; only the month matters, since
     * layoutDays moves to day 1.
     */
    public String previousMonth() {
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, -1);
        displayDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    public String nextMonth() {
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, 1);
        displayDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    /**
     * Resets today, the selection and the shown month to the current moment, which also gives them
     * all the same time of day again.
     */
    public String resetToToday() {
        todayDate = new Date();
        selectedEndDate = todayDate;
        selectedStartDate = todayDate;
        displayDate = todayDate;

        calendar.setTime(displayDate);
        displayDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    /**
     * Only the shared calendar moves here; displayDate keeps its value and onDraw sets the
     * calendar back to it, so the drawn month does not follow this date.
     */
    public void setCalendarData(Date date) {
        calendar.setTime(date);
        invalidate();
    }

    /**
     * Returns whatever day the shared calendar was last set to, which any draw or touch
     * overwrites.
     */
    public Date getCalendatData() {
        return calendar.getTime();
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    /**
     * Maps a touch to clickedIndex and clickedDate. Taps in the header clear clickedDate. Cells
     * outside the month resolve into the previous or next month.
     */
    private void selectDateAt(float x, float y) {
        clickedDate = null;
        if (y > style.topMargin + style.headerHeight) {
            // Example: cellWidth 100 and x 250 give column 3; a y one and a half cell heights
            // below the header gives row 2, so clickedIndex is 7 + 3 - 1 = 9.
            double dX = Math.floor(x / style.cellWidth) + 1;
            int col = (int) dX;
            double dY = Math.floor((y - (style.topMargin + style.headerHeight)) / (float) style.cellHeight) + 1;
            int row = (int) dY;
            clickedIndex = (row - 1) * 7 + col - 1;
            calendar.setTime(displayDate);
            // Padding cells before or after the month resolve into the neighbouring month before
            // the day is set.
            if (isBeforeMonth(clickedIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isAfterMonth(clickedIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            // cellHeight divides by 6.1, so a tap in the strip below the sixth row gives an index
            // of 42 or more, which has no day number and selects nothing.
            if (clickedIndex < dayNumbers.length)
                calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[clickedIndex]);

            clickedDate = clickedIndex < dayNumbers.length ? calendar.getTime() : null;
        }
        invalidate();
    }

    /**
     * ACTION_DOWN picks the cell and ACTION_UP commits it; returning true for every event keeps
     * the later events of the gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                selectDateAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // clickedDate is null after a tap in the header or below the grid.
                if (clickedDate != null) {
                    // In range mode the first tap extends the current selection: an earlier date
                    // becomes the start with the old start as end, a later one becomes the end.
                    // The next tap collapses the selection to that day without calling the
                    // listener.
                    if (selectMore) {
                        if (!rangeStarted) {
                            if (clickedDate.before(selectedStartDate)) {
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = clickedDate;
                            } else {
                                selectedEndDate = clickedDate;
                            }
                            rangeStarted = true;
                            // itemClickListener is called without a null check, so it must be set
                            // before taps reach this branch or the single-select branch below.
                            itemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                        } else {
                            selectedStartDate = selectedEndDate = clickedDate;
                            rangeStarted = false;
                        }
                    } else {
                        selectedStartDate = selectedEndDate = clickedDate;
                        itemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only the three-argument OnItemClick is called by this view.
     */
    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date clickedDate);

        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date clickedDate, boolean isAllowSelect);
    }


    private class CalendarStyle {
        public float density;
        public int screenWidth;
        public int screenHeight;
        public int backgroundColor = Color.parseColor("#FFFFFF");
        public int selectedColor = Color.parseColor("#9e9e9e");
        public int rangeColor = Color.parseColor("#9880e6");
        public int selectedCircleColor = Color.parseColor("#9880e6");

        public Paint gridPaint;
        public Paint titlePaint;
        public Paint weekdayPaint;
        public Paint dayPaint;
        public Paint circlePaint;
        public Paint selectedCirclePaint;

        public Path gridPath;

        public float topMargin;
        public float headerHeight;
        public float cellWidth;
        public float cellHeight;

        public float padding;
        public String[] weekdayNames = new String[]{"日", "一", "二", "三", "四",
                "五", "六"};

        private int todayColor = Color.parseColor("#535353");
        private int circleColor = Color.parseColor("#666666");
        private int textColor = Color.parseColor("#9e9e9e");

        public void initPaints() {
            // Example with screenHeight 700: tmpCellHeight 100, _topMarginH 130, headerHeight 91
            // and cellHeight (700 - 91) / 6.1 ≈ 99.8, so the six rows end about 10 px above the
            // bottom.
            float tmpCellHeight = (float) screenHeight / 7;
            topMargin = 0;
            float _topMarginH = tmpCellHeight + tmpCellHeight * 0.3f;
            headerHeight = (float) (_topMarginH * 0.7);
            cellHeight = ((float) screenHeight - topMargin - headerHeight) / 6.1f;
            cellWidth = (float) screenWidth / 7;


            gridPaint = new Paint();
            gridPaint.setColor(textColor);
            gridPaint.setStyle(Paint.Style.STROKE);

            // E.g. density 3 gives 1.5, while density 2 or less gives the 1 px floor; the value is
            // also the inset of the day circles and dots in each cell.
            padding = (float) (0.5 * density);//不能小于1
            padding = padding < 1 ? 1 : padding;
            gridPaint.setStrokeWidth(padding);


            titlePaint = new Paint();
            titlePaint.setColor(todayColor);
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(cellHeight * 0.4f);
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

            weekdayPaint = new Paint();
            weekdayPaint.setColor(Color.parseColor("#9e9e9e"));
            weekdayPaint.setAntiAlias(true);
            weekdayPaint.setTextSize(headerHeight * 0.5f);
            weekdayPaint.setTypeface(Typeface.DEFAULT_BOLD);

            dayPaint = new Paint();
            dayPaint.setColor(todayColor);
            dayPaint.setAntiAlias(true);
            dayPaint.setTextSize(cellHeight * 0.4f);


            gridPath = new Path();

            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            circlePaint.setColor(circleColor);

            selectedCirclePaint = new Paint();
            selectedCirclePaint.setAntiAlias(true);
            selectedCirclePaint.setStrokeWidth(2);
            selectedCirclePaint.setStyle(Paint.Style.STROKE);
            selectedCirclePaint.setColor(selectedCircleColor);


        }
    }
}
