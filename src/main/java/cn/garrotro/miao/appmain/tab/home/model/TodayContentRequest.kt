/*
 * Suspends on the service's getTodayContent call, which takes no arguments.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend inline fun todayContentRequest() =HomeHealthApi.getInstance().mService.getTodayContent()
