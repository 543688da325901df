/*
 * Holds one mutable record with no defaults, so all six values are required.
 */
package cn.garrotro.domain.appmian.health

data class Extra(
        var hm_logo: String,
        var hm_name: String,
        var hm_title: String,
        var order_id: Int,
        var service_order_end_time: Long,
        var service_order_start_time: Long
)
