/*
 * Animated gauge that shows a high value as an arc on an inner ring and a low value as an arc on
 * an outer dashed ring, both starting at twelve o'clock. One full turn stands for 300, since each
 * value is drawn as value × 1.2 degrees. Callers set the values with setHighValue and setLowValue,
 * may recolour the arcs, then call anim. anim replays both values from 0 over 1.5 seconds by
 * driving the same setters, and each setter triggers a redraw.
 */
package cn.garrotro.miao.bloodpressure.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

/*
*   function:血压测量动画控件
*/
public class BpDoubleCircleBar extends View {

    //宽高
    private int measuredWidth;
    private int measuredHeight;
    private int centerX;
    private int centerY;
    private int outerRadius;
    private int innerRadius;
    private RectF highRect = new RectF();
    private RectF lowRect = new RectF();

    //画笔
    private Paint baseCirclePaint;
    private Paint highArcPaint;
    private Paint lowArcPaint;
    private Paint dashedPaint;
    private int strokeWidth;
    private Context context;
    private SweepGradient highGradient;
    private SweepGradient lowGradient;
    /**
     * 270 is the top in Android arc coordinates, which measure clockwise from three o'clock.
     */
    private float startAngle = 270;
    /**
     * Stored in value units; onDraw converts them to degrees.
     */
    private float highValue;
    private float lowValue;

    private void initPaints() {
        // One 10 dp stroke for every paint; it also sets the gap between the two rings.
        strokeWidth = dpToPx(context, 10);
        //画虚线
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setColor(getResources().getColor(R.color.bp_high_bg));
        // Dashes of 5 px with 5 px gaps.
        DashPathEffect pe = new DashPathEffect(new float[]{5, 5}, 0);
        dashedPaint.setPathEffect(pe);
        //画低压
        lowArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowArcPaint.setStyle(Paint.Style.STROKE);
        lowArcPaint.setStrokeWidth(strokeWidth);
        lowArcPaint.setColor(getResources().getColor(R.color.bp_high_bg));
        lowArcPaint.setStrokeCap(Paint.Cap.ROUND);

        //画圆环
        baseCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseCirclePaint.setStyle(Paint.Style.STROKE);
        baseCirclePaint.setStrokeWidth(strokeWidth);
        baseCirclePaint.setColor(getResources().getColor(R.color.bp_high_bg));

        //高压
        highArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highArcPaint.setStyle(Paint.Style.STROKE);
        highArcPaint.setStrokeWidth(strokeWidth);
        highArcPaint.setColor(getResources().getColor(R.color.bp_high_bg));
        highArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 执行高低压值函数
     */
    public void anim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // ObjectAnimator finds setHighValue and setLowValue through the property names, so those
        // setters must keep their names. The end values are read here, so set them before calling
        // anim.
        ObjectAnimator highObjectAnimator = ObjectAnimator.ofFloat(this, "highValue", 0, highValue);
        highObjectAnimator.setDuration(1500);
        ObjectAnimator lowObjectAnimator = ObjectAnimator.ofFloat(this, "lowValue", 0, lowValue);
        lowObjectAnimator.setDuration(1500);
        animatorSet.playTogether(highObjectAnimator, lowObjectAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dashed circle sits on the outer radius and the solid base ring on the inner radius.
        canvas.drawCircle(centerX, centerY, outerRadius, dashedPaint);
        // After the base ring, the arcs sweep value × 1.2 degrees from the top, low on the outer
        // ring and high on the inner; 120 gives 144 degrees.
        canvas.drawCircle(centerX, centerY, innerRadius, baseCirclePaint);
        //画低压值
        canvas.drawArc(lowRect, startAngle, lowValue*1.2f, false, lowArcPaint);
        //画高压
        canvas.drawArc(highRect, startAngle, highValue*1.2f, false, highArcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        //外环半径
        outerRadius = measuredWidth / 2 - dpToPx(context, 10);
        //圆环半径
        innerRadius = outerRadius - strokeWidth;
        //设置为圆心
        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;

        // Arc bounds match the circles: low on the outer radius, high on the inner.
        lowRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        highRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
    }


    /**
     * Colour setters do not invalidate; a new colour shows on the next draw, for example during
     * anim.
     */
    public void setHighPaintColor(int color) {
        highArcPaint.setColor(color);
    }

    /**
     * Each call redraws; the animator calls this on every frame.
     */
    public void setHighValue(float highValue) {
        this.highValue = highValue;
        invalidate();
    }

    public void setLowPaintColor(int color) {
        lowArcPaint.setColor(color);
    }

    public void setLowValue(float lowValue) {
        this.lowValue = lowValue;
        invalidate();
    }

    public BpDoubleCircleBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public BpDoubleCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public BpDoubleCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel; 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
