/*
 * Ignores the error's contents and only runs the caller-supplied onFailed callback.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

/**
 * 开启服务失败回调
 */
suspend fun ExceptionHandle.ResponeThrowable.openServiceFailure(onFailed: () -> Unit) {
    onFailed()
}
