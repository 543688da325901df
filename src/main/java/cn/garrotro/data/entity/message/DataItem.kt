package cn.garrotro.data.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 一条健康消息
 */
data class DataItem(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("create_at")
    val createAt: Long? = null,
    @SerializedName("is_read")
    val isRead: Int? = 0,
    @SerializedName("extra")
    val extra: HealthMsgExtra? = null
)
