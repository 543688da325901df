/*
 * Empty ResponeThrowable extension: invoking it does nothing, so the error is ignored.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend fun ExceptionHandle.ResponeThrowable.homeModelGetDayComment3() {
}
