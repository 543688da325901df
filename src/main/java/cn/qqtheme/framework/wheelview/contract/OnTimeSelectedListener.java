/*
 * Receives a chosen time as three separate ints: hour, minute, second.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 时间选定：24 小时制
 */
public interface OnTimeSelectedListener {
    void onItemSelected(int hour, int minute, int second);
}
