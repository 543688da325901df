/*
 * Calls getCurrentPlanInfo on HomeHealthApi.instance.mService and returns its result unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeModelGetCurrentPlanInfo1() = with(HomeHealthApi.instance.mService) {
    getCurrentPlanInfo()
}
