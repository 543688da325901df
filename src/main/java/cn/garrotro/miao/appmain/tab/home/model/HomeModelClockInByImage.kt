/*
 * Forwards a prebuilt request body to nutritionClockIn and returns the service reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

import okhttp3.RequestBody

internal suspend fun HomeModel.clockInByImage(body: RequestBody) =
    HomeHealthApi.instance.mService.nutritionClockIn(body)
