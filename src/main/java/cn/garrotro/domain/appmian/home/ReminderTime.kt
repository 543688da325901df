package cn.garrotro.domain.appmian.home

/**
 * ReminderTime.
 * 更新提醒时间
 */
data class ReminderTime(
        val seqNo:String,//ID或序号
        val time:String//时间戳
)
