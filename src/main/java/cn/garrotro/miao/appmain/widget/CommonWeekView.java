/*
 * Renders each day cell of a week row for the calendar library's WeekView: a status icon chosen
 * from the day's scheme string and the day's position relative to today, plus a day label.
 * onDrawScheme, onDrawSelected and onDrawText each compare the cell's Calendar with currentDay.
 * They then call drawIcon, which scales a bitmap resource into a centred 30dp square, and
 * drawLabel, which briefly recolours the inherited mSelectTextPaint. Scheme values "0", "1" and
 * "2" are matched as exact strings, so null, empty or any other value falls into whichever default
 * branch each method has.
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
import com.haibin.calendarview.WeekView;

public class CommonWeekView extends WeekView {

    private Paint whitePaint = new Paint();
    private Paint schemePaint = new Paint();
    /**
     * Today as computed when the view is constructed; the field is final and never refreshed, so
     * every later comparison uses that day.
     */
    private final Calendar currentDay = CalendarUtil.getCurrentDayCalendar();
    private float schemeRadius;
    private int schemeOffset;
    private float schemeBaseLine;

    public CommonWeekView(Context context) {
        super(context);

        whitePaint.setTextSize(CalendarUtil.dipToPx(context, 13));
        // Unlike whitePaint above, this size is in raw pixels, not converted from dp, so its
        // physical size varies with screen density.
        mSelectTextPaint.setTextSize(10);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);
        whitePaint.setFakeBoldText(false);

        schemePaint.setAntiAlias(true);
        // Also a raw pixel size, not dp.
        schemePaint.setTextSize(11);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xffed5353);
        schemePaint.setFakeBoldText(false);

        schemeRadius = CalendarUtil.dipToPx(getContext(), 7);
        schemeOffset = CalendarUtil.dipToPx(getContext(), 4);
        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        // Baseline that vertically centres text in a circle of schemeRadius, shifted down 1dp;
        // e.g. radius 14, descent 3, font height 13 and 1dp = 2 give 14 - 3 + 6.5 + 2 = 19.5.
        schemeBaseLine = schemeRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + CalendarUtil.dipToPx(getContext(), 1);
    }


    /**
     * 绘制标记的文本
     */
    private void drawLabel(Canvas canvas, int cx, int top, int color, String text) {
        // The colour is saved and restored so other drawing with the shared mSelectTextPaint keeps
        // its colour; fake bold is turned off and not restored.
        int old_color = mSelectTextPaint.getColor();
        mSelectTextPaint.setColor(color);
        mSelectTextPaint.setFakeBoldText(false);
        canvas.drawText(text, cx, mTextBaseLine + top, mSelectTextPaint);
        mSelectTextPaint.setColor(old_color);
    }

    /**
     * Draws icons only for days before today: scheme "1" gets the complete-not-selected icon, and
     * any other value, null included, gets the uncomplete-unselected one. Today and later dates
     * draw nothing here.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        String day = calendar.getScheme();
        LogUtils.d("onDrawScheme day : " + calendar.getDay() + " scheme : " + day);
        boolean isX = calendar.compareTo(currentDay) >= 0;
        boolean isY = calendar.compareTo(currentDay) < 0;

        if (isY) {
            if (!TextUtils.equals(day, "1")) {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_complete_un_select);
            } else {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_complete_not_select);
            }
        } else {
            if (calendar.isCurrentDay()) {
                if (TextUtils.equals(day, "2") || TextUtils.equals(day, "0")) {

                } else {
                    if (TextUtils.equals(day, "1")) {
                    } else {
                    }
                }
            }
        }
    }

    /**
     * Returns false on every path. An empty or null scheme returns before anything is drawn, so
     * selected days without a scheme get no icon from this method.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        String day = calendar.getScheme();
        boolean isX = calendar.compareTo(currentDay) < 0;
        if (TextUtils.isEmpty(day)) return false;
        LogUtils.d("onDrawSelected day : " + calendar.getDay() + " scheme : " + day);
        // Past days: "1" gets the complete-selected icon, and every other non-empty value gets the
        // uncomplete-selected icon.
        if (calendar.compareTo(currentDay) < 0) {
            if (!TextUtils.equals(day, "1")) {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_complete_select);
            } else {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_complete_select);
            }
        } else if (calendar.isCurrentDay()) {
            if (TextUtils.equals(day, "2")) {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_complete_select);
            } else if (TextUtils.equals(day, "0")) {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_do);
            } else if (TextUtils.equals(day, "1")) {
                drawIcon(canvas, x, 0, R.mipmap.home_icon_task_complete_select);
            }
        } else {
            // Future days with any non-empty scheme get the same icon, whatever its value.
            drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_do);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Horizontal centre of the cell, used as the x of centre-aligned label text.
        int cx = x + mItemWidth / 2;
        String day = calendar.getScheme();
        boolean isX = calendar.compareTo(currentDay) < 0;
        boolean isY = calendar.compareTo(currentDay) >= 0;
        LogUtils.d("onDrawText calendar : " + calendar.getDay() + " scheme : " + day + " isSelected : " + isSelected);
        //剩下只是否当前
        if (calendar.isCurrentDay()) {
            //今天 完成未完成 还是未完成
            if (TextUtils.equals(day, "2")) {
                //未完成
                if (isSelected) {
                    drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_complete_select);
                } else {
                    drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_complete_un_select);
                }
            } else if (TextUtils.equals(day, "0")) {
                //不需要完成
                if (isSelected) {
                    drawIcon(canvas, x, 0, R.mipmap.home_icon_task_un_do);
                }
            } else if (TextUtils.equals(day, "1")) {
                //已完成
                if (isSelected) {
                    drawIcon(canvas, x, 0, R.mipmap.home_icon_task_complete_select);
                } else {
                    drawIcon(canvas, x, 0, R.mipmap.home_icon_task_complete_not_select);
                }
            }
            //画字
            drawLabel(canvas, cx, 0, getResources().getColor(R.color.resPrimaryColorNew), "今");

        } else {
            //不是今天 过去还是未来的
            if (isX) {
                //过去的时间
                if (isSelected && (!TextUtils.isEmpty(day))) {
                    drawLabel(canvas, cx, 0, getResources().getColor(R.color.resPrimaryColorNew), String.valueOf(calendar.getDay()));
                } else {
                    drawLabel(canvas, cx, 0, Color.parseColor("#FFA9B1BA"), String.valueOf(calendar.getDay()));
                }
            } else {
                //未来的时间 没东西
                if (TextUtils.isEmpty(day)) {
                    drawLabel(canvas, cx, 0, Color.parseColor("#FFA9B1BA"), String.valueOf(calendar.getDay()));
                } else {
                    if (isSelected) {
                        drawLabel(canvas, cx, 0, getResources().getColor(R.color.resPrimaryColorNew), String.valueOf(calendar.getDay()));
                    } else {
                        drawLabel(canvas, cx, 0, Color.parseColor("#535353"), String.valueOf(calendar.getDay()));
                    }
                }
            }
        }
    }

    private void drawIcon(Canvas canvas, int x, int top, int id) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Offsets that centre a 30dp square in the cell; e.g. width 100px with 30dp = 60px gives
        // dw = (100 - 60) / 2 = 20. A cell smaller than 30dp gives a negative offset, so the icon
        // overhangs the cell.
        int dp = (mItemHeight - CalendarUtil.dipToPx(getContext(), 30)) / 2;
        int dw = (mItemWidth - CalendarUtil.dipToPx(getContext(), 30)) / 2;
        // The resource is decoded and scaled again on every call, that is, on every cell redraw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        // Separate x and y factors make the result exactly 30dp square whatever the source size;
        // e.g. a 90px source with 60px target gives 0.667 on each axis.
        float scaleWidht = (float) CalendarUtil.dipToPx(getContext(), 30) / bitmap.getWidth();
        float scaleHeight = (float) CalendarUtil.dipToPx(getContext(), 30) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, x + dw, top + dp, mSelectedPaint);
    }

}
