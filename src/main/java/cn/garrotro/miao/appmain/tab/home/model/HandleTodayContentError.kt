/*
 * Takes the today-content request error, which is neither logged nor rethrown.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal suspend fun handleTodayContentError(error: ExceptionHandle.ResponeThrowable) {
    // 错误被忽略
}
