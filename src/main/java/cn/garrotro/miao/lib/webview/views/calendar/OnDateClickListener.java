/*
 * Callback that receives the clicked day as a string.
 */
package cn.garrotro.miao.lib.webview.views.calendar;

public interface OnDateClickListener {

    void onDayClick(String day);
}
