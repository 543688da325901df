package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

/**
 *
 * 计划成果弹窗
 */
suspend fun CoroutineScope.planCompDialog(): Any = HomeHealthApi.instance.mService.planCompDialog(1)
