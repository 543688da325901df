/*
 * Draws a month as a 7-column, 6-row grid of 42 day cells and turns taps into date selections. On
 * every onDraw, fillDayNumbers refills the cells from currentDate (the tail of the previous month,
 * this month, then the head of the next) and records where this month starts and ends. Drawing
 * then greys other-month cells, circles today, dots days whose key is in dateList and paints the
 * selected range. onTouch finds the cell on ACTION_DOWN and applies the selection rules on
 * ACTION_UP before calling the listener. One Calendar is reused as scratch by drawing, selection
 * and navigation code, each resetting it with setTime first.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {

    private static final String LOG_TAG = "anCalendar";
    private Calendar calendar;
    /**
     * Cell index = (row - 1) * 7 + (column - 1). A cell holds only a day-of-month number; which
     * month it belongs to follows from firstDayOffset and daysEndIndex.
     */
    private int[] dayNumbers = new int[7 * 6];
    // control the start day
    // day index (0 ~ 41), = week day - 1 + month days
    private int firstDayOffset;
    /**
     * Index just past this month's last day; cells from here to 41 belong to the next month.
     */
    private int daysEndIndex;
    private DrawConfig config;
    /**
     * Set once in init, so today's highlight and the today/yesterday checks keep the date the view
     * was created on.
     */
    private Date today;
    /**
     * Set on ACTION_DOWN. It is null when the touch lands in the title band, which makes ACTION_UP
     * do nothing.
     */
    private Date touchedDate;
    private Date currentDate;
    private Date monthStartDate;
    private Date monthEndDate;
    private Date selectedStartDate;
    private Date selectedEndDate;
    private int touchedIndex;

    // 是否处于范围选择状态，true表示已经选择了起始日期，但还没有选择结束日期。false表示初始状态，或者已经选择完结束日期
    private boolean rangeSelecting = false;
    /**
     * True makes taps build a start/end range. False selects one date and consults dateList and
     * the two flags below.
     */
    private boolean selectMore = false;
    /**
     * onTouch calls this without a null check, so it must be set before any tap that reaches a
     * callback.
     */
    private OnDateSelectListener listener;
    private String docDate = "2015-06-01";
    /**
     * Together with month, builds the "year-month-day" keys matched against dateList. Month is
     * unpadded, so year "2015", month "6" and day 3 give "2015-6-3". These values come from
     * setYearAndMonth, not from currentDate, so the caller must update them when the shown month
     * changes.
     */
    private String year="2015";
    private String month="1";

    private ArrayList<String> dateList = new ArrayList<String>();
    
    /**
     * In single-date mode, a date missing from dateList reaches the listener only when this is
     * true.
     */
    private boolean allCanSelect=false;
    
    private boolean todayCanSelect=true;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        today = new Date();
        currentDate = today;
        // Starts with today as both ends of the selection and the shown month set to today's
        // month.
        selectedStartDate = today;
        selectedEndDate = today;
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        config = new DrawConfig();
        //屏幕密度
        config.density = this.getResources().getDisplayMetrics().density;
        // window background
        this.setBackgroundColor(config.backgroundColor);
        this.setOnTouchListener(this);
    }

    public void setDocDate(String date){
    	docDate=date;
    }
    
    public void setYearAndMonth(String year,String month){
    	this.year=year;
    	this.month=month;
    }
    
    /**
     * Keeps the caller's list itself and does not redraw, so changes show at the next onDraw.
     */
    public void setDatelist(ArrayList<String> datelist){
        dateList=datelist;
    }
    
    
    public void setAllCanSelect(boolean select){
    	allCanSelect=select;
    }
    
    public void setIsTodayCanSelect(boolean select){
    	todayCanSelect=select;
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints: the view is always the full screen width and two
        // fifths of its height, so a 1080 × 1920 screen gives 1080 × 768.
        config.viewWidth = this.getResources().getDisplayMetrics().widthPixels;
        config.viewHeight = this.getResources().getDisplayMetrics().heightPixels*2/5;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(config.viewWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(config.viewHeight, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(LOG_TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top
                + " right:" + right + " bottom:" + bottom);
        // Row sizes and paints exist only after initPaints runs here, so onDraw depends on a
        // layout pass that reported a size change.
        if (changed) {
            config.initPaints();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(LOG_TAG, "onDraw");

        canvas.drawPath(config.borderPath, config.borderPaint);

        // draw week bar text
        float baseLine = config.headerHeight + config.titleHeight * 3 / 4;
        // Each week name is centred in its column at three quarters of the title band's height.
        for (int i = 0; i < config.weekNames.length; ++i) {
            float textStartX = i * config.columnWidth
                    + (config.columnWidth - config.weekTitlePaint.measureText(config.weekNames[i])) / 2;
            canvas.drawText(config.weekNames[i], textStartX, baseLine, config.weekTitlePaint);
        }
        
        // fill day of month data
        fillDayNumbers();

        // check the month is today's month
        calendar.setTime(currentDate);
        String currentDateText = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayText = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        // Cell of today, or -1 in other months. If the month starts on a Wednesday, firstDayOffset
        // is 3, and the 10th lands in cell 12: row 2, column 6.
        int todayIndex = (currentDateText.equals(todayText) ? calendar.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                : -1);

        Log.d("test", "yearAndMonth====" + year + "-" + month);

        for (int i = 0; i < dayNumbers.length; ++i) {
            int textColor = this.config.normalTextColor;
            boolean cellHasMark = false;
            // Cells of the neighbouring months are drawn in the border colour and never get a dot.
            if (isPrevMonthDay(i)) {
                textColor = config.borderColor;
            } else if (isNextMonthDay(i)) {
                textColor = config.borderColor;
            } else {
            	cellHasMark =  isDateSelected(year+"-"+month+"-"+dayNumbers[i]);
            }

            // Today's circle is drawn before its number, so the number stays on top.
            if (todayIndex != -1 && i == todayIndex) {
                drawDayBackground(canvas, i, config.highlightColor, true);
            }
            drawDayText(canvas, i, "" + dayNumbers[i], textColor, cellHasMark);
        }
        
        // Drawn last, so each selected cell's circle covers its number, which drawDayBackground
        // then redraws.
        drawSelection(canvas);
        
        super.onDraw(canvas);
    }

    /**
     * Exact string match, so "2015-6-3" and "2015-06-03" differ. An empty list marks nothing.
     */
    public boolean isDateSelected(String datetime){
    	boolean found=false;
    	for(int i=0;i<dateList.size();i++){
    		if(datetime.equals(dateList.get(i))){
    			found=true;
    			break;
    		}
    	}
    	return found;
    }
    /**
     * fill days data into dayNumbers. The data includes prev month days, this
     * month days, and next month days.
     */
    private void fillDayNumbers() {
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(LOG_TAG, "day in week:" + dayInWeek);

        // a month starting on Sunday begins in the second row
        int monthStartDayOfWeek =dayInWeek==Calendar.SUNDAY?8:dayInWeek;
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the offset is 1–7. At least one previous-month
        // cell is always shown, and the branch below always runs.
        this.firstDayOffset = monthStartDayOfWeek - 1;
        this.dayNumbers[this.firstDayOffset] = 1;
        // fill days before first day of this month
        if (this.firstDayOffset > 0) {
            // Day 0 rolls back to the previous month's last day. With offset 3 and a 30-day
            // previous month, cells 2, 1 and 0 get 30, 29 and 28.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int prevMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = this.firstDayOffset - 1; i >= 0; --i) {
                this.dayNumbers[i] = prevMonthDay--;
            }
            // set to the first shown day of prev month
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        // The calendar now sits on the date in cell 0, so monthStartDate is the first visible day,
        // carrying currentDate's time of day.
        this.monthStartDate = calendar.getTime();

        // refill current calendar time
        calendar.setTime(currentDate);

        // fill days in this month
        calendar.add(Calendar.MONTH, 1);
        // Moving a month ahead and setting day 0 lands on this month's last day, whose number is
        // the month's length: 28 for February 2015, for example.
        calendar.set(Calendar.DATE, 0);
        int monthDays = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts from 1 because cell firstDayOffset already holds day 1.
        for (int i = 1; i < monthDays; ++i) {
            this.dayNumbers[this.firstDayOffset + i] = i + 1;
        }

        // fill days in next month
        daysEndIndex = this.firstDayOffset + monthDays;
        // With offset 3 and 31 days, daysEndIndex is 34, and cells 34–41 get 1–8. An offset of at
        // most 7 plus at most 31 days keeps it at or below 38, so next-month cells always exist.
        for (int i = this.firstDayOffset + monthDays; i < this.dayNumbers.length; ++i) {
            this.dayNumbers[i] = i - (this.firstDayOffset + monthDays) + 1;
        }
        if (daysEndIndex < 42) {
            // Steps from this month's last day to the 1st of the next, then to the day in cell 41,
            // so monthEndDate is the last visible day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        this.monthEndDate = calendar.getTime();
    }

    private void drawDayText(Canvas canvas, int day, String text, int color, boolean selected) {
        int col = this.getColumn(day);
        int row = this.getRow(day);

        config.dayTextPaint.setColor(color);

        // The baseline sits two thirds of the way down the cell, below the title band.
        float textStartY = config.headerHeight + config.titleHeight + (row - 1) * config.rowHeight + config.rowHeight
                * 2f / 3;
        float textStartX = (col - 1) * config.columnWidth
                + (config.columnWidth - config.dayTextPaint.measureText(text)) / 2;
        float X = (col - 1) * config.columnWidth+config.padding;
        float Y = (row - 1) * config.rowHeight + config.headerHeight + config.titleHeight+config.padding;

        canvas.drawText(text, textStartX, textStartY, config.dayTextPaint);
        
        Log.d("test", "drawText       =="); 
        
        if (selected) {
            // The dot is centred in the column, 10 dp above the cell's bottom, with a 2 dp radius.
            canvas.drawCircle(X+config.columnWidth/2, Y+ config.rowHeight-10*config.density, 2 * config.density, this.config.dayTextPaint);
        }
    }

    /**
     * Fills a circle of half the row height centred in the cell. With isCircle false, as during
     * selection, it also redraws the cell's number in the background colour, dotted when its key
     * is in dateList.
     */
    private void drawDayBackground(Canvas canvas, int day, int color, boolean isCircle) {
        int col = this.getColumn(day);
        int row = this.getRow(day);
        config.circlePaint.setColor(color);

        float X = (col - 1) * config.columnWidth+config.padding;
        float Y = (row - 1) * config.rowHeight + config.headerHeight + config.titleHeight+config.padding;

        canvas.drawCircle(X +config.columnWidth/2, Y + config.rowHeight/2, config.rowHeight/2, config.circlePaint);
        
        if(!isCircle){
        	boolean selected =false;
        	for(int i=0;i<42;i++){
        		if(i==day){
        			if(isPrevMonthDay(i)){
        				
        			}else if(isNextMonthDay(i)){
        				
        			}else{
        				
        				
        			}
        			
        			
        			
        			//判断当前日期 是否有数据  有才显示
        			 selected=false;
        			// Sets the dot flag when this cell's key matches any dateList entry.
        			for(int j=0;j<dateList.size();j++){
        				 if((year+"-"+month+"-"+dayNumbers[i]).equals(dateList.get(j))){
                 			selected=true;
                 			Log.d("test", "yearAndMonth=select==="+year+"-"+month);
                 		}
        			}
        			
            		
            		Log.d("test", "drawCellText=="+year+"-"+month);
        		}
        		
        		
        	}
        	drawDayText(canvas, day, "" + dayNumbers[day], config.backgroundColor, selected);

        }
    }

    private void drawSelection(Canvas canvas){
    	// Nothing is drawn when the selection ends before the first visible cell or starts after
    	// the last.
    	if(selectedEndDate.before(monthStartDate) || selectedStartDate.after(monthEndDate))
    		return;
    	int[] tmpInts = {-1, -1};
    	calendar.setTime(this.currentDate);
    	// Searches the cell ranges month by month (previous, current, next), each with the
    	// calendar on that month, and stops once the end date has been found.
    	calendar.add(Calendar.MONTH, -1); //先找前一个月
    	findSelectionRange(0, this.firstDayOffset, calendar, tmpInts);
    	if(tmpInts[1] == -1){
    		calendar.setTime(this.currentDate);//找当前月
    		findSelectionRange(this.firstDayOffset, this.daysEndIndex, calendar, tmpInts);
    	}
    	if(tmpInts[1] == -1){ //找下一个月
    		calendar.setTime(this.currentDate);
    		calendar.add(Calendar.MONTH, 1);
    		findSelectionRange(this.daysEndIndex, this.dayNumbers.length, calendar, tmpInts);
    	}
    	// A start outside the grid draws from cell 0, and an end outside it draws through cell 41.
    	if(tmpInts[0] == -1)
    		tmpInts[0] = 0;//起始日期在其他月
    	if(tmpInts[1] == -1)
    		tmpInts[1] = 41;//结束日期在其他月

    	for(int index = tmpInts[0]; index <= tmpInts[1]; index ++){
    		//选择范围
    		drawDayBackground(canvas, index, this.config.selectedCircleColor, false);
    	}

    }

    /**
     * cal must already be on the month these cells belong to. Matching is exact to the
     * millisecond, so cell dates and selection dates must share a time of day; here both derive
     * from currentDate, which starts as today.
     */
    private void findSelectionRange(int startIndex, int endIndex, Calendar cal, int[] selectedRangeInds){
    	for(int i = startIndex; i < endIndex; i++){
    		cal.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
    		Date date_i = cal.getTime();
    		if(date_i.compareTo(this.selectedStartDate) == 0)
    			selectedRangeInds[0] = i;
    		if(date_i.compareTo(this.selectedEndDate) == 0){
    			selectedRangeInds[1] = i;
    			break;
    		}
    	}
    }
    
    
    public Date getSelectedStartDate(){
    	return selectedStartDate;
    }
    
    public Date getSelectedEndDate(){
    	return selectedEndDate;
    }

    private boolean isPrevMonthDay(int index) {
        return index < this.firstDayOffset;
    }

    private boolean isNextMonthDay(int index) {
        return index >= this.daysEndIndex;
    }

    /**
     * 根据格子索引来获取column
     */
    private int getColumn(int day) {
        // Both column and row are 1-based: cell 12 is column 6, row 2.
        return day % 7 + 1;
    }

    /**
     * 根据格子索引来获取row
     */
    private int getRow(int day) {
        return day / 7 + 1;
    }

    public String getYearAndmonth() {
        calendar.setTime(currentDate);
        // Calendar's month is zero-based, hence the + 1. The result is unpadded, e.g. "2015-6".
        return "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * switch to prev month
     *
     * @return current date of this calendar
     */
    public String prevMonth() {
        calendar.setTime(currentDate);
        // Calendar clamps the day: March 31 goes to February 28, and nextMonth from there gives
        // March 28.
        calendar.add(Calendar.MONTH, -1);
        currentDate = calendar.getTime();
        this.invalidate();
        return getYearAndmonth();
    }

    /**
     * switch to next month
     *
     * @return current date of this calendar
     */
    public String nextMonth() {
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, 1);
        currentDate = calendar.getTime();
        this.invalidate();
        return getYearAndmonth();
    }

    public void setCalendarData(Date date) {
        calendar.setTime(date);
        this.invalidate();
    }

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
     * according the point to calculate the selected index of dayNumbers
     *
     * @param x point x
     * @param y point y
     */
    private void selectByPoint(float x, float y) {
        // Touches in the week-name band clear the touch.
        if (y <= config.headerHeight + config.titleHeight) {
            touchedDate = null;
            invalidate();
            return;
        }
        // With columnWidth 154.3 and x 400, the touch falls in column 3.
        int col = (int) (Math.floor(x / config.columnWidth) + 1);
        int row = (int) (Math.floor((y - (config.headerHeight + config.titleHeight)) / config.rowHeight) + 1);
        touchedIndex = (row - 1) * 7 + col - 1;
        Log.d(LOG_TAG, "downIndex:" + touchedIndex);
        calendar.setTime(this.currentDate);
        // Greyed cells map to the neighbouring month before the day is set.
        if (isPrevMonthDay(touchedIndex)) {
            calendar.add(Calendar.MONTH, -1);
        } else if (isNextMonthDay(touchedIndex)) {
            calendar.add(Calendar.MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[touchedIndex]);
        touchedDate = calendar.getTime();
        invalidate();
    }

    /**
     * Compares year, month and day only, ignoring time of day.
     */
    private static boolean isSameDay(Date first, Date second) {
        return first.getYear() == second.getYear() && first.getMonth() == second.getMonth()
                && first.getDate() == second.getDate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves are ignored: ACTION_UP acts on the cell found at ACTION_DOWN, and returning true
        // keeps the gesture coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectByPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (touchedDate != null) {
                    if (selectMore) {
                        // 更多日期的点击模式
                        if (!rangeSelecting) {
                            // 非范围选择状态
                            if (touchedDate.before(selectedStartDate)) {
                                // First tap of a range: with the start on the 10th, tapping the
                                // 5th gives 5–10 and tapping the 15th gives 10–15. The listener
                                // then hears the new range.
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = touchedDate;
                            } else {
                                selectedEndDate = touchedDate;
                            }
                            rangeSelecting = true;
                            listener.onDateSelected(selectedStartDate, selectedEndDate, touchedDate);

                        } else {
                            // 范围选择状态，将startDate置为当前选中值
                            selectedStartDate = selectedEndDate = touchedDate;
                            // The next tap collapses the range to that day without a callback and
                            // re-arms range mode.
                            rangeSelecting = false;
                        }
                    } else {
                        selectedStartDate = selectedEndDate = touchedDate;
                        boolean isToday=false;//点击的是否是今天
                        // getYear counts from 1900, so 2015 gives 115 - 100 = 15. 3 June 2015 thus
                        // becomes the key "2015-6-3", matching the dateList format.
                        String pickDate = "20"+(touchedDate.getYear()-100) + "-" + (touchedDate.getMonth()+1)+"-"+touchedDate.getDate();

                        // Days found in dateList always reach the three-argument callback.
                        if(dateList.contains(pickDate)) {
                            listener.onDateSelected(selectedStartDate, selectedEndDate, touchedDate);
                           
                        }else {
                        	if(allCanSelect){
                                // The yyyy-MM-dd pattern also parses the unpadded key, giving
                                // midnight of the tapped day.
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date pickDate2 = sdf.parse(pickDate);
                                    
                                    // Only days before now pass this check. Today passes because
                                    // its midnight is already past; future days do not.
                                    if(today.getTime()>pickDate2.getTime()){
                                    	Date yestoday = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
                                    	if(isSameDay(today, touchedDate)){//今天
                                    		isToday=true;
                                    	}
                                    	boolean isYesToday=false;//昨天
                                    	if(isSameDay(yestoday, touchedDate)){//昨天
                                    		isYesToday=true;
                                    	}
                                    	
                                    	// With todayCanSelect false, a tap on today is dropped and
                                    	// a tap on yesterday sends the flag as true. Otherwise the
                                    	// flag says whether the tapped day is today.
                                    	if(todayCanSelect||!isToday){//今天不可选时忽略点击今天
                                    		if(!todayCanSelect&&isYesToday){//今天不可选时，点击昨天
                                    			
                                    			listener.onDateSelected(selectedStartDate, selectedEndDate, touchedDate, isYesToday);
                                      		}else{
                                      			listener.onDateSelected(selectedStartDate, selectedEndDate, touchedDate, isToday);

                                      		}
                                    	}
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                        	}
                        }
                    }
                    // Redraws after every release on a date, whether or not a callback ran.
                    this.invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnItemClickListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /** The older listener form: told the selected range and the touched day. */
    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }

    /**
     * Adapts the older interface: both callback forms forward the range and the touched day,
     * dropping the today flag.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(Date startDate, Date endDate, Date touchedDate) {
                listener.OnItemClick(startDate, endDate, touchedDate);
            }

            @Override
            public void onDateSelected(Date startDate, Date endDate, Date touchedDate, boolean isToday) {
                listener.OnItemClick(startDate, endDate, touchedDate);
            }
        });
    }

    /** How many months the selected day lies before this month (0 for this month). */
    public int getdateIndex() {
        Calendar now = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedStartDate);
        // For example, with now in June 2015 and a selection in November 2014: 1 * 12 + 5 - 10 =
        // 7. This uses the current clock, not the stored today.
        return (now.get(Calendar.YEAR) - selected.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - selected.get(Calendar.MONTH);
    }

    /**
     * The four-argument form is called only on the allCanSelect path, for undated past days.
     */
    public interface OnDateSelectListener {

        public void onDateSelected(Date startDate, Date endDate, Date touchedDate);
        
        public void onDateSelected(Date startDate, Date endDate, Date touchedDate,boolean isToday);

    }

    private class DrawConfig {
        public int backgroundColor = Color.parseColor("#FFFFFF");
        private int normalTextColor = Color.parseColor("#8d99a6");
        private int fillColor = Color.parseColor("#666666");
        private int borderColor = Color.parseColor("#c9ccd0");
        public int highlightColor = Color.YELLOW;
        public int selectedCircleColor = Color.parseColor("#8b559c");
        public Paint fillPaint;
        public float density;
        public float rowHeight;
        public float headerHeight;
        public float columnWidth;
        public float titleHeight;
        public float padding;

        public Paint borderPaint;
        public Paint dayTextPaint;
        public Paint dayTextBoldPaint;
        public Paint weekTitlePaint;
        public Paint circlePaint;

        public Path borderPath;

        public String[] weekNames = new String[]{ "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        public int viewWidth;
        public int viewHeight;

        public void initPaints() {
            // For a 768 px high view: the first row guess is 109.7, the title band is 109.7 × 1.3
            // × 0.7 ≈ 99.8, and six rows get (768 - 99.8) / 6 ≈ 111.4 each. The header has no
            // height.
            this.rowHeight = (float) this.viewHeight / 7f;
            this.headerHeight = 0;
            this.titleHeight = rowHeight + rowHeight * 0.3f;
            this.titleHeight = (float) (titleHeight * 0.7);
            this.rowHeight = (this.viewHeight - this.headerHeight - this.titleHeight) / 6;
            this.columnWidth = (float) this.viewWidth / 7f;

            this.borderPaint = new Paint();
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.padding = (float) (0.5 * this.density);

            // Half a dp, but at least 1 px: density 1.5 gives 1, density 3 gives 1.5. The value
            // serves as both the border stroke width and the cell inset.
            this.padding = this.padding < 1 ? 1 : this.padding;
            this.borderPaint.setStrokeWidth(this.padding);

            this.dayTextBoldPaint = new Paint();
            this.dayTextBoldPaint.setColor(this.normalTextColor);
            this.dayTextBoldPaint.setAntiAlias(true);
            // Day numbers are 0.4 of a row, about 44.5 px in the example above. Week names are
            // half the title band.
            float textSize = this.rowHeight * 0.4f;
            Log.d(LOG_TAG, "text size:" + textSize);
            this.dayTextBoldPaint.setTextSize(textSize);
            this.dayTextBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.weekTitlePaint = new Paint();
            this.weekTitlePaint.setColor(this.normalTextColor);
            this.weekTitlePaint.setAntiAlias(true);
            textSize = (float) (this.titleHeight * 0.5);
            this.weekTitlePaint.setTextSize(textSize);
            this.weekTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.dayTextPaint = new Paint();
            this.dayTextPaint.setColor(this.normalTextColor);
            this.dayTextPaint.setAntiAlias(true);
            textSize = (float) 0.4*rowHeight;
            this.dayTextPaint.setTextSize(textSize);

            this.borderPath = new Path();

            //底色
            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.fillPaint.setColor(this.fillColor);

            this.circlePaint = new Paint();
            this.circlePaint.setAntiAlias(true);
            this.circlePaint.setStyle(Paint.Style.FILL);
            this.circlePaint.setColor(this.selectedCircleColor);
        }
    }
}
