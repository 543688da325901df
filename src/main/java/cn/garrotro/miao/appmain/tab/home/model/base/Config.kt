/*
 * Gives the home tab its shared view model factory, and turns any throwable into an
 * ExceptionHandle.ResponeThrowable after logging it at debug level.
 */
package cn.garrotro.miao.appmain.tab.home.model.base

import androidx.lifecycle.ViewModelProvider
import cn.garrotro.data.repository.net.exception.ExceptionHandle
import com.blankj.utilcode.util.LogUtils

object Config {
    /**
     * 创建视图模型
     */
    fun viewModelFactory(): ViewModelProvider.Factory? {
        return ViewModelFactory.getInstance()
    }

    /**
     * 处理全局异常
     * @param e
     */
    fun globalExceptionHandle(e: Throwable): ExceptionHandle.ResponeThrowable {
        LogUtils.d("globalExceptionHandle $e");
        // The !! throws if handleException returns null.
        return ExceptionHandle.handleException(e)!!
    }
}
