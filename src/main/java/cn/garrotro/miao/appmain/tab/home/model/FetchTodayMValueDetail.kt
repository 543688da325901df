package cn.garrotro.miao.appmain.tab.home.model

/**
 * 获取今日M值详情
 */
internal suspend fun fetchTodayMValueDetail() = HomeHealthApi.getInstance().mService
        .getTodayMValueDetail()
