/*
 * Writes the month status list to the debug log, with its text coming from the list's string form.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.CalendarMonthStatusEntity

import com.blankj.utilcode.util.LogUtils

fun monthStatusLogger(it: List<CalendarMonthStatusEntity>) {
    LogUtils.d("getMonthStatus : $it")
}
