package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

/**
 * 饮水打卡接口出错时的处理：忽略错误
 */

suspend fun ExceptionHandle.ResponeThrowable.homeModelDrinkClockIn3() {
}
