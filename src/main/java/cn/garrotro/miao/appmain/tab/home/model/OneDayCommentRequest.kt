/*
 * Requests one day's content by scheme id, day number and sport date string, passed in that order.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend fun oneDayCommentRequest(schemeId: Long, day: Long, sportDate: String) =
    HomeHealthApi.instance.mService.oneDayContent(schemeId, day, sportDate)
