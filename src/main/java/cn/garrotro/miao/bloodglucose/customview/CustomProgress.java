/*
 * Draws a circular progress indicator: a background disc, a filled inner disc, an arc whose length
 * is progress over totalProgress, and centered text. Sizes and colors are read once from the
 * layout attributes in the constructor, and initPaints then uses them, so that order must be kept.
 * The setters store a value, and onDraw works out the center from the current view size on every
 * pass.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

public class CustomProgress extends View {
    private int progress;
    private float textWidth;
    private float textHeight;
    private float radius;
    private float arcRadius;
    private Paint fillPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint backgroundPaint;
    private float strokeWidth;
    private int centerX;
    private int centerY;
    private int totalProgress;

    private int fillColor;
    private int arcColor;
    private int textColor;
    private int backgroundColor;
    String text = "02:00:00";

    public CustomProgress(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(context, attr);
        initPaints();
    }

    //检索自定义属性值
    private void readAttributes(Context context, AttributeSet attr) {
        // Attributes are read by raw index into the styleable array. The defaults of 300 and 20
        // are pixel values used when the layout leaves them out.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.CustomProgress, 0, 0);
        this.radius = mTypedArray.getDimension(2, 300);
        this.strokeWidth = mTypedArray.getDimension(4, 20);
        this.fillColor = mTypedArray.getColor(1, Color.BLUE);
        this.arcColor = mTypedArray.getColor(3, Color.RED);
        this.totalProgress = mTypedArray.getInt(6, 100);
        this.textColor = mTypedArray.getColor(5, Color.WHITE);
        this.backgroundColor = mTypedArray.getColor(0, Color.WHITE);
        mTypedArray.recycle();

        // This centers the stroke in the ring between radius and radius + strokeWidth. With the
        // defaults, 300 + 20/2 = 310, so a 20-wide stroke spans 300 to 320, which is the edge of
        // the background circle.
        this.arcRadius = this.radius + this.strokeWidth / 2;
    }

    //实际绘制函数
    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画最外面的背景
        canvas.drawCircle(centerX, centerY, this.radius + this.strokeWidth, backgroundPaint);
        //画内层圆
        canvas.drawCircle(centerX, centerY, this.radius, fillPaint);
        // A negative progress leaves out both the arc and the text.
        if (progress >= 0) {
            //画外层环形
            RectF rectF = new RectF();
            rectF.left = centerX - arcRadius; // 左上角x
            rectF.top = centerY - arcRadius; // 左上角y
            rectF.right = centerX - arcRadius + 2 * arcRadius; // 右下角x
            rectF.bottom = centerY - arcRadius + 2 * arcRadius; // 右下角y
            // The sweep starts at 12 o'clock (-90) and is negative, so it runs counterclockwise.
            // For example, progress 25 of 100 gives a sweep of -90 degrees, a quarter turn.
            canvas.drawArc(rectF, -90, -(float) progress / totalProgress * 360, false, arcPaint);
            textWidth = textPaint.measureText(text, 0, text.length());
            //画文字
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight * 2 / 3, textPaint);
        }
    }

    //更改进度条
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate allows this to be called off the UI thread, while setText uses
        // invalidate.
        postInvalidate();
    }

    //外部主动调用，更改显示文字
    public void setText(String targetText) {
        text = targetText;
        invalidate();
    }

    /**
     * This requests no redraw, so the new total only shows on the next draw.
     */
    public void setmTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    //初始化各种画笔
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(this.fillColor);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(this.arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(radius / 3);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The height is measured once at text size radius/3 (100 with the default radius) and
        // reused on every draw.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }
}
