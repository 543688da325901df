package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ExceptionHandle

/**
 *
 *  Describe: 计划成果弹窗失败
 */
suspend fun ExceptionHandle.ResponeThrowable.planCompDialogFailure() {

}
