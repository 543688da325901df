package cn.garrotro.miao.appmain.tab.home.utils

import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Nutrition

/**
 * Process-wide holders for the home screen's nutrition data and today's content; both stay null
 * until assigned.
 */
object HomeUserDataCenter {
    var nutrition: Nutrition? = null
    var homeTodayContentEntity: HomeTodayContentEntity? = null
}
