/*
 * Lets the user pick a member of an IM group to mention and returns the choice to the calling
 * screen. initData reads the group id and loads the group's members from the IM SDK, skipping the
 * logged-in user. After that load it asks the app server for the group's managers and, if any come
 * back, shows those instead. Both loads write into the one list the RecyclerView adapter is built
 * over, then refresh it. Tapping a row finishes with result code 4 and the member's nickname and
 * IM account as extras; cancel finishes without setting a result.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.im.ImGroupMemberInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.ImStringUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/miao/imAtActivity")
public class ImAtActivity extends MiaoActivity {

    /**
     * Holds the full IM group id from the "groupId" extra. getIMGroupManagerInfo expects a number
     * after its first underscore.
     */
    private String groupId;
    private TextView tv_cancel;
    private RecyclerView rv;
    /**
     * Backing list shared with the adapter. Any change to it shows only after
     * notifyDataSetChanged.
     */
    private List<ImGroupMemberInfo> list = new ArrayList<>();
    private CustomARecyclerViewAdapter<ImGroupMemberInfo> adapter;

    @Override
    public int getContentViewName() {
        return R.layout.activity_at;
    }

    @Override
    public void initData() {
        groupId = getIntent().getStringExtra("groupId");
        loadGroupMembers();
    }

    @Override
    public void initView() {
        titleBarView.setVisibility(View.GONE);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv);
        adapter = new CustomARecyclerViewAdapter<ImGroupMemberInfo>(list) {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_at;
            }

            @Override
            public void convert(CustomARecyclerViewAdapter.VH mHolder, ImGroupMemberInfo data, int position) {
                ImageView iv_portrait = (ImageView) mHolder.getView(R.id.iv_portrait);
                TextView tv_name = (TextView) mHolder.getView(R.id.tv_name);
                TextView tv_job = (TextView) mHolder.getView(R.id.tv_job);
                // The job label comes from the health-manager type, which only entries from the
                // manager request set. Members copied from the SDK leave it at its default.
                tv_job.setText(ImStringUtils.getWorkerJob(data.getHealthManagerType()));
                tv_name.setText(data.getNickName());
                // With no face URL the load is skipped and the image view is left as it is.
                if (!TextUtils.isEmpty(data.getFaceUrl())) {
                    Glide.with(mHolder.itemView).load(data.getFaceUrl()).into(iv_portrait);
                }
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The caller reads the nickname and IM account from these extras under
                        // result code 4.
                        Intent intent = new Intent();
                        intent.putExtra("user_namecard_select", data.getNickName());
                        intent.putExtra("user_id_select", data.getImAccount());
                        setResult(4, intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    // 获取群成员列表
    private void loadGroupMembers() {
        // This is a single request. The result's paging cursor is never read, so only the members
        // this one call returns are listed.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> imMembers = new ArrayList<>();
                        for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                            // Every member except the logged-in user is copied into an
                            // ImGroupMemberInfo with its account, nickname and face URL, then
                            // appended to list.
                            if (!v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID()
                                    .equals(V2TIMManager.getInstance().getLoginUser())) {
                                ImGroupMemberInfo info = new ImGroupMemberInfo();
                                CommonLog.d("cjycjy info", v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).toString());
                                info.setImAccount(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID());
                                info.setNickName(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getNickName());
                                info.setFaceUrl(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getFaceUrl());
                                list.add(info);
                            }
                        }
                        // The manager request is asynchronous. The SDK members therefore appear
                        // first after this refresh and are replaced only if that request returns a
                        // non-empty list.
                        getIMGroupManagerInfo();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On failure the list stays empty and no manager request is made, because
                        // getIMGroupManagerInfo is reached only from onSuccess.
                        TUIKitLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
                    }
                });
    }

    private void getIMGroupManagerInfo() {
        //获取本群其他管理员信息
        JsonObject jsonObject = new JsonObject();
        // The numeric camp group id is the part after the first underscore: "group_42" and
        // "group_42_x" both give 42. With no underscore the id stays 0, and a non-numeric part
        // makes parseLong throw.
        String[] split = groupId.split("_");
        // This local shadows the groupId field, which keeps the full string.
        long groupId = 0;
        if (split != null && split.length > 1) {
            groupId = Long.parseLong(split[1]);
        }
        jsonObject.addProperty("campGroupId", groupId);
        jsonObject.addProperty("identityType", 2);
        jsonObject.addProperty("limitNum", 20);
        ReClient.call(ApiFactory.getImApi().getImGroupManagerList(jsonObject), new ProgressSuscriber<List<ImGroupMemberInfo>>() {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(List<ImGroupMemberInfo> managerInfoBeans) {
                super.onNext(managerInfoBeans);
                // A null or empty reply keeps the SDK member list. Otherwise the manager list
                // replaces it entirely, so the logged-in-user filter from the first load does not
                // apply to these entries.
                if (managerInfoBeans != null && managerInfoBeans.size() > 0) {
                    list.clear();
                    list.addAll(managerInfoBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getUserInfo() {
    }
}
