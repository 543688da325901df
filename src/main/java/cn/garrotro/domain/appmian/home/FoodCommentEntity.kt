/*
 * Holds one comment on a food record as immutable values, with equality, hashing, toString and
 * copy generated from all ten constructor fields.
 */
package cn.garrotro.domain.appmian.home

data class FoodCommentEntity
(
        val appId: Int,
        val commentData: String,
        val createTime: Long,
        val creator: String,
        val creatorHeadImg: String,
        val creatorId: Int,
        val dataSource: String,
        val profileId: Int,
        val recordId: Int,
        val totalCalorie: Double
)
