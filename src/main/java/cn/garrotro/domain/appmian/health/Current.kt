/*
 * Holds one mutable record; its generated equals, hashCode and copy compare and copy every
 * constructor property.
 */
package cn.garrotro.domain.appmian.health

/**
 * Only action_status has a default, so every other argument is required.
 */
data class Current(
        var action_status: String = "",
        var current: Int,
        var end_time: String,
        var hm_allocation_status: Any,
        var hm_allocation_status_name: Any,
        var id: Int,
        var im_group_id: Int,
        var manager_list: List<Manager>,
        var order_status: Any,
        var period: Int,
        var product_code: Any,
        var product_logo: Any,
        var product_name: String,
        var read_status: Any,
        var scheme_id: Int,
        var service_period: Any,
        var start_time: String
)
