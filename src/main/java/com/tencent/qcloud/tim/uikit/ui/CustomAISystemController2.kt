/*
 * Renders a plain AI reply by inflating its layout into the message group and showing the
 * message's reply text in a single TextView, with no time line.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage

class CustomAISystemController2 {
    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        Log.d("cjycjycjy", data.toString())
        val view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_ai_msg2, null, false)
        parent.addMessageContentView(view);
        val tv = view.findViewById<TextView>(R.id.tv)
        // The reply text is set as it is, with no formatting or label.
        tv.text = data!!.replyMessage
    }
}
