/*
 * Binds one history row for a reply message sent by the current user, showing the avatar, the send
 * time, the quoted original text and the reply text. The reply text goes through FaceManager so
 * emoji are rendered. Each view field is nullable, and every write is skipped when the layout
 * lacks that view. Parse problems show a placeholder string instead of throwing out of the bind.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.miao.account.UserManager

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

class SelfQuoteHolder(itemView: View) : MessageHistoryBaseHolder(itemView) {
    private var iv_portrait: ImageView? = null
    private var tv_time: TextView? = null
    private var tv_content: TextView? = null
    private var tv_quote: TextView? = null
    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_quote
    }

    override fun initVariableViews() {
        iv_portrait = itemView.findViewById(R.id.iv_portrait)
        tv_time = itemView.findViewById(R.id.tv_time)
        tv_content = itemView.findViewById(R.id.tv_content)
        tv_quote = itemView.findViewById(R.id.tv_quote)
    }

    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        val userManager = UserManager.getInstance(Utils.getApp())
        if (!TextUtils.isEmpty(userManager.headpic)) {
            iv_portrait?.let {
                Glide.with(itemView.context)
                    .load(UserManager.getInstance(Utils.getApp()).headpic)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(it)
            }
        }

        tv_time?.let {
            // Time is stored in seconds and scaled to milliseconds for Date. A null msg or a null
            // time throws.
            val time = msg?.time!! * 1000L
            it.text = DateTimeUtil.getTimeFormatText(Date(time))
        }

        // customMsg is JSON holding originalMessage and replyMessage strings. When it is null or
        // empty, both text views are cleared.
        val customMsg = msg?.payload?.customMsg
        if (!TextUtils.isEmpty(customMsg)) {
            try {
            val jdata = Gson().fromJson(customMsg, JsonObject::class.java)
            if (!jdata.isJsonNull) {
                tv_quote?.let {
                    // The original message and the reply are checked separately, so a missing key
                    // replaces only its own view's text with the placeholder.
                    val originalMessage = if (jdata.has("originalMessage")) {
                        // asString throws on elements such as objects or JSON null. That lands in
                        // the catch below, which overwrites both views.
                        jdata.get("originalMessage").asString
                    } else {
                        "解析异常"
                    }
                    it.text = originalMessage
                }
                if (jdata.has("replyMessage")) {
                    // The reply text is written into tv_content by FaceManager rather than by a
                    // direct text assignment.
                    FaceManager.handlerEmojiText(tv_content,
                        jdata.get("replyMessage").asString,
                        false
                    )
                } else {
                    tv_content?.let {
                        it.text = "解析异常"
                    }
                }
            }
            } catch (e: Exception) {
                // Any failure, including malformed JSON, sets both views to the placeholder, even
                // if tv_quote was already filled.
                tv_quote?.text = "解析异常"
                tv_content?.text = "解析异常"
            }
        } else {
            // Clearing both views keeps a reused row from showing a previous message's text.
            tv_quote?.text = ""
            tv_content?.text = ""
        }


    }
}
