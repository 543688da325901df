/*
 * Empty ResponeThrowable extension: calling it does nothing, so the error is dropped.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend fun ExceptionHandle.ResponeThrowable.homeModelGetCurrentPlanInfo3() {}
