/*
 * Holds the Y scale: a maximum for uniform scaling, or a label list whose numeric bands set a
 * non-uniform scale, plus tick positions built in createYValue. The top popHeight of the rect is
 * kept free for pop-ups, and the remaining operationHeight is split into unitNum-1 bands of xSpace
 * each. setmData ties the tick count to the number of labels, so createYValue should run after it.
 */
package cn.garrotro.miao.ranking.widget.chart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.List;

public class YAxis extends BaseAxis {


    /**
     * Y轴最小值与最大值
     */
    protected float minValue;
    /**
     * MChart clamps values to this maximum and scales uniform points against it.
     */
    protected float maxValue = 20000;

    /**
     * Y轴 偏移坐标
     */
    public float yToTop;

    /**
     * 是否为均匀刻度的Y轴，默认为true
     */
    private boolean normalY = true;

    /**
     * y轴单位显示个数
     */
    protected float unitNum = 7;
    /**
     * Y轴刻度间距
     */
    public float xSpace;
    /**
     * 操作区域高、弹窗区域高
     */
    private float operationHeight;
    private float popHeight;

    public YAxis(Context context) {
        super(context);

        yToTop = (int) textHeight(getmAxisTextPaint());
        // Space kept above the plotted area, 30dp unless setmPopHeight changes it.
        this.popHeight = dip2px(30);
    }

    /**
     * 创建y轴坐标
     */
    public void createYValue(RectF rect) {
        // Height 330 with popHeight 30 gives operationHeight 300. With unitNum 7, each band is 50
        // and ticks go from the bottom to 300 above it. A single tick sits at the bottom.
        values.clear();
        this.operationHeight = rect.height() - this.popHeight;
        // 计算间隔
        this.xSpace = this.operationHeight / Math.max(unitNum - 1, 1);
        for (int i = 0; i < unitNum; i++) {
            float height;
            float ratio = i * (1f/Math.max(unitNum - 1, 1));
            if (ratio != 0) {
                height = rect.bottom - (operationHeight * ratio);
            } else {
                height = rect.bottom;
            }
            values.add(height);
        }

    }

    public float getOperationHeight() {
        return operationHeight;
    }

    public boolean isNormalY() {
        return normalY;
    }

    public void setNormalY(boolean normalY) {
        this.normalY = normalY;
    }

    public float getUnitNum() {
        return unitNum;
    }

    public void setmPopHeight(float popHeight) {
        this.popHeight = popHeight;
    }

    public void setUnitNum(float unitNum) {
        this.unitNum = unitNum;
    }

    @Override
    public void setmData(List mData) {
        super.setmData(mData);
        // One tick per label, which MChart's band lookup relies on.
        unitNum = mData.size();
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(10));
        return axisTextPaint;
    }

    public float getxSpace() {
        return xSpace;
    }

    public float getmMinValue() {
        return minValue;
    }

    public void setmMinValue(float yMin) {
        minValue = yMin;
    }

    public float getmMaxValue() {
        return maxValue;
    }

    public void setmMaxValue(float yMax) {
        maxValue = yMax;
    }
}
