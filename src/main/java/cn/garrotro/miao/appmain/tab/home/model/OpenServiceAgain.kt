package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

/**
 * 再次开启服务包
 */
suspend fun CoroutineScope.openServiceAgain(orderId: Int): Any =
    HomeHealthApi.instance.mService.openService(orderId)
