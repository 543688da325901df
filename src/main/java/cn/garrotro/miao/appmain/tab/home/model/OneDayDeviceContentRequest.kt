/*
 * Fetches one day's device content. It formats the schemeDate milliseconds as a yyyy-MM-dd string
 * and passes that last, after type, schemeId and schemeDay.
 */
package cn.garrotro.miao.appmain.tab.home.model

import com.blankj.utilcode.util.TimeUtils

suspend fun oneDayDeviceContentRequest(schemeDate: Long, type: Int, schemeId: Long, schemeDay: Int) =
    TimeUtils.millis2String(schemeDate, "yyyy-MM-dd").let {
        HomeHealthApi.instance.mService.getOneDayDeviceContent(type, schemeId, schemeDay, it)
    }
