/*
 * Callback that receives today's step count each time the counter recomputes it.
 */
package cn.brisavan.stepcounter.lib;

/**
 * 今日步数变化
 */
public interface OnStepCounterListener {
    void onChangeStepCounter(int step);
}
