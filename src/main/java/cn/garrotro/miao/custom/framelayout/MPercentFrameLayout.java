/*
 * FrameLayout that can force its height to a width:height ratio. When the rectangle attribute is
 * true, it also clips its children to a rounded rectangle. onMeasure derives the height from the
 * measured width, onSizeChanged rebuilds the clip path from the new size, and dispatchDraw applies
 * that path around the children.
 */
package cn.garrotro.miao.custom.framelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.mlib.R;

public class MPercentFrameLayout extends FrameLayout{
    public MPercentFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        //读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.FixedProportionView);
        proportion=a.getString(R.styleable.FixedProportionView_proportion);
        rectangle = a.getBoolean(R.styleable.FixedProportionView_rectangle,false);
        a.recycle();
       initDrawing();
    }

    /**
     *  方形相关的变量
     */
    private Path path;
    private RectF rect;
    private Paint paint;
    /**
     * Read only from XML; the one-argument constructor leaves it false, so that path never clips.
     */
    private boolean rectangle;
    /**
     *  圆角半径
     */
    private int cornerRadius=10 ;
    private void initDrawing() {
        path = new Path();
        rect = new RectF(); //初始化矩形
        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        // Transparent fill, so drawRoundRect in dispatchDraw shows nothing; the clip path alone
        // shapes the children.
        paint.setColor(Color.TRANSPARENT); //设置颜色和透明度
        paint.setStyle(Paint.Style.FILL); //充满样式
        cornerRadius=DensityUtil.dip2px(getContext(),10);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(!rectangle) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);
        // save and restore keep the clip from reaching past the children's drawing.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
    private String proportion;

    public MPercentFrameLayout(Context context) {
        super(context);
        initDrawing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自己计算,算出的宽和高
        if (!TextUtils.isEmpty(proportion) && proportion.contains(":")) {
            //默认的宽和高
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED.
            // For example, "16:9" at width 1080 gives 1080 * 9 / 16 = 607.5, truncated to 607, and
            // both sizes are then forced as EXACTLY. A part that is not a number makes parseFloat
            // throw.
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // 1:2  [1,2]
            String[] strings = proportion.split(":");
            float width = Float.parseFloat(strings[0]);
            float height = Float.parseFloat(strings[1]);
            int newHeight = (int) (measuredWidth * height * 1.0 / width);
            //改变高度
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // The rect starts at the left padding but spans the full height and the full right edge.
        rect.set(getPaddingLeft(), 0, w, h);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }
    public void setProportion(String proportion) {
        // A repeat of the current non-empty value skips relayout; null or empty always relayouts
        // and then measures normally.
        if (!TextUtils.isEmpty(proportion) && proportion.equals(this.proportion)) {
            return;
        }
        this.proportion = proportion;
        requestLayout();
    }
}
