/*
 * Retrofit endpoints that create a cwi order; both post to the same path, one with a commodity_sn
 * form field and one with no fields.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.PlanEntity
import cn.garrotro.data.repository.net.HttpResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeCwiService {
    @JvmSuppressWildcards
    @POST("/v2/order/cwi/create")
    @FormUrlEncoded
    suspend fun createCwiOrderBySn(
        @Field("commodity_sn") commoditySn: String
    ): HttpResult<PlanEntity>

    @JvmSuppressWildcards
    @POST("/v2/order/cwi/create")
    suspend fun createCwiOrder(): HttpResult<PlanEntity>
}
