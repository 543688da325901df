/*
 * Draws each pie slice's percentage outside the circle, with a bent leader line and a dot that
 * link the label to its slice. drawValues walks every entry of every data set, using one running
 * index into the chart's per-entry draw and absolute angle arrays. It moves labels that sit near
 * straight up or straight down sideways. It then places the text relative to the slice and runs a
 * horizontal segment that stops just outside a ring of radius r plus 8 dp. onAnimationUpdate
 * records when the animation reaches its end. The text is drawn on every frame, but the lines and
 * dots are drawn only after that point.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.garrotro.miao.custom.utils.DensityUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class MpieChart extends PieChart {

    /**
     * The two circle paints draw the dot at the slice end of the line, and linePaint strokes the
     * leader line itself.
     */
    private Paint fillPaint, whiteStrokePaint,linePaint;
    private RectF pieBounds;
    /**
     * Written by onAnimationUpdate and read in drawValues to decide whether the lines and dots are
     * drawn.
     */
    private boolean animationComplete=false;

    public MpieChart(Context context) {
        super(context);
        initPaints();
    }

    public MpieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MpieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xff9880e6);
        fillPaint.setStrokeWidth(0);

        whiteStrokePaint = new Paint();
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setColor(Color.WHITE);
        whiteStrokePaint.setStrokeWidth(3);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xff535353);
        linePaint.setStrokeWidth(3);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // True only on a frame whose animated value equals 1.0. Any later frame with a smaller
        // value, as when the animation restarts, clears it again and hides the lines.
        animationComplete = (float)animation.getAnimatedValue()==1.0f;
        super.onAnimationUpdate(animation);
    }

    @Override
    protected void drawValues() {
        if(this.isDrawXValuesEnabled() || this.mDrawYValues) {
            PointF centerCircleBox = this.getCenterCircleBox();
            // With a radius of 300, the text distance is 500 (five thirds of r), the line start is
            // 255 (0.85 r), and the ring used for the bend is 300 plus 8 dp.
            float lineLen1 = this.getRadius();
            float lineLen2 = lineLen1 * 2 / 3 + lineLen1; //文本所在位置到圆心的距离
            float lineLen3 = lineLen1 - lineLen1 * 3 / 20; //线的起始边界
            float lineLen4 = lineLen1 + DensityUtil.dip2px(getContext(), 8); //线的结束边界
            int line2Left = 10; //拐弯处横线的长度
            // index counts entries across all data sets, matching the flat per-entry layout of the
            // angle arrays.
            ArrayList<PieDataSet> dataSets = ((PieData)this.mData).getDataSets();
            int index = 0;
            for(int k = 0; k < this.mData.getDataSetCount(); ++k) {
                ArrayList<Entry> yVals = dataSets.get(k).getYVals();
                // The bound is scaled by mPhaseX. For example, with 5 entries and a phase of 0.5,
                // j runs while j < 2.5, which draws entries 0, 1 and 2.
                for(int j = 0; (float)j < (float)yVals.size() * this.mPhaseX; ++j) {
                    float v1 = ((float) getDrawAngles()[index]) / 2.0f;
                    // The absolute angle is the slice's end, so subtracting half its sweep gives
                    // the slice centre. For example, 270 + 90 - 45 = 315.
                    float angleOrigin = (mRotationAngle + getAbsoluteAngles()[index] -v1);
                    float angle = angleOrigin % 360;
                    // Labels within 40 degrees of straight down or up are pushed out to 50, 130,
                    // 230 or 310; exactly 90 or 270 is left unchanged. The angle is wrapped into
                    // 0 to 360 first, so a rotation that carries a slice past 360 still matches.
                    if(angle<90 && angle>50){
                        //如果在90到50度之间，那么角度就改成50
                        angle = 50;
                    }
                    if(angle>90 && angle<130){
                        angle = 130;
                    }
                    if(angle<270 && angle>230){
                        angle = 230;
                    }
                    if(angle>270 && angle<310){
                        angle=310;
                    }

                    // The line start uses the slice's true centre angle rather than the adjusted
                    // label angle, so it stays on the slice at 0.85 r.
                    float x1 = (float) (lineLen3 * Math.cos(Math.toRadians((mRotationAngle + getAbsoluteAngles()[index] - v1) * this.mPhaseY)) + centerCircleBox.x); //绘制折线起点横坐标
                    float y1 = (float) (lineLen3 * Math.sin(Math.toRadians((mRotationAngle + getAbsoluteAngles()[index] - v1) * this.mPhaseY)) + centerCircleBox.y);
                    // Only the label's x uses the adjusted angle. Its y is derived from y1 further
                    // down.
                    float x2 = (float) (lineLen2 * Math.cos(Math.toRadians(this.mPhaseY * angle)) + centerCircleBox.x); //绘制折线横平竖直部分第一个点

                    // A label that falls within half a radius of the centre on either side is
                    // pushed out to a full radius. For example, with a centre x of 500 and r of
                    // 300, an x2 of 600 becomes 800.
                    if(x2>=centerCircleBox.x&&(x2-centerCircleBox.x<=lineLen1/2)){
                        x2 = centerCircleBox.x+lineLen1;
                    }
                    if(x2<centerCircleBox.x&&(centerCircleBox.x-x2<=lineLen1/2)){
                        x2  = centerCircleBox.x-lineLen1;
                    }

                    float value = ((Entry)yVals.get(j)).getVal();
                    // The text is the absolute percentage of the total, formatted and followed by
                    // "%".
                    String formattedValue = mValueFormatter.getFormattedValue(Math.abs(getPercentOfTotal(value)))+"%";

                    // ascent is negative and usually larger in size than descent, so margin is
                    // usually negative.
                    float margin = (mValuePaint.ascent() + mValuePaint.descent()) * 1.6f;
                    Rect bounds = new Rect();
                    mValuePaint.getTextBounds(formattedValue, 0, formattedValue.length(), bounds);

                    float value_y=0;
                    // Canvas y grows downward, so angles from 0 to 180 lie below the centre. With
                    // a negative margin, y1 - margin moves those labels further down, while other
                    // labels move up by half the margin.
                    if (angle>0 && angle<180) {
                        value_y = y1-margin;
                    }else{
                        value_y = y1+margin/2;
                    }
                    mDrawCanvas.drawText(formattedValue, x2,value_y, this.mValuePaint);

                    // The line starts half the text width from x2, on the side toward the centre
                    // for labels on both the left (90 to 270) and the right.
                    float pathX = angle>90&& angle<270 ? x2+(bounds.width()/2):x2-(bounds.width()/2);
                    float pathY = value_y+margin/3;
                    //y与中心的距离
                    double pathTmpY = ((pathY-centerCircleBox.y)/lineLen4);
                    // The horizontal segment ends where the text's height meets the ring of radius
                    // lineLen4, plus 10 px outward. For example, with lineLen4 = 324 and pathY at
                    // the centre's height, it ends at cx ± 334.
                    double pathX2Tmp = (1.0-pathTmpY*pathTmpY);
                    double pathX2 = Math.sqrt(pathX2Tmp);
                    double pathXTmp;
                    if(angle>90&&angle<270){
                        pathXTmp = centerCircleBox.x-(lineLen4*pathX2)-line2Left;
                    }else{
                        pathXTmp = centerCircleBox.x+(lineLen4*pathX2)+line2Left;
                    }
                    // The path runs from the text edge horizontally to the ring point, then
                    // diagonally to the start point on the slice.
                    Path path = new Path();
                    path.moveTo(pathX, pathY);
                    path.lineTo((float)pathXTmp,pathY);
                    path.lineTo(x1,y1);
                    if(animationComplete){
                        //如果动画已经绘制完成
                        mDrawCanvas.drawPath(path,linePaint);
                        // The white stroke is drawn first and the fill at the same 2 dp radius
                        // covers its inner half, leaving a thin white ring around the dot.
                        mDrawCanvas.drawCircle(x1,y1,Utils.convertDpToPixel(2),whiteStrokePaint);
                        mDrawCanvas.drawCircle(x1,y1,Utils.convertDpToPixel(2),fillPaint);
                    }

                    ++index;
                }
            }
        }
    }
}
