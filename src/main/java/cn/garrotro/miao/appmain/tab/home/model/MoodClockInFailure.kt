package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

/**
 * Describe:MoodClockIn 失败回调
 */
suspend fun ExceptionHandle.ResponeThrowable.moodClockInFailure() {

}
