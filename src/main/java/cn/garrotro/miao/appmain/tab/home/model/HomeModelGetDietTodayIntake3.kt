/*
 * Empty ResponeThrowable extension: calling it does nothing, so the failure is swallowed.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

suspend fun ExceptionHandle.ResponeThrowable.homeModelGetDietTodayIntake3() {
}
