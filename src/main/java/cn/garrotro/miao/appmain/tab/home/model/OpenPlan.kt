package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

/**
 *
 * 开启计划
 */
suspend fun CoroutineScope.openPlan(planId: Int): Any =
    HomeHealthApi.instance.mService.openPlan(planId)
