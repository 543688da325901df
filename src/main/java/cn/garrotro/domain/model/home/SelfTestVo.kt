/*
 * Immutable serializable record of one switch: its key, integer status, jump target and
 * timestamps.
 */
package cn.garrotro.domain.model.home

import java.io.Serializable

data class SelfTestVo(
    val createTime: Long,
    val id: Long,
    val jumpType: Long,
    val jumpUrl: String,
    val switchKey: String,
    val switchStatus: Int,
    val updateTime: Long
) : Serializable
