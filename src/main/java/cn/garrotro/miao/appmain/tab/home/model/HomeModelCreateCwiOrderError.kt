package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

// Errors from creating the order are ignored.
internal suspend fun HomeModel.onCreateCwiOrderError(error: ExceptionHandle.ResponeThrowable) {
}
