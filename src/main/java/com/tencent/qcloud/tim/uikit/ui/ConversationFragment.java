/*
 * Shows the active IM conversation list and, below it, a list of ended service conversations
 * loaded from the backend, and opens chat or history screens from either list. getImList runs on
 * resume, when the fragment is shown again and after the conversation layout finishes loading. It
 * fetches the server's conversation list and hands it to splitChat. splitChat sorts the list into
 * normalInfos and overInfos by service status, and moves an ended entry back to normal when the IM
 * SDK still holds a local conversation with the same peer. matchState copies service state from
 * normalInfos onto the loaded conversation rows, while the ended entries fill the history
 * RecyclerView and each one fetches its own last message. normalInfos, overInfos and chatInfo are
 * shared across these callbacks, and startChatActivity reads normalInfos when a row is clicked.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.im.HistoryMessageInfo;
import cn.garrotro.data.entity.im.ImConversationListInfo;
import cn.garrotro.data.entity.im.Payload;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseIMFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.menu.Menu;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.ui.history.ImHistoryActivity;
import com.tencent.qcloud.tim.uikit.utils.ImStringUtils;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConversationFragment extends BaseIMFragment {

    private static final String TAG = ConversationFragment.class.getSimpleName();
    private View mBaseView;
    private ConversationLayout mConversationLayout;
    /**
     * Filled by initPopMenuAction in order pin, then delete. showItemPopMenu renames the pin entry
     * in place, so the label it sets stays until the next long press changes it.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    private Menu mMenu;
    private static final String SP_IMAGE = "_conversation_group_face";
    private RecyclerView rv_history;
    private CustomARecyclerViewAdapter<ImConversationListInfo> adapter;
    /**
     * Handed to the history adapter; splitChat empties and refills it, then notifies the adapter.
     */
    private List<ImConversationListInfo> list = new ArrayList<>();
    /**
     * Posts matchState's conversation load, with or without a delay.
     */
    private Handler handler = new Handler();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container only supplies layout params; initView
        // needs mBaseView set before it runs.
        mBaseView = inflater.inflate(R.layout.conversation_fragment, container, false);
        initView();
        return mBaseView;
    }


    /**
     * 初始化View
     */
    private void initView() {
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);

        mMenu = new Menu(getActivity(), mConversationLayout.getTitleBar(), 2);
        mConversationLayout.initDefault();
        //会话列表监听
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // A tap on an active conversation opens the chat screen for it.
                startChatActivity(conversationInfo);
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                // A long press shows the pin/delete popup next to the pressed row.
                startPopShow(view, position, conversationInfo);
            }
        });

        // The title bar is hidden and the popup actions are built before any long press can read
        // them.
        initTitleAction();
        initPopMenuAction();


        //历史数据
        rv_history = mBaseView.findViewById(R.id.rv_history);
        adapter = new CustomARecyclerViewAdapter<ImConversationListInfo>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_conversation_history;
            }

            @Override
            public void convert(CustomARecyclerViewAdapter.VH holder, ImConversationListInfo data, int position) {
                ImageView conversation_icon = (ImageView) holder.getView(R.id.conversation_icon);
                // Rows with a face URL load it as a circle, using the default icon as placeholder
                // and error image. Otherwise any pending Glide request for this recycled view is
                // cleared, so an older load cannot land in it, and a background is picked by chat
                // type: 1 gets the manager icon and every other type gets the group default.
                if (!TextUtils.isEmpty(data.getFaceUrl())) {
                    Glide.with(ConversationFragment.this.getContext())
                            .load(data.getFaceUrl())
                            .placeholder(R.drawable.default_manager_icon)
                            .error(R.drawable.default_manager_icon)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(conversation_icon);
                } else {
                    Glide.with(ConversationFragment.this.getContext()).clear(conversation_icon);
                    conversation_icon.setBackgroundResource(data.getChatType() == 1 ? R.drawable.default_manager_icon : R.drawable.im_qunliao_default_bg);
                }
                ((TextView) holder.getView(R.id.conversation_title)).setText(data.getName());
                ((TextView) holder.getView(R.id.conversation_state)).setText("已结束");
                TextView conversation_time = (TextView) holder.getView(R.id.conversation_time);
                ((TextView) holder.getView(R.id.conversation_last_msg)).setText(data.getMsg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The whole entry goes along as an extra, so ImConversationListInfo must
                        // be Serializable or Parcelable; isGroup is true only for chat type 2.
                        Intent intent = new Intent(getActivity(), ImHistoryActivity.class);
                        intent.putExtra("isGroup", data.getChatType() == 2);
                        intent.putExtra("conversation", data);
                        startActivity(intent);
                        // Reports the click to the analytics SDK after the activity is started.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rv_history.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_history.setAdapter(adapter);
        // When the layout finishes loading its conversations, the server list is fetched again, so
        // matchState can match against rows that now exist.
        mConversationLayout.setOnLoadConversationListener(new ConversationLayout.OnLoadConversationListener() {
            @Override
            public void onLoadSuccess() {
                getImList();
            }
        });

    }


    /**
     * Refreshes when a hidden fragment is shown again; hide events do nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getImList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This refresh can run close to the one from onLoadSuccess. Each run clears and refills
        // the shared lists, so repeated calls replace data rather than duplicate it.
        getImList();
    }

    /**
     * 正常显示
     */
    ArrayList<ImConversationListInfo> normalInfos = new ArrayList<>();

    /**
     * 已结束
     */
    ArrayList<ImConversationListInfo> overInfos = new ArrayList<>();


    /**
     * Sends profileId and queryChatType 0 to the history conversation API. Only a non-empty result
     * reaches splitChat; a null or empty reply leaves both lists and the screen as they were.
     */
    private void getImList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("profileId", UserManager.getInstance(getContext()).getProfile_id());
        jsonObject.addProperty("queryChatType", 0);
        ReClient.call(ApiFactory.getImApi().getImHistoryConversationListInfo(jsonObject), new ProgressSuscriber<List<ImConversationListInfo>>() {
            @Override
            public void onNext(List<ImConversationListInfo> cmsBaseEntity) {
                super.onNext(cmsBaseEntity);
                if (cmsBaseEntity != null && cmsBaseEntity.size() > 0) {
                    splitChat(cmsBaseEntity);
                }
            }
        });
    }


    /**
     * Shared chat state. matchState writes into it for active groups, and startChatActivity
     * replaces it with a new instance before each chat opens.
     */
    ChatInfo chatInfo = new ChatInfo();

    /**
     * 区分已结束和正常跟进的数据
     */
    private void splitChat(List<ImConversationListInfo> cmsBaseEntity) {
        // Sorts the response in place using ImConversationListInfo's own ordering. Both buckets
        // keep that order because they are filled in one forward pass.
        Collections.sort(cmsBaseEntity);
        int size = cmsBaseEntity.size();
        // Clearing first keeps repeated refreshes from adding the same entries twice.
        normalInfos.clear();
        overInfos.clear();
        for (int i = 0; i < size; i++) {
            ImConversationListInfo imConversationListInfo = cmsBaseEntity.get(i);
            // Only status 2 counts as ended; every other status value, not just 1, goes to
            // normalInfos.
            if (imConversationListInfo.getServiceStatus() == 2) {
                overInfos.add(imConversationListInfo);
            } else {
                normalInfos.add(imConversationListInfo);
            }
        }
        // Ended entries that still have a local IM conversation are treated as normal. They are
        // appended after the sorted normal entries, and matchState sorts again to put them in
        // order.
        List<TIMConversation> conversationList = ConversationManager.getInstance().getConversationList();
        if (conversationList != null && conversationList.size() > 0) {
            for (int j = 0; j < conversationList.size(); j++) {
                TIMConversation timConversation = conversationList.get(j);
                for (Iterator<ImConversationListInfo> iterator = overInfos.iterator(); iterator.hasNext(); ) {
                    ImConversationListInfo overInfo = iterator.next();
                    // The peer key depends on chat type: type 1 compares the manager's IM account,
                    // and any other type compares the group name. For example, a type 1 entry
                    // whose manager account equals a local conversation's peer moves to
                    // normalInfos. Iterator.remove is what allows the removal inside this loop
                    // without a ConcurrentModificationException.
                    if (TextUtils.equals(timConversation.getPeer(), overInfo.getChatType() == 1 ? overInfo.getHealthManagerImAccount() : overInfo.getCampGroupImName())) {
                        normalInfos.add(overInfo);
                        iterator.remove();
                    }
                }
            }
        }


        if (normalInfos != null && normalInfos.size() > 0) {
            matchState(normalInfos);
        }
        // The history list is replaced with the remaining ended conversations, even when none
        // remain. Each
        // entry then fetches its own last message, by chat type: 1 is C2C and anything else is a
        // group.
        if (overInfos != null) {
            list.clear();
            list.addAll(overInfos);
            // The rows are shown at once with whatever message text they already hold; each
            // last-message query notifies the adapter again when its reply arrives.
            adapter.notifyDataSetChanged();
            for (int k = 0; k < list.size(); k++) {
                ImConversationListInfo imConversationListInfo = list.get(k);
                if (imConversationListInfo.getChatType() == 1) {
                    queryC2CLastMsg(imConversationListInfo);
                } else {
                    queryGroupLastMsg(imConversationListInfo);
                }
            }
        }
    }


    /**
     * Re-sorts the normal list, then loads the IM conversation rows after a delay: 1000 ms while
     * fisrstLoadConversation is true, and 0 afterwards. For each loaded row, every normal entry is
     * checked for an id match. The key is the group name for type 2 and the manager account
     * otherwise.
     */
    private void matchState(List<ImConversationListInfo> cmsBaseEntity) {
        Collections.sort(cmsBaseEntity);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The load callback is expected to deliver a ConversationProvider; its
                        // data source is the list the conversation view displays.
                        ConversationProvider conversationProvider = (ConversationProvider) data;
                        List<ConversationInfo> conversationInfoList = conversationProvider.getDataSource();
                        if (conversationInfoList != null && conversationInfoList.size() > 0) {
                            for (int a = 0; a < conversationInfoList.size(); a++) {
                                ConversationInfo info = conversationInfoList.get(a);
                                for (int b = 0; b < cmsBaseEntity.size(); b++) {
                                    ImConversationListInfo imConversationListInfo = cmsBaseEntity.get(b);
                                    String tag = imConversationListInfo.getChatType() == 2 ? imConversationListInfo.getCampGroupImName() : imConversationListInfo.getHealthManagerImAccount();
                                    if (TextUtils.equals(tag, info.getId())) {
                                        // Copies service status, current day, total days and the
                                        // job title from getWorkerJob onto the matched row.
                                        info.setMiaoState(imConversationListInfo.getServiceStatus());
                                        info.setCurrentDay(imConversationListInfo.getCurrentDay());
                                        info.setAllDay(imConversationListInfo.getTotalServiceDay());
                                        info.setManagerTitle(ImStringUtils.getWorkerJob(imConversationListInfo.getMgrIdentityType()));
                                        // Only an active group (type 2, status 1) writes its state
                                        // into the shared chatInfo. startChatActivity later
                                        // builds a fresh chatInfo from the clicked conversation
                                        // and normalInfos, so no values carry over between chats.
                                        if (imConversationListInfo.getChatType() == 2 && imConversationListInfo.getServiceStatus() == 1) {
                                            chatInfo.setOpenState(imConversationListInfo.getServiceStatus());
                                            chatInfo.setCurrent(imConversationListInfo.getCurrentDay());
                                            chatInfo.setService_period(imConversationListInfo.getTotalServiceDay());
                                            chatInfo.setChatName(ImStringUtils.getWorkerJob(imConversationListInfo.getMgrIdentityType()));
                                        }
                                        // Refreshes only the matched row by conversation id, so n
                                        // matches trigger n single-row refreshes.
                                        mConversationLayout.getConversationList().getAdapter().notifyDataSourceChanged(info.getConversationId());
                                    }
                                }
                            }
                        }
                        // The flag is cleared only on a successful load, so after an error the
                        // next call still waits 1000 ms.
                        TUIKitConstants.fisrstLoadConversation = false;
                    }

                    // Load errors are ignored, and the rows keep whatever state they had.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }, TUIKitConstants.fisrstLoadConversation ? 1000 : 0);
    }

    /**
     * 查询C2C
     */
    private void queryC2CLastMsg(ImConversationListInfo imConversationListInfo) {
        // Asks for at most one C2C message between the user and the manager accounts, and uses the
        // first element returned. Text messages show their text. Image, sound and custom messages
        // show a fixed bracketed label. Any other type, or a null payload, leaves the previous msg
        // in place.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userImAccount", imConversationListInfo.getUserImAccount());
        jsonObject.addProperty("currentUserAccount", imConversationListInfo.getUserImAccount());
        jsonObject.addProperty("hgrImAccount", imConversationListInfo.getHealthManagerImAccount());
        jsonObject.addProperty("maxCnt", 1);
        ReClient.call(ApiFactory.getImApi().getImHistoryMsgC2C(jsonObject), new ProgressSuscriber<List<HistoryMessageInfo>>() {
            @Override
            public void onNext(List<HistoryMessageInfo> cmsBaseEntity) {
                super.onNext(cmsBaseEntity);
                if (cmsBaseEntity != null && cmsBaseEntity.size() > 0) {
                    HistoryMessageInfo historyMessageInfo = cmsBaseEntity.get(0);
                    Payload payload = historyMessageInfo.getPayload();
                    if (payload != null) {
                        if (TextUtils.equals("TIMTextElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg(payload.getText());
                        } else if (TextUtils.equals("TIMImageElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[图片]");
                        } else if (TextUtils.equals("TIMSoundElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[语音]");
                        } else if (TextUtils.equals("TIMCustomElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[自定义消息]");
                        }
                    }
                    // The entry was changed in place, and list holds that same object, so a full
                    // adapter refresh is enough to show the new text.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 查询组最后一条消息
     */
    private void queryGroupLastMsg(ImConversationListInfo imConversationListInfo) {
        // The group variant asks for one message by group name, sending the logged-in IM user id
        // and profile id. It maps the reply's type to text the same way as the C2C query.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campGroupId", imConversationListInfo.getCampGroupImName());
        jsonObject.addProperty("maxCnt", 1);
        jsonObject.addProperty("currentUserAccount", IMConstant.IM_USER_ID);
        jsonObject.addProperty("profileId", UserManager.getInstance(getContext()).getProfile_id());
        ReClient.call(ApiFactory.getImApi().getImHistoryMsgGroup(jsonObject), new ProgressSuscriber<List<HistoryMessageInfo>>() {
            @Override
            public void onNext(List<HistoryMessageInfo> cmsBaseEntity) {
                super.onNext(cmsBaseEntity);
                if (cmsBaseEntity != null && cmsBaseEntity.size() > 0) {
                    HistoryMessageInfo historyMessageInfo = cmsBaseEntity.get(0);
                    Payload payload = historyMessageInfo.getPayload();
                    if (payload != null) {
                        if (TextUtils.equals("TIMTextElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg(payload.getText());
                        } else if (TextUtils.equals("TIMImageElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[图片]");
                        } else if (TextUtils.equals("TIMSoundElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[语音]");
                        } else if (TextUtils.equals("TIMCustomElem", historyMessageInfo.getType())) {
                            imConversationListInfo.setMsg("[自定义消息]");
                        }
                    }
                    // A full refresh is used because the position of this entry in list is not
                    // tracked.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * The title bar is hidden, but its right button would still toggle mMenu if the bar were
     * shown.
     */
    private void initTitleAction() {
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化长按弹框
     */
    private void initPopMenuAction() {
        // The order of this list is the order of the popup rows, and each row's click handler is
        // looked up by that index.
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // position and data are the row index and conversation captured when the long
                // press happened.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        conversationPopActions.add(action);

        // Replaces the contents without replacing the list object that showItemPopMenu reads.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    /**
     * 显示长按弹框
     */
    private void showItemPopMenu(int position, ConversationInfo conversationInfo, float x, float y) {
        // With no actions, no popup is shown.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        // Inflated with no parent, because the PopupWindow provides its own container.
        View pops = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = pops.findViewById(R.id.pop_menu_list);

        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes mConversationPopActions, which is the same list given to the adapter
                // below.
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                // The popup closes after any item tap, even when the action has no listener.
                mConversationPopWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
            }
        });
        // The pin label is switched by name on every long press. A pinned conversation turns the
        // pin label into the unpin label, and an unpinned one turns it back. Because the actions
        // are shared, this has to run before each show.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // PopWindowUtil places the popup at x, y relative to mBaseView.
        mConversationPopWindow = PopWindowUtil.popupWindow(pops, mBaseView, (int) x, (int) y);
        // Keeps this exact window, so the 10 000 ms auto-dismiss closes it and not a newer popup
        // stored in the field later.
        final PopupWindow popWindow = mConversationPopWindow;
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10000);
    }

    /**
     * 开启弹框
     */
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // Anchors the popup at the row's vertical middle, using integer division on the height;
        // for example, y 300 and height 101 give 350.
        float mShowTop = view.getY() + view.getHeight() / 2;
        showItemPopMenu(position, conversationInfo, view.getX(), mShowTop);
    }

    /**
     * 开启会话界面
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        // A new ChatInfo per click, so nothing written by matchState or an earlier click reaches
        // this chat.
        chatInfo = new ChatInfo();
        for (ImConversationListInfo item : normalInfos) {
            // Day counts are set only for an active group (type 2, status 1) whose group name
            // equals the clicked id; C2C chats never get them.
            if (conversationInfo.isGroup() && item.getChatType() == 2 && item.getServiceStatus() == 1 && TextUtils.equals(item.getCampGroupImName(), conversationInfo.getId())) {
                chatInfo.setCurrent(item.getCurrentDay());
                chatInfo.setService_period(item.getTotalServiceDay());
            }
        }
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setOpenState(conversationInfo.getMiaoState());
        // Groups use their title; C2C chats use the manager title that matchState stored on the
        // row.
        chatInfo.setChatName(conversationInfo.isGroup() ? conversationInfo.getTitle() : conversationInfo.getManagerTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chat_info", chatInfo);
        // NEW_TASK is added to the launch intent even though it starts from the fragment's
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
