/*
 * Holds one recommendation's fields; only need_pay_price, a Float, has a default (0f), so every
 * other field must be passed when constructing it.
 */
package cn.garrotro.data.entity

data class Recommend(
	var need_pay_price: Float = 0f,
	var commodity_subtitle: String,
	var commodity_type: Int,
	var deduction: Int,
	var jump_type: Int,
	var jump_url: String,
	var market_price: Int,
	var pay_point: Int,
	var pay_way: Int,
	var price: Int,
	var recommend_image: String,
	var recommend_name: String,
	var recommend_sn: String,
	var sale_price: Int
)
