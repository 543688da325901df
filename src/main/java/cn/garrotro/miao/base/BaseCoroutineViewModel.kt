/*
 * Runs a suspending HTTP call off the main thread from a base ViewModel, unwraps its HttpResult
 * and reports the outcome through callbacks and the SingleLiveEvent fields in defUI.
 * lunchOnlyResult may signal showDialog, then launches a coroutine whose body, error and
 * completion steps are run by handleException, so completion always follows either success or
 * error.
 */
package cn.garrotro.miao.base

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.data.repository.net.coroutines.event.Message
import cn.garrotro.data.repository.net.coroutines.event.SingleLiveEvent
import cn.garrotro.data.repository.net.exception.ApiException
import cn.garrotro.data.repository.net.exception.ExceptionHandle
import cn.garrotro.miao.baseview.MToast
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseCoroutineViewModel constructor(application: Application = Utils.getApp()) : AndroidViewModel(application), LifecycleObserver {

    inner class UIEvent {
        val showDialog: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
        val dismissDialog: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
        val toastEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
        val msgEvent: SingleLiveEvent<Message> by lazy { SingleLiveEvent<Message>() }
    }

    /**
     * viewModelScope cancels these coroutines when the ViewModel is cleared and runs them on the
     * main dispatcher by default.
     */
    private fun launchUI(content: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { content() }

    /**
     * UI observers subscribe to these events; each event object is created only on first access.
     */
    val defUI: UIEvent by lazy { UIEvent() }

    fun <T> lunchOnlyResult(
            block: suspend CoroutineScope.() -> HttpResult<T>,
            success: (T) -> Unit,
            error: (ExceptionHandle.ResponeThrowable) -> Unit =
                { error -> if (!TextUtils.isEmpty(error.message)) MToast.showToast(error.message.toString()) },
            complete: () -> Unit = {},
            isShowDialog: Boolean = false
    ) {
        //  请求开始先执行的业务
        if (isShowDialog) defUI.showDialog.call()
        //  整体请求
        launchUI {
            handleException(
                    {//请求体
                        // The block runs on the IO dispatcher, but success afterwards runs back on
                        // the launching dispatcher.
                        val data = withContext(Dispatchers.IO) {
                            val result = block()
                            // 请求失败时抛出 ApiException
                            if (!result.isSuccess)
                                // Throwing here skips success and sends the failure through the
                                // same error path as network exceptions.
                                throw ApiException(result.status, result.msg)
                            result.data
                        }
                        //获取到data正常请求
                        success(data)
                    }, {//错误处理
                error(it)
            }, {//结束处理
                // dismissDialog fires even when isShowDialog was false.
                defUI.dismissDialog.call()
                complete()
            }
            )
        }
    }

    private suspend fun handleException(
            content: suspend CoroutineScope.() -> Unit,
            error: suspend CoroutineScope.(ExceptionHandle.ResponeThrowable) -> Unit,
            complete: CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                content()
            } catch (e: Throwable) {
                // Every Throwable from content is converted to a ResponeThrowable before reaching
                // the error callback.
                error(ExceptionHandle.handleException(e))
            } finally {
                // The finally block runs after either success or error, so completion is always
                // signalled.
                complete()
            }
        }
    }
}
