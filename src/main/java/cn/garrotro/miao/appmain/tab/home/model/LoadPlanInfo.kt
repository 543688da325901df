package cn.garrotro.miao.appmain.tab.home.model

/**
 * Returns the BaseRsp wrapper from getPlanInfo as is, without unwrapping it.
 */
internal suspend fun loadPlanInfo(): BaseRsp<PlanInfoBeanBase> = HomeHealthApi.instance.mService.getPlanInfo()
