/*
 * A horizontal bar that draws a rounded dark track, a gradient fill sized to progress /
 * maxProgress, a marker bitmap at the fill's end, and two labels: the intake text near the fill's
 * middle and the maximum text at the right. setProgress stores and clamps the value, then
 * invalidates. onDraw passes the fraction to drawProgress, which rebuilds the gradient and tells
 * the listener on every draw whether progress has reached 100.
 */
package cn.garrotro.miao.appmain.widget;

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

import cn.garrotro.miao.appmain.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.blankj.utilcode.util.SizeUtils;

public class DietProgress extends View {

    private Paint progressPaint = null;
    private Paint gradientPaint = null;

    /**
     * 最大值
     */
    private int maxProgress = 100;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 最大允许进度（进度大于这个值且小于100时重置为这个值，使未达到100的进度不显示到满）
     */
    private int maxAllowedProgress = 92;

    /**
     * 进度条边条的宽
     */
    private int strokeWidth = 0;


    public String getIntakeText() {
        return intakeText;
    }

    /**
     * Does not call invalidate(); the new text appears on the next redraw, e.g. after setProgress.
     */
    public void setIntakeText(String intakeText) {
        this.intakeText = intakeText;
    }

    public String getMaxIntake() {
        return maxIntake;
    }

    /**
     * Like setIntakeText, this takes effect only on the next redraw.
     */
    public void setMaxIntake(String maxIntake) {
        this.maxIntake = maxIntake;
    }

    /**
     * 两边文字距离边界间距
     */
    private int textMargin = SizeUtils.dp2px(30);

    /**
     * 摄入量文字
     */
    private String intakeText = "0";

    /**
     * 最大摄入量文字
     */
    private String maxIntake = "100";

    /**
     * Called from every drawProgress call, not only when the state changes.
     */
    private OnProgressDisplayListener listener;

    /**
     * 构造函数，用以初始化画笔
     */
    public DietProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 修改画笔颜色模式进行画图
     */
    private void drawProgress(Canvas canvas, Point topLeft, Point bottomRight, double progress) {
        //draw background
        progressPaint.setColor(Color.parseColor("#302E5B"));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(0);
        // The track covers the whole area passed in, which onDraw sets to the full view.
        RectF backRect = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        canvas.drawRoundRect(backRect, SizeUtils.dp2px(4), SizeUtils.dp2px(4), progressPaint);
        //draw progress
        int progressWidth = (int) (bottomRight.x * progress);
        RectF progressRect = new RectF(topLeft.x + strokeWidth, topLeft.y + strokeWidth,
                progressWidth - strokeWidth, bottomRight.y - strokeWidth);
        int startColor = Color.parseColor("#877FFE");
        int endColor = Color.parseColor("#4fddfb");
        // At 100 or more, both gradient stops are the same colour, so the fill is flat.
        if (this.progress >= 100) {
            startColor = Color.parseColor("#FF9100");
            endColor = Color.parseColor("#FF9100");
        }

        // The gradient spans only the fill's width, so its full colour range stretches over the
        // fill at any length.
        LinearGradient lg = new LinearGradient(0, 0, progressRect.width(), 0, startColor,
                endColor, Shader.TileMode.CLAMP);

        if (listener != null) {
            listener.OnProgressDisplay(this.progress >= 100);
        }

        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeWidth(0);
        gradientPaint.setShader(lg);
        gradientPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(progressRect, SizeUtils.dp2px(4), SizeUtils.dp2px(4), gradientPaint);

        // The marker is drawn only strictly between 0 and 100, at the top edge, 3dp left of the
        // fill end.
        if (this.progress > 0 && this.progress < 100){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.health_data_progress_index);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            canvas.drawBitmap(bitmap,progressWidth - SizeUtils.dp2px(3),0,null);
        }

        Paint textPaint = new Paint();
        textPaint.setTypeface(CommonUtils.getTypeFace(getContext()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(SizeUtils.dp2px(19));

        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that vertically centres the text in the track; e.g. height 100, top -18, bottom
        // 5 give 50 + 11.5 - 5 = 56.5.
        float top= backRect.centerY() + (fm.bottom - fm.top) /2f - fm.bottom;
        float width = progressRect.width();
        // The intake text is centred on the fill's midpoint but never nearer than textMargin to
        // the left edge; e.g. a 40px fill with a 60px margin puts it at x = 60.
        float middleLeft = (float)width/2;
        if (middleLeft < textMargin ) {
            middleLeft = textMargin;
        }
        // At 100 or more the intake text is hidden, while the maximum text is always drawn
        // textMargin in from the right edge.
        if (this.progress < 100) {
            canvas.drawText(intakeText, middleLeft, top, textPaint);
        }
        canvas.drawText(maxIntake, backRect.width() - textMargin, top, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Divides as double so integer progress keeps its fraction; e.g. 46 / 100 gives 0.46.
        drawProgress(canvas, new Point(0, 0), new Point(getWidth(), getHeight())
                , (double) progress / maxProgress);
    }

    /**
     * 对外设置进度的方法使用该控件的地方使用
     */
    public void setProgress(int progress) {
        // Values from 93 to 99 are clamped to 92 so the bar does not look full before 100; e.g. 97
        // becomes 92. Values of 92 or less, 100 and above, and negatives are kept as given.
        this.progress = progress;
        if (this.progress > this.maxAllowedProgress && this.progress < 100) {
            this.progress = this.maxAllowedProgress;
        }
        invalidate();
    }

    /**
     * Returns a filtered copy scaled 1.5 times on both axes.
     */
    private static Bitmap scaleBitmap(Bitmap origin) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return newBM;
    }


    /**
     * Package-private, so implementations must be in this package even though the setter is
     * public.
     */
    interface OnProgressDisplayListener {
        void OnProgressDisplay(boolean status);
    }

    public void setOnProgressDisplayListener(OnProgressDisplayListener listener) {
        this.listener = listener;
    }
}
