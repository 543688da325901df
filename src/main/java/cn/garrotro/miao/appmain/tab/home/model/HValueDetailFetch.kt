/*
 * Suspends on the hValueDetail call of the service reached through HomeHealthApi.getInstance(),
 * returning its result unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend inline fun hValueDetailFetch()= HomeHealthApi.getInstance().mService.hValueDetail()
