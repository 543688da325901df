package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

/**
 *  开启服务包
 */
suspend fun CoroutineScope.openService(orderId: Int): Any =
    HomeHealthApi.instance.mService.openService(orderId)
