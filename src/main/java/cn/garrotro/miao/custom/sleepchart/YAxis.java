/*
 * Holds the y-axis range and computes its tick positions for the sleep chart. createYValue
 * reserves popHeight at the top and splits the rest into unitNum evenly spaced ticks.
 * LineChart.bindData scales bar tops by the resulting operation height. setmData makes the tick
 * count follow the number of labels.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YAxis extends BaseAxis {

    private float operationHeight;
    public float xSpace;
    public float yToTop;
    protected float maxValue = 7;
    protected float minValue = 0;
    protected float unitNum = 7; // 默认Y轴坐标点数量
    private boolean normalY = true;

    private float popHeight = dip2px(30);


    public YAxis(Context context) {
        super(context);
        // Replaces the field default of 7, so max is 20000 until setmMaxValue is called.
        maxValue = 20000;
        yToTop = (int) paintHeight(getmAxisTextPaint());
    }


    @Override
    public TextPaint getmAxisTextPaint() {
        axisTextPaint.setTextSize(dip2px(10));
        axisTextPaint.setColor(Color.parseColor("#80383838"));
        return axisTextPaint;
    }

    public void createYValue(RectF yArea) {
        value.clear();
        // E.g. height 330 and popHeight 30 give 300px; with 7 ticks xSpace is 50 and ticks sit at
        // the bottom and 50 to 300 px above it. unitNum must exceed 1.
        operationHeight = yArea.height()-popHeight;
        xSpace = operationHeight / (unitNum - 1);

        for (int i = 0; i < unitNum; i++) {
            float yValue = 1f / (unitNum - 1) * i;// y坐标位置百分比
            float yCoord = yValue != 0 ? yArea.bottom - operationHeight * yValue : yArea.bottom;
            value.add(yCoord);
        }
    }

    public float getmMaxValue() {
        return maxValue;
    }

    public void setmMaxValue(float mMaxValue) {
        this.maxValue = mMaxValue;
    }

    public float getmMinValue() {
        return minValue;
    }

    public void setmMinValue(float mMinValue) {
        this.minValue = mMinValue;
    }

    /**
     * Y轴可绘制高度（区域高度减去顶部弹窗高度）
     */
    public float getOperationHeight() {
        return operationHeight;
    }

    public float getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(float unitNum) {
        this.unitNum = unitNum;
    }

    static int roundUpToFive(float num) {
        // Adds 4.9, truncates, then drops to a multiple of 5: 12.3 gives 15, and 10 gives 10.
        return ((int) (num + 4.9f)) / 5 * 5;
    }

    public float getxSpace() {
        return xSpace;
    }

    public boolean isNormalY() {
        return normalY;
    }

    public void setNormalY(boolean normalY) {
        this.normalY = normalY;
    }



    public void setmPopHeight(float popHeight) {
        this.popHeight = popHeight;
    }

    @Override
    public void setmData(List data) {
        super.setmData(data);
        unitNum = data.size();
    }

    public void calcMaxValue(Map<Integer,List<ChartData>> chartData) {

        List<ChartData> mYsort = new ArrayList<>();
        for (List<ChartData> itme : chartData.values()) {
            mYsort.addAll(itme);
        }
        List<ChartData> tempList = new ArrayList<>();
        for (int i = 0; i < mYsort.size(); i++) {
            tempList.add(mYsort.get(i).clone());
        }

        // Sorts ascending through compareTo, so the last entry holds the largest value; with no
        // bars at all, get(size - 1) throws IndexOutOfBoundsException.
        Collections.sort(mYsort);
        ChartData max = mYsort.get(mYsort.size() - 1);
    }
}
