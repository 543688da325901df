package cn.garrotro.data.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 消息分页信息对象
 */
data class MsgPageInfo(
    @SerializedName("total")
    val total: Int? = 0,
    @SerializedName("data")
    val data: List<DataItem>? = null,
    @SerializedName("page_no")
    val pageNo: Int? = 0,
    @SerializedName("total_pages")
    val totalPages: Int? = 0,
    @SerializedName("page_size")
    val pageSize: Int? = 0
)
