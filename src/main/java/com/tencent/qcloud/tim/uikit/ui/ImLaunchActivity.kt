/*
 * Activity that hosts the IM login step. onCreate only sets the layout, and loginIm has to be
 * called separately to log in through TUIKit. On success it opens the conversation screen and
 * starts IM push, while an error is only logged.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.IMPushUtils

class ImLaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_launch)
    }

    public fun loginIm() {
        TUIKit.login(
            "demo_user_0001",
            "YOUR_USER_SIG",
            object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    Log.d("cjycjcy", "im login success");
                    // This opens the conversation screen through its ARouter path.
                    ARouter.getInstance().build("/miao/imConversationActivity").navigation()
                    // IM初始化，启动IM推送
                    IMPushUtils.initImPush(Utils.getApp())
                    // The conversation activity is also started with an explicit intent from this
                    // activity.
                    startActivity(Intent(this@ImLaunchActivity,ImConversationActivity::class.java))
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    // The module, code and message are joined with no separators.
                    Log.e("im", module + errCode + errMsg)
                }
            })
    }
}
