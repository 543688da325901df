/*
 * Takes the sport-type list request error and returns without acting on it.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal suspend fun handleSportTypeListError(error: ExceptionHandle.ResponeThrowable) {
    // 错误被忽略
}
