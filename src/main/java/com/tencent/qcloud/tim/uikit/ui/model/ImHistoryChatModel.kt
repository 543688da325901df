/*
 * Loads up to 500 history messages for a conversation over the network and publishes them through
 * `data`. Group chats take one path and all other chats take another. In a group chat, the raw
 * list is posted first. A manager list is then fetched, incoming messages from matching managers
 * get an avatar and job, and `managers` and the messages are posted. In other chats, every
 * incoming message takes the conversation's face URL as its avatar before a single post.
 */
package com.tencent.qcloud.tim.uikit.ui.model

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.data.entity.im.ImConversationListInfo
import cn.garrotro.data.entity.im.ImGroupMemberInfo
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.account.UserManager

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.IMConstant
import com.tencent.qcloud.tim.uikit.utils.ImStringUtils

import java.util.Collections

class ImHistoryChatModel(application: Application) : AndroidViewModel(application) {

    /**
     * For group chats this may be posted twice: once raw, then again after manager enrichment.
     */
    var data: MutableLiveData<List<HistoryMessageInfo>> = MutableLiveData()

    /**
     * Set only when the manager request returns a non-empty list.
     */
    var managers: MutableLiveData<List<ImGroupMemberInfo>> = MutableLiveData()

    /**
     * Edits the message objects held in `data`'s current value, then posts `messages`.
     */
    private fun getIMGroupManagerInfo(campGroupId: Long, messages: List<HistoryMessageInfo>) {
        val json = JsonObject()
        json.addProperty("campGroupId", campGroupId)
        json.addProperty("identityType", 2)
        json.addProperty("limitNum", 20)
        ReClient.call(ApiFactory.getImApi().getImGroupManagerList(json),
                object : ProgressSuscriber<List<ImGroupMemberInfo>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(imManagerInfos: List<ImGroupMemberInfo>) {
                        super.onNext(imManagerInfos)
                        // On an empty manager list nothing is posted. `managers` stays unset and
                        // `data` keeps the raw list.
                        if (!imManagerInfos.isEmpty()) {
                            // Sorts in place using `ImGroupMemberInfo`'s own ordering. If two
                            // entries share an `imAccount`, the later one in sorted order writes
                            // last and wins.
                            Collections.sort(imManagerInfos)
                            for (info in imManagerInfos) {
                                // The `!!` throws if `data` holds no value yet.
                                val indexRange = data?.value?.indices!!
                                for (index in indexRange) {
                                    val msg = data?.value?.get(index)
                                    // Only incoming messages whose sender equals the manager's IM
                                    // account are changed. `TextUtils.equals` also treats two
                                    // nulls as equal.
                                    if (TextUtils.equals(msg?.flow, "in")
                                            && TextUtils.equals(msg?.from, info.imAccount)) {
                                        msg?.avatar = info.faceUrl
                                        // The `!!` throws if a matching manager has a null
                                        // `healthManagerType`.
                                        msg?.job = ImStringUtils.getWorkerJob(info.healthManagerType!!)
                                    }
                                }
                            }
                            managers.postValue(imManagerInfos)
                            data?.postValue(messages)
                        }

                    }
                })
    }

    fun getImHistoryChat(conversation: ImConversationListInfo) {
        // chat type 2: group chat
        if (conversation.chatType == 2) {
            var json = JsonObject()
            // The group is identified here by `campGroupImName`, while the manager request at the
            // end uses `campGroupId`.
            json.addProperty("campGroupId", conversation.campGroupImName)
            json.addProperty("maxCnt", 500)
            json.addProperty("currentUserAccount", IMConstant.IM_USER_ID)
            val manager = UserManager.getInstance(Utils.getApp())
            json.addProperty("profileId", manager.getProfile_id())

            ReClient.call(ApiFactory.getImApi().getImHistoryMsgGroup(json),
                    object : ProgressSuscriber<List<HistoryMessageInfo>>() {
                        // Errors only reach the superclass, so `data` is left unchanged.
                        override fun onErro(code: Int, msg: String?) {
                            super.onErro(code, msg)
                        }

                        override fun onNext(t: List<HistoryMessageInfo>) {
                            super.onNext(t)
                            // Posting before the manager lookup shows messages at once. The
                            // enriched list follows from `getIMGroupManagerInfo`.
                            data?.postValue(t)
                            getIMGroupManagerInfo(conversation.campGroupId, t)

                        }
                    })
        } else {
            // Any `chatType` other than 2 takes this path.
            val json = JsonObject()
            json.addProperty("userImAccount", conversation.userImAccount)
            json.addProperty("currentUserAccount", conversation.userImAccount)
            json.addProperty("hgrImAccount", conversation.healthManagerImAccount)
            json.addProperty("maxCnt", 500)
            ReClient.call(ApiFactory.getImApi().getImHistoryMsgC2C(json),
                    object : ProgressSuscriber<List<HistoryMessageInfo>>() {
                        override fun onErro(code: Int, msg: String?) {
                            super.onErro(code, msg)
                        }

                        override fun onNext(t: List<HistoryMessageInfo>) {
                            super.onNext(t)

                            // Outgoing messages keep their avatar. Each `"in"` message gets the
                            // conversation's face URL.
                            for (info in t) {
                                if (TextUtils.equals("in", info.flow))
                                    info.avatar = conversation.faceUrl
                            }
                            data?.postValue(t)

                        }
                    })
        }
    }

}
