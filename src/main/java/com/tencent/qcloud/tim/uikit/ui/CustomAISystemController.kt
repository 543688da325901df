/*
 * Renders an AI system-action message as a text line with a clickable action label, and a click
 * asks the server to change the chat's AI status. The click handler builds a JSON body from the
 * logged-in user's profile, the message sender and the chat id. aiStatusChange then sends that
 * body through ReClient with a progress subscriber. A failed call shows its error text as a short
 * toast, and success gets no extra handling here.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import cn.garrotro.data.entity.im.ImAiStatus
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.account.UserManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage

class CustomAISystemController {
    private fun aiStatusChange(params: JsonObject) {
        // Each subscriber callback runs the super method before any local handling.
        ReClient.call(ApiFactory.getImHealthApi().imAiStatusChange(params), object : ProgressSuscriber<ImAiStatus>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                // msg may be null, and Kotlin's toString then yields the text "null" rather than
                // throwing.
                ToastUtils.showShort(msg.toString())
            }

            override fun onNext(t: ImAiStatus) {
                super.onNext(t)

            }
        })
    }

    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        Log.d("cjycjycjy", data.toString())
        val view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_ai_msg, null, false)
        parent.addMessageContentView(view);
        val tvTransAi = view.findViewById<TextView>(R.id.tv_trans_ai)
        val tv = view.findViewById<TextView>(R.id.tv)
        val sysActionMsgToAiVo = data!!.sysActionMsgToAiVo
        // Without the action object, nothing is filled in and no click listener is set.
        sysActionMsgToAiVo?.let {
            tv.text = it.text
            tvTransAi.text = it.clickName
            tvTransAi.setOnClickListener {
                // The parameters are read when the label is clicked, so they reflect the user
                // session at that moment, not at draw time.
                var params = JsonObject()
                params.addProperty("profileId", UserManager.getInstance(Utils.getApp()).profile_id)
                params.addProperty("cwiProfileId", UserManager.getInstance(Utils.getApp()).geMLoginInfo().cwiProfileId)
                // This button always sends toStatus as 1.
                params.addProperty("toStatus", 1)
                // chatType is "GROUP" for group messages and "C2C" for everything else.
                params.addProperty("chatType", if (data!!.msgInfo.isGroup()) "GROUP" else "C2C")
                params.addProperty("fromAccount", data!!.msgInfo.fromUser)
                params.addProperty("toAccount", data!!.chatInfo.id)
                aiStatusChange(params)
            }
        }

    }
}
