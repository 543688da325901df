/*
 * Abstract sleep-chart view that splits its measured size into a y-label strip, an x-label strip
 * and a middle plotting area. It hands those rectangles to the axes taken from BaseParms, then
 * lets a subclass map the sleep records through bindData. Layout runs on every size change and
 * whenever the data map is replaced, while setParms only requests a redraw. The drawing helpers
 * render y labels, x labels and vertical grid strips from the pixel positions the axes computed.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChart extends View {

    //x坐标
    protected XAxis xAxis;
    //y坐标
    protected YAxis yAxis;

    //画线区域
    protected RectF chartRect;
    //x坐标区域
    protected RectF xArea;
    //y坐标区域
    protected RectF yArea;
    //折线区域
    protected RectF middleArea;

    /**
     * Sleep records grouped under integer keys, passed as they are to bindData at the end of each
     * layout.
     */
    protected Map<Integer, List<SleepHistoryItem>> mDatas = new HashMap<>();
    protected Map<Integer, List<ChartData>> mChartData = new HashMap<>();
    protected BaseParms parms;

    public BaseChart(Context context) {
        super(context);
        initView();
    }

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
    }

    public BaseParms getParms() {
        return parms;
    }

    public void setParms(BaseParms parms) {
        this.parms = parms;
        // Only redraws; the axes of the new parms are read at the next layout, triggered by a size
        // change or by setmDatas.
        postInvalidate();
    }

    public Map<Integer, List<SleepHistoryItem>> getmDatas() {
        return mDatas;
    }

    public void setmDatas(Map<Integer, List<SleepHistoryItem>> mDatas) {
        this.mDatas = mDatas;
        // Layout runs before the redraw so that bindData sees axis positions computed for the
        // current size.
        initLayout();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initLayout();
    }

    //布局区域
    private void layoutRects() {
        //未设置最大值时使用00作为标准
        String text = yAxis.getmMaxValue() > 0 ? String.valueOf(yAxis.getmMaxValue()) : "00";

        // The y strip is as wide as the y maximum written as text (or "00" when no maximum is
        // set), measured with the x-axis text paint, plus textToXY. At density 3, left is the
        // padding plus 15px and right loses 45px; yArea then ends textToXY * 2 plus one text
        // height above the bottom, and that band becomes xArea.
        float left = getPaddingLeft() + dip2px(5);
        float top = getPaddingTop() + parms.getTextToXY();
        float right = getMeasuredWidth() - getPaddingRight() - dip2px(15);
        float bottom = getMeasuredHeight() - getPaddingBottom();
        chartRect = new RectF(left, top, right, bottom);
        //y值区域
        right = left + xAxis.getValueWidth(text) + parms.getTextToXY();
        bottom = chartRect.bottom - xAxis.getValueHegit() - parms.getTextToXY() * 2;
        yArea = new RectF(left, top, right, bottom);
        yAxis.setmArea(yArea);

        //x值区域
        left = yArea.left;
        top = yArea.bottom;
        right = chartRect.right;
        bottom = chartRect.bottom;
        xArea = new RectF(left, top, right, bottom);
        xAxis.setmArea(xArea);

        //中间图区域
        left = yArea.right;
        top = yArea.top;
        // The plot stops half of the y strip's width plus 5dp short of xArea's right edge.
        right = xArea.right - yArea.width() / 2 - dip2px(5);
        bottom = xArea.top;
        middleArea = new RectF(left, top, right, bottom);
    }

    private void layoutAxes() {
        // Both axes compute their positions from middleArea before bindData runs, so a subclass
        // can map records onto them.
        yAxis.createYValue(middleArea);

        xAxis.createXValue(middleArea);

        bindData(mDatas);
    }

    private void initLayout() {
        // Axes are only taken from parms, and layoutRects reads parms and both axes, so setParms
        // has to come before the view is sized or given data.
        if (parms != null) {
            xAxis = parms.getxAxis();
            yAxis = parms.getyAxis();
        }
        layoutRects();
        layoutAxes();
    }

    abstract void bindData(Map<Integer, List<SleepHistoryItem>> mDatas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawYLabels(canvas);

        if (mChartData.isEmpty()) {
            return;
        }
    }

    //画y轴坐标数
    protected void drawYLabels(Canvas canvas) {
        List<Float> yValue = yAxis.getmValue();
        if (yValue ==null){
            return;
        }
        if (yValue.size() == 0) {
            return;
        }
        for (int i = 0; i < yValue.size(); i++) {
            // Labels come from getmData by index, so that list needs at least as many entries as
            // yValue.
            String text = "" + yAxis.getmData().get(i);
            // The text paint is center-aligned, so subtracting half the width puts the label's
            // right edge on yArea.right; adding half the text height centers it on the grid y.
            canvas.drawText(text, yArea.right - yAxis.getValueWidth(text) / 2, yValue.get(i) + yAxis.getValueHegit() / 2, yAxis.getmAxisTextPaint());
        }
    }

    //画x轴坐标数
    protected void drawXLabels(Canvas canvas, float speciacing) {
        List<Float> xValue = xAxis.getmXValue();
        if (xValue == null){
            return;
        }
        if (xValue.size() == 0) {
            return;
        }
        for (int i = 0; i < xValue.size(); i++) {
            String text;
            List data = xAxis.getmData();
            // Positions with no matching label get an empty string, which is still drawn.
            if (i < data.size()) {
                text = "" + data.get(i);
            } else {
                text = "";
            }
            // Keeps the text from index 5 on, so a "yyyy-MM-dd" value becomes "MM-dd", the same
            // pattern used in the comparison below.
            if (!TextUtils.isEmpty(text) &&  text.length() > 5) {
                text = text.substring(5);
            }
            float x = xValue.get(i);
            // In detail mode each label moves right by half of getySpace, away from its own
            // position.
            if (xAxis.isDetailsData()) {
                x = xValue.get(i) + xAxis.getySpace() / 2.0F;
            }
            // Centers the text a quarter of xArea's height above its bottom.
            float y = xArea.bottom - xArea.height() / 4 - xAxis.getValueHegit() / 2;
            // Only the first label is compared with the string CommonTimeUtil.getTime2 returns for
            // the current time and "MM-dd", and replaced with "今天" on a match.
            if (CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "MM-dd").equals(text) && i == 0) {
                text = "今天";
            }
            TextPaint p = xAxis.getmAxisTextPaint();
            // The color is set on the x axis's own text paint, so it stays in place for any later
            // use of that paint.
            p.setColor(Color.parseColor("#80383838"));
            // speciacing shifts every label left by the same amount.
            canvas.drawText(text, x - speciacing, y, p);
        }
    }

    //画x轴坐标线
    protected void drawXLines(Canvas canvas) {
        List<Float> xValue = xAxis.getmXValue();
        for (int i = 0; i < xValue.size(); i++) {
            // Each position gets a rectangle 2dp wide spanning middleArea's height, filled by the
            // nine-patch drawable stretched to those bounds; the cast expects that resource to be
            // a nine-patch.
            Rect area = new Rect();
            area.left = (int) (xValue.get(i)).floatValue();
            area.right = area.left + dip2px(2);
            area.top = (int) middleArea.top;
            area.bottom = (int) middleArea.bottom;
            NinePatchDrawable np = (NinePatchDrawable) getResources().getDrawable(R.drawable.custom_sleep_line);
            np.setBounds(area);
            np.draw(canvas);
        }
    }


    //debug矩形
    private void drawDebugRects(Canvas canvas) {
        // Draws the three layout areas as translucent fills (alpha 100 of 255) to check their
        // placement.
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        p.setAlpha(100);
        canvas.drawRect(middleArea, p);
        p.setColor(Color.RED);
        p.setAlpha(100);
        canvas.drawRect(xArea, p);
        p.setColor(Color.BLUE);
        p.setAlpha(100);
        canvas.drawRect(yArea, p);
    }

    public int dip2px(float dpValue) {
        // Same rounding as BaseAxis.dip2px, using the view's own context.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
