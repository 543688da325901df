/*
 * Draws a month as a grid of 42 day cells, seven columns by six rows, under a row of week names
 * starting on Sunday, and turns touches into a selected date or range. Each draw rebuilds
 * dayNumbers from displayDate, together with the indexes where the shown month starts and ends and
 * the Dates of the first and last cells. It then paints today's circle, the day numbers with a dot
 * for days whose padded key is in dateList, and circles over the selected range. A touch down maps
 * the point to a cell and a Date; the touch up commits that Date and posts the selection to the
 * listener after 100 ms. The shared calendar field is scratch space that each method resets from
 * displayDate before use; year and month are separate strings, set from outside, that only build
 * dateList keys.
 */
package cn.garrotro.miao.custom.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DrawCalendar extends View implements View.OnTouchListener {
    private static final String TAG = "anCalendar";
    /**
     * Zero lets Surface.init use the computed size. init writes that size back here, so later
     * layouts keep it.
     */
    private float dateTextSize;
    /**
     * Shared scratch Calendar; almost every method calls setTime before reading it, since the
     * others leave it on arbitrary days.
     */
    private Calendar calendar;
    /**
     * 多选
     */
    private boolean selectMore = false;

    /**
     * 点击的日期，表格坐标和实际日期
     */
    private int clickedCell;
    /**
     * Date of the cell under the last touch down, or null after a touch in the header or below the
     * sixth row; ACTION_UP does nothing while it is null.
     */
    private Date clickedDate;

    /**
     * 记录选中日期的开始和结束
     */
    private Date selectedStartDate;
    /**
     * Start and end are matched against cell dates by exact millisecond. Touched dates keep
     * displayDate's time of day, as do the dates rebuilt in findSelectionIndices, so the two line
     * up.
     */
    private Date selectedEndDate;

    /**
     * 当前展示的日历上的日期
     */
    private Date displayDate;
    /**
     * Cell holding this day gets the today circle when it is in the shown month.
     */
    private Date todayDate;

    /**
     * 多选时是否已选完一段日期
     */
    private boolean rangeSelecting = false;
    private String currentDay;
    /**
     * 表格中的显示日期，最多42格
     */
    private int[] dayNumbers = new int[42];
    /**
     * 表格中第一格的日期（可能是前一个月的日期）
     */
    private Date monthFirstDate;
    /**
     * Index of day 1 in dayNumbers, from 1 for a Monday to 7 for a Sunday; the cells before it
     * hold the previous month.
     */
    private int firstDayOffset;

    /**
     * 表格中最后一格的日期
     */
    private Date monthLastDate;

    /**
     * 表格中当月的格子的终止位置
     */
    private int monthCellEnd;
    private String docDate = "2015-06-01";
    /**
     * Key parts for dateList lookups, changed only by setYearAndMonth, so the dots follow the
     * shown month only when the caller updates them.
     */
    private String year = "2015";
    private String month = "1";
    private ArrayList<String> dateList = new ArrayList<String>();

    /**
     * 是否所有日期都可选，默认值false
     */
    private boolean allCanSelect = false;

    /**
     * 是否当天日期可选
     */
    private boolean todayCanSelect = true;
    /**
     * 日历控件能否选择今天之后
     */
    private boolean canSelectAfterToday = false;
    private String selectAfterTodayMsg = "亲,您太超前了";//默认取值

    /**
     * currentDay 是否为今天的日期
     */
    private boolean currentMonth = false;

    /**
     * Pads only a one-character value: "5" becomes "05".
     */
    public String add00(String s) {
        if (s.length() == 1)
            return "0" + s;
        return s;
    }

    /**
     * Sizes, colours and paints for one measured size; width, height and density must be set
     * before init.
     */
    private class Surface {

        public int width;
        public int height;

        public int bgColor = Color.parseColor("#FFFFFF");

        public float monthHeight;
        public float weekHeight;
        public float cellHeight;
        public float cellWidth;
        public float borderWidth;
        public float density;

        private int darkTextColor = Color.parseColor("#535353");
        private int buttonColor = Color.parseColor("#666666");
        private int grayColor = Color.parseColor("#9e9e9e");


        public int todayNumberColor = Color.parseColor("#9e9e9e");
        public int cellDownColor = Color.parseColor("#9880e6");
        public int cellSelectedColor = Color.parseColor("#9880e6");

        /**
         * Starts with Sunday, matching the Sunday-first columns that fillDayNumbers lays out.
         */
        public String[] weekText = new String[]{"日", "一", "二", "三", "四", "五", "六"};

        public Paint borderPaint;
        public Paint monthPaint;
        public Paint weekPaint;
        public Paint datePaint;
        public Path boxPath;
        public Paint cellBgPaint;
        public Paint monthChangeBtnPaint;

        /**
         * With a 700 by 700 view: tempHeight is 100, weekHeight is (100 + 30) * 0.7 = 91,
         * cellHeight is (700 - 0 - 91) / 6.1, about 99.8, and cellWidth is 100. Dividing by 6.1
         * rather than 6 leaves a little room under the sixth row.
         */
        public void init() {
            float tempHeight = height / 7.0F;
            this.monthHeight = 0;
            this.weekHeight = (float) ((tempHeight + tempHeight * 0.3F) * 0.7);
            this.cellHeight = (float) ((float) (height - monthHeight - weekHeight) / (float) 6.1);
            this.cellWidth = (float) width / (float) 7;

            this.borderPaint = new Paint();
            this.borderPaint.setColor(grayColor);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderWidth = (float) (density * 0.5);
            // Half a density unit, never below 1 px: density 1.5 gives 0.75, raised to 1.
            this.borderWidth = this.borderWidth < 1 ? 1 : this.borderWidth;
            this.borderPaint.setStrokeWidth(borderWidth);

            this.monthPaint = new Paint();
            this.monthPaint.setColor(darkTextColor);
            this.monthPaint.setAntiAlias(true);
            // Text is 40% of the smaller cell side, about 39.9 in the example above.
            float textSize = this.cellHeight < this.cellWidth ? this.cellHeight * 0.4F : this.cellWidth * 0.4F;
            this.monthPaint.setTextSize(textSize);
            this.monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.weekPaint = new Paint();
            this.weekPaint.setColor(Color.parseColor("#9e9e9e"));
            this.weekPaint.setAntiAlias(true);
            // Half the week row height unless set; once stored, later layouts keep it.
            if (weekTextSize == 0)
                weekTextSize = this.weekHeight * 0.5F;
            this.weekPaint.setTextSize(weekTextSize);
            this.weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

            //datePaint初始化
            this.datePaint = new Paint();
            this.datePaint.setColor(Surface.this.darkTextColor);
            this.datePaint.setAntiAlias(true);
            if (dateTextSize == 0)
                dateTextSize = textSize;
            this.datePaint.setTextSize(dateTextSize);

            this.boxPath = new Path();

            this.monthChangeBtnPaint = new Paint();
            this.monthChangeBtnPaint.setAntiAlias(true);
            this.monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.monthChangeBtnPaint.setColor(buttonColor);

            this.cellBgPaint = new Paint();
            this.cellBgPaint.setAntiAlias(true);
            // Selection and today circles are drawn as 2 px outlines, not filled discs.
            this.cellBgPaint.setStrokeWidth(2);
            this

                    .cellBgPaint.setStyle(Paint.Style.STROKE);
            this.cellBgPaint.setColor(cellSelectedColor);
        }
    }


    private Surface surface;
    private OnItemClickListener onItemClickListener;

    public boolean isSelectMore() {
        return selectMore;
    }

    public DrawCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendar();
    }

    public DrawCalendar(Context context) {
        super(context);
        initCalendar();
    }

    /**
     * Selection starts on today, so before any tap drawSelectedRange circles today's cell.
     */
    private void initCalendar() {
        todayDate = new Date();
        selectedEndDate = todayDate;//如果未选结束时间，默认为今天
        selectedStartDate = todayDate;//如果未选开始时间，默认为今天

        displayDate = todayDate;

        calendar = Calendar.getInstance();
        calendar.setTime(displayDate);

        surface = new Surface();
        surface.density = getResources().getDisplayMetrics().density;

        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }

    /**
     * Calendar.add clamps the day, so the 31st of a month steps back to the last day of a shorter
     * one; year and month are not changed here.
     */
    public String clickLeftMonth() {
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, -1);
        displayDate = calendar.getTime();
        this.invalidate();
        return getYearAndmonth();
    }

    /**
     * 切换到下个月
     */
    public String clickRightMonth() {
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, 1);
        displayDate = calendar.getTime();
        this.invalidate();
        return getYearAndmonth();
    }

    /**
     * Month is 1-based and unpadded, e.g. "2024-3".
     */
    public String getYearAndmonth() {
        calendar.setTime(displayDate);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    public String getmCurrentDay() {
        return currentDay;
    }

    /**
     * Moves the today marker, the selection and the shown month to the parsed day; year, month and
     * the currentMonth flag are left as they were.
     */
    public void setmCurrentDay(String currentDay) {
        this.currentDay = currentDay;
        Date date = new Date(CommonTimeUtil.String3mLong(currentDay));
        selectedEndDate = selectedStartDate = date;
        todayDate = date;
        displayDate = todayDate;
        this.invalidate();
    }

    /**
     * "2024-3-5" becomes "2024-03-05"; the input needs three "-"-separated parts.
     */
    public String makeDate2(String date) {
        String[] split = date.split("-");
        return split[0] + "-" + add00(split[1]) + "-" + add00(split[2]);
    }

    /**
     * Exact string match, so dateList entries must be padded yyyy-MM-dd.
     */
    public boolean getIsMeasure(String time) {
        time = makeDate2(time);
        return dateList.contains(time);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(Date startDate, Date endDate, Date clickContainer);

        void OnItemClick(Date startDate, Date endDate, Date clickContainer, boolean isMeasure);
    }

    /**
     * Only the scratch calendar changes; the next draw resets it from displayDate, so the shown
     * month stays the same, and getCalendatData returns whatever the last draw or touch left
     * there.
     */
    public void setCalendarData(Date date) {
        calendar.setTime(date);
        this.invalidate();
    }

    public Date getCalendatData() {
        return calendar.getTime();
    }

    /**
     * 大表格绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(surface.boxPath, surface.borderPaint);
        //绘制表头日期
        Surface surface = this.surface;
        // Week-name baseline sits at three quarters of the header row, and each name is centred in
        // its column.
        float baseheight = surface.monthHeight + surface.weekHeight * 3 / 4;
        for (int i = 0; i < surface.weekText.length;
             i++) {
            float textwidth = surface.weekPaint.measureText(surface.weekText[i]);
            float basex = surface.cellWidth * (i) + (surface.cellWidth - textwidth) / 2;
            canvas.drawText(surface.weekText[i], basex, baseheight, surface.weekPaint);

        }
        //点击日期的GUI

        fillDayNumbers();
        // The grid values are refreshed by the call above for this draw; touch handling later uses
        // the values from the last draw.
        int dayNum = 0;
        calendar.setTime(displayDate);
        // Year and 0-based month are joined into a string only for an equality check against
        // today's month.
        String displayMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(todayDate);
        if (displayMonth.equals("" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH))) {
            // Today's cell index, e.g. offset 5 and day 10 give cell 14; -1 when today is in
            // another month.
            dayNum = firstDayOffset + calendar.get(Calendar.DAY_OF_MONTH) - 1;
        } else {
            dayNum = -1;
        }
        //填入日期空间
        for (int i = 0; i < 42; i++) {
            //如果是上月
            String dateKey = year + "-" + month + "-" + dayNumbers[i];
            int textColor = 0;
            boolean isMeasure = false;
            // Only cells of the shown month are looked up in dateList; neighbouring-month cells
            // are grey with no dot.
            if (isPrevMonthCell(i)) {
                textColor = surface.grayColor;
            } else if (isAfterMonthCell(i)) {
                textColor = surface.grayColor;
            } else {  //本月
                textColor = surface.darkTextColor;
                isMeasure = getIsMeasure(dateKey);
            }

            // The today circle goes on before the number, so the number sits on top of it.
            if (dayNum != -1 && i == dayNum) {
                //绘制今天的背景
                drawCellBackground(canvas, i, surface.todayNumberColor, true);
            }

            drawDayText(canvas, i, "" + dayNumbers[i], textColor, isMeasure);

        }


        // The selection circles are drawn last and repaint those cells' numbers in the selected
        // colour.
        drawSelectedRange(canvas);

        super.onDraw(canvas);
    }

    /**
     * 是否前一个月
     *
     * @param cell
     * @return
     */
    private boolean isPrevMonthCell(int cell) {
        return cell < firstDayOffset;
    }

    /**
     * 是否后一个月
     *
     * @param cell
     * @return
     */
    private boolean isAfterMonthCell(int cell) {
        // monthCellEnd is one past the last day of the shown month.
        return cell >= monthCellEnd;
    }

    /**
     * 在一个月日历中的某天文字设置
     *
     * @param canvas                 画布
     * @param i                      日期下标
     * @param dayText                显示文字
     * @param dayTextColor           文字
     * @param isHasPresrciptionToday 此天是否有数据
     */
    private void drawDayText(Canvas canvas, int i, String dayText, int dayTextColor, boolean isHasPresrciptionToday) {
        // Column and row are 1-based. The baseline is two thirds down the row and the text is
        // centred horizontally in the cell.
        int column = getColumnOfCell(i);
        int row = getRowOfCell(i);

        surface.datePaint.setColor(dayTextColor);
        Surface surface = DrawCalendar.this.surface;
        //设置日期文字的位置
        float dayBase = surface.monthHeight + surface.weekHeight + (row - 1) * surface.cellHeight + surface.cellHeight * 2 / 3;

        float dayWidth = surface.datePaint.measureText(dayText);
        //这里相减相除都是在格子中从原点距离
        float dayIndent = (surface.cellWidth - dayWidth) / 2;

        float startX = surface.cellWidth * (column - 1) + dayIndent;
        float startY = surface.monthHeight + surface.weekHeight + (row - 1) * surface.cellHeight;

        float leftPadding = surface.cellWidth * (column - 1) + surface.borderWidth;
        // Holds the cell's top edge plus the border and is used as the y value for the dot.
        float rightPadding = startY + surface.borderWidth;

        //这里把数据放到日历上,上面是字段位置
        canvas.drawText(dayText, startX, dayBase, surface.datePaint);
        //有数据画圆点标志
        if (isHasPresrciptionToday) {
            surface.datePaint.setColor(surface.grayColor);
            // The dot sits 5 dp above the cell's bottom edge with a 2 dp radius. The next call
            // sets its own colour first, so the reset below does not carry over.
            canvas.drawCircle(leftPadding + surface.cellWidth / 2, rightPadding + surface.cellHeight - 5 * surface.density, 2 * surface.density, surface.datePaint);
            //置回原色
            surface.datePaint.setColor(surface.darkTextColor);
        }

    }

    /*最多七列，向右绘制*/
    private int getColumnOfCell(int i) {
        // Cell 15 is in column 2 and row 3.
        return i % 7 + 1;
    }

    /*最多六行，向下绘制*/
    private int getRowOfCell(int i) {
        return i / 7 + 1;
    }

    /**
     * 日期背景处理
     *
     * @param canvas
     * @param i               需要处理的日期
     * @param backgroundColor 日期背景颜色
     * @param isToday         是否只绘制今天的背景
     */
    private void drawCellBackground(Canvas canvas, int i, int backgroundColor, boolean isToday) {
        // The circle is centred in the cell with a radius of half the cell height. With isToday
        // false, the number is redrawn in the selected colour with its dot.
        int column = getColumnOfCell(i);
        int row = getRowOfCell(i);

        surface.cellBgPaint.setColor(backgroundColor);
        Surface s = surface;
        float cx = (s.cellWidth * (column - 1)) + surface.borderWidth + s.cellWidth / 2;
        float cy = s.monthHeight + s.weekHeight + ((row - 1) * s.cellHeight) + surface.borderWidth + s.cellHeight / 2;
        canvas.drawCircle(cx, cy, s.cellHeight / 2, surface.cellBgPaint);

        //只绘制今天的背景时不重绘文字
        if (isToday) return;
        boolean isMeasure = false;
        // Only the pass where j equals i does any work, giving the dot state for cell i from year,
        // month and that cell's day number.
        for (int j = 0; j < 42; j++) {
            //如果到点击的点
            if (j == i) {
                isMeasure = false;
                // Pads the key as getIsMeasure does, then looks for an exact match among the
                // dateList entries.
                String dateKey = makeDate2(year + "-" + month + "-" + dayNumbers[j]);
                for (int f = 0; f < dateList.size(); f++) {
                    if (dateKey.equals(dateList.get(f))) {
                        isMeasure = true;
                    }
                }
            }

        }
        drawDayText(canvas, i, "" + dayNumbers[i], surface.cellSelectedColor, isMeasure);

    }

    /**
     * 绘制选中日期范围的背景
     *
     * @param canvas
     */
    private void drawSelectedRange(Canvas canvas) {
        // Nothing is drawn when the whole selection lies before the first cell or after the last.
        if (selectedEndDate.before(monthFirstDate) || selectedStartDate.after(monthLastDate))
            return;

        // Cells are searched as previous month, then shown month, then next month, each with the
        // calendar set to the matching month; a start found in an earlier part carries over until
        // the end is found.
        int start = -1;
        int end = -1;
        int[] startEnd = new int[]{start, end};
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, -1);
        findSelectionIndices(0, firstDayOffset, calendar, startEnd);                //搜索上月

        if (startEnd[1] == -1) {                                                    //如果选定的月份不是上月
            calendar.setTime(displayDate);
            findSelectionIndices(firstDayOffset, monthCellEnd, calendar, startEnd);    //搜索本月
        }

        if (startEnd[1] == -1) {                                                    //如果选定的月份不是本月
            calendar.setTime(displayDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectionIndices(monthCellEnd, 42, calendar, startEnd);            //搜索下月
        }

        // An end point outside the grid is taken as its edge: a range starting before the first
        // cell begins at cell 0, and one ending after the last cell runs to cell 41.
        if (startEnd[0] == -1) startEnd[0] = 0;
        if (startEnd[1] == -1) startEnd[1] = 41;

        for (int i = startEnd[0]; i <= startEnd[1]; i++) {
            drawCellBackground(canvas, i, surface.cellSelectedColor, false);
        }

    }

    /**
     * Each cell's Date is rebuilt by setting its day on cal, which keeps displayDate's time of
     * day. The search stops at the end date, so cells after it are not scanned.
     */
    private void findSelectionIndices(int start, int end, Calendar cal, int[] startEnd) {
        for (int i = start; i < end; i++) {
            cal.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date date = cal.getTime();
            if (date.compareTo(selectedStartDate) == 0) {
                startEnd[0] = i;
            }

            if (date.compareTo(selectedEndDate) == 0) {
                startEnd[1] = i;
                break;
            }
        }
    }

    /**
     * 填充表格上的日期
     */
    private void fillDayNumbers() {
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7). Sunday is mapped to 8, so after the
        // decrement a 1st on Monday gives offset 1, on Friday gives 5 and on Sunday gives 7, and
        // the first row always holds previous-month days.
        calendar.setTime(displayDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (todayDayOfWeek == 1) todayDayOfWeek = 8;
        todayDayOfWeek--;
        firstDayOffset = todayDayOfWeek;    //记录当月1日在表格中的位置

        dayNumbers[todayDayOfWeek] = 1;


        //把本月的日历设置完成，包括上月
        if (todayDayOfWeek > 0) {     //如果当月1日不是星期天，那么表格上方就该有上个月的日期
            // With the lenient Calendar, day 0 is the previous month's last day. With offset 5 and
            // a 31-day previous month, cells 4 to 0 get 31, 30, 29, 28, 27.
            calendar.set(Calendar.DAY_OF_MONTH, 0);    //设置0号，是上月的最后一天
            int prevMonthDate = calendar.get(Calendar.DATE);
            for (int i = todayDayOfWeek - 1; i >= 0; i--) {
                dayNumbers[i] = prevMonthDate--;            //填充上月数据，从最后一天按倒序填充
            }
            // The calendar is still in the previous month here, so this sets the first cell's
            // Date.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }

        monthFirstDate = calendar.getTime();

        int monthStartIndex = todayDayOfWeek;

        //填充本月数据
        calendar.setTime(displayDate);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        // Adding a month and then taking day 0 gives the shown month's length, even if add clamped
        // the day.
        int monthDate = calendar.get(Calendar.DATE);        //下月的第0天，即为当月的最后一天
        for (int i = 1; i < monthDate; i++) {
            // Cell offset already holds 1, so cells offset+1 onward get 2 to monthDate.
            dayNumbers[monthStartIndex + i] = i + 1;
        }

        //填充本月在表格中的终止位置
        monthCellEnd = monthStartIndex + monthDate;

        //填充下月数据
        for (int i = monthCellEnd; i < 42; i++) {
            dayNumbers[i] = i - monthCellEnd + 1;
        }

        // The calendar moves from the shown month's last day into the next month, so setting the
        // last cell's day number gives monthLastDate.
        if (monthCellEnd < 42) calendar.add(Calendar.DAY_OF_MONTH, 1);    //月末这天没到底，需要加一天
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        monthLastDate = calendar.getTime();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Paints and cell sizes are rebuilt only when the view's bounds change.
        if (changed) surface.init();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size in any mode. Height gets a default of 0: AT_MOST gives
        // min(0, size) = 0, EXACTLY gives the size and UNSPECIFIED gives 0, so the height needs an
        // exact spec.
        surface.width = MeasureSpec.getSize(widthMeasureSpec);
        surface.height = measureHeight(heightMeasureSpec);

        int w = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);

        setMeasuredDimension(w, h);
        super.onMeasure(w, h);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int matchlength = 0;

        result = resolveMeasureSize(measureSpec, matchlength);

        return result;
    }

    private int resolveMeasureSize(int measureSpec, int resultSize) {
        int result = resultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(resultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the whole gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchCell(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
                if (clickedDate != null) {
                    // With range selection, rangeSelecting true means a range was completed, so
                    // the next tap starts a new one on that day without a callback. Otherwise a
                    // tap before the start becomes the new start and the old start the end (start
                    // 10, tap 5 gives 5 to 10); a later tap becomes the end (start 10, tap 15
                    // gives 10 to 15).
                    if (selectMore) {
                        if (rangeSelecting) {
                            selectedEndDate = clickedDate;
                            selectedStartDate = clickedDate;
                            rangeSelecting = false;
                        } else {
                            if (clickedDate.before(selectedStartDate)) {
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = clickedDate;
                            } else {
                                selectedEndDate = clickedDate;
                            }
                            rangeSelecting = true;
                            // The runnable reads the fields when it runs, 100 ms later, so it
                            // sends whatever the selection is then.
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (onItemClickListener != null)
                                        onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                                }
                            }, 100);
                        }
                    } else {
                        //当日历控件不允许选择今天之后的日期时
                        if (!canSelectAfterToday) {
                            // In single mode, a day whose Date is after the current moment shows
                            // the message and returns before the selection changes or the view is
                            // redrawn.
                            Date date = new Date();
                            date.setTime(System.currentTimeMillis());
                            if (clickedDate.after(date)) {
                                MToast.showToast(selectAfterTodayMsg);
                                return true;
                            }
                        }
                        selectedEndDate = clickedDate;
                        selectedStartDate = clickedDate;
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (onItemClickListener != null)
                                    onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, clickedDate);
                            }
                        }, 100);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * 根据触摸位置计算点击的格子和日期，并重绘
     */
    private void handleTouchCell(float x, float y) {
        Surface s = surface;
        // Taps in the header area leave clickedCell as it was and select nothing.
        if (y > s.monthHeight + s.weekHeight) {
            // With cellWidth 100, x = 250 gives column 3; column 3 in row 2 gives index 2 + 7 = 9.
            int cellX = (int) (Math.floor(x / s.cellWidth) + 1);
            int cellY = (int) (Math.floor((y - (s.monthHeight + s.weekHeight)) / Float.valueOf(s.cellHeight)) + 1);

            clickedCell = (cellX - 1) + ((cellY - 1) * 7);

            calendar.setTime(displayDate);
            // Cells outside the shown month move the calendar a month back or forward before their
            // day number is set.
            if (isPrevMonthCell(clickedCell)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isAfterMonthCell(clickedCell)) {
                calendar.add(Calendar.MONTH, 1);
            }
            // Taps below the sixth row give an index past 41. The day is then not set, and
            // clickedDate is cleared so no date is selected.
            if (clickedCell < dayNumbers.length) {
                calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[clickedCell]);
            }

            clickedDate = clickedCell < dayNumbers.length ? calendar.getTime() : null;
        } else {
            clickedDate = null;
        }
        invalidate();
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /**
     * 在一个的日历中可以多选
     *
     * @param isMore true为多选
     */
    public void setSelectMore(boolean isMore) {
        this.selectMore = isMore;
    }

    /**
     * The new values are used at the next redraw; no invalidate is done here.
     */
    public void setYearAndMonth(String year, String month) {
        this.year = year;
        this.month = month;
        updateCurrentMonthFlag();
    }

    /**
     * The caller's list is kept, not copied. postInvalidate schedules the redraw and may be called
     * off the UI thread.
     */
    public void setDatelist(ArrayList<String> dateList) {
        this.dateList = dateList;
        this.postInvalidate();
    }

    public void setCanSelectAfterToday(boolean canSelectAfterToday) {
        this.canSelectAfterToday = canSelectAfterToday;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate ;
    }


    /**
     * 调到当前日期
     */
    public String backtoday() {
        // Today, the selection and the shown month are all reset to the current moment.
        todayDate = new Date();
        selectedEndDate = todayDate;
        selectedStartDate = todayDate;
        displayDate = todayDate;
        currentDay = CommonTimeUtil.getTodayDate();
        calendar.setTime(displayDate);
        displayDate = calendar.getTime();
        updateCurrentMonthFlag();
        this.invalidate();
        return getYearAndmonth();
    }

    /**
     * 设置文本大小
     *
     * @param dateTextSize 日期文本大小
     */
    public void setDateTextSize(float dateTextSize) {
        // Read only in Surface.init, so it takes effect at the next layout that changes the
        // bounds.
        this.dateTextSize = dateTextSize;
    }

    /**
     * 设置周文本大小，默认为星期栏高度的一半
     *
     * @param weekTextSize 周文本大小
     */
    private float weekTextSize;

    /**
     * Read only in Surface.init, like dateTextSize.
     */
    public void setWeekTextSize(float weekTextSize) {
        this.weekTextSize = weekTextSize;
    }

    public void setIsTodayCanSelect(boolean currentSelect) {
        this.todayCanSelect = currentSelect;
    }

    public void setSelectAfterTodayMsg(String selectAfterTodayMsg) {
        this.selectAfterTodayMsg = selectAfterTodayMsg;
    }

    /**
     * The flag is true when currentDay equals today's date string; a null currentDay leaves it
     * unchanged.
     */
    private void updateCurrentMonthFlag() {
        if (null == currentDay)
            return;
        this.currentMonth = currentDay.equals(CommonTimeUtil.getTodayDate());
    }

    public void setAllCanSelect(boolean allCanSelect) {
        this.allCanSelect = allCanSelect;
    }
}
