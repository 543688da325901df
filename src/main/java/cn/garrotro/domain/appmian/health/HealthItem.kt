/*
 * Holds one health record as mutable fields, so an instance can be built and then changed field by
 * field.
 */
package cn.garrotro.domain.appmian.health

/**
 * Only itemType and icon must be passed; every other field defaults to an empty string or zero.
 */
data class HealthItem(
        var itemType: String,

        var icon: Int,

        var actual_time: String = "",
        var clock_item: String = "",
        var clock_result_json: String = "",
        var clock_result_tags: String = "",
        var clock_time: String = "",
        var create_time: String = "",
        var scheme_id: Int = 0,
        var end_hvalue: Int = 0,
        var start_hvalue: Int = 0,
        var item_name: String = "",
        var item_value: String = "",
        var item_value02: String = "",
        var update_time: String = "",
        var plan_state: String = ""
)
