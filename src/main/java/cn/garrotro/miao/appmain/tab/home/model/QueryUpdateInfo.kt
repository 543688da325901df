package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

/**
 * 查询更新信息
 */
suspend fun CoroutineScope.queryUpdateInfo(id: Long): Any =
    HomeHealthApi.instance.mService.queryUpdateInfo(id)
