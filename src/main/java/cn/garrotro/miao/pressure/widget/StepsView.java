/*
 * Horizontal step indicator in which a grey track joins totalSteps evenly spaced circles across
 * the width. A colored bar and colored circles cover the steps from the first up to currentStep.
 * Circle size comes from the view height, and spacing comes from the width left after one circle
 * diameter; both are computed in onSizeChanged. onDraw only reads these cached sizes, and the two
 * setters store new values and request a redraw.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

public class StepsView extends View {

    private Paint activeInnerPaint, activeOuterPaint, inactiveInnerPaint, inactiveOuterPaint, trackPaint, progressPaint;
    private int viewHeight;
    private int viewWidth;
    private int totalSteps = 6;//总步数
    private int currentStep = 1;//当前进度 从1开始 步骤也是坐标从1结束
    /**
     * Thickness of the track and progress bar, set to one third of the height on each size change.
     */
    private int strokeWidth = 0;
    private int stepSpacing = 0;//间隙宽度

    public StepsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, context);
    }


    private void initPaints(AttributeSet attrs, Context context) {
        // All six paints fill rather than stroke. Their 10 px widths matter only for the two line
        // paints, and onSizeChanged overwrites those.
        activeInnerPaint = new Paint();
        activeInnerPaint.setColor(0xFFB3A2EB);
        activeInnerPaint.setStyle(Paint.Style.FILL);
        activeInnerPaint.setStrokeWidth(10);

        activeOuterPaint = new Paint();
        activeOuterPaint.setColor(0xFF9780E7);
        activeOuterPaint.setStyle(Paint.Style.FILL);
        activeOuterPaint.setStrokeWidth(10);

        inactiveInnerPaint = new Paint();
        inactiveInnerPaint.setColor(0xFFEDEDED);
        inactiveInnerPaint.setStyle(Paint.Style.FILL);
        inactiveInnerPaint.setStrokeWidth(10);

        inactiveOuterPaint = new Paint();
        inactiveOuterPaint.setColor(0xFFD8D8D8);
        inactiveOuterPaint.setStyle(Paint.Style.FILL);
        inactiveOuterPaint.setStrokeWidth(10);

        trackPaint = new Paint();
        trackPaint.setColor(0xFFD8D8D8);
        trackPaint.setStrokeWidth(10);
        trackPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setColor(0xFF9780E7);
        progressPaint.setStrokeWidth(10);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getmCurrentStep() {
        return currentStep;
    }

    public StepsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制路线
        canvas.drawLine(viewHeight / 2, viewHeight / 2, viewWidth - viewHeight / 2, viewHeight / 2, trackPaint);

        // 绘制好走的路线
        canvas.drawLine(viewHeight / 2, viewHeight / 2, viewHeight / 2 + (currentStep - 1) * stepSpacing, viewHeight / 2, progressPaint);

        // 绘制全部步骤点
        for (int i = 0; i < totalSteps; i++) {
            // The outer radius is half the height and the inner one three eighths of it, leaving a
            // ring one eighth of the height wide. Drawing every circle grey first lets the
            // completed ones paint over them.
            canvas.drawCircle(viewHeight / 2 + stepSpacing * i, viewHeight / 2, viewHeight / 2, inactiveOuterPaint);
            canvas.drawCircle(viewHeight / 2 + stepSpacing * i, viewHeight / 2, viewHeight * 3 / 8, inactiveInnerPaint);
            Log.e("StepsView_to_",""+(viewHeight / 2 + stepSpacing * i));
        }

        // 绘制已完成的步骤点
        for (int i = 0; i < currentStep; i++) {
            canvas.drawCircle(viewHeight / 2 + stepSpacing * i, viewHeight / 2, viewHeight / 2, activeOuterPaint);
            canvas.drawCircle(viewHeight / 2 + stepSpacing * i, viewHeight / 2, viewHeight * 3 / 8, activeInnerPaint);
            Log.e("StepsView_currto_",""+(viewHeight / 2 + stepSpacing * i));
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int width = 0;
        int height = 0;

        if (widthMode == MeasureSpec.EXACTLY) {// match_parent 或者 精确数字
            width = widthSize;
        } else {// 如果是warp_content的话采取自定义的大小
            // Without an exact size both dimensions fall back to 300 px.
            width = 300;
        }

        if (heightMode == MeasureSpec.EXACTLY) {// match_parent 或者 精确数字
            height = heightSize;
        } else {// 如果是warp_content的话采取自定义的大小
            height = 300;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Spacing is (width - height) / (steps - 1), so the first and last circles touch the left
        // and right edges. A single step gets 0 spacing, which avoids dividing by zero.
        stepSpacing = totalSteps > 1 ? (viewWidth - viewHeight) / (totalSteps - 1) : 0;
        strokeWidth = viewHeight / 3;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public void setTotalSteps(int newSteps) {
        if (newSteps <= 0) {
            Log.e("StepsView", "setTotalStepsp必须大于等于1");
        } else {
            totalSteps = newSteps;
            // postInvalidate, unlike invalidate, may be called from threads other than the UI
            // thread.
            postInvalidate();
        }
    }

    public void setmCurrentStep(int newStep) {
        // Values below 1 are rejected with a log entry and leave the current step unchanged.
        if (newStep <= 0) {
            Log.e("StepsView", "setmCurrentStep必须大于等于1");
        } else {
            currentStep = newStep;
            postInvalidate();
        }

    }

}
