/*
 * Draws each day cell of a month calendar as a subclass of the calendarview library's MonthView.
 * Each day's scheme string ("0", "1", "2" or empty) and its position relative to today choose a 30
 * dp status icon and the colour of the day number. The overridden hooks onDrawSelected,
 * onDrawScheme and onDrawText all place icons through drawIcon, which scales a mipmap bitmap into
 * the cell centre. Text goes through drawTextWithColor, which borrows the inherited
 * mSelectTextPaint. Today's cell shows the label "今" in place of its number.
 */
package cn.garrotro.miao.appmain.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.garrotro.miao.appmain.R;

import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.MonthView;

public class CommonMonthView extends MonthView {

    /**
     * 字体画笔
     */
    private Paint textPaint = new Paint();

    private Paint schemePaint = new Paint();

    /**
     * 今天
     */
    private final Calendar today = CalendarUtil.getCurrentDayCalendar();

    public CommonMonthView(Context context) {
        super(context);

        textPaint.setTextSize(CalendarUtil.dipToPx(context, 13));
        // The inherited mSelectTextPaint draws every day number, so its size is set here too.
        mSelectTextPaint.setTextSize(CalendarUtil.dipToPx(context, 13));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(false);


        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xFFED5353);
        schemePaint.setFakeBoldText(false);


        markerOffset = CalendarUtil.dipToPx(getContext(),7);
        markerGap = CalendarUtil.dipToPx(getContext(),4);

        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        float height = metrics.bottom - metrics.top;

