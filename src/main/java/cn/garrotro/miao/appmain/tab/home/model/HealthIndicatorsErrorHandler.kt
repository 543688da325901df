/*
 * Error callback for health indicator requests; its empty body takes no action on the error.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend fun HealthIndicatorsErrorHandler(it: ExceptionHandle.ResponeThrowable) {
}
