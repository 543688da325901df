package cn.garrotro.miao.appmain.tab.home.model

/**
 * 获取今日内容
 */
internal suspend fun fetchTodayContent() = HomeHealthApi.getInstance().mService
        .getTodayContent()
