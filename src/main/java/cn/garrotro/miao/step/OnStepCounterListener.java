/*
 * A callback pair for a step sensor: one saves a count with a time, one reports a change.
 */
package cn.garrotro.miao.step;

/**
 * 计步传感器统计步数及保存数据的接口类
 */
public interface OnStepCounterListener {

    void onSaveStepCounter(int stepCount, long time);

    void onChangeStepCounter(int stepCount);
}
