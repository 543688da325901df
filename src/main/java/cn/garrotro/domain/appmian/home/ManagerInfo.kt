/*
 * Immutable record whose five constructor properties drive the generated equals, hashCode,
 * toString and copy.
 */
package cn.garrotro.domain.appmian.home

data class ManagerInfo(
        //描述图片
        val descriptionImg: String,
        //头像
        val headPic: String,
        //姓名
        val userName: String,
        val profile_id: Long,
        //是否私聊
        val privateTalk: Int
)
