/*
 * Suspending extension on ExceptionHandle.ResponeThrowable with no body that simply returns Unit.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

internal suspend fun ExceptionHandle.ResponeThrowable.homeModelGetOneDayDeviceContent3() = Unit
