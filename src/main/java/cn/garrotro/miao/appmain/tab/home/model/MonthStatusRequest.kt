/*
 * Suspends while fetching month status for the given date string from the shared HomeHealthApi
 * service.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend fun monthStatusRequest(dateStr: String) = HomeHealthApi.instance.mService.getMonthStatus(dateStr)