        // 计算偏移量
        markerBaseline = CalendarUtil.dipToPx(getContext(),7)
                - metrics.descent
                + (height / 2)
                + CalendarUtil.dipToPx(getContext(),1);
    }

    /**
     * 用指定颜色绘制文字
     *
     * @param text   字符
     */

    private void drawTextWithColor(Canvas canvas, int xCenter, int y, int color, String text) {
        // The shared paint's colour is saved and restored so other drawing with mSelectTextPaint
        // keeps its colour; fake bold is forced off and is not restored.
        int textColor = mSelectTextPaint.getColor();
        mSelectTextPaint.setColor(color);
        mSelectTextPaint.setFakeBoldText(false);
        // y is the cell's top, and the inherited mTextBaseLine adds the baseline offset within the
        // cell.
        canvas.drawText(text, xCenter, mTextBaseLine + y, mSelectTextPaint);
        mSelectTextPaint.setColor(textColor);
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        LogUtils.d("month onDrawScheme calendar : "+calendar.getScheme());
        final String text = calendar.getScheme();
        LogUtils.d("week onDrawScheme calendar : "+text);

        // compareTo >= 0 includes today, so isAfterToday holds for today and every later day.
        boolean isAfterToday = calendar.compareTo(today) >= 0;
        boolean isEqual = calendar.compareTo(today) == 0;

        // Only days before today get an icon here: scheme "1" gets the complete icon, and anything
        // else, including an empty scheme, gets the incomplete one.
        if (!isAfterToday){ //过刻的日期
            if(!TextUtils.equals(text,"1")) {
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_complete_un_select);
            } else {
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_complete_not_select);
            }
        }else if(calendar.isCurrentDay()) { // 今天

            if(TextUtils.equals(text,"2")){
            }else if((TextUtils.equals(text,"0"))){
            }else if((TextUtils.equals(text,"1"))){
            }
        }

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        final String text = calendar.getScheme();
        boolean isPastDay = calendar.compareTo(today) < 0;
        // Days without a scheme draw nothing in the selected state.
        if(TextUtils.isEmpty(text))
            return false;
        LogUtils.d("month onDrawScheme calendar : "+calendar.getScheme());
        LogUtils.d("week onDrawScheme calendar : "+text);

        boolean isEqual = calendar.compareTo(today) == 0;
        // Past days: "1" selects the complete icon, and any other scheme selects the incomplete
        // one.
        if (isPastDay){ //过刻的日期

            if(!TextUtils.equals(text,"1")) {
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_complete_select);
            } else {
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_complete_select);
            }
        }else if(calendar.isCurrentDay()) { // 今天

            // Today: "2" shows the incomplete icon, "0" the to-do icon and "1" the complete icon;
            // any other scheme draws no icon.
            if(TextUtils.equals(text,"2")){
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_complete_select);
            }else if((TextUtils.equals(text,"0"))){
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_do);
            }else if((TextUtils.equals(text,"1"))){
                drawIcon(canvas, x, y, R.mipmap.home_icon_task_complete_select);
            }
        } else {
            // Future days with any non-empty scheme show the to-do icon.
            drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_do);
        }
        return false;
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        LogUtils.d("onDrawText day : "+calendar.getDay());
        // Horizontal centre of the cell, used as the x position of the text.
        int cx = x + mItemWidth / 2;
        String text = calendar.getScheme();
        boolean isPastDay = calendar.compareTo(today) < 0;
        boolean isEqual = calendar.compareTo(today) == 0;
        LogUtils.d("onDrawText calendar : "+calendar.getDay()+" scheme : "+text);

        // Today's icon is also drawn here, chosen by scheme and selection; an unselected "0" gets
        // no icon.
        if(calendar.isCurrentDay()) { // 今天
            if(TextUtils.equals(text,"2")){
                if(isSelected){
                    drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_complete_select);
                }else{
                    drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_complete_un_select);
                }
            }else if((TextUtils.equals(text,"0"))){
                if(isSelected){
                    drawIcon(canvas, x, y, R.mipmap.home_icon_task_un_do);
                }
            }else if((TextUtils.equals(text,"1"))){
                if(isSelected){
                    drawIcon(canvas, x, y, R.mipmap.home_icon_task_complete_select);
                }else{
                    drawIcon(canvas, x, y, R.mipmap.home_icon_task_complete_not_select);
                }
            }

            // Drawn after the icon so the label sits on top of it.
            drawTextWithColor(canvas, cx, y, getResources().getColor(R.color.resPrimaryColorNew), "今");

        }else if (isPastDay){ //过刻的日期
            // A past day uses the primary colour only when it is selected and has a scheme;
            // otherwise it uses the grey #FFA9B1BA.
            if(isSelected && !TextUtils.isEmpty(text)){
                drawTextWithColor(canvas, cx, y, getResources().getColor(R.color.resPrimaryColorNew), String.valueOf(calendar.getDay()));
            }else{
                drawTextWithColor(canvas, cx, y, Color.parseColor("#FFA9B1BA"), String.valueOf(calendar.getDay()));
            }
        }else  {

            // Future days: no scheme gives grey, a scheme while selected gives the primary colour,
            // and a scheme while unselected gives #535353.
            if (TextUtils.isEmpty(text)){
                drawTextWithColor(canvas, cx, y, Color.parseColor("#FFA9B1BA"), String.valueOf(calendar.getDay()));
            } else{
                if(isSelected) {
                    drawTextWithColor(canvas, cx, y, getResources().getColor(R.color.resPrimaryColorNew), String.valueOf(calendar.getDay()));
                }else{
                    drawTextWithColor(canvas, cx, y, Color.parseColor("#535353"), String.valueOf(calendar.getDay()));
                }
            }
        }

    }

    private float markerOffset;
    private int markerGap;
    private float markerBaseline;

    //画日历Logo
    private void drawIcon(Canvas canvas, int x, int y, int drawableId){
        // The inherited mSelectedPaint is reused to draw the bitmap.
        mSelectedPaint.setStyle(Paint.Style.FILL);

        // Example: with a 50 dp cell height, offset = (50 − 30) / 2 = 10 dp, so the 30 dp icon is
        // vertically centred; offsetW does the same horizontally.
        int offset = (mItemHeight - CalendarUtil.dipToPx(getContext(),30))/2;
        int offsetW = (mItemWidth - CalendarUtil.dipToPx(getContext(),30))/2;
        // The resource is decoded and scaled on each call. Separate x and y factors stretch it to
        // exactly 30×30 dp whatever its aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), drawableId);
        float scaleWidth = (float)CalendarUtil.dipToPx(getContext(),30) / bitmap.getWidth();
        float scaleHeight= (float)CalendarUtil.dipToPx(getContext(),30) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        canvas.drawBitmap(bitmap,x+offsetW,y+offset,mSelectedPaint);
    }
}
