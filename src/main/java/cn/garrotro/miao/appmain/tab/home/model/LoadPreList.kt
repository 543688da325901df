package cn.garrotro.miao.appmain.tab.home.model

/**
 * Calls getMonthStatus, the same endpoint as the after and current lists, passing pre unchanged.
 */
private suspend fun loadPreList(pre: String): BaseRsp<AfterStatusListBeanBase> =
    HomeHealthApi.instance.mService.getMonthStatus(pre)
