/*
 * Renders a user's custom text message by inflating its layout into the message group, then
 * showing the formatted send time and the reply text. Unlike the AI controllers, it appends no
 * label to the time.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import java.util.Date

class CustomTextController {
    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        Log.d("cjycjycjy", data.toString())
        val view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_custom_text_user, null, false)
        parent.addMessageContentView(view);
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // The Date constructor reads sendTime as milliseconds since the epoch.
        tvTime.text = DateTimeUtil.getTimeFormatText(Date(data!!.sendTime))
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = data!!.replyMessage

    }
}
