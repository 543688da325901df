/*
 * Binds a plain text history message into a row with the sender's circle-cropped avatar, nickname,
 * formatted send time and the payload's text. initVariableViews looks up the views once and keeps
 * them in nullable fields. Each setter in layoutViews is skipped when its view is missing from the
 * layout.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.data.entity.im.HistoryMessageInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

class ManagerTextHolder(itemView:View) : MessageHistoryBaseHolder(itemView) {
        private var left_user_icon_view: ImageView? = null
    private var user_job: TextView?= null
    private var user_name_tv: TextView?= null
    private var tv_time: TextView? = null
    private var tv_content: TextView? = null
    override fun getVariableLayout(): Int {
       return R.layout.item_im_history_manager_text
    }

    override fun initVariableViews() {
        left_user_icon_view = itemView.findViewById(R.id.left_user_icon_view)
        user_job = itemView.findViewById(R.id.user_job)
        user_name_tv = itemView.findViewById(R.id.user_name_tv)
        tv_time = itemView.findViewById(R.id.tv_time)
        tv_content = itemView.findViewById(R.id.tv_content)
    }

    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        if (!TextUtils.isEmpty(msg?.avatar)){
            left_user_icon_view?.run {
                Glide.with(itemView.context).load(msg?.avatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
            }
        }

        tv_time?.run {
            // The timestamp is taken as seconds and scaled by 1000 to milliseconds. The !! throws
            // when msg or msg.time is null.
            text = DateTimeUtil.getTimeFormatText(Date(msg?.time?.toLong()!!*1000))
        }
        tv_content?.run {
            text = msg?.payload?.text
        }

        user_name_tv?.text = msg?.nick

    }

}
