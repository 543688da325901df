package cn.garrotro.miao.appmain.tab.home.model

/**
 * Calls getMonthStatus, the same endpoint as the current and previous lists, passing after
 * unchanged.
 */
private suspend fun loadAfterList(after: String): BaseRsp<AfterStatusListBeanBase> =
    HomeHealthApi.instance.mService.getMonthStatus(after)
