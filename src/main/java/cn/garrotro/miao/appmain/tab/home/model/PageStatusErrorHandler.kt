/*
 * Suspending CoroutineScope extension that receives a ResponeThrowable but has an empty body, so
 * calling it changes nothing.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.pageStatusErrorHandler(e: ExceptionHandle.ResponeThrowable) {
}
