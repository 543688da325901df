/*
 * Handles the step upload reply, keeping the base ProgressSuscriber behaviour and adding a debug
 * log on error with the code and message, and another on success.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.utils.CommonLog
import com.blankj.utilcode.util.LogUtils

class UploadStepSubscriber : ProgressSuscriber<Any>() {
    override fun onErro(code: Int, msg: String) {
        super.onErro(code, msg)
        CommonLog.d("uploadSteps ReClient.call error code : $code msg : $msg")
    }

    override fun onNext(t: Any) {
        // The reply body itself is not read.
        super.onNext(t)
        LogUtils.d("upload step")
    }
}
