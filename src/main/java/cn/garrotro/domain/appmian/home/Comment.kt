/*
 * Holds one comment attached to a clock-in item, with creator details, a Long createTime, and
 * totalCalorie kept as a String rather than a number.
 */
package cn.garrotro.domain.appmian.home

data class Comment(
        val appId: Int,
        val commentData: String,
        val createTime: Long,
        val creator: String,
        val creatorHeadImg: String,
        val creatorId: Int,
        val dataSource: String,
        val profileId: Int,
        val recordId: Int,
        val totalCalorie: String

) {
}
