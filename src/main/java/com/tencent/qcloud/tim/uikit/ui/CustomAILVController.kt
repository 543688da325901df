/*
 * Renders an AI message that offers a list of questions. It inflates the layout into the message
 * group, shows the formatted send time, and binds the message's question list to a vertical
 * RecyclerView. Tapping a row posts that row's question object on the event bus under a fixed key,
 * so any observer of that key receives the choice.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.data.entity.im.QuestionDetailVOList
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.CommonLog
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import java.util.Date

class CustomAILVController {
    var list: List<String> = ArrayList()

    fun onDraw(parent: ICustomMessageViewGroup, data: CustomMessage) {
        val view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_ai_lv_msg, null, false)
        parent.addMessageContentView(view);
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvTime.text = DateTimeUtil.getTimeFormatText(Date(data!!.sendTime)) + " (AI智能回复)"

        val rv = view.findViewById<RecyclerView>(R.id.rv)

        // A linear layout manager stacks the rows one under another, and a RecyclerView shows
        // nothing until it has a layout manager.
        rv.layoutManager = LinearLayoutManager(view.context)

        // A new adapter is built on each draw over this message's own list, so each message shows
        // only its own questions.
        rv.adapter = object : CustomARecyclerViewAdapter<QuestionDetailVOList>(data.questionDetailVO.list) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_ai_lv
            }

            // The data parameter here is the row item, and it shadows the outer message.
            override fun convert(holder: VH?, data: QuestionDetailVOList?, position: Int) {
                val tv = holder?.getView<TextView>(R.id.tv)
                tv?.text = data?.question
                // The whole row object is posted, not just its text, and it is typed as
                // QuestionDetailVOList for observers of the same key.
                tv?.setOnClickListener {
                    CommonLog.d("LiveBusUtils.im_choose_anwser", "post")
                    LiveEventBus.get().with("im_choose_anwser", QuestionDetailVOList::class.java).post(data)
                }
            }
        }


    }
}
