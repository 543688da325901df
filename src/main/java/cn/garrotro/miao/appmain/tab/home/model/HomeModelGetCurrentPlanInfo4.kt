/*
 * Same body as homeModelGetCurrentPlanInfo1: returns mService.getCurrentPlanInfo() unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeModelGetCurrentPlanInfo4() = with(HomeHealthApi.instance.mService) {
    getCurrentPlanInfo()
}
