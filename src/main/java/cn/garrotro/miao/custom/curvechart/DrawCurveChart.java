/*
 * Draws a temperature trend chart as a custom View: a dashed grid of nine lines labelled 34 to 42,
 * spaced 26 dp above a baseline at 280 dp, then a smooth cubic curve through the points given to
 * setDate, with a fading fill beneath it. On each draw, onDraw places every CPoint by writing its
 * x from the list size and view width and its y from its value. buildCurvePath then reads those
 * positions, stores control offsets in each point and builds the fill and stroke paths. onDraw
 * reads the point list, so setDate is expected to supply one before the view is drawn.
 */
package cn.garrotro.miao.custom.curvechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.mlib.R;

import java.util.List;

/**
 *
 * 体温走势图
 *
 */

public class DrawCurveChart extends View {

    /**
     * fillPaint gets a fresh gradient shader each draw; gridPaint has the dash effect switched on
     * only for the grid lines.
     */
    private Paint linePaint, textPaint, strokePaint, fillPaint, gridPaint;
    private Context context;
    private int paddingLeft;
    private int baseline;
    private int labelX;
    private int strokeWidth;
    private int textSize;
    private int startOffset;
    private int gridSpacing;
    private int margin;
    private Canvas canvas;
    float viewWidth;
    private List<CPoint> points;

    /**
     * Fraction of the distance between neighbours used as a control offset; neighbours 100 px
     * apart give an offset of 20 px.
     */
    private float tension = 0.2f;

    /**
     * Overwritten in onDraw from the view width, so the value set in init is not what is drawn
     * with.
     */
    private float pointSpacing;

    /**
     * Dashes of 15 px drawn, then 15 px gaps, with a phase of 1.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[] { 15, 15, 15,
            15 },1);

    public DrawCurveChart(Context context) {
        super(context);
        init(context);
    }

    public DrawCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The fixed height leaves 20 dp below the baseline for the date labels drawn 17 dp under
        // it.
        int height = baseline+dip2px(20);
        setMeasuredDimension(width, height);//调用这个方法存储计算后的高度和宽度
    }

    private void init(Context context) {

        canvas = new Canvas();
        this.context = context;
        paddingLeft = dip2px(30);
        // Must match the 280 in getValue, which computes heights against the same baseline in dp.
        baseline = dip2px(280);
        labelX = dip2px(0);
        strokeWidth = dip2px(1);
        textSize = dip2px(13);
        startOffset = dip2px(3);
        gridSpacing = dip2px(26);
        pointSpacing = dip2px(40);
        margin = dip2px(40);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        gridPaint =new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0xffb8b8b8);
        gridPaint.setStrokeWidth(0.8f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setTextSize(textSize);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.custom_987de6));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTextSize(textSize);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.custom_987de6));
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.custom_987de6));
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTextSize(textSize);




    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue
     *            （DisplayMetrics类中属性density）
     * @return
     */
    public int dip2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 13 dp gives
        // 19.5 + 0.5 = 20 px.
        return (int) (dipValue * scale + 0.5f);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        viewWidth = getWidth();


        //绘制X轴
        canvas.drawLine(paddingLeft+startOffset, baseline + dip2px(1), viewWidth,
                baseline + dip2px(1), gridPaint);

        Path p = new Path();
        // Grid line i sits i * gridSpacing above the axis and is labelled 33 + i; the label is
        // moved 5 dp down to sit centred on its line.
        for (int i = 1; i < 10; i++) {
            canvas.drawText((i + 33)+"", labelX+dip2px(10), baseline
                    - gridSpacing * i+dip2px(5), textPaint);
            p.moveTo(paddingLeft, baseline + dip2px(1) - gridSpacing * i);
            p.lineTo(viewWidth, baseline + dip2px(1) - gridSpacing * i);

            gridPaint.setPathEffect(dashEffect);
        }
        canvas.drawText("℃", labelX+dip2px(10), dip2px(30),
                textPaint);
        canvas.drawPath(p, gridPaint);
        // Clearing the effect keeps the X axis, drawn first on the next pass, solid.
        gridPaint.setPathEffect(null);


        Path fillPath = new Path();
        Path strokePath = new Path();

