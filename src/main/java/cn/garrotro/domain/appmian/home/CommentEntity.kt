/*
 * Wraps a single CommentItem in a data class, giving value-based equality.
 */
package cn.garrotro.domain.appmian.home

import cn.garrotro.domain.appmian.health.CommentItem

data class CommentEntity(
        val commentDay: CommentItem
)
