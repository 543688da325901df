/*
 * Receives the chosen date as three separate ints, not as a Calendar.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 日期选定：month 为 1-12
 */
public interface OnDateSelectedListener {
    void onItemSelected(int year, int month, int day);
}
