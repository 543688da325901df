package cn.garrotro.domain.model.home

import java.io.Serializable

/**
 * 轮播图
 */
data class BannerInfo(
        /*banner名称*/
        val bannerName: String = "",
        /*banner图信息*/
        val bannerPic: String = "",
        /*banner在轮播下点击区域，0点击无用，1 外部连接，2积分商城，3爱运动，4爱健康*/
        val bannerStatus: Long = 0, //1
        val createTime: Long = 0,
        val id: Long = 0,
        val jumpType: Long = 0, //1
        val jumpUrl: String = "",
        /*应用模块,比如商城用mall*/
        val moduleType: String = "",
        /*banner排列顺序*/
        val orderNum: Long = 0, //1
        val showBeginTime: Long = 0,
        val showEndTime: Long = 0,
        val updateAdmin: String = "",
        val updateTime: Long = 0
) : Serializable
