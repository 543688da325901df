package cn.garrotro.miao.appmain.tab.home.model

/**
 * Calls getMonthStatus, the same endpoint as the after and previous lists, passing date unchanged.
 */
private suspend fun loadCurrentList(date: String): BaseRsp<AfterStatusListBeanBase> =
    HomeHealthApi.instance.mService.getMonthStatus(date)
