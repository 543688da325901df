/*
 * Passes the clock-in parameters straight to the health service and returns its reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.clockIn(params: HashMap<String, String>) =
    HomeHealthApi.instance.mService.clockIn(params)
