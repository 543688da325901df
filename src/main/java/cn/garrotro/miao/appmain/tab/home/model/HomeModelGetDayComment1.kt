/*
 * Passes dateStr unchanged to the service's getDayComment and returns its result.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeModelGetDayComment1(dateStr: String) = with(HomeHealthApi.instance.mService) {
    getDayComment(dateStr)
}
