/*
 * Shows the couple's shared love-journey screen: both partners' avatars, names and M-value arcs,
 * plus shared travel days, city count and total M value. Each onResume sends one GET tagged
 * "data"; onDataChanged reads my_info and partner_info from it, stores the mark statuses and
 * partner id in fields, then updates the views inside runOnUiThread. Clicks read those stored
 * fields: the make-M button follows myMarkStatus, the remind button posts a "remind" request
 * carrying partnerId, and the two view buttons open LoveCenterMy or LoveCenterHer. A "remind"
 * response whose value is 1 shows a success toast.
 */
package cn.garrotro.miao.love.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.view.LoveProgressArcView;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.oldnet.DomRequest;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我们的信息界面
 */
public class LoveCenterOur extends MiaoActivity implements DomCallbackListener {

    private ImageView myBg, herBg;
    private MSmartCircleDraweeView myPortrait, herPortrait;
    private TextView myName, herName, togetherTime, togetherCity, togetherM;
    private LoveProgressArcView myProgress, herProgress;
    private Button btnMakeM, btnRemind, btnMy, btnHer;

    private DomRequest dataRequest, remindRequest;
    /**
     * Statuses use -1, 0 and 1 as in LoveCenterMy; myMarkStatus drives the make-M button both when
     * drawing and when clicked, and is 0 until the first response arrives.
     */
    private int myMarkStatus, herMarkStatus;
    /**
     * profile_id of the partner from the latest response, 0 before it arrives; sent as partner_id
     * for reminders and narrowed to int for the LoveCenterHer extra "id".
     */
    private long partnerId;

    private final String tag = LoveCenterOur.class.getSimpleName();

    @Override
    public void backClick(View view) {
        // The back click logs its analytics event before closing.
        Analytics.onEvent(this,"34_02_004","爱情之旅我们的信息页面\"返回\"按钮");
        finish();
    }

    @Override
    public void initView() {
        setHeaderTitleName("我们");
        myBg = (ImageView) findViewById(LoveResources.id.portrait_my_bg);
        herBg = (ImageView) findViewById(LoveResources.id.portrait_her_bg);
        myPortrait = (MSmartCircleDraweeView) findViewById(LoveResources.id.portrait_my);
        myPortrait.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        herPortrait = (MSmartCircleDraweeView) findViewById(LoveResources.id.portrait_her);
        herPortrait.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        myName = (TextView) findViewById(LoveResources.id.name_my);
        herName = (TextView) findViewById(LoveResources.id.name_her);
        togetherTime = (TextView) findViewById(LoveResources.id.tv_together_time);
        togetherCity = (TextView) findViewById(LoveResources.id.tv_together_city);
        togetherM = (TextView) findViewById(LoveResources.id.tv_together_m);
        myProgress = (LoveProgressArcView) findViewById(LoveResources.id.progress_my);
        myProgress.setFontStyle(0);
        herProgress = (LoveProgressArcView) findViewById(LoveResources.id.progress_her);
        herProgress.setFontStyle(0);
        btnMakeM = (Button) findViewById(LoveResources.id.btn_make_m);
        // All four buttons route through onClick below, matched by view id.
        btnMakeM.setOnClickListener(this);
        btnRemind = (Button) findViewById(LoveResources.id.btn_remind);
        btnRemind.setOnClickListener(this);
        btnMy = (Button) findViewById(LoveResources.id.btn_my);
        btnMy.setOnClickListener(this);
        btnHer = (Button) findViewById(LoveResources.id.btn_her);
        btnHer.setOnClickListener(this);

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
        // and reloads.
        if (NetworkUtils.isNetworkConnected(this)) {//如果有网络，隐藏无网络错误视图
            hideNoNetErrView();
            loadData();
        } else {//如果没有网络，显示无网络错误视图
            showNoNetErrView();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        statistisTag = "爱情之旅－我们的信息";
        super.onResume();
        // Reloading on each resume refreshes both partners' values after returning from the other
        // screens.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadData() {
        dataRequest = new GetRequest(this, "data");
        dataRequest.setCallbackListener(this);
        // This request carries no parameters.
        dataRequest.request(URLs.getOurInfo(), null);
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.activity_love_center_our;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == LoveResources.id.btn_make_m) {// 赚M值或者去加油
            // Unlike LoveCenterMy, status 1 keeps this button visible as "已完成", and a click on it
            // then does nothing.
            if (myMarkStatus == -1) {
                Analytics.onEvent(this,"34_02_001","爱情之旅我们的信息页面赚M值按钮");
                RouterNavigator.navigate(this, "mjk://task");
            } else if (myMarkStatus == 0) {
                Analytics.onEvent(this,"34_02_002","爱情之旅我们的信息页面\"去加油\"按钮");
                startActivity(new Intent(this, FightingActivity.class));
            }
        } else if (view.getId() == LoveResources.id.btn_remind) {// 提醒TA
            Analytics.onEvent(this,"34_02_003","爱情之旅我们的信息页面\"提醒TA\"按钮");
            // The reminder is sent only while the partner's arc is below 100; at 100 the click
            // only logs the event.
            if (herProgress.getProgress() < 100) {
                remindRequest = new PostRequest(this, "remind");
                remindRequest.setCallbackListener(this);
                HashMap<String, Object> params = new HashMap<String, Object>() {{
                    // partnerId goes into the map boxed as a Long.
                    put("partner_id", partnerId);
                }};
                remindRequest.request(URLs.getRemindLover(), params);
            }
        } else if (view.getId() == LoveResources.id.btn_my) {// 我的信息
            Analytics.onEvent(this,"34_02_005","爱情之旅我们的信息页面我的头像下方的\"查看\"按钮");
            startActivity(new Intent(this,LoveCenterMy.class));
        } else if (view.getId() == LoveResources.id.btn_her) {// TA的信息
            Analytics.onEvent(this,"34_02_006","爱情之旅我们的信息页面TA的头像下方的\"查看\"按钮");
            Intent intentHer = new Intent(this,LoveCenterHer.class);
            // The cast narrows the long to int; the value came from optInt, so it fits.
            intentHer.putExtra("id", (int) partnerId);
            startActivity(intentHer);
        }
    }

