package cn.garrotro.domain.model.healthclass

import java.io.Serializable

/**
 * 精彩课程
 */

data class HealthClassVo(
        var total: Int,
        var pageSize: Int,
        var pageNum: Int,
        var list: ArrayList<HealthClassListVo>
) : Serializable
