/*
 * Fetches the mood source list, which takes no arguments, from the shared HomeHealthApi service.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend fun moodSourceListRequest() = HomeHealthApi.instance.mService.getMoodSourceList()
