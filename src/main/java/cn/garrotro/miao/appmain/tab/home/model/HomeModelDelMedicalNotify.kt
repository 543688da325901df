/*
 * Forwards the given map to delMedicalNotify and returns the service reply.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.delMedicalNotify(params: Map<String, String>) =
    HomeHealthApi.instance.mService.delMedicalNotify(params)
