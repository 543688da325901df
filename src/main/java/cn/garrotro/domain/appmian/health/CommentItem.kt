package cn.garrotro.domain.appmian.health

/**
 * 用户点评
 */
data class CommentItem (
        var content: String,              /*点评内容*/
        var create_time: String,
        var health_manager_head_pic: String,
        var health_manager_id: Int,
        var health_manager_name: String,
        var health_manager_post: String,  /*标签*/
        var id: String,                   /*订单号*/
        var star_rating: Int,             /*星级*/
        var star_rating_text: String      /*总体评价,非常满意等*/
)
