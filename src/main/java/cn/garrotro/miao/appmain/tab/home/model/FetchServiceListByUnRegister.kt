package cn.garrotro.miao.appmain.tab.home.model

/**
 * 获取未注册时的服务列表
 */
internal suspend fun fetchServiceListByUnRegister() = HomeHealthApi.getInstance().mService
        .getServiceList("1")
