/*
 * Describes one commodity with its names, serial, prices, points, counts, integer flags, jump link
 * and image, and implements Serializable so it can pass through Java serialization.
 */
package cn.garrotro.data.entity.imhealth

import java.io.Serializable

/**
 * Every field is a var, so any holder can change it after construction; prices and counts are
 * plain Int values with no range checks here.
 */
data class HealthCommodity(
        var commodity_name: String,
        var commodity_sn: String,
        var commodity_subtitle: String,
        var deduction: Int,
        var healthServiceDayNo: Int,
        var healthServiceType: Int,
        var introduction: String,
        var is_hot: Int,
        var is_novice_enjoy: Int,
        var is_purchase: Int,
        var jump_type: Int,
        var jump_url: String,
        var market_price: Int,
        var pay_point: Int,
        var sale_count: Int,
        var sale_price: Int,
        var small_image: String
)  : Serializable
