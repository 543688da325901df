package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.PlanInfoEntity
import cn.garrotro.data.repository.net.HttpResult

/**
 * Returns the HttpResult wrapper from getPlanInfo as is, without unwrapping it.
 */
internal suspend fun loadPlanInfo(): HttpResult<PlanInfoEntity> = HomeHealthApi.instance.mService.getPlanInfo()
