/*
 * Serializable record of one health commodity: its names, serial, prices, points, sales count,
 * image and jump target.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * position is the only var, so it alone can change after construction.
 */
data class HealthCommodityVo(
		val commodity_name: String,
		val commodity_sn: String,
		val commodity_subtitle: String,
		val deduction: Int,
		val healthServiceDayNo : Int,
        val healthServiceType : Int,
		val introduction: String,
		val is_hot: Int,
		val is_novice_enjoy: Int,
		val is_purchase: Int,
		val jump_type: Int,
		val jump_url: String,
		val market_price: Int,
		val pay_point: Int,
		val sale_count: Int,
		val sale_price: Int,
		val small_image: String,
		var position : Int
) : Serializable
