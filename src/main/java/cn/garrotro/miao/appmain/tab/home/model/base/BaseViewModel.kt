/*
 * Base view model that runs suspend work in viewModelScope and sends every failure through one
 * handler. launchOnlyResult starts on viewModelScope via launchUI, runs the request on IO, and
 * calls success on Main for a successful result. Otherwise it throws ApiException, which
 * Config.globalExceptionHandle turns into a ResponeThrowable for error. complete then runs in
 * finally.
 */
package cn.garrotro.miao.appmain.tab.home.model.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.data.repository.net.exception.ApiException
import cn.garrotro.data.repository.net.exception.ExceptionHandle.ResponeThrowable
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel(application: Application = Utils.getApp()) : AndroidViewModel(application) {
    /**
     * 执行取消回调，不在耗时操作
     */
    fun cancel() {
        onCleared()
    }


    suspend fun handleExceptionError(
            block: suspend CoroutineScope.() -> Unit,
            error: suspend CoroutineScope.(ResponeThrowable) -> Unit,
            complete: CoroutineScope.() -> Unit
    ): Unit = coroutineScope {
        // Any Throwable from block, including the ApiException below, is converted before error
        // receives it.
        try {
            block()
        } catch (e: Throwable) {
            // 这里是统一处理错误的地方
            error(Config.globalExceptionHandle(e))
        } finally {
            // Runs after either success or error.
            complete()
        }
    }

    /**
     * flow 封装
     */
    fun <T> launchFlow(block: suspend () -> T) = flow {
        // Cold flow: block runs again on each collection and emits exactly one value.
        emit(block())
    }

    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> HttpResult<T>,
        success: (T) -> Unit,
        error: suspend (ResponeThrowable) -> Unit,
        complete: () -> Unit = {}
    ) {
        launchUI {
            handleExceptionError({
                // The request runs on IO, and only the success callback goes back to Main.
                withContext(Dispatchers.IO) {
                    val response = block()
                    if (response.isSuccess) {
                        withContext(Dispatchers.Main) {
                            success(response.data)
                        }
                    } else {
                        // A failed status goes down the same error path as a thrown exception.
                        throw ApiException(response.status, response.msg)
                    }
                }
            }, {
                error(it)
            }, {
                complete()
            })
        }
    }

    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        block()
    }

}
