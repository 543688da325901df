package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

/**
 * 接口容错
 */
suspend fun ExceptionHandle.ResponeThrowable.homeModelGetContainerPageStatus3() {

}
