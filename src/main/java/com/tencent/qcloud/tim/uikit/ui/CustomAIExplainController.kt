/*
 * Renders an AI explanation message by inflating its layout into the message group, showing the
 * formatted send time and, when a smart-reply object is present, its question and answer.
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

class CustomAIExplainController {
    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        val view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_ai_explain_msg, null, false)
        parent.addMessageContentView(view);
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // The send time is wrapped in a Date before formatting, and a fixed label is appended
        // after it.
        tvTime.text = DateTimeUtil.getTimeFormatText(Date(data!!.sendTime)) + " (AI智能回复)"

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val imAiQaSmartReplyOneDataVo = data!!.imAiQaSmartReplyOneDataVo
        // Without the smart-reply object, the title and content keep the layout's default text.
        imAiQaSmartReplyOneDataVo?.let {
            tvTitle.text = it.qa
            tvContent.text = it.answer
        }

    }
}
