/*
 * Error step for the scheme load; takes the wrapped throwable and performs no action.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal class SchemeOfPlanErrorHandler {
    suspend fun invoke(it: ExceptionHandle.ResponeThrowable) {

    }
}
