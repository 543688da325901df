package cn.garrotro.domain.appmian.home

/**
 * FileName: HomeCurrentPlanEntity
 * Description：首页当前方案信息
 */
data class HomeCurrentPlanEntity(
        val action_status: String,
        val current: Int,
        val end_time: String,
        val hm_allocation_status: Int,
        val hm_allocation_status_name: Any,
        val id: Int,
        val im_account: String,
        val im_chat_type: Int,
        val im_group_id: Int,
        val im_relation_id: Any,
        val manager_list: List<Manager>,
        val order_status: Int,
        val period: Int,
        val product_code: Any,
        val product_logo: Any,
        val product_name: String,
        val read_status: Any,
        val scheme_id: Int,
        val service_period: Int,
        val start_time: String

)
