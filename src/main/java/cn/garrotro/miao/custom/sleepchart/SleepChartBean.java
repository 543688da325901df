package cn.garrotro.miao.custom.sleepchart;

import cn.garrotro.data.entity.SleepHistoryItem;

import java.util.List;
import java.util.Map;

/**
 * What a sleep chart shows: the x labels (dates), the y labels, the y range and the points, one
 * series of sleep records per key.
 */
public class SleepChartBean {

    private List<String> mXValues;
    private List<String> mYValues;
    private float minValue;
    private float maxValue;
    private Map<Integer, List<SleepHistoryItem>> mDatas;

    public List<String> getmXValues() {
        return mXValues;
    }

    public void setmXValues(List<String> mXValues) {
        this.mXValues = mXValues;
    }

    public List<String> getmYValues() {
        return mYValues;
    }

    public void setmYValues(List<String> mYValues) {
        this.mYValues = mYValues;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public Map<Integer, List<SleepHistoryItem>> getmDatas() {
        return mDatas;
    }

    public void setmDatas(Map<Integer, List<SleepHistoryItem>> mDatas) {
        this.mDatas = mDatas;
    }
}
