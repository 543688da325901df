package cn.garrotro.domain.appmian.home

/**
 *  @description 首页打卡状态
 */
data class ClockInStatus(
        val clockInStatus : Boolean,
        var healthCoin : Int,
        var feedbackContext: String,
        var feedbackTitle: String
)
