/*
 * Fetches month status entities for the given after string, returning getMonthStatus's HttpResult
 * without unwrapping it.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.home.CalendarMonthStatusEntity

internal suspend fun loadAfterList(after: String): HttpResult<List<CalendarMonthStatusEntity>> =
    HomeHealthApi.instance.mService.getMonthStatus(after)
