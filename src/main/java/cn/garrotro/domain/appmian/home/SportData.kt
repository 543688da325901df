/*
 * Pairs a required list of ClockinItemDto entries with mutable fields, each defaulting to an empty
 * string or zero.
 */
package cn.garrotro.domain.appmian.home

data class SportData(
	val sport_list: List<ClockinItemDto>,
	var hm_name: String = "",
	var hm_post_name: String = "",
	var hm_head_pic: String = "",
	var comment: String = "",
	var create_time: Long = 0,
	var hm_profile_id: Int = 0,
	var hm_post: Int = 0
)
