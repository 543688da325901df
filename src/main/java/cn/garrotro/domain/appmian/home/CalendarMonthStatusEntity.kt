package cn.garrotro.domain.appmian.home

/**
 *  @description 健康日历任务状态
 */
data class CalendarMonthStatusEntity(
        val percentage_completed: Double,
        val scheme_date: String,
        val scheme_day: Int,
        val scheme_id: Int,
        val scheme_status: Int
)
