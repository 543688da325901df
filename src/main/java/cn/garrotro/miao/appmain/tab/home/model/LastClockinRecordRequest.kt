/*
 * Fetches the last clockin record for a profile and task item code through the shared
 * HomeHealthApi service.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend fun lastClockinRecordRequest(profileId: Long, taskItemCode: String) = HomeHealthApi.instance.mService.getMLastClockinRecord(profileId, taskItemCode)
