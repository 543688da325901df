/*
 * Error step for the unregistered service list; it takes the wrapped throwable and does nothing.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal class ServiceListByUnRegisterErrorHandler {
    suspend fun invoke(it: ExceptionHandle.ResponeThrowable) {

    }
}
