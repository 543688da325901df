/*
 * Fills a RecyclerView with a group chat's specialists. initView builds the adapter over the list
 * field. initData requests the group's members from the IM API, then replaces that list's contents
 * in the response callback and redraws.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.im.ImGroupMemberInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.ImStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The specialists of a group chat (opened from the chat's strip with "groupId", like "x_1234"):
 * each one's picture, name and job, in the server's order.
 */
public class SpecialistActivity extends MiaoActivity {

    /**
     * Shared by reference with the adapter, so refilling this list and calling
     * notifyDataSetChanged updates the rows.
     */
    private final List<ImGroupMemberInfo> list = new ArrayList<>();
    private CustomARecyclerViewAdapter<ImGroupMemberInfo> adapter;

    @Override
    public int getContentViewName() {
        return R.layout.activity_im_specialist;
    }

    @Override
    public void initView() {
        setHeaderTitleName(getString(R.string.im_specialist_title));
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomARecyclerViewAdapter<ImGroupMemberInfo>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_at;
            }

            @Override
            public void convert(CustomARecyclerViewAdapter.VH holder, ImGroupMemberInfo data, int position) {
                // The views come from R.layout.item_at, which getLayoutId returns for every row.
                ImageView iv_portrait = (ImageView) holder.getView(R.id.iv_portrait);
                if (!TextUtils.isEmpty(data.getFaceUrl())) {
                    Glide.with(holder.itemView).load(data.getFaceUrl()).into(iv_portrait);
                } else {
                    // Rows are recycled, so a Glide load still pending from the row's previous
                    // member is cancelled first; otherwise it could finish later and cover the
                    // default icon.
                    Glide.with(holder.itemView).clear(iv_portrait);
                    iv_portrait.setImageResource(R.drawable.default_manager_icon);
                }
                ((TextView) holder.getView(R.id.tv_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_job)).setText(ImStringUtils.getWorkerJob(data.getHealthManagerType()));
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The text after the first underscore, up to any second one, becomes campGroupId; with no
        // underscore the id is 0. A missing extra throws NullPointerException, and non-numeric
        // text throws NumberFormatException.
        String[] split = getIntent().getStringExtra("groupId").split("_");
        JsonObject param = new JsonObject();
        param.addProperty("campGroupId", split.length > 1 ? Long.parseLong(split[1]) : 0L);
        param.addProperty("identityType", 2);
        param.addProperty("limitNum", 20);
        ReClient.call(ApiFactory.getImApi().getImGroupManagerList(param), new ProgressSuscriber<List<ImGroupMemberInfo>>() {
            @Override
            public void onNext(List<ImGroupMemberInfo> result) {
                super.onNext(result);
                // A null result keeps the rows already shown.
                if (result != null) {
                    list.clear();
                    list.addAll(result);
                    // adapter is created in initView, so this callback relies on initView having
                    // run.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
