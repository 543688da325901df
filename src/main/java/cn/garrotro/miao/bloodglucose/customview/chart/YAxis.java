/*
 * Computes Y pixel positions for evenly spaced tick lines, measured up from the bottom of a
 * rectangle with popHeight pixels kept free at the top. setmData also sets the tick count to the
 * data size, so createYValue then places one tick per data entry, stores the positions in the
 * inherited values list and caches the usable height and the tick spacing in xSpace.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YAxis extends BaseAxis {
    protected float maxValue = 20000;
    protected float minValue;
    protected float unitNum = 7;//Y轴刻度数量，默认为7
    public float yToTop ;
    public float xSpace;
    private boolean isNormalY = true;//是否按照传来的数据进行排列y轴
    private float operationHeight;//运作高度
    private float popHeight = dip2px(30);

    public YAxis(Context context) {
        super(context);
        // Height of the axis text, measured with the 10 dp paint from getmAxisTextPaint.
        yToTop = (int) getPaintHeight(getmAxisTextPaint());
    }


    public void setNormalY(boolean normalY) {
        isNormalY = normalY;
    }
    public boolean isNormalY() {
        return isNormalY;
    }
    public float getmMaxValue() {
        return maxValue;
    }
    public void setmMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
    public float getmMinValue() {
        return minValue;
    }
    public void setmMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getxSpace() {
        return xSpace;
    }

    public float getUnitNum() {
        return unitNum;
    }
    @Override
    public void setmData(List data) {
        super.setmData(data);
        // Tick count follows the label count, so each label gets one tick line.
        unitNum = data.size();
    }
    public void setUnitNum(float unitNum) {
        this.unitNum = unitNum;
    }

    public void setmPopHeight(float popHeight) {
        this.popHeight = popHeight;
    }

    /**
     * 整合所有数据并排序，取排序后的最后一条数据
     * @param floatMap
     */
    public void calcMaxValue(Map<Integer, List<ChartData>> floatMap) {
        //先整合数据，再排序
        List<ChartData> chartDatas = new ArrayList<>();
        Collection<List<ChartData>> lists = floatMap.values();
        for (List<ChartData> list : lists) {
            chartDatas.addAll(list);
        }
        List<ChartData> index = new ArrayList<>();
        for (int i = 0; i < chartDatas.size(); i++) {
            index.add(chartDatas.get(i).clone());
        }
        // Sorts by ChartData's natural order; an empty map returns before the last element is
        // read.
        Collections.sort(chartDatas);
        if (chartDatas.isEmpty()) {
            return;
        }
        ChartData lastData = chartDatas.get(chartDatas.size() - 1);
    }

    public void createYValue(RectF rectF) {
        values.clear();
        operationHeight = rectF.height() - popHeight;
        // Spacing between ticks, e.g. height 330, popHeight 30 and 7 ticks gives 300 / 6 = 50; a
        // count of 1 makes the divisor zero, giving infinite spacing and a NaN position.
        xSpace = operationHeight / (unitNum - 1);
        for (int i = 0; i < unitNum; i++) {
            // value is the tick's fraction of the usable height; tick 0 is pinned to rectF.bottom
            // and the last tick lands popHeight below rectF.top, e.g. bottom 400 and usable height
            // 300 give 400, 350, ..., 100.
            float value = (float) (1f / (unitNum - 1) * i);
            float yValue = value == 0 ? rectF.bottom : rectF.bottom - operationHeight * value;
            values.add(yValue);
        }
    }

    @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(10));
        return axisTextPaint;
    }

    /**
     * Rounds non-negative x up to a multiple of 5: 12.3 becomes 15 and 15 stays 15, but because of
     * the 4.9 offset 10.05 stays 10.
     */
    static int roundUpToFive(float x) {
        return (int) (x + 4.9f) / 5 * 5;
    }

    public float getOperationHeight() {
        return operationHeight;
    }
}
