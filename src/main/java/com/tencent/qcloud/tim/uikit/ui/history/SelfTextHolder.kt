/*
 * Binds one of the current user's own text messages in a history list. `initVariableViews` looks
 * up the portrait, time and content views, and `layoutViews` fills them from a
 * `HistoryMessageInfo`. The portrait comes from the signed-in user's profile, not from the
 * message.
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
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

class SelfTextHolder(itemView: View)  : MessageHistoryBaseHolder(itemView) {

    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_self_text
    }
    private var iv_portrait: ImageView? = null
    private var tv_time: TextView? = null
    private var tv_content: TextView? = null

    /**
     * Must run before `layoutViews`. Until it does, the three fields are null and the safe calls
     * there quietly skip each view.
     */
    override fun initVariableViews(){

        iv_portrait = itemView.findViewById<ImageView>(R.id.iv_portrait)
        tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        tv_content = itemView.findViewById<TextView>(R.id.tv_content)

    }

    override fun layoutViews(msg: HistoryMessageInfo, position: Int) {

        val userManager = UserManager.getInstance(Utils.getApp())
        // With an empty head picture URL no image is requested, so the portrait view is left as it
        // was.
        if(!TextUtils.isEmpty(userManager.getHeadpic())) {
            iv_portrait?.let {
                Glide.with(itemView.context).load(UserManager.getInstance(Utils.getApp()).getHeadpic())
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(it)
            }
        }

        // `msg.time` is in seconds and `Date` wants milliseconds, so 1600000000 becomes
        // 1600000000000. The `L` suffix makes the product a `Long`.
        tv_time?.text = DateTimeUtil.getTimeFormatText(Date(msg.time * 1000L))

        // A null payload sets null text, which the `TextView` shows as empty.
        tv_content?.text = msg.payload?.text
    }
}
