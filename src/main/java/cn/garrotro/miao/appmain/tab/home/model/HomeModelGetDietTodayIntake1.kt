/*
 * Forwards date2String unchanged to getDietTodayIntake on HomeHealthApi.instance.mService,
 * returning its result.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeModelGetDietTodayIntake1(date2String: String) = with(HomeHealthApi.instance.mService) {
    getDietTodayIntake(date2String)
}