    @Override
    public void onDataChanged(String type, Object t) {
        if (type.equals("data")) {
            try {
                final JSONObject root = (JSONObject) t;
                final JSONObject myInfo = root.optJSONObject("my_info");
                // optJSONObject returns null for a missing key; the optInt calls below then throw
                // NullPointerException, the catch prints it, and no field or view changes.
                final JSONObject partnerInfo = root.optJSONObject("partner_info");

                // These fields are assigned before the Runnable is posted, so the click handlers
                // see the new values even before the views redraw.
                myMarkStatus = myInfo.optInt("m_full_mark_status");
                herMarkStatus = partnerInfo.optInt("m_full_mark_status");
                partnerId = partnerInfo.optInt("profile_id");

                // runOnUiThread runs the view updates on the main thread, at once if already there
                // and otherwise by posting; root, myInfo and partnerInfo are final so the
                // anonymous Runnable can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Missing counts read as 0 through optInt, giving for example "0天".
                        togetherTime.setText(root.optInt("common_travel_days") + "天");
                        togetherCity.setText(root.optInt("common_travel_citys") + "个");
                        // Prefixing "" makes the number a String, since TextView.setText(int)
                        // would treat the int as a resource id.
                        togetherM.setText("" + root.optInt("total_m_value"));
                        // 头像
                        if (myInfo.optInt("sex") == 2) {
                            myPortrait.setImageForRes(LoveResources.drawable.love_default_photo_woman);
                            myBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                        } else if (myInfo.optInt("sex") == 1) {
                            myPortrait.setImageForRes(LoveResources.drawable.love_default_photo_man);
                            myBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_blue);
                        } else {
                            myPortrait.setImageForRes(LoveResources.drawable.love_default_no_sex);
                            myBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                        }
                        if (partnerInfo.optInt("sex") == 1) {
                            herPortrait.setImageForRes(LoveResources.drawable.love_default_photo_man);
                            herBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_blue);
                        } else if (partnerInfo.optInt("sex") == 2) {
                            herPortrait.setImageForRes(LoveResources.drawable.love_default_photo_woman);
                            herBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                        } else {
                            herPortrait.setImageForRes(LoveResources.drawable.love_default_no_sex);
                            herBg.setBackgroundResource(LoveResources.drawable.love_portrait_bg_orange);
                        }
                        // Remote pictures replace the defaults only when head_pic is non-empty.
                        if (!TextUtils.isEmpty(myInfo.optString("head_pic"))) {
                            myPortrait.setImageForHttp(myInfo.optString("head_pic"));
                        }
                        if (!TextUtils.isEmpty(partnerInfo.optString("head_pic"))) {
                            herPortrait.setImageForHttp(partnerInfo.optString("head_pic"));
                        }

                        // 名字
                        myName.setText(myInfo.optString("nickname"));
                        herName.setText(partnerInfo.optString("nickname"));

                        // M值
                        myProgress.setProgress(myInfo.optInt("m_value"));
                        // The partner arc set here is read again below and by the remind click.
                        herProgress.setProgress(partnerInfo.optInt("m_value"));

                        // 我的按钮
                        if (myMarkStatus == -1) {
                            btnMakeM.setText("赚M值");
                            btnMakeM.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                        } else if (myMarkStatus == 0) {
                            btnMakeM.setText("去加油");
                            btnMakeM.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                        } else if (myMarkStatus == 1) {
                            btnMakeM.setText("已完成");
                            btnMakeM.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                        }

                        // 提醒TA的按钮
                        if (herProgress.getProgress() < 100) {
                            btnRemind.setText(LoveResources.string.love_remind);
                            btnRemind.setBackgroundResource(LoveResources.drawable.love_shape_btn_orange);
                        } else {
                            btnRemind.setText("已完成");
                            btnRemind.setBackgroundResource(LoveResources.drawable.love_shape_btn_gray);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A separate if rather than else-if; the "remind" response is read as an Integer, and only
        // the value 1 shows the toast while any other value stays silent.
        if (type.equals("remind") && ((Integer) t).intValue() == 1) {
            ToastUtils.show(this, LoveResources.string.love_remind_success);
        }
    }

    @Override
    public void onError(String type, String message) {
        // Errors are only logged, with the type and message joined without a separator.
        LogUtil.log(tag, type + message);
    }
}
