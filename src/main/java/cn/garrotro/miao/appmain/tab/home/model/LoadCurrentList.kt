/*
 * Suspending call that requests month status entities for date and hands back the HttpResult
 * directly.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.home.CalendarMonthStatusEntity

internal suspend fun loadCurrentList(date: String): HttpResult<List<CalendarMonthStatusEntity>> =
    HomeHealthApi.instance.mService.getMonthStatus(date)