        for (int i = 0; i < points.size(); i ++) {

            float value = points.get(i).getValue();
            // One fifth of the plot width is kept as margin. With fewer than five points, spacing
            // becomes width / count and the margin equals one spacing. With a 500 px plot and 4
            // points, spacing is 125 and the first x is paddingLeft + 62.5. With 10 points the
            // margin is 100, spacing is 40 and the first x is paddingLeft + 50.
            float marginX = (viewWidth - paddingLeft) / 5;

            if(points.size()<5){
                pointSpacing = (viewWidth - paddingLeft) / points.size();
                marginX=pointSpacing;
            }else{
                pointSpacing = (viewWidth - paddingLeft - marginX) / points.size();
            }

            CPoint point = points.get(i);

            point.setX(paddingLeft + marginX/2 + i * pointSpacing);

            // getValue returns dp, so it is converted here to match the pixel x.
            point.setY(dip2px(getValue(value)));
            if(i==0||i==points.size()-1){
                // The label is shifted 17 dp left to roughly centre it under the point.
                canvas.drawText(points.get(i).getData(), paddingLeft + marginX/2 + i * pointSpacing-dip2px(17), baseline + dip2px(17), textPaint);
                if(points.size()==1){
                    // buildCurvePath adds nothing for a single point, so a dot of 1 px radius
                    // marks it instead.
                    canvas.drawCircle(point.getX(),point.getY(),1f,linePaint);
                }
            }
        }
        // Positions must all be set before this call. Each call recomputes the same dx and dy, so
        // the order of the two calls does not matter.
        buildCurvePath(fillPath,points,true);
        buildCurvePath(strokePath,points,false);
        // 0xffffff has zero alpha, so the fill fades from the chart colour at the top to
        // transparent at the baseline.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, baseline, new int[] {getResources().getColor(R.color.custom_987de6),0xffffff}, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, linePaint);

    }


    public void setDate(List<CPoint> list){
        // The list is kept by reference, and drawing writes x, y, dx and dy into the caller's
        // CPoint objects.
        this.points = list;
        invalidate();
    }

    /**
     * 计算数据值在刻度中所占位置
     *
     * @param dataValue
     * @return
     */
    public float getValue(float dataValue) {
        // Maps a temperature to a dp offset from the top. 33 lands on the 280 dp baseline and each
        // degree rises 26 dp, so 36 gives 280 - 78 = 202 dp. The result is in dp, so callers pass
        // it through dip2px.
        return 280 - (dataValue - 33)
                * 26;
    }

    /**
     * 建立贝塞尔曲线
     *
     * @param list
     *
     **/
    private void buildCurvePath(Path path,List<CPoint> list,Boolean isFill) {

        // With fewer than two points both paths stay empty.
        if (list.size() > 1) {
            for (int j = 0; j < list.size(); j++) {
                CPoint point = list.get(j);
                // End points take their tangent from their one neighbour, and inner points take it
                // from the chord between both neighbours. With a prev at x 0, a point at 50 and a
                // next at 100, the middle point gets dx = 100 * 0.2 = 20.
                if (j == 0) {
                    CPoint next = list.get(j + 1);
                    point.dx = ((next.x - point.x) * tension);
                    point.dy = ((next.y - point.y) * tension);

                } else if (j == list.size() - 1) {
                    CPoint prev = list.get(j - 1);
                    point.dx = ((point.x - prev.x) * tension);
                    point.dy = ((point.y - prev.y) * tension);

                } else {
                    CPoint next = list.get(j + 1);
                    CPoint prev = list.get(j - 1);
                    point.dx = ((next.x - prev.x) * tension);
                    point.dy = ((next.y - prev.y) * tension);
                }
                if (j == 0) {
                    if(isFill){
                        // The fill outline rises from the baseline under the first point and drops
                        // back to it after the last point, so filling it shades the area under the
                        // curve.
                        path.moveTo(point.x,baseline);
                        path.lineTo(point.x, point.y);

                    }else{
                        path.moveTo(point.x, point.y);
                    }

                } else {
                    CPoint prev = list.get(j - 1);
                    // The first control point is the previous point plus its offset and the second
                    // is this point minus its own, which keeps the tangent continuous where two
                    // segments meet.
                    path.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x
                            - point.dx, point.y - point.dy, point.x,
                            point.y);

                    if(j==list.size()-1&&isFill){
                        path.lineTo(point.x,baseline);
                    }

                }
            }
        }

    }
}
