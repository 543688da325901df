/*
 * Makes the same hValueDetail service call as hValueDetailFetch, under another name.
 */
package cn.garrotro.miao.appmain.tab.home.model

suspend inline fun hValueDetailRequest()=HomeHealthApi.getInstance().mService.hValueDetail()
