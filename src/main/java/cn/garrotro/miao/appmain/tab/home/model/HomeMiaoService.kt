/*
 * Retrofit endpoint, reached through HomeHealthApi.mMiaoService, that fetches recommended
 * commodity info as a list.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.home.RecommendInfo
import retrofit2.http.GET

interface HomeMiaoService {

    @JvmSuppressWildcards
    @GET("/v2/mall/recommend/commodity/info")
    suspend fun recommendInfo():HttpResult<List<RecommendInfo>>


}
