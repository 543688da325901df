/*
 * Draws a month calendar as a fixed grid of 42 cells, six Sunday-first weeks. It shows a weekday
 * header, a ring around today, a dot under each day listed in dateList, and rings over the
 * selected day or range. Cell sizes come from onMeasure and from Surface.init, which runs in
 * onLayout, and each onDraw rebuilds the day grid with computeDayGrid before painting it. On
 * ACTION_DOWN, handleTap maps the touch point to a date; on ACTION_UP, onTouch turns that date
 * into the selection and notifies the listener. The one Calendar field is shared scratch state, so
 * each step resets it from displayedDate or gets it prepared, and what it holds afterwards
 * reflects only the last computation.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DrawCalendar extends View implements View.OnTouchListener {
    private static final String calendarTag = "anCalendar";
    //日历结构
    private Surface surface;
    //今天日期
    private Date todayDate;
    //选中的开始日期
    private Date selectedStartDate;
    //选中的结束日期
    private Date selectedEndDate;
    //当前显示月份
    private Date displayedDate;

    //当前选中位置
    private int selectedIndex;
    //显示日期列表
    private int[] dayNumbers = new int[42];
    //当月第一天是星期几
    private int firstWeekdayOffset;
    //当月最后一天之后的格子索引
    private int gridDayEnd;
    /**
     * First and last dates shown in the grid, greyed days of the adjacent months included;
     * computeDayGrid sets both, and drawSelectedRange uses them to skip a selection that lies
     * wholly outside the grid.
     */
    private Date gridStartDate;
    private Date gridEndDate;
    /**
     * Date of the cell under the last ACTION_DOWN, or null when the press fell in the header or
     * below the sixth row; ACTION_UP acts only when it is non-null.
     */
    private Date clickedDate;
    /**
     * In multi-select mode, false means the next tap closes a range against selectedStartDate, and
     * true means the next tap collapses the selection to that one day.
     */
    private boolean rangeStartPending = false;
    private boolean selectMore = false;
    private Calendar calendar;
    private OnItemClickListener onItemClickListener;
    private String docDate = "2015-06-01";
    private String year = "2015";
    private String month = "1";
    /**
     * Marked days as zero-padded year-month-day strings; getIsMeasure and drawCellBackground match
     * cells against it by string equality.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    private boolean allCanSelect = false;
    private boolean todayCanSelect = true;

    public DrawCalendar(Context context) {
        super(context);
        initState();
    }

    public DrawCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //初始化日历结构
        if (changed) {
            // Cell geometry and paints derive from the width and height stored by onMeasure, so
            // they are rebuilt only when the bounds change; onDraw needs this to have run at least
            // once.
            surface.init();
        }
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制日历背景
        canvas.drawPath(surface.boxPath, surface.borderPaint);

        //绘制周 日一二三四五六
        float top = surface.monthHeight + surface.weekHeight * 3 / 4;
        // Each label is centred in its column by subtracting its measured width from the cell
        // width and halving the rest.
        for (int i = 0; i < surface.weekText.length; i++) {
            float left = i * surface.cellWidth + (surface.cellWidth - surface.weekPaint.measureText(surface.weekText[i])) / 2;
            canvas.drawText(surface.weekText[i], left, top, surface.weekPaint);
        }

        //计算日的分布
        computeDayGrid();

        //判断当前月份是否为本月
        int todayIndex = -1;
        // Year and zero-based month of the displayed month and of today are compared as joined
        // strings, and only on a match does today get a grid index. That index is shifted by the
        // leading previous-month cells: with firstWeekdayOffset 3, the 10th sits at index 3 + 10 -
        // 1 = 12. It relies on computeDayGrid having just run.
        calendar.setTime(displayedDate);
        String thisMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH) + "";
        calendar.setTime(todayDate);
        String todayMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH) + "";
        if (thisMonth.equals(todayMonth)) {
            int tIntDay = calendar.get(Calendar.DAY_OF_MONTH);
            todayIndex = firstWeekdayOffset + tIntDay - 1;
        }

        //绘制日期到日历中
        for (int i = 0; i < 42; i++) {
            int dateColor = surface.dateColor;
            boolean isMark = false;
            // Cells before the 1st or after the month's last day are drawn in the grey markColor
            // and never get a dot.
            if (isPreviousMonthCell(i)) {
                dateColor = surface.markColor;
            } else if (isNextMonthCell(i)) {
                dateColor = surface.markColor;
            } else {
                // The key is built from the year and month fields passed to setYearAndMonth, not
                // from displayedDate, so those must name the displayed month for the dots to land
                // on the right days.
                isMark = getIsMeasure(year + "-" + month + "-" + dayNumbers[i]);
            }

            //判断当月，绘制当日，放置在日期前，防止日期图层被覆盖
            if (todayIndex != -1) {
                if (i == todayIndex) {
                    drawCellBackground(canvas, i, surface.todayNumberColor, true);
                }
            }

            drawDayText(canvas, i, "" + dayNumbers[i], dateColor, isMark);
        }

        // The selection is drawn after every day number, so its rings and recoloured numbers sit
        // on top.
        drawSelectedRange(canvas);
        super.onDraw(canvas);
    }

    /**
     * Both tests depend on firstWeekdayOffset and gridDayEnd from the latest computeDayGrid for
     * the current displayedDate.
     */
    private boolean isPreviousMonthCell(int index) {
        return index < firstWeekdayOffset;
    }

    private boolean isNextMonthCell(int index) {
        return index >= gridDayEnd;
    }

    /**
     * One-based column and row of a cell index: index 16 is column 3, row 3.
     */
    private int getColumnIndex(int index) {
        return index % 7 + 1;
    }

    private int getRowIndex(int index) {
        return index / 7 + 1;
    }

    private int measureHeight(int measureSpec) {
        return measureDimension(0, measureSpec);
    }

    /**
     * Returns defaultSize unless the parent gives an exact size. Under AT_MOST the default is
     * capped by the limit, so with measureHeight's default of 0, both wrap_content and UNSPECIFIED
     * give a height of 0.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        // MeasureSpec封装了父布局传递给 view的布局要求,内部各有SPEC MODE AND SPEC SIZE值
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED，父布局没有对view有任何限制,要多大给多大
        // EXACTLY 数值model:fill_parent或者精确值
        // AT_MOST wrap_content
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always the full screen width from the display metrics, whatever the width spec
        // says; only the height follows the parent.
        surface.width = getResources().getDisplayMetrics().widthPixels;
        surface.height = measureHeight(heightMeasureSpec);
        //将计算的值与Mode一起传入到SetMeasuredDimension中进行测量值的设置
        int measureWidth = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int measureHeight = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(measureWidth, measureHeight);
        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        //canvas.onTouch，分解为onTouchEvent，首先进行选定日期的绘制
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN://按下 选中突出
                handleTap(e.getX(), e.getY());
                break;

            case MotionEvent.ACTION_MOVE://滑动
                break;

            case MotionEvent.ACTION_UP://选择
                if (clickedDate != null) {
                    // With selectMore on, taps alternate between closing a range and collapsing to
                    // one day, steered by rangeStartPending; with it off, every tap selects a
                    // single day.
                    if (selectMore) {
                        if (!rangeStartPending) {//选择更多，点击选中第一个日期
                            // The swap keeps selectedStartDate no later than selectedEndDate:
                            // tapping the 3rd while the start is the 10th gives the range 3rd to
                            // 10th.
                            if (clickedDate.before(selectedStartDate)) {//点击的日期早于选中的第一个日期
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = clickedDate;
                            } else {//日期晚于选中的第一个日期 则此时进行赋值
                                selectedEndDate = clickedDate;
                            }
                            rangeStartPending = true;
                            // The listener is called without a null check, so
                            // setOnItemClickListener must be called before a tap can be released.
                            onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                        } else {
                            //单选
                            selectedEndDate = clickedDate;
                            selectedStartDate = clickedDate;
                            // This branch does not notify the listener, and clearing the flag
                            // makes the next tap close a range again.
                            rangeStartPending = false;
                        }
                    } else {
                        selectedEndDate = clickedDate;
                        selectedStartDate = clickedDate;
                        onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true consumes the press, so the MOVE and UP events of the same gesture keep
        // arriving here.
        return true;
    }

    private void initState() {
        // All four dates start as one instant. Grid dates are built by changing only the month and
        // day of displayedDate, so they keep this time of day, which lets findSelectedIndices find
        // the selected dates by exact comparison.
        Date now = new Date();
        todayDate = now;
        selectedEndDate = now;
        selectedStartDate = now;
        displayedDate = now;
        calendar = Calendar.getInstance();
        calendar.setTime(displayedDate);
        surface = new Surface();
        // Density is stored before Surface.init runs, which uses it for the border width and the
        // size of the mark dot.
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }

    /***
     * 计算日历列格的分布
     */
    private void computeDayGrid() {
        //判断月的第一天
        calendar.setTime(displayedDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and Sunday is remapped to 8. After the
        // decrement the offset is 1 to 7, so the first row always holds at least one
        // previous-month day. A month starting on Wednesday (4) gets offset 3, putting the 1st at
        // index 3.
        firstWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK);
        if (firstWeekdayOffset == 1) {
            firstWeekdayOffset = 8;
        }
        //从0开始
        firstWeekdayOffset--;
        dayNumbers[firstWeekdayOffset] = 1;
        //如果当月第一天不在周日，偏移日期至为1号前的日期，并赋值到月推历
        if (firstWeekdayOffset > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 0);//this will set the date to last month's last day.
            int prevMontDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The leading cells are filled backwards from the previous month's last day: with
            // offset 3 and a 30-day previous month, indices 2, 1 and 0 get 30, 29 and 28.
            for (int i = firstWeekdayOffset - 1; i >= 0; i--) {
                dayNumbers[i] = prevMontDay--;
            }
            // The calendar is still in the previous month here, so gridStartDate becomes cell 0's
            // real date, such as the 28th of the previous month.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);//day cursor reset to start day of month.
        }

        //获取月格第一个日期的的Date
        gridStartDate = calendar.getTime();
        //重置为当月
        calendar.setTime(displayedDate);
        //偏移到下个月
        calendar.add(Calendar.MONTH, 1);//setTime to next month
        //设置日期为0，为最后一天
        calendar.set(Calendar.DAY_OF_MONTH, 0);//this will set the date to this month's last day.
        //当月的天数
        int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        //填充本月日期格列表
        for (int i = 1; i < daysInMonth; i++) {
            // Index firstWeekdayOffset already holds 1, so the loop starts with the 2nd.
            dayNumbers[firstWeekdayOffset + i] = i + 1;
        }

        //记录结束位置索引
        gridDayEnd = firstWeekdayOffset + daysInMonth;
        //填充下月日期格列表
        for (int i = gridDayEnd; i < 42; i++) {
            // Trailing cells count up from 1: with offset 3 and 30 days, gridDayEnd is 33, and
            // cells 33 to 41 hold 1 to 9.
            dayNumbers[i] = i - gridDayEnd + 1;
        }
        // gridDayEnd is at most 7 + 31 = 38, so this step always moves from the month's last day
        // into the next month. Setting the day of cell 41 then gives gridEndDate, the 9th of the
        // next month in the example above.
        if (gridDayEnd < 42) { //if grid is not full --> starts next month
            calendar.add(Calendar.DAY_OF_MONTH, 1); //next day
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);

        //下月格子最后一天的date参数，dayNumbers为定长42个日历格
        gridEndDate = calendar.getTime();
    }


    /**
     * Centres the number horizontally with its baseline two thirds down the cell. The optional dot
     * has a radius of 2 dp and sits 5 dp above the cell's bottom, and the shared datePaint is set
     * back to dateColor after it.
     */
    private void drawDayText(Canvas canvas, int index, String day, int color, boolean isMark) {
        final int col = getColumnIndex(index);
        final int row = getRowIndex(index);
        surface.datePaint.setColor(color);
        float left = surface.cellWidth * (col - 1) + (surface.cellWidth - surface.datePaint.measureText(day)) / 2;
        float top = surface.monthHeight + surface.weekHeight + surface.cellHeight * (row - 1) + surface.cellHeight * 2 / 3;
        float left1 = surface.cellWidth * (col - 1) + surface.borderWidth;
        float top1 = surface.monthHeight + surface.weekHeight + surface.cellHeight * (row - 1) + surface.borderWidth;
        canvas.drawText(day, left, top, surface.datePaint);

        if (isMark) {
            surface.datePaint.setColor(surface.markColor);
            canvas.drawCircle(left1 + surface.cellWidth / 2, top1 + surface.cellHeight - 5 * surface.density, 2 * surface.density, surface.datePaint);
            surface.datePaint.setColor(surface.dateColor);
        }
    }


    /**
     * Draws a stroked circle whose radius is half the cell height, centred in the cell. For today
     * it stops there and onDraw paints the number over it; for a selected cell it repaints the
     * number in cellSelectedColor, matching the padded key against every dateList entry to decide
     * the dot.
     */
    private void drawCellBackground(Canvas canvas, int index, int color, boolean isToday) {
        final int col = getColumnIndex(index);
        final int row = getRowIndex(index);
        surface.cellBgPaint.setColor(color);
        float left = surface.cellWidth * (col - 1) + surface.borderWidth + surface.cellWidth / 2;
        float top = surface.monthHeight + surface.weekHeight + surface.cellHeight * (row - 1) + surface.borderWidth + surface.cellHeight / 2;
        canvas.drawCircle(left, top, surface.cellHeight / 2, surface.cellBgPaint);
        if (isToday) {
            return;
        }

        boolean isMark = false;
        for (int i = 0; i < 42; i++) {
            if (i == index) {
                isMark = false;
                for (int j = 0; j < dateList.size(); j++) {
                    if (makeDate2(year + "-" + month + "-" + dayNumbers[i]).equals(dateList.get(j))) {
                        isMark = true;
                    }
                }
            }
        }
        drawDayText(canvas, index, "" + dayNumbers[index], surface.cellSelectedColor, isMark);
    }


    /**
     * Finds the grid indices of both selected dates by scanning the previous-month, current-month
     * and next-month cells in that order, each with the calendar moved to that month. Scanning
     * stops once the end index is found. It relies on gridStartDate and gridEndDate from the
     * computeDayGrid call earlier in onDraw.
     */
    private void drawSelectedRange(Canvas canvas) {
        // 选择时间范围大于当前月推历，则不绘制
        if (selectedEndDate.before(gridStartDate) || selectedStartDate.after(gridEndDate)) {
            return;
        }

        //计算选中时间的格子范围脚标
        int[] selectedRange = {-1, -1};
        //获取当前月的上一个月
        calendar.setTime(displayedDate);
        calendar.add(Calendar.MONTH, -1);//setTime to previous month
        //查找第一个范围脚标
        findSelectedIndices(0, firstWeekdayOffset, calendar, selectedRange);
        //不存在，继续查找
        if (selectedRange[1] == -1) {
            //重置为当前月
            calendar.setTime(displayedDate);
            //查找第二个范围脚标
            findSelectedIndices(firstWeekdayOffset, gridDayEnd, calendar, selectedRange);
        }
        //不存在，继续查找，尝试查找下一个月
        if (selectedRange[1] == -1) {
            calendar.setTime(displayedDate);
            //获取下一个月
            calendar.add(Calendar.MONTH, 1);//setTime to next month
            //查找第三个范围脚标
            findSelectedIndices(gridDayEnd, 42, calendar, selectedRange);
        }
        //没有找到开始或结束脚标时，范围从第0格开始或到第41格结束
        if (selectedRange[0] == -1) {
            // Example: a range starting two months back and ending at index 12 leaves the start
            // unfound and is drawn over cells 0 to 12.
            selectedRange[0] = 0;
        }
        if (selectedRange[1] == -1) {
            selectedRange[1] = 41;
        }
        //绘制选中范围
        for (int i = selectedRange[0]; i <= selectedRange[1]; i++) {
            drawCellBackground(canvas, i, surface.cellSelectedColor, false);
        }
    }

    /***
     * 查找范围的格子索引
     * @param start
     * @param end
     * @param _calendar
     * @param selectedRange
     */
    private void findSelectedIndices(int start, int end, Calendar _calendar, int[] selectedRange) {
        // Each cell's date is rebuilt by setting only the day on the prepared calendar, so
        // compareTo needs an exact millisecond match with the selected dates. Finding the end
        // breaks the loop and leaves selectedRange[1] set, so drawSelectedRange skips the later
        // segments.
        for (int i = start; i < end; i++) {
            _calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date curDate = _calendar.getTime();
            if (curDate.compareTo(selectedStartDate) == 0) {
                selectedRange[0] = i;
            }
            if (curDate.compareTo(selectedEndDate) == 0) {
                selectedRange[1] = i;
                break;
            }
        }
    }

    /***
     * 根据点击坐标计算点击的格子及其日期
     */
    private void handleTap(float x, float y) {
        // Taps on the weekday header row are ignored and clear clickedDate.
        clickedDate = null;
        if (y > surface.monthHeight + surface.weekHeight) {
            // With cellWidth 100, cellHeight 80 and a header 60 high, a tap at (250, 230) gives
            // column 3, row floor(170 / 80) + 1 = 3, and index 16.
            int column = (int) (Math.floor(x / surface.cellWidth) + 1);
            int row = (int) (Math.floor((y - (surface.monthHeight + surface.weekHeight)) / Float.valueOf(surface.cellHeight)) + 1);
            selectedIndex = (row - 1) * 7 + column - 1;
            // Greyed cells belong to the adjacent months, so the month is shifted before that
            // cell's day number is set.
            calendar.setTime(displayedDate);
            if (isPreviousMonthCell(selectedIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isNextMonthCell(selectedIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            // Taps below the sixth row give an index past 41 and select nothing.
            if (selectedIndex < dayNumbers.length) {
                calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[selectedIndex]);
                clickedDate = calendar.getTime();
            }
        }
        invalidate();
    }

    /**
     * Holds the measured size, colours, derived geometry and paints; width, height and density
     * must be set before init runs.
     */
    private class Surface {
        public int width;
        public int height;
        public float density;
        public int bgColor = Color.parseColor("#FFFFFF");

        private int dateColor = Color.parseColor("#535353");
        private int monthChangeColor = Color.parseColor("#666666");
        private int markColor = Color.parseColor("#9e9e9e");
        public int todayNumberColor = Color.parseColor("#9e9e9e");
        public int cellDownColor = Color.parseColor("#9880e6");
        public int cellSelectedColor = Color.parseColor("#9880e6");

        public float monthHeight;//当月高度
        public float weekHeight;//周区域高度
        public float cellHeight;//一日区域的高度
        public float cellWidth;//单元格的宽度
        public float borderWidth;

        public String[] weekText = {"日", "一", "二", "三", "四", "五", "六"};

        public Paint monthPaint;
        public Paint weekPaint;
        public Paint datePaint;
        public Paint monthChangeBtnPaint;
        public Paint cellBgPaint;
        public Paint borderPaint;

        public Path boxPath;

        public void init() {
            monthHeight = 0;
            // The header takes height / 7 scaled by 1.3 and 0.7, about 0.13 of the height. For a
            // height of 700 it is 91, and each of the six rows gets (700 - 91) / 6.1, about 99.8,
            // leaving a little space under the last row.
            weekHeight = height / 7.0f;
            weekHeight = (float) ((weekHeight + 0.3f * weekHeight) * 0.7);
            cellHeight = (height - monthHeight - weekHeight) / 6.1f;
            cellWidth = width / 7.0f;

            borderPaint = new Paint();
            borderPaint.setColor(markColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The border is half a density unit but never under one pixel: density 1.5 gives 1,
            // and density 3 gives 1.5.
            borderWidth = (float) (density * 0.5);
            if (borderWidth < 1) {
                borderWidth = 1;
            }
            borderPaint.setStrokeWidth(borderWidth);

            monthPaint = new Paint();
            monthPaint.setColor(dateColor);
            monthPaint.setAntiAlias(true);
            monthPaint.setTextSize(cellHeight * 0.4f);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

            weekPaint = new Paint();
            weekPaint.setColor(Color.parseColor("#9e9e9e"));
            weekPaint.setAntiAlias(true);
            weekPaint.setTextSize(weekHeight * 0.5f);
            weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

            datePaint = new Paint();
            datePaint.setColor(dateColor);
            datePaint.setAntiAlias(true);
            datePaint.setTextSize(cellHeight * 0.4f);

            boxPath = new Path();

            monthChangeBtnPaint = new Paint();
            monthChangeBtnPaint.setAntiAlias(true);
            monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            monthChangeBtnPaint.setColor(monthChangeColor);

            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStrokeWidth(2);
            // The stroke style makes the today and selection markers rings, not filled discs.
            cellBgPaint.setStyle(Paint.Style.STROKE);
            cellBgPaint.setColor(cellSelectedColor);
        }
    }

    /**
     * MONTH is zero-based, so one is added; the month is not padded, so the result has the form
     * year-M.
     */
    public String getYearAndmonth() {
        calendar.setTime(displayedDate);
        String selectYear = calendar.get(Calendar.YEAR) + "";
        String selectMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        return selectYear + "-" + selectMonth;
    }

    public String clickLeftMonth()//点击左侧按钮
    {
        // Calendar.add clamps the day to the length of the target month, so the 31st moves to the
        // 30th of a 30-day month.
        calendar.setTime(displayedDate);
        calendar.add(Calendar.MONTH, -1);
        displayedDate = calendar.getTime();
        invalidate();

        return getYearAndmonth();
    }

    public String clickRightMonth()//点击右侧按钮
    {
        calendar.setTime(displayedDate);
        calendar.add(Calendar.MONTH, 1);
        displayedDate = calendar.getTime();
        invalidate();

        return getYearAndmonth();
    }

    public String backtoday()//点击返回今日
    {
        // Also resets the selection to this single instant, dropping any range.
        Date now = new Date();
        todayDate = now;
        selectedEndDate = now;
        selectedStartDate = now;
        displayedDate = now;
        calendar.setTime(displayedDate);
        displayedDate = calendar.getTime();
        invalidate();

        return getYearAndmonth();
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isSelectMore() {
        return this.selectMore;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    /**
     * Pads month and day to two digits so keys match dateList entries; the input needs at least
     * three dash-separated parts.
     */
    public String makeDate2(String str) {
        String parts[] = str.split("-");
        return parts[0] + "-" + add00(parts[1]) + "-" + add00(parts[2]);
    }

    /**
     * Only a single character is padded; empty and longer strings pass unchanged.
     */
    public String add00(String day) {
        if (day.length() == 1) {
            return "0" + day;
        }
        return day;
    }

    /**
     * Replaces the list reference and schedules a redraw with postInvalidate, which Android allows
     * from any thread.
     */
    public void setDatelist(ArrayList<String> datelist) {
        this.dateList = datelist;
        this.postInvalidate();
    }


    public void setCalendarData(Date date) {
        calendar.setTime(date);
        invalidate();
    }

    public void setYearAndMonth(String year, String month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Matching is exact string equality after padding: month 6 and day 9 become 06 and 09.
     */
    public boolean getIsMeasure(String day) {
        String date = makeDate2(day);
        return dateList.contains(date);
    }

    /**
     * Returns whatever time the shared calendar was last left at by drawing, touch or navigation
     * code.
     */
    public Date getCalendatData() {
        return calendar.getTime();
    }

    public void setIsTodayCanSelect(boolean isTodayCanSelect) {
        todayCanSelect = isTodayCanSelect;
    }

    public void setAllCanSelect(boolean allCanSelect) {
        this.allCanSelect = allCanSelect;
    }

    /**
     * onTouch calls the three-argument form; downDate is the tapped date, which can differ from
     * both range ends.
     */
    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);

        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate, boolean isclick);
    }
}
