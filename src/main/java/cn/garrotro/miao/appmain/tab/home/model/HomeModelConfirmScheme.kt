/*
 * Calls confirmScheme on the health service with no arguments and returns its reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.confirmScheme() =
    HomeHealthApi.instance.mService.confirmScheme()
