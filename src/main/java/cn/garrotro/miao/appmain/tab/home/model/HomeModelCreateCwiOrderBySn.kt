/*
 * Creates a Cwi order for the given commoditySn through mCwiService and returns the reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.createCwiOrderBySn(commoditySn: String) =
    HomeHealthApi.instance.mCwiService.createCwiOrderBySn(commoditySn)
