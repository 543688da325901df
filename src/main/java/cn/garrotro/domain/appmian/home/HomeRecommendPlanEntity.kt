/*
 * Carries one plan record; every field is read-only except the selection flag isSelect.
 */
package cn.garrotro.domain.appmian.home

/**
 * Generated equals and hashCode include isSelect, so toggling selection changes equality and hash.
 */
data class HomeRecommendPlanEntity(
    var isSelect: Boolean,
    val action_status: String,
    val current: Any,
    val end_time: String,
    val id: Int,
    val manager_list: Any,
    val order_status: String,
    val period: Any,
    val product_code: Any,
    val productLogo: String,
    val product_name: String,
    val read_status: String,
    val scheme_id: Int,
    val schemeId: Int,
    val service_period: Int,
    val start_time: Any,
    val old: Boolean
)
