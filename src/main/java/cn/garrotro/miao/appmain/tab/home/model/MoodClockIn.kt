package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

/**
 *  Describe: 心情打卡
 */
suspend fun CoroutineScope.moodClockIn(params: RequestBody) =
    HomeHealthApi.instance.mService.moodClockIn(params)
