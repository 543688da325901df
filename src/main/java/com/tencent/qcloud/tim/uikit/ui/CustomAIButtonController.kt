/*
 * Draws an AI reply custom message. It inflates the item layout into the message group and shows
 * the formatted send time with an AI suffix and a default content text. When the message carries
 * QA data, it replaces that text with the answer and passes qa and id to the CheckAILayout.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.view.LayoutInflater
import android.widget.TextView

import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

class CustomAIButtonController {

    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        val chatView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_ai_button_msg, null, false)
        parent.addMessageContentView(chatView)
        var tv =chatView.findViewById<TextView>(R.id.tv_time)
        tv.text=DateTimeUtil.getTimeFormatText(Date(data.sendTime))+" (AI智能回复)"
        tv=chatView.findViewById(R.id.tv_content)
        // This default text stays only when the message has no QA data.
        tv.text="增肌的问题分很多种，不知道您想问的是哪一种。您可以说的具体一些吗？"
        val layout= chatView.findViewById<CheckAILayout>(R.id.check)
        // Inside run the QA object's members are used by bare name; tv now points at the content
        // view, not the time view.
        data.imAiQaSmartReplyOneDataVo?.run {
            tv.text=answer
            layout.setQa(qa)
            layout.setQaId(id)
        }

    }
}
