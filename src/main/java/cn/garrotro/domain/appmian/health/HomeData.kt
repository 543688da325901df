/*
 * Groups ten mutable fields, including a nested Extra and a Long create_at, with generated value
 * equality.
 */
package cn.garrotro.domain.appmian.health

data class HomeData(var content: String,var create_at: Long,var extra: Extra,var id: Int
,var image_url: String,var is_read: Int,var msg_type: Int, var msg_type_name: String
,var profile_id: Int,var title: String)
