/*
 * Passes scheme id, target day and sport date unchanged to the service's oneDayContent call.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend inline fun oneDayContentRequest(schemeId: Long, targetDay: Long, sportDate: String) =HomeHealthApi.getInstance().mService.oneDayContent(schemeId, targetDay, sportDate)
