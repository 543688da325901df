package cn.garrotro.miao.appmain.tab.home.model

/**
 * 获取运动类型列表
 */
internal suspend fun fetchSportTypeList() = HomeHealthApi.getInstance().mService
        .getSportTypeList()
