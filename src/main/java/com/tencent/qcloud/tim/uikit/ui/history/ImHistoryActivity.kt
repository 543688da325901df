/*
 * Shows an ended conversation's messages in a RecyclerView. initData reads the conversation from
 * the intent, sets the title, observes the model's LiveData and then asks the model to load; each
 * update replaces the shared message list and redraws. HistoryAdapter picks a view type from each
 * message's type and flow, then maps that type to a holder that fills its row on bind.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.data.entity.im.ImConversationListInfo
import cn.garrotro.miao.custom.activity.MiaoActivity

import com.tencent.qcloud.tim.uikit.IMConstant
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.ui.model.ImHistoryChatModel

/**
 * The messages of an ended conversation, as the server keeps them (ImHistoryChatModel). Opened
 * from the conversation list with the conversation (ImConversationListInfo) as "conversation".
 */
class ImHistoryActivity : MiaoActivity() {
    private val messages = ArrayList<HistoryMessageInfo>()
    /**
     * Built over messages itself, so the adapter shows whatever the observer's clear-and-add
     * leaves in that list.
     */
    private val adapter = HistoryAdapter(messages)

    override fun getContentViewName(): Int {
        return R.layout.activity_im_history
    }

    override fun initView() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initData() {
        // Throws if the extra is missing or is of another type.
        val conversation = intent.getSerializableExtra("conversation") as ImConversationListInfo
        setHeaderTitleName(conversation.name)
        // ViewModelProvider keeps one ImHistoryChatModel per activity across configuration
        // changes.
        val model = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(ImHistoryChatModel::class.java)
        // Runs only while this activity is at least started, and receives the latest value when it
        // becomes started.
        model.data.observe(this) {
            messages.clear()
            messages.addAll(it)
            adapter.notifyDataSetChanged()
        }
        model.getImHistoryChat(conversation)
    }

    /**
     * One holder a message kind and side ("in" is from the manager). A manager's voice message has
     * no holder of its own and shows as a manager's row without text.
     */
    private class HistoryAdapter(val list: List<HistoryMessageInfo>) : RecyclerView.Adapter<MessageHistoryBaseHolder>() {
        override fun getItemCount(): Int = list.size

        override fun getItemViewType(position: Int): Int {
            val msg = list[position]
            // Any flow other than "in", including null, counts as the user's own message.
            val self = !TextUtils.equals("in", msg.flow)
            // A custom element shows as a quote when it is the user's and as a questionnaire when
            // it is the manager's; unknown types show as text.
            return when (msg.type) {
                "TIMImageElem" -> if (self) IMConstant.HISTORY_CHAT_ITEM_SELF_IMG else IMConstant.HISTORY_CHAT_ITEM_MANAGER_IMG
                "TIMSoundElem" -> if (self) IMConstant.HISTORY_CHAT_ITEM_SELF_AUDIO else IMConstant.HISTORY_CHAT_ITEM_MANAGER_AUDIO
                "TIMCustomElem" -> if (self) IMConstant.HISTORY_CHAT_ITEM_SELF_CUSTOM_QUOTE else IMConstant.HISTORY_CHAT_ITEM_MANAGER_CUSTOM_QUESTIONNAIRE
                else -> if (self) IMConstant.HISTORY_CHAT_ITEM_TEXT_SELF else IMConstant.HISTORY_CHAT_ITEM_TEXT_MANAGER
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHistoryBaseHolder {
            val row = FrameLayout(parent.context)
            // RecyclerView.LayoutParams with match_parent width make the row span the list. The
            // holder inflates its own layout into this empty FrameLayout on its first bind.
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // View types with no branch here, including the manager text type, get a
            // ManagerTextHolder.
            return when (viewType) {
                IMConstant.HISTORY_CHAT_ITEM_TEXT_SELF -> SelfTextHolder(row)
                IMConstant.HISTORY_CHAT_ITEM_SELF_IMG -> SelfImageHolder(row)
                IMConstant.HISTORY_CHAT_ITEM_MANAGER_IMG -> ManagerImageHolder(row)
                IMConstant.HISTORY_CHAT_ITEM_SELF_AUDIO -> SelfAudioHolder(row)
                IMConstant.HISTORY_CHAT_ITEM_SELF_CUSTOM_QUOTE -> SelfQuoteHolder(row)
                IMConstant.HISTORY_CHAT_ITEM_MANAGER_CUSTOM_QUESTIONNAIRE -> ManagerQuestionareHolder(row)
                else -> ManagerTextHolder(row)
            }
        }

        override fun onBindViewHolder(holder: MessageHistoryBaseHolder, position: Int) {
            holder.bind(list[position], position)
        }
    }
}
