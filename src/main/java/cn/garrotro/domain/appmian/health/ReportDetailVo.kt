/*
 * Holds one report's detail as one mutable value: order data, comment items, feedback, and two
 * lists that share the Fall element type.
 */
package cn.garrotro.domain.appmian.health

/**
 * No property has a default, so every one must be passed when the report is built.
 */
data class ReportDetailVo(
    var comment_items: List<CommentItem>,
    var comment_status: String,
    var fall_indexes: List<Fall>,
    var feedback: Feedback,
    var has_feedback: String,
    var id: Int,
    var order_end_time: Long,
    var order_id: Int,
    var order_product_name: String,
    var order_start_time: Long,
    var product_img: String,
    var up_indexes: List<Fall>
)
