/*
 * Binds a history message whose custom payload is a JSON questionnaire card. It shows the sender's
 * avatar, nickname and send time, and takes the title from the JSON. If the JSON has a url, the
 * whole row opens that url through ARouter's H5 route. The title text and row click listener are
 * reset at the start of each bind, so a payload without a title or url keeps nothing from an
 * earlier bind.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.data.entity.im.HistoryMessageInfo

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

class ManagerQuestionareHolder(itemView: View) : MessageHistoryBaseHolder(itemView) {
    private var left_user_icon_view: ImageView? = null
    private var user_job: TextView? = null
    private var user_name_tv: TextView? = null
    private var tv_time: TextView? = null
    private var tv_title: TextView? = null
    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_manager_questionare
    }

    override fun initVariableViews() {
        left_user_icon_view = itemView.findViewById(R.id.left_user_icon_view)
        user_job = itemView.findViewById(R.id.user_job)
        user_name_tv = itemView.findViewById(R.id.user_name_tv)
        tv_time = itemView.findViewById(R.id.tv_time)
        tv_title = itemView.findViewById(R.id.tv_title)
    }

    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        if (!TextUtils.isEmpty(msg?.avatar)) {
            left_user_icon_view?.run {
                Glide.with(itemView.context).load(msg?.avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
            }
        }
        tv_time?.run {
            // msg.time is read as seconds and multiplied by 1000 to get Date's milliseconds, so
            // 1600000000 becomes 1600000000000. The !! throws when msg or its time is null.
            text = DateTimeUtil.getTimeFormatText(Date(msg?.time?.toLong()!!*1000))
        }

        user_name_tv?.text = msg?.nick
        var str = msg?.payload?.customMsg
        tv_title?.text = ""
        itemView.setOnClickListener(null)
        if (!TextUtils.isEmpty(str)) {
            val jdata = Gson().fromJson<JsonObject>(str, JsonObject::class.java)
            if (jdata.isJsonNull){
                return
            }
            tv_title?.run {
                // A JSON object without a title key shows the fixed fallback text instead of a
                // blank title.
                text = if (jdata.has("title")) {
                    jdata.get("title").asString
                } else {
                    "解析异常"
                }
            }
            if (jdata.has("url")){
                itemView.setOnClickListener {
                    ARouter.getInstance().build("/app/miao/H5Activity").withString("url", jdata.get("url").asString)
                        .navigation()
                }
            }

        }
    }

}
