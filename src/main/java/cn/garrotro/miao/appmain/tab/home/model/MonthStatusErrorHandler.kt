/*
 * Error callback for month status requests; the empty body leaves the received error unhandled.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend fun monthStatusErrorHandler(it: ExceptionHandle.ResponeThrowable) {
}
