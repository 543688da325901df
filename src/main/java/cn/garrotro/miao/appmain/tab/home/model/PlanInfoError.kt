/*
 * Takes an ExceptionHandle.ResponeThrowable and returns without acting on it.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal suspend fun planInfoError(error: ExceptionHandle.ResponeThrowable) {
}
