/*
 * Displays one month as a seven-column grid of 42 day cells, picks days or ranges by touch, and
 * reports picks to a listener. onMeasure sizes the view from the screen, onLayout derives cell
 * sizes and paints, and onDraw refills the grid, then draws week labels, day numbers, today's
 * circle, dots for marked dates and the selection circles. A press maps its position to a cell and
 * a date, and the release updates the selection and may call the listener. One shared Calendar
 * serves every method, so each resets it with setTime before use. Grid fields are valid only after
 * fillDayNumbers has run in a draw.
 */
package cn.garrotro.miao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener{
	private String docDate="2015-06-01";
	private CalendarStyle style;
	private static final String logTag = "anCalendar";

	private Calendar calendar;
	private Date currentDate;

	/**
	 * Day-of-month numbers for 6 rows by 7 columns, including days of the previous and next
	 * months; index i is at row i/7, column i%7.
	 */
	private int[] dayNumbers = new int[42];
	/**
	 * Number of cells taken by the previous month, which is also the index of day 1; from 1 to 7,
	 * so a month starting on Sunday gets a full row of previous-month days.
	 */
	private int leadingBlanks;
	/**
	 * Index just past the last day of the shown month; cells from here on belong to the next
	 * month.
	 */
	private int monthEndIndex;
	/**
	 * Set on press and read on release; null means the press landed on the week-label row.
	 */
	private Date clickedDate;
	private int selectedIndex;
	private Date todayDate;
	/**
	 * Inclusive selection bounds. Exact millisecond matches in findSelectedRange work because the
	 * grid dates and the clicked dates keep currentDate's time of day.
	 */
	private Date selectedStart, selectedEnd;
	/**
	 * Dates of the first and last grid cells, used by drawSelection to skip a selection lying
	 * wholly outside the grid.
	 */
	private Date gridStartDate, gridEndDate;
	/**
	 * In multi-select mode, false means the next release extends the range and true means it
	 * collapses it to one day.
	 */
	private boolean rangeStarted = false;
	private boolean selectMore = false;

	private OnItemClickListener onItemClickListener;


	/**
	 * Year and month text supplied by the caller are used only to build the "year-month-day" keys
	 * matched against markedDates, so they must match the shown month for dots to land on the
	 * right days.
	 */
	private String yearText = "2015";
	private String monthText = "1";
	/**
	 * 需要标记的日期
	 */
	private ArrayList<String> markedDates = new ArrayList<String>();

	private boolean allCanSelect = false;
	private boolean todayCanSelect = true;

	public CalendarView(Context context) {
		super(context);
		init();
	}
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Today, the selection and the shown month all start at the same moment.
		todayDate = selectedEnd = selectedStart = currentDate = new Date();
		calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		style = new CalendarStyle();
		// Density is needed before initPaints converts dp-based sizes.
		style.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(style.backgroundColor);
		setOnTouchListener(this);
	}

	public void setDocDate(String docDate) {
		this.docDate = docDate;
	}
	public void setYearAndMonth(String year,String month){
		this.yearText = year;
		this.monthText = month;
	}
	/**设置需要标记的日期
	 *
	 * @param dates
     */
	public void setDatelist(ArrayList<String> dates){
		this.markedDates = dates;
	}

	/**
	 * 日历上所有日期都可以点击
	 * @param isAllCanSelect
     */
	public void setAllCanSelect(boolean isAllCanSelect){
		this.allCanSelect = isAllCanSelect;
	}

	/**
	 * 日历上当天日期是否可以点击
	 * @param todayCanSelect
     */
	public void setIsTodayCanSelect(boolean todayCanSelect){
		this.todayCanSelect = todayCanSelect;
	}

	/**
	 * Holds colors, layout sizes and paints; width and height come from onMeasure, and initPaints
	 * derives the rest.
	 */
	private class CalendarStyle {
		public int width;

		public int height;

		public float density;

		public int backgroundColor = Color.parseColor("#FFFFFF");

		private int weekTextColor = Color.parseColor("#8d99a6");

		private int dayTextColor = Color.parseColor("#666666");

		private int borderColor = Color.parseColor("#c9ccd0");

		public int selectedColor = 0xffffff00;

		public int markColor = Color.parseColor("#895498");

		public float headerHeight;

		public float weekRowHeight;

		public float cellHeight;

		public float cellWidth;

		public float strokeWidth;

		public Path clipPath;

		public Paint borderPaint;

		public Paint titlePaint;

		public Paint weekPaint;

		public Paint cellPaint;

		public Paint selectPaint;

		public Paint circlePaint;

		public String[] weekLabels = new String[] { "Sun", "Mon", "Tue", "Wed",
				"Thu", "Fri", "Sat" };

		/**
		 * With height 800 and width 1080: rowHeight ≈ 114.29, weekRowHeight = 114.29 × 1.3 × 0.7 ≈
		 * 104, cellHeight = (800 − 104) / 6 = 116 and cellWidth ≈ 154.29.
		 */
		public void initPaints() {
			float totalRow = 7f;
			double magicNumber = 0.7;
			float rowHeight = height / totalRow;
			headerHeight = 0;
			weekRowHeight = (float) ((rowHeight + rowHeight * 0.3f) * magicNumber);
			cellHeight = (height - headerHeight - weekRowHeight) / 6.0f;
			cellWidth = width / totalRow;

			borderPaint = new Paint();
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			strokeWidth = (float) (0.5 * density);
			// Half a dp, but never below one pixel; density 1.5 gives 0.75, raised to 1, while
			// density 3 gives 1.5.
			strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
			borderPaint.setStrokeWidth(strokeWidth);

			titlePaint = new Paint();
			titlePaint.setColor(weekTextColor);
			titlePaint.setAntiAlias(true);
			float monthTitleTextSize = cellHeight * 0.4f;
			titlePaint.setTextSize(monthTitleTextSize);
			titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekPaint = new Paint();
			weekPaint.setColor(weekTextColor);
			weekPaint.setAntiAlias(true);
			float weekTextSize = weekRowHeight * 0.5f;
			weekPaint.setTextSize(weekTextSize);
			weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

			// cellPaint就是我们当月列表中的日期画笔
			cellPaint = new Paint();
			cellPaint.setColor(weekTextColor);
			cellPaint.setAntiAlias(true);
			float cellTextSize = cellHeight * 0.4f;
			cellPaint.setTextSize(cellTextSize);

			clipPath = new Path();

			selectPaint = new Paint();
			selectPaint.setAntiAlias(true);
			selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			selectPaint.setColor(dayTextColor);

			circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setColor(markColor);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always takes the full screen width and two fifths of the
		// screen height.
		style.width = getResources().getDisplayMetrics().widthPixels;
		style.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
		int widthSize = MeasureSpec
				.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
		int heightSize = MeasureSpec.makeMeasureSpec(style.height,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(widthSize, heightSize);

		// Passing the EXACTLY specs to super sets the final measured size to these values.
		super.onMeasure(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
		// Paints and cell sizes are rebuilt only when the bounds change; onDraw depends on them
		// existing.
		if (changed) {
			style.initPaints();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(style.clipPath, style.borderPaint);
		int i, j;
		float x = 0;
		// Baseline at three quarters of the week row, e.g. 78 for a 104-pixel row.
		float y = style.headerHeight + style.weekRowHeight * 3 / 4;
		for (j = 0; j < style.weekLabels.length; j++) {
			// Centres each label in its column: column start plus half the width left over after
			// the text.
			x = j * style.cellWidth
					+ (style.cellWidth - style.weekPaint
							.measureText(style.weekLabels[j])) / 2;
			canvas.drawText(style.weekLabels[j], x, y, style.weekPaint);
		}

		// Must run before anything below reads dayNumbers, leadingBlanks, monthEndIndex or the
		// grid dates.
		fillDayNumbers();

		String key;
		boolean isDoc = false;
		int today = -1;
		calendar.setTime(currentDate);
		// Year joined with the 0-based month, e.g. "20155" for June 2015, compared with the same
		// key for today.
		key = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
		calendar.setTime(todayDate);
		if (key.equals("" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH))) { //判断今天是否在当前显示的月份
			// Today's cell index, e.g. with leadingBlanks 1 the 10th lands at index 10.
			today = calendar.get(Calendar.DATE) + leadingBlanks - 1;
		}
		// Days of other months are drawn in the border color and never get a mark dot.
		for (i = 0; i < 42; i++) {
			int color = style.weekTextColor;
			if (isBeforeMonth(i)) {
				color = style.borderColor;
				isDoc = false;
			} else if (isAfterMonth(i)) {
				color = style.borderColor;
				isDoc = false;
			} else {
				isDoc = isMarked(yearText+"-"+monthText+"-"+dayNumbers[i]);
			}
			// The today circle is drawn before the text so the number stays on top.
			if(today != -1 && i==today){
				drawCell(canvas, i, style.selectedColor, true);
			}
			drawDayText(canvas, i, "" + dayNumbers[i], color,isDoc);
		}

		// Drawn last so the selection circles and their re-drawn numbers cover the plain cells.
		drawSelection(canvas);

		super.onDraw(canvas);
	}


	/**
	 * 判断日期是否在标记列表中
	 * @param dateStr
     * @return
     */
	public boolean isMarked(String dateStr){
		boolean isDoc = false;
		for(int j = 0 ; j < markedDates.size();j++){
			if(dateStr.equals(markedDates.get(j))){
				isDoc = true;
				break;
			}
		}
		return isDoc;
	}
	/**
	 * 填充表格中42个格子的日期数字，包括上月和下月的日期
	 */
	private void fillDayNumbers() {
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		LogUtil.debug(logTag,"day in week:"+day);
		// DAY_OF_WEEK is 1 for Sunday; treating it as 8 gives seven leading cells.
		day = day == 1 ? 7 + 1 : day;
		leadingBlanks = day - 1;//当前月份的一号是周日的话，前面补满一整行上月日期
		dayNumbers[leadingBlanks] = 1;

		if (leadingBlanks > 0) {
			// Day 0 rolls back to the last day of the previous month, giving the number to count
			// down from.
			calendar.set(Calendar.DATE, 0);
			int lastMonthDate = calendar.get(Calendar.DATE);
			for (int i = leadingBlanks - 1; i >= 0; i--, lastMonthDate--) {
				dayNumbers[i] = lastMonthDate;
			}
			// Moves the calendar to the first cell's date so gridStartDate is that day.
			calendar.set(Calendar.DATE, dayNumbers[0]);
		}

		gridStartDate = calendar.getTime();

		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		// Next month's day 0 is this month's last day, so the day read here is the month length.
		calendar.set(Calendar.DATE, 0);
		int monthLen = calendar.get(Calendar.DATE);
		for (int i = 1; i < monthLen; i++) {
			dayNumbers[leadingBlanks + i] = i + 1;
		}

		monthEndIndex = leadingBlanks
				+ monthLen;
		for (int i = monthEndIndex; i < 42; i++) {
			dayNumbers[i] = i - monthEndIndex + 1;
		}
		if (monthEndIndex < 42) {
			// Steps into the next month so setting the day below lands on the last cell's date.
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.DATE, dayNumbers[41]);
		gridEndDate = calendar.getTime();
	}

	/**绘制日期图层
	 * @param canvas
	 * @param i 索引用来标识绘制的位置
     * @param text
     * @param color
     * @param isDoc 是否有标记
     */
	private void drawDayText(Canvas canvas, int i, String text, int color,boolean isDoc) {
		int col = getColumn(i);
		int row = getRow(i);
		style.cellPaint.setColor(color);
		float x, y;
		y = style.headerHeight + style.weekRowHeight + (row - 1)
				* style.cellHeight + style.cellHeight * 2 / 3;
		x = (col - 1) * style.cellWidth
				+ (style.cellWidth - style.cellPaint.measureText(text)) / 2;
		float startx,starty;
		startx = (col - 1) * style.cellWidth
				+ style.strokeWidth;
		starty = (row - 1) * style.cellHeight + style.headerHeight
 + style.weekRowHeight
				+ style.strokeWidth;
		canvas.drawText(text, x, y, style.cellPaint);
		LogUtil.debug("CalendarView","drawText       ==");
		if(isDoc){
			canvas.drawCircle(startx + style.cellWidth / 2, starty
							+ style.cellHeight - 10 * style.density, 2 * style.density,
					style.cellPaint);
		}
	}

	/**
	 * 绘制日期背景
	 * @param canvas
	 * @param i
     * @param color
     * @param today
     */
	private void drawCell(Canvas canvas, int i, int color, boolean today) {
		int col = getColumn(i);//当前项的列
		int row = getRow(i);//当前项的行

		style.circlePaint.setColor(color);
		float startx, starty;
		startx = (col - 1) * style.cellWidth + style.strokeWidth;
		starty = (row - 1) * style.cellHeight + style.headerHeight + style.weekRowHeight
				+ style.strokeWidth;

		canvas.drawCircle(startx + style.cellWidth / 2, starty
				+ style.cellHeight / 2,style.cellHeight / 2,
				style.circlePaint);

		if (!today) {
			boolean isDoc = false;
			for (int j = 0; j < 42; j++) {
				if(j == i){
					isDoc = false;
					// 设置有标记的日期
					for(int k = 0 ; k < markedDates.size();k++){
						if((yearText+"-"+monthText+"-"+dayNumbers[j]).equals(markedDates.get(k))){
							isDoc = true;
						}
					}

					LogUtil.debug("CalendarView","drawCellText=="+yearText+"-"+monthText);
				}
			}


			drawDayText(canvas, i, "" + dayNumbers[i], style.backgroundColor,isDoc);
		}
	}

	/**
	 * Searches the previous-month cells with the calendar one month back, then the current month,
	 * then the next, stopping once the end is found. A start not found means the range began
	 * before the grid and becomes cell 0; an end not found becomes cell 41.
	 */
	private void drawSelection(Canvas canvas) {
		if (selectedEnd.before(gridStartDate)
				|| selectedStart.after(gridEndDate)) {
			return;
		}
		int[] selectedCells = { -1, -1 };
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		findSelectedRange(0, leadingBlanks, calendar, selectedCells);
		if (selectedCells[1] == -1) {
			calendar.setTime(currentDate);
			findSelectedRange(leadingBlanks, monthEndIndex, calendar,
					selectedCells);
		}
		if (selectedCells[1] == -1) {
			calendar.setTime(currentDate);
			calendar.add(Calendar.MONTH, 1);
			findSelectedRange(monthEndIndex, 42, calendar, selectedCells);
		}
		if (selectedCells[0] == -1)
			selectedCells[0] = 0;
		if (selectedCells[1] == -1)
			selectedCells[1] = 41;

		for (int i = selectedCells[0]; i <= selectedCells[1]; i++) {
			drawCell(canvas, i, style.markColor, false);
		}

	}

	/**
	 * Writes into the shared array, so the start can be found in one segment and the end in a
	 * later one; the scan stops at the end cell.
	 */
	private void findSelectedRange(int start, int end, Calendar calendar,
                                   int[] selectedCells) {
		for (int i = start; i < end; i++) {
			calendar.set(Calendar.DATE, dayNumbers[i]);
			Date date = calendar.getTime();
			if (date.compareTo(selectedStart) == 0) {
				selectedCells[0] = i;
			}
			if (date.compareTo(selectedEnd) == 0) {
				selectedCells[1] = i;
				break;
			}
		}
	}

	public Date getSelectedStartDate() {
		return selectedStart;
	}

	public Date getSelectedEndDate() {
		return selectedEnd;
	}

	private boolean isBeforeMonth(int i) {
		return i < leadingBlanks;
	}

	private boolean isAfterMonth(int i) {
		return i >= monthEndIndex;
	}

	/**
	 * 1-based; index 9 gives column 3, row 2.
	 */
	private int getColumn(int i) {
		return i % 7 + 1;
	}

	private int getRow(int i) {
		return i / 7 + 1;
	}

	/**获取当前年月的信息
	 * @return 字符串型年月
	 */
	public String getYearAndmonth() {
		calendar.setTime(currentDate);
		return calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1);
	}

	/**
	 * Calendar clamps the day, so March 31 becomes the last day of February; invalidate triggers a
	 * redraw that refills the grid.
	 */
	public String showPreviousMonth() {
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		currentDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public String showNextMonth() {//显示下个月日历
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		currentDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public void setCalendarData(Date date) {
		currentDate = date;
		calendar.setTime(date);
		invalidate();
	}

	/**
	 * Returns whatever date the shared calendar last held, which after a draw or tap can differ
	 * from currentDate.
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
	 * With cellWidth 154.29, weekRowHeight 104 and cellHeight 116, a press at (400, 300) gives
	 * column floor(2.59)+1 = 3 and row floor(196/116)+1 = 2, so index 3 + 7 − 1 = 9. The segment
	 * holding the index picks which month the day number belongs to.
	 */
	private void handleTap(float x, float y) {
		// Taps on the week-label row clear clickedDate.
		clickedDate = null;
		if (y > style.headerHeight + style.weekRowHeight) {
			selectedIndex = (int) (Math.floor(x / style.cellWidth) + 1)
					+ ((int) (Math.floor((y - style.headerHeight - style.weekRowHeight)
                    / Float.valueOf(style.cellHeight)) + 1) - 1)
                    * 7 - 1;
			calendar.setTime(currentDate);
			if (isBeforeMonth(selectedIndex)) {
				calendar.add(Calendar.MONTH, -1);
			} else if (isAfterMonth(selectedIndex)) {
				calendar.add(Calendar.MONTH, 1);
			}
			calendar.set(Calendar.DATE, dayNumbers[selectedIndex]);
			clickedDate = calendar.getTime();
		}
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTap(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (clickedDate == null)
				break;
			if (selectMore) {
				if(rangeStarted == false){
					// The first tap of a range extends from the old start; a tap earlier than the
					// start makes the old start the end.
					if(clickedDate.before(selectedStart)){
						selectedEnd = selectedStart;
						selectedStart = clickedDate;
					}else{
						selectedEnd = clickedDate;
					}
					rangeStarted = true;
					onItemClickListener.OnItemClick(selectedStart, selectedEnd,clickedDate);
				}else{
					selectedStart = selectedEnd = clickedDate;
					rangeStarted = false;
				}
			} else {
				selectedStart = selectedEnd = clickedDate;
				// getYear counts from 1900, so June 3, 2015 gives 115 − 100 = 15 and, with the
				// prefix, "2015-6-3", the same format as the marked-date keys.
				String dateStr = (clickedDate.getYear()-100) + "-" + (clickedDate.getMonth()+1) + "-" +clickedDate.getDate();
				dateStr = "20" + dateStr;
				if(markedDates.contains(dateStr)){
					onItemClickListener.OnItemClick(selectedStart,selectedEnd,clickedDate);
				}else if(allCanSelect){
					DateFormat s = new SimpleDateFormat("yyyy-MM-dd");
					try {
						Date currentData = s.parse(dateStr);
						// The parsed date is midnight of the tapped day, so today and past days
						// pass this test and future days do not.
						if(todayDate.getTime() > currentData.getTime()){
							Date d = new Date();
							// Yesterday is measured 24 hours back from now, not from todayDate.
							Date yester = new Date(d.getTime() - 24*60*60*1000);
							boolean isTodayDate = false;
							boolean isYesterdayDate = false;
							// Compares the year, the month and the day of the month.
							if(todayDate.getYear() == clickedDate.getYear() && todayDate.getMonth() == clickedDate.getMonth()
									&& todayDate.getDate() == clickedDate.getDate()){
								isTodayDate = true;
							}
							if(yester.getYear() == clickedDate.getYear() && yester.getMonth() == clickedDate.getMonth()
									&& yester.getDate() == clickedDate.getDate()){
								isYesterdayDate = true;
							}
							// 当天不可点击时，点击当天不回调
							if(todayCanSelect || !isTodayDate){
								// When today is not selectable, a tap on yesterday reports true
								// for yesterday; otherwise the flag reports whether today was
								// tapped.
								if(!todayCanSelect && isYesterdayDate){
									onItemClickListener.OnItemClick(selectedStart,selectedEnd,clickedDate,isYesterdayDate);
								}else{
									onItemClickListener.OnItemClick(selectedStart,selectedEnd,clickedDate,isTodayDate);
								}
							}

						}
					} catch (ParseException e) {
						e.printStackTrace();
					}


				}
			}
			// Redraws so the new selection circles appear.
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * The three-argument call reports marked days and multi-select ranges; the four-argument call
	 * reports days selectable through allCanSelect, with a flag for today or yesterday.
	 */
	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate,Date downDate);
		void OnItemClick(Date selectedStartDate,Date selectedEndDate , Date downDate , boolean isToday);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
