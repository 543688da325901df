/*
 * Shows a chat screen for a group or a one-to-one conversation. It hosts a ChatFragment for the
 * messages and builds a custom header around it. onCreate binds the header views and the
 * horizontal specialist row, then runs chat. chat takes a ChatInfo from an offline-push intent or
 * from the "chat_info" extra, fills the title and cycle text, and attaches the fragment when the
 * IM SDK is logged in. Network callbacks then refine the header: the group staff list fills the
 * specialist row and the shared IMConstant job map, another call sets staff online hours, and a
 * one-to-one chat gets a job title.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.im.ImAiStatus;
import cn.garrotro.data.entity.im.ImGroupMemberInfo;
import cn.garrotro.data.entity.im.ImManagerInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseIMActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.thirdpush.OfflineMessageDispatcher;
import com.tencent.qcloud.tim.uikit.utils.ImStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/miao/chatActivity")
public class ChatActivity extends BaseIMActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();

    private ChatFragment mChatFragment;

    /**
     * Staff shown in the specialist row. The same list is handed to the adapter, and the
     * group-manager response refills it in place before notifying the adapter.
     */
    private ArrayList<ImGroupMemberInfo> specialist = new ArrayList<>();

    private CustomARecyclerViewAdapter<ImGroupMemberInfo> adapter;

    private LinearLayout ll_parent;

    private ImageView iv_specialist, iv_back;

    private LinearLayout ll_specialist;

    private TextView tv_title, tv_cycle, tv_work_time;

    private View top_shadow;

    private RecyclerView rv_specialist;

    /**
     * Chat being shown, taken by chat from an offline push or from the intent's "chat_info" extra;
     * later callbacks and click handlers read its id and open state.
     */
    private ChatInfo mChatInfo;

    String user_id = "100001_1000001";

    String user_sig = "YOUR_USER_SIG";

    /**
     * Row index where the adapter shows its divider. It is -1 until the staff list arrives, so no
     * row shows one.
     */
    private int linePosition = -1;

    private void chat(Intent intent) {

        Bundle bundle = intent.getExtras();
        Log.i(TAG, "bundle: " + bundle + " intent: " + intent);

        // A non-null result means the intent came from an offline push. Only type and sender are
        // known then, so the header views are left untouched and the built ChatInfo is written
        // back into the bundle for the fragment to read.
        OfflineMessageBean entity = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (entity != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(entity.chatType);
            mChatInfo.setId(entity.sender);
            bundle.putSerializable("chat_info", mChatInfo);
            Log.i(TAG, "offline mChatInfo: " + mChatInfo);
        } else {

            mChatInfo = (ChatInfo) bundle.getSerializable("chat_info");

            String uDisplay = "";
            String title = "";

            // Group chats show the shadow and specialist header; the else branch hides both for
            // one-to-one chats.
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {

                top_shadow.setVisibility(View.VISIBLE);


                title = mChatInfo.getChatName();
                if (TextUtils.isEmpty(title)) {
                    // Falls back to the SDK conversation's group name when no chat name was passed
                    // in.
                    title = ConversationManager.getInstance().getConversation(TIMConversationType.Group, mChatInfo.getId()).getGroupName();
                }


                // The day counter, e.g. "3/21", appears only when the global total is non-zero,
                // the global current group matches this chat's id and the open state is 1; any
                // other case shows the expired label.
                if (IMConstant.im_all_day != 0 && TextUtils.equals(IMConstant.im_current_group_account, mChatInfo.getId()) && mChatInfo.getOpenState() == 1) {
                    uDisplay = IMConstant.im_current_day + "/" + IMConstant.im_all_day;
                } else {
                    uDisplay = "" + "(已到期)";
                }

                if (mChatInfo.getOpenState() == 1) {
                    if (TextUtils.isEmpty(uDisplay)) {
                        uDisplay = "(" + mChatInfo.getCurrent() + "/" + mChatInfo.getService_period() + "天)";
                    }
                }
                // Fetches staff online hours for this group; see imAiStatus for the id it expects.
                imAiStatus();
            } else {


                title = mChatInfo.getChatName();

                long healthManagerId = 0L;
                // One-to-one ids are read as two parts joined by "_", and the second part is the
                // manager id, e.g. "x_42" gives 42. An id without "_" leaves 0 and skips the
                // lookup; a non-numeric second part makes Long.parseLong throw
                // NumberFormatException.
                String[] chatAccount = mChatInfo.getId().split("_");
                if (chatAccount != null && chatAccount.length >= 2) {
                    healthManagerId = Long.parseLong(chatAccount[1]);
                }
                if (healthManagerId != 0) {
                    getHealthManagerInfo(healthManagerId);
                }
                ll_specialist.setVisibility(View.GONE);
                top_shadow.setVisibility(View.GONE);
            }

            tv_cycle.setText(uDisplay);


            tv_title.setText(title);
        }

        // The fragment is attached only when the IM SDK reports a logged-in state; otherwise the
        // bundle goes to startSplashActivity. replace swaps out any fragment from an earlier
        // intent. commitAllowingStateLoss lets the commit go through even after the activity state
        // was saved, as can happen when onNewIntent arrives.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = new ChatFragment();
            mChatFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();

        } else {
            startSplashActivity(bundle);
        }
    }

    /**
     * Looks up a manager by id and, on a non-null reply, stores the current chat in
     * IMConstant.jobChatInfo and overwrites the title set in chat with the manager's job label.
     */
    private void getHealthManagerInfo(long middleId) {
        JsonObject param = new JsonObject();
        param.addProperty("middleId", middleId);
        ReClient.call(ApiFactory.getImApi().getImHealthManagerInfo(param), new ProgressSuscriber<ImManagerInfo>() {
            @Override
            public void onNext(ImManagerInfo result) {
                super.onNext(result);
                if (result != null) {
                    IMConstant.jobChatInfo = mChatInfo;
                    tv_title.setText(ImStringUtils.getWorkerJob(result.getHealthManagerType()));
                }
            }
        });
    }

    /**
     * Loads up to 20 group staff members for the group id taken from the part after "_", or for 0
     * when the id has no "_". A null or empty reply leaves the previous list, job map and divider
     * untouched.
     */
    private void getIMGroupManagerInfo() {
        JsonObject param = new JsonObject();
        long campGroupId = 0L;
        String[] chatAccount = mChatInfo.getId().split("_");
        if (chatAccount != null && chatAccount.length > 1) {
            campGroupId = Long.parseLong(chatAccount[1]);
        }
        param.addProperty("campGroupId", campGroupId);
        param.addProperty("identityType", 2);
        param.addProperty("limitNum", 20);
        ReClient.call(ApiFactory.getImApi().getImGroupManagerList(param), new ProgressSuscriber<List<ImGroupMemberInfo>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<ImGroupMemberInfo> result) {
                super.onNext(result);
                if(result != null && result.size() > 0) {
                    // Sorts with ImGroupMemberInfo's own ordering, then rebuilds the shared map
                    // from IM account to job label from scratch, so members who left drop out.
                    Collections.sort(result);
                    IMConstant.jobMap.clear();
                    for (ImGroupMemberInfo m : result) {
                        IMConstant.jobMap.put(m.getImAccount(), ImStringUtils.getWorkerJob(m.getHealthManagerType()));
                    }
                    CommonLog.d("test_job", IMConstant.jobMap.toString());
                    specialist.clear();
                    specialist.addAll(result);
                    linePosition = -1;
                    // Leaves linePosition at the count of private-chat members minus one. For
                    // example, three such members give 2, and none gives -1, which shows no
                    // divider.
                    for (int i = 0; i < specialist.size(); i++) {
                        if (specialist.get(i).getAllowPrivateChat()) {
                            linePosition++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the logged-in profile id and the group id read after the first "_" in the chat id. The
     * id must contain "_", otherwise split(...)[1] throws ArrayIndexOutOfBoundsException.
     */
    private void imAiStatus(){
        JsonObject param = new JsonObject();
        param.addProperty("userProfileId", UserManager.getInstance(this).geMLoginInfo().getCwiProfileId());
        param.addProperty("campGroupId", Long.parseLong(mChatInfo.getId().split("_")[1]));
        ReClient.call(ApiFactory.getImHealthApi().imAiStatus(param), new ProgressSuscriber<ImAiStatus>() {
            @Override
            public void onNext(ImAiStatus result) {
                super.onNext(result);
                // Shows the reply's start and end times as the staff online window.
                tv_work_time.setText("工作人员在线时间:" + result.getStartTimeInterval() + "-" + result.getEndTimeInterval());
            }
        });

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        top_shadow = findViewById(R.id.top_shadow);
        // The layout is pushed below the status bar, and the bar is set to opaque white so the
        // header reads as one block.
        BarUtils.addMarginTopEqualStatusBarHeight(ll_parent);
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFFFF"));
        ll_parent.setFitsSystemWindows(true);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens SpecialistActivity for the current chat's id; mChatInfo is set by chat before any
        // tap can reach this.
        findViewById(R.id.iv_specialist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, SpecialistActivity.class);
                intent.putExtra("groupId", mChatInfo.getId());
                startActivity(intent);
            }
        });

        ll_specialist = (LinearLayout) findViewById(R.id.ll_specialist);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cycle = (TextView) findViewById(R.id.tv_cycle);
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);


        rv_specialist = (RecyclerView) findViewById(R.id.rv_specialist);

        //N个专家数据
        rv_specialist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Each row shows a member's avatar, job label and name. A purple avatar background and a
        // chat icon mark members who allow private chat.
        adapter = new CustomARecyclerViewAdapter<ImGroupMemberInfo>(specialist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_specialist_top;
            }

            @Override
            public void convert(VH myViewHolder, ImGroupMemberInfo data, int position) {
                LinearLayout ll_portrait = (LinearLayout) myViewHolder.getView(R.id.ll_portrait);
                ll_portrait.setBackgroundResource(data.getAllowPrivateChat() ? R.drawable.im_avatar_bg_purple : R.drawable.im_avatar_bg);
                ImageView iv_portrait = (ImageView) myViewHolder.getView(R.id.iv_portrait);
                ImageView iv_chat = (ImageView) myViewHolder.getView(R.id.iv_chat);
                iv_chat.setVisibility(data.getAllowPrivateChat() ? View.VISIBLE : View.GONE);
                TextView tv_title = (TextView) myViewHolder.getView(R.id.tv_title);
                TextView tv_name = (TextView) myViewHolder.getView(R.id.tv_name);
                // The divider appears under the row whose index equals linePosition, which is
                // recomputed on each staff-list load.
                myViewHolder.getView(R.id.line).setVisibility(position == linePosition ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(data.getFaceUrl())) {
                    Glide.with(ChatActivity.this).load(data.getFaceUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_manager_icon).error(R.drawable.default_manager_icon).into(iv_portrait);
                } else {
                    // Clears any pending Glide load before the default icon is set, so a load
                    // started for a recycled row cannot later replace it.
                    Glide.with(ChatActivity.this).clear(iv_portrait);
                    iv_portrait.setImageResource(R.drawable.default_manager_icon);
                }
                tv_title.setText(ImStringUtils.getWorkerJob(data.getHealthManagerType()));
                tv_name.setText(data.getNickName());
                if (data.getAllowPrivateChat()) {
                    myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An open state of 2 leaves the tap with no effect. Any other state,
                            // or a null chat info, opens a new ChatActivity for a one-to-one chat
                            // with that member.
                            if (mChatInfo != null && mChatInfo.getOpenState() == 2) {

                            } else {
                                Intent intent = new Intent(ChatActivity.this, ChatActivity.class);
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setId(data.getImAccount());
                                chatInfo.setChatName(data.getNickName());
                                // The ChatInfo travels as the "chat_info" extra, so the new
                                // activity's chat takes the intent path rather than the
                                // offline-push path.
                                intent.putExtra("chat_info", chatInfo);
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    // Rows are recycled, so a listener left over from a private-chat member must
                    // be removed here.
                    myViewHolder.itemView.setOnClickListener(null);
                }

            }
        };

        rv_specialist.setAdapter(adapter);

        // The order is needed here: chat writes to the views bound above and sets mChatInfo, which
        // getIMGroupManagerInfo reads. The adapter must exist before that response calls
        // notifyDataSetChanged.
        chat(getIntent());
        getIMGroupManagerInfo();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Only chat runs again for the new intent; the specialist list is not refetched here.
        chat(intent);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    private void startSplashActivity(Bundle bundle) {
    }
    @Override
    protected void onStop() {
        // Records the end of a page visit for statistics under the key "newUser_Guide3" each time
        // the activity stops.
        StatisticsUtil.trackPageEnd("newUser_Guide3");
        super.onStop();
    }
}
