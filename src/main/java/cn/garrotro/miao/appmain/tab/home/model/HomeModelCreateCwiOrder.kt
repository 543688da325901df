/*
 * Calls createCwiOrder on mCwiService, not mService, and returns its reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.createCwiOrder() =
    HomeHealthApi.instance.mCwiService.createCwiOrder()
