/*
 * Calls getPageStatusMock on HomeHealthApi.instance.mService, returning its result directly.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeModelGetContainerPageStatus1() = HomeHealthApi.instance.mService.getPageStatusMock()
