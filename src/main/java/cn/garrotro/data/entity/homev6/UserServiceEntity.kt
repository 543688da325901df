/*
 * Holds one page of HomeRecommendPlanEntity items with counters for total count, page count, page
 * size and row range.
 */
package cn.garrotro.data.entity.homev6

import cn.garrotro.domain.appmian.home.HomeRecommendPlanEntity

data class UserServiceEntity(
        val count: Int, //	方案总数
        val end: Int, //	分页结束行
        val list: List<HomeRecommendPlanEntity>,
        val num: Int, //	当前页行数
        val page_count: Int, //	总页数
        val size: Int, //	每页行数
        val start: Int //	分页开始行
)
