package cn.garrotro.domain.model.home

import java.io.Serializable

/**
 * 广告位模型
 */
data class ActionInfo(
        /*广告图地址*/
        val activityPic: String,
        val createTime: Long,
        /*广告类型（1：当前活动 2：往期活动）*/
        val homeActivityStatus: Long, //0
        val id: Long,
        /*广告内容跳转类型,0 无,1 外部连接,2积分商城,3爱运动,4爱健康*/
        val jumpType: Int, //1
        /*广告展示内容跳转*/
        val jumpUrl: String,
        /* 内部广告顺序id */
        val orderNum: Long, // 1
        /*广告名称*/
        val positionName: String,
        /*展示区域默认为使用*/
        val showRegion: String,
        val updateTime: Long
) : Serializable
