/*
 * Shows the signed-in user's own love-journey profile: an M-value progress arc, an avatar, one
 * action button and a list of missions. Each onResume fires two requests tagged "data" and "list"
 * with this activity as their callback, and onDataChanged routes each response by that tag. The
 * "data" branch fills the profile views and picks the button state, while the "list" branch
 * refills the missions list that the adapter reads. The fullMarkStatus stored from the "data"
 * response is also what the button's click handler checks, so a click acts on whatever the last
 * response set.
 */
package cn.garrotro.miao.love.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.ListRequest;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.adapter.MissionAdapter;
import cn.garrotro.miao.love.bean.LoveMission;
import cn.garrotro.miao.love.view.LoveProgressArcView;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.oldnet.DomRequest;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoveCenterMy extends MiaoActivity implements DomCallbackListener {
    private final String tag = LoveCenterMy.class.getSimpleName();
    private LoveProgressArcView progressArc;
    private Button actionButton;
    private TextView bottomTip;

    private ImageView headerBack;
    private TextView headerTitle;
    private MSmartCircleDraweeView headerImg;
    private ImageView roundBg;

    private ListView missionList;
    /**
     * Backing list shared with MissionAdapter; each "list" response clears and refills it in place
     * rather than replacing it, so every adapter built over it keeps seeing the current entries.
     */
    private List<LoveMission> missions = new ArrayList<>();
    private MissionAdapter missionAdapter;

    /**
     * mValue and fullMarkStatus hold the last "data" response; fullMarkStatus is -1 (needs more M
     * value), 0 (can go cheer) or 1 (full), and stays at Java's default 0 until the first response
     * arrives.
     */
    private int mValue, fullMarkStatus;
    private String nickname, headPic;
    private DomRequest dataRequest, listRequest;
    private AccountManager accountManager;

    @Override
    public void initView() {

        progressArc = (LoveProgressArcView) findViewById(LoveResources.id.progress);
        progressArc.setFontStyle(1);
        actionButton = (Button) findViewById(LoveResources.id.btn);
        bottomTip = (TextView) findViewById(LoveResources.id.tv_bottom);

        // 头部相关
        headerBack = (ImageView) findViewById(LoveResources.id.header_back);
        // The activity itself is the click listener; onClick below matches the header_back id and
        // finishes.
        headerBack.setOnClickListener(this);
        headerTitle = (TextView) findViewById(LoveResources.id.header_title);
        headerTitle.setText("我");
        headerImg = (MSmartCircleDraweeView) findViewById(LoveResources.id.header_img);
        headerImg.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Neutral avatar shown until the "data" response supplies sex and head_pic.
        headerImg.setImageForRes(LoveResources.drawable.love_default_no_sex);
        roundBg = (ImageView) findViewById(LoveResources.id.round_bg);

        // 列表
        missionList = (ListView) findViewById(LoveResources.id.lv);

        // Must be set here because loadData reads the profile id from it on every resume.
        accountManager = AccountManager.getInstance(this);
        //如果当前没有网络，显示无网络错误视图
        if (!NetworkUtils.isNetworkConnected(this)) {
            // Only the error view is shown; onResume still calls loadData.
            showNoNetErrView();
        }
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Retry re-checks connectivity at click time; when online again it hides the error view
        // and re-sends both requests.
        if (NetworkUtils.isNetworkConnected(this)) {//如果有网络，隐藏无网络错误视图
            hideNoNetErrView();
            loadData();
        } else {//如果没有网络，显示无网络错误视图
            showNoNetErrView();
        }
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullMarkStatus is read at click time, so the branch follows the latest "data"
                // response; status 1 hides the button, and any other value makes the click do
                // nothing.
                if (fullMarkStatus == -1) { // 需要赚M值，跳转任务列表页面
                    Analytics.onEvent(LoveCenterMy.this, "34_03_001", "爱情之旅我的信息页面赚M值按钮");
                    RouterNavigator.navigate(LoveCenterMy.this, "mjk://task");
                } else if (fullMarkStatus == 0) { // 可以去加油，跳转加油页面
                    Analytics.onEvent(LoveCenterMy.this, "34_03_002", "爱情之旅我的信息页面\"去加油\"按钮");
                    Intent intent = new Intent(LoveCenterMy.this, FightingActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        statistisTag = "爱情之旅－我的信息";
        super.onResume();
        // Reloading on every resume refreshes the M value and missions after returning from the
        // task or cheering screens.
        loadData();
        // A fresh adapter over the same missions list is attached on each resume; onDataChanged
        // notifies whichever adapter is current.
        missionAdapter = new MissionAdapter(this, missions);
        missionList.setAdapter(missionAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The tag strings passed to the request constructors come back as the type argument of
     * onDataChanged and onError, so they must match the "data" and "list" branches there.
     */
    private void loadData() {
        // 获取我的信息
        dataRequest = new GetRequest(this, "data");
        dataRequest.setCallbackListener(this);
        // Double-brace initialisation builds an anonymous HashMap subclass holding the profile id
        // to query, here the user's own.
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("query_profile_id", accountManager.getProfileId());
        }};
        dataRequest.request(URLs.getMyOrHerInfo(), params);

        // 获取任务列表
        listRequest = new ListRequest(this, "list");
        listRequest.setCallbackListener(this);
        // The mission list request carries no parameters.
        listRequest.request(URLs.GET_LOVEJOURNEY_MISSION_LIST_DATA, null);
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.activity_love_center_my;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back arrow is handled here; every click reaches the superclass first.
        if (view.getId() == LoveResources.id.header_back) {
            Analytics.onEvent(this,"34_03_003","爱情之旅我的信息页面\"返回\"按钮");
            finish();
        }
    }

    @Override
    public void onDataChanged(String type, Object t) {
        // Any tag other than "data" or "list" is ignored.
        if (type.equals("data")) {
            JSONObject data = (JSONObject) t;
            // A null response leaves the stored fields and the views unchanged.
            if (data != null) {
                // optInt and optString return 0 and "" for missing keys, so a missing
                // m_full_mark_status reads as 0 and shows the "去加油" button.
                mValue = data.optInt("m_value");
                fullMarkStatus = data.optInt("m_full_mark_status");
                nickname = data.optString("nickname");
                headPic = data.optString("head_pic");

                progressArc.setProgress(mValue);

                // sex 1 gives the male photo with a blue ring, 2 the female photo with an orange
                // ring, and anything else, including a missing key read as 0, the neutral photo
                // with an orange ring.
                int sex = data.optInt("sex");
                if (sex == 1) {
                    headerImg.setImageForRes(LoveResources.drawable.love_default_photo_man);
                    roundBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_blue);
                } else if (sex == 2) {
                    headerImg.setImageForRes(LoveResources.drawable.love_default_photo_woman);
                    roundBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                } else {
                    headerImg.setImageForRes(LoveResources.drawable.love_default_no_sex);
                    roundBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                }
                // The remote picture replaces the default only when head_pic is non-empty.
                if (!TextUtils.isEmpty(headPic)) {
                    headerImg.setImageForHttp(headPic);
                }

                // Statuses outside -1..1 fall through to default and leave the button and tip as
                // they were.
                switch (fullMarkStatus) {
                    case -1:// M值不够，需要去赚M值
                        actionButton.setVisibility(View.VISIBLE);
                        bottomTip.setVisibility(View.GONE);
                        actionButton.setText("赚M值");
                        actionButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                        break;
                    case 0://可以去加油
                        actionButton.setVisibility(View.VISIBLE);
                        bottomTip.setVisibility(View.GONE);
                        actionButton.setText("去加油");
                        actionButton.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                        break;
                    case 1://M值已满
                        actionButton.setVisibility(View.GONE);
                        bottomTip.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } else if (type.equals("list")) {
            // Cleared first so each response replaces the old missions; if parsing throws partway,
            // the entries already added stay and the catch still refreshes the adapter.
            missions.clear();
            try {
                // Expects {"data":{"list":[...]}}; getJSONObject and getJSONArray throw
                // JSONException when a key is missing, which lands in the catch.
                JSONArray list = ((JSONObject) t).getJSONObject("data").getJSONArray("list");
                Gson gson = new Gson();
                LoveMission mission;
                for (int i = 0; i < list.length(); i++) {
                    // Each element is turned back into a JSON string and mapped by Gson onto
                    // LoveMission.
                    mission = gson.fromJson(list.get(i).toString(), LoveMission.class);
                    int missionStatus = mission.getMission_status();
                    missions.add(mission);
                    // Only mission_status 2 sets Gary to true; for example status 2 gives true and
                    // status 1 gives false.
                    if (missionStatus == 2) {
                        mission.setGary(true);
                    } else {
                        mission.setGary(false);
                    }
                }
                missionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                missionAdapter.notifyDataSetChanged();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String type, String message) {
        // Failures are only logged; the views keep their previous values.
        LogUtil.log(tag, type + message);
    }
}
