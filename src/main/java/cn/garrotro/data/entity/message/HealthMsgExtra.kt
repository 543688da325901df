package cn.garrotro.data.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 健康消息extra信息对象类
 */
data class HealthMsgExtra(
    @SerializedName("hm_logo")
    val hmLogo: String? = "",
    @SerializedName("hm_name")
    val hmName: String? = "",
    @SerializedName("clock_content")
    val clockContent: String? = null,
    @SerializedName("clock_time")
    val clockTime: Long? = 0L,
    @SerializedName("service_order_end_time")
    val serviceOrderEndTime: Long? = null,
    @SerializedName("service_order_start_time")
    val serviceOrderStartTime: Long? = null,
    @SerializedName("item_name")
    val itemName: String? = null,
    @SerializedName("clock_img")
    val clockImg: List<String>? = null,
    @SerializedName("stars")
    val stars: Int? = 0,
    @SerializedName("order_id")
    val orderId: Long? = null,
    @SerializedName("hm_title")
    val hmTitle: String? = null,
    @SerializedName("like_status")
    val like_status: Int? = 1
)
