package cn.garrotro.domain.model.home

import java.io.Serializable

/**
 * 进展实体
 */
data class ProgressVo(
    //名字
    var name: String,
    //item背景色
    var itemColor: String,
    //是否为选中状态
    var isSelect: Boolean
): Serializable
