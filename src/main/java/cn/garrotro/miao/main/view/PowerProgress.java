/*
 * Horizontal intake progress bar, drawn entirely in onDraw. A rounded background fills the view,
 * and a gradient bar covers the fraction progress/maxProgress of the width. A marker bitmap sits
 * at the bar's end when progress is strictly between 0 and 100. The intake text is centered on the
 * filled part but never placed left of textPadding, and the maximum text sits textPadding in from
 * the right edge. setProgress stores the value and redraws, while the text setters only store
 * strings, which appear on the next draw.
 */
package cn.garrotro.miao.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.utils.CommonUtils;

/**
 * 饭量进度条
 */
public class PowerProgress extends View {

    private Paint borderPaint = null;
    private Paint progressPaint = null;
    // 最大进度
    private int maxProgress = 100;
    // 当前进度
    private int progress = 0;

    /**
     * setProgress caps values above this but below 100 to this value.
     */
    private int maxAllowedProgress = 92;

    /**
     * Left inset of the filled bar; at 0 the bar starts at the view's left edge.
     */
    private int zeroOffset = 0;

    /**
     * Smallest x for the intake text's center, and the distance of the maximum text's center from
     * the right edge.
     */
    private int textPadding = DensityUtil.dip2px(30);

    private String intakeText = "0";

    private String maxIntake = "100";

    /*** 构造函数
     */
    public PowerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /***** 函数功能：根据起始点和终点及进度绘制进度条
     */
    private void drawProgress(Canvas canvas, Point ptStart, Point ptEnd, double dPercent) {
        //-----设置画笔-----------
        borderPaint.setColor(Color.parseColor("#302E5B"));
        int strokeWidth = 0;
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(strokeWidth);

        //========计算子方框的范围,并绘制子方框===========
        RectF rectF = new RectF((float) ptStart.x, (float) ptStart.y, (float) ptEnd.x, (float) ptEnd.y);
        canvas.drawRoundRect(rectF//设置方形位置
                , DensityUtil.dip2px(4), DensityUtil.dip2px(4)//设置横纵圆半径
                , borderPaint);//设置画笔画笔
        //================================================================


        //===计算位移后的显示区域的范围,并绘制渐变色的显示区域===============
        int offsetLen = (int)(ptEnd.x * dPercent);
        // Example: width 600 px at progress 50 gives offsetLen 300 and progressLen 300.
        // progressLen is used as the bar's right coordinate, which equals its length only while
        // zeroOffset is 0.
        int progressLen = offsetLen - zeroOffset;
        RectF rectF1 = new RectF((float) ptStart.x + zeroOffset,
                (float) ptStart.y + 0,
                (float) progressLen,
                (float) ptEnd.y - 0);
        //-----设置渐变色----------------------------------------------
        Shader mShader = new LinearGradient(0, 0, rectF1.width(), 0,
                new int[]{
                        Color.parseColor("#E5B859"),
                        Color.parseColor("#F1D067")
                }, null, Shader.TileMode.CLAMP);
        // The gradient spans only the filled width, so its full color range fits inside the bar at
        // any progress.
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setShader(mShader);
        //----------------------------------------------------------------

        //-----绘制自定义进度背景----------
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF1, DensityUtil.dip2px(4), DensityUtil.dip2px(4), progressPaint);
        //----------------------------------------------------------------
        if(progress > 0 && progress < 100) {
            // The marker is drawn 3 dp left of the bar's end at the top of the view, and the
            // bitmap is fetched from resources on every draw.
            Bitmap position = ((BitmapDrawable) getResources().getDrawable(R.mipmap.health_manager_power_index)).getBitmap();
            canvas.drawBitmap(position, progressLen - DensityUtil.dip2px(3), 0, null);
        }

        //进度文字
        Paint textPaint = new Paint();
        textPaint.setTypeface(CommonUtils.getTypeFace(getContext()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.dip2px(19));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        // Distance from the vertical center to the baseline: half the text's full height minus its
        // descent, which centers the glyphs on the bar.
        float baseLineY = (bottom - top) / 2 - bottom;
        float y = rectF.centerY() + baseLineY;
        float x = rectF1.width() / 2;

        // Example: at density 2, textPadding is 60 px, so a filled width of 40 px would give x =
        // 20 and is raised to 60.
        if(x < textPadding) {//已吃小于文字宽度
            x = textPadding;
        }

        // At progress 100 or more only the maximum text is drawn.
        if(progress < 100) {
            canvas.drawText(intakeText, x, y, textPaint);
        }
        canvas.drawText(maxIntake, (float)rectF.width() - textPadding, y, textPaint);
    }

    public String getIntakeText() {
        return intakeText;
    }

    public String getMaxIntake() {
        return maxIntake;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // progress is cast to double before dividing, so 46/100 yields 0.46 rather than integer 0.
        drawProgress(canvas,
                new Point(0, 0),
                new Point(getWidth(), getHeight()),
                (double) progress / maxProgress);
    }

    public void setIntakeText(String intakeText) {
        this.intakeText = intakeText;
    }

    public void setMaxIntake(String maxIntake) {
        this.maxIntake = maxIntake;
    }

    /**
     * Values from 93 to 99 are stored as 92; 100 and above, and 0 and below, are kept as given.
     * invalidate schedules onDraw with the new value.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        //UI设计的最大百分比
        if(progress > maxAllowedProgress && progress < 100) {
            this.progress = maxAllowedProgress;
        }

        invalidate();
    }

    /**
     * 等比例放大150%
     */
    private static Bitmap scaleBitmap(Bitmap bitmap) {
        // Scales both axes by 1.5 with filtering, so a 40×20 bitmap becomes 60×30.
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
