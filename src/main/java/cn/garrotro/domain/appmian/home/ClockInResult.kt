package cn.garrotro.domain.appmian.home

/**
 *  @description 首页打卡返回结果
 */
data class ClockInResult(
        val clockInResult : Boolean,
        var healthCoin: Int,
        var feedbackContext: String = "",
        var feedbackTitle: String = "",
        var medical_notify_id: String = "",
        var is_speed_medical: Boolean = false
)
