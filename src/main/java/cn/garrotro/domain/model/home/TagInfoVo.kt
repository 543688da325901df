/*
 * Immutable serializable record of one menu function entry, with name, types, order number and an
 * integer status deciding display.
 */
package cn.garrotro.domain.model.home

import java.io.Serializable

data class TagInfoVo(
    //创建时间
    val createTime: Long,
    //功能名称
    val functionName: String,
    val functionType: String,
    val id: Long,
    val moduleType: String,
    val orderNum: Long,
    val updateAdmin: String,
    val updateTime: Long,
    //用于判断该菜单是否显示
    val feedModularStatus: Int
) : Serializable
