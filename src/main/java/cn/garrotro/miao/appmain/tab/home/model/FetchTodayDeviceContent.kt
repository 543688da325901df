/*
 * Passes type unchanged to the shared home API's device-content request.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun fetchTodayDeviceContent(type: Int) = HomeHealthApi.getInstance().mService
        .getTodayDeviceContent(type)
