/*
 * Shows a partner's profile, mission progress and health data in two panels that the user switches
 * between with tab images. initData reads the partner id from the intent, attaches adapters to the
 * two shared lists and calls loadData, which sends three requests tagged "info", "list" and
 * "errData". Every response comes back through onDataChanged, which picks its branch by tag, fills
 * views or refills a list and notifies its adapter. The remind and unbind buttons send POST
 * requests whose results return the same way under "remind" and "unbind". The headPicUrl, nickname
 * and sex values set by the "info" response are read later when the unbind dialog is built, so a
 * dialog opened before that response arrives shows default values.
 */
package cn.garrotro.miao.love.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.util.AnimationUtil;
import cn.garrotro.miao.custom.util.CornerDrawableBuilder;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.PartnerListRequest;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.adapter.AbnormalAdapter;
import cn.garrotro.miao.love.adapter.MissionAdapter;
import cn.garrotro.miao.love.bean.LoveMission;
import cn.garrotro.miao.love.bean.LovePartnerErrBean;
import cn.garrotro.miao.love.view.LoveProgressArcView;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.oldnet.HttpRequest;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.DateFormatUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: TA的信息页面
 */
public class LoveCenterHer extends MiaoActivity implements DomCallbackListener {
    /**
     * Log tag used by onError and by the errData branch when printing the raw response.
     */
    private final String TAG = LoveCenterHer.class.getSimpleName();


    /**
     * Created once in initView from the white color resource; each dialog calls build() on it for
     * its card background, so initView must run before any dialog opens.
     */
    private CornerDrawableBuilder cornerBuilder;
    /**
     * Each request field holds the latest request of its kind and is replaced whenever that
     * request is sent again.
     */
    private HttpRequest profileInfoRequest;
    private HttpRequest missionListRequest;
    private HttpRequest errDataRequest;
    private HttpRequest remindRequest;
    private HttpRequest unbindRequest;

    private ImageView headerBackView;

    private ImageView roundBgView;

    private TextView headerTitleView;
    private TextView bloodPressureView;
    private TextView bloodGlucoseView;
    private TextView weightView;
    private TextView sleepView;
    private TextView abnormalTitleView;
    private TextView bottomTextView;

    private ImageView mTabView;
    private ImageView dataTabView;
    private MSmartCircleDraweeView headerImageView;

    private RelativeLayout mMainPanel;
    private RelativeLayout dataPanel;

    private LoveProgressArcView progressArcView;
    private ListView missionListView;
    private ListView abnormalListView;
    /**
     * Both lists are handed to their adapters by reference and are only cleared and refilled in
     * place; assigning a new list object here would leave the adapters showing the old one.
     */
    private List<LoveMission> missions = new ArrayList<>();
    private List<LovePartnerErrBean> abnormalList = new ArrayList<>();
    private MissionAdapter missionAdapter;
    private AbnormalAdapter abnormalAdapter;
    private Button remindButton;
    private Button unbindButton;
    private CustomDialog unbindDialog;
    private CustomDialog inviteDialog;

    /**
     * Read from the intent extra "id", falling back to 0 when the extra is absent; sent with every
     * load and remind request.
     */
    private int partnerId;
    /**
     * Drawable choices treat 1 as male and 2 as female; any other value takes the no-sex default.
     * Starting at 3 means a dialog opened before "info" arrives uses that default and the orange
     * background.
     */
    private int sex = 3;
    private String headPicUrl;
    private String nickname;

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        // Clicks on back, both tabs, remind and unbind all go to this activity's onClick, which
        // tells them apart by view id.
        headerBackView = (ImageView) findViewById(R.id.header_back);
        headerBackView.setOnClickListener(this);
        headerTitleView = (TextView) findViewById(R.id.header_title);
        mTabView = (ImageView) findViewById(R.id.iv_m);
        mTabView.setOnClickListener(this);
        dataTabView = (ImageView) findViewById(R.id.iv_data);
        dataTabView.setOnClickListener(this);
        headerImageView = (MSmartCircleDraweeView) findViewById(R.id.header_img);
        headerImageView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        roundBgView = (ImageView) findViewById(R.id.round_bg);

        mMainPanel = (RelativeLayout) findViewById(R.id.parent_m);
        progressArcView = (LoveProgressArcView) findViewById(R.id.progress);
        progressArcView.setFontStyle(Typeface.BOLD);
        missionListView = (ListView) findViewById(R.id.lv);
        remindButton = (Button) findViewById(R.id.btn_remind);
        remindButton.setOnClickListener(this);
        bottomTextView = (TextView) findViewById(R.id.tv_bottom);

        dataPanel = (RelativeLayout) findViewById(R.id.parent_data);
        bloodPressureView = (TextView) findViewById(R.id.tv_blood_pressure_value);
        bloodGlucoseView = (TextView) findViewById(R.id.tv_blood_glucose_value);
        weightView = (TextView) findViewById(R.id.tv_weight_value);
        sleepView = (TextView) findViewById(R.id.tv_sleep_value);
        abnormalListView = (ListView) findViewById(R.id.lv_abnormal);
        unbindButton = (Button) findViewById(R.id.btn_unbind);
        unbindButton.setOnClickListener(this);

        abnormalTitleView = (TextView) findViewById(R.id.tv3);
        // The builder is kept so each dialog can get its rounded white background without
        // rebuilding the colors.
        cornerBuilder = new CornerDrawableBuilder(this, getResources().getColor(R.color.love_white), getResources().getColor(R.color.love_white), 15, 0);

        // Only shows the error view here; retry goes through noNetErrViewOnClick.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showNoNetErrView();
        }

    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        if (NetworkUtils.isNetworkConnected(this)) {
            hideNoNetErrView();
            loadData();
        } else {
            showNoNetErrView();
        }
    }

    @Override
    public void initData() {
        // Adapters are attached before loadData so that any response can notify them.
        partnerId = getIntent().getIntExtra("id", 0);
        missionAdapter = new MissionAdapter(this, missions);
        missionListView.setAdapter(missionAdapter);
        abnormalAdapter = new AbnormalAdapter(this, abnormalList);
        abnormalListView.setAdapter(abnormalAdapter);
        loadData();
    }

    /**
     * Sends three independent requests that each use this activity as callback; they may finish in
     * any order because each response has its own tag branch. Each endpoint takes the same
     * partnerId under a different parameter key.
     */
    private void loadData() {
        //获取配偶信息
        profileInfoRequest = new GetRequest(this, "info");
        profileInfoRequest.setCallbackListener(this);
        Map<String, Object> param1 = new HashMap<String, Object>() {
            {
                put("query_profile_id", partnerId);
            }
        };

        profileInfoRequest.request(URLs.getMyOrHerInfo(), param1);

        //获取配偶任务列表
        missionListRequest = new PartnerListRequest(this, "list");
        missionListRequest.setCallbackListener(this);
        Map<String, Object> param = new HashMap<String, Object>() {
            {
                put("partner_id", partnerId);
            }
        };

        missionListRequest.request(URLs.GET_PARTNER_MISSION_LIST_DATA, param);

        //获取健康数据
        errDataRequest = new GetRequest(this, "errData");
        errDataRequest.setCallbackListener(this);
        Map<String, Object> param2 = new HashMap<String, Object>() {
            {
                put("ta_profile_id", partnerId);
            }
        };

        errDataRequest.request(URLs.getHerErrInfo(), param2);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_love_center_her;
    }

    /**
     * Runs base click handling first, then branches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_back) {
            Analytics.onEvent(this, "34_04_006", "爱情之旅TA的信息页面返回按钮");
            finish();
        } else if (v.getId() == R.id.btn_remind) {
            Analytics.onEvent(this, "34_04_001", "爱情之旅TA的信息页面\"提醒TA\"按钮");
            // Remind is sent only while progress is below 100, matching the info branch, which
            // hides the button at 100 or more. Example: m_value 80 keeps the button visible and a
            // click posts; m_value 100 hides it.
            if (progressArcView.getProgress() < 100) {
                remindRequest = new PostRequest(this, "remind");
                remindRequest.setCallbackListener(this);
                Map<String, Object> param = new HashMap<String, Object>() {
                    {
                        put("partner_id", partnerId);
                    }
                };
                remindRequest.request(URLs.getRemindLover(), param);
            }
        } else if (v.getId() == R.id.iv_m) {
            Analytics.onEvent(this, "34_04_003", "爱情之旅TA的信息页面M值切换按钮");
            switchTab(0);
        } else if (v.getId() == R.id.iv_data) {
            Analytics.onEvent(this, "34_04_002", "爱情之旅TA的信息页面健康数据切换按钮");
            switchTab(1);
        } else if (v.getId() == R.id.btn_unbind) {
            Analytics.onEvent(this, "34_04_004", "爱情之旅TA的信息页面解除关系按钮");
            // A new dialog is built on every click. The refusal button only dismisses it; the yes
            // button logs, dismisses and then starts the unbind request.
            unbindDialog = new CustomDialog.DialogBuilder(this).setLayout(R.layout.dialog_love_unbind)
                    .setWidthRatio(0.75f)
                    .setOnClickListener(R.id.btn_refusal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.btn_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEvent(LoveCenterHer.this, "34_04_005", "爱情之旅TA的信息页面解除关系弹窗的\"确定\"按钮");
                            unbindDialog.dismiss();
                            unbindLover();
                        }
                    }).build();
            // Uses the partner's picture URL when the info response gave one, otherwise a default
            // picture chosen by sex.
            MSmartCircleDraweeView mdPhoto = (MSmartCircleDraweeView) unbindDialog.getView(R.id.md_photo);
            mdPhoto.setActualImageScaleType(ImageScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(headPicUrl)) {
                mdPhoto.setImageForHttp(headPicUrl);
            } else {
                if (sex == 1) {
                    mdPhoto.setImageForRes(R.drawable.love_default_photo_man);
                } else if (sex == 2) {
                    mdPhoto.setImageForRes(R.drawable.love_default_photo_woman);
                } else {
                    mdPhoto.setImageForRes(R.drawable.love_default_no_sex);
                }
            }
            RelativeLayout rlPhoto = (RelativeLayout) unbindDialog.getView(R.id.rl_dalog_bind_photo);

            // Only sex 1 gets the blue ring; female and unknown both get orange.
            if (sex == 1) {
                rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_blue);
            } else {
                rlPhoto.setBackgroundResource(R.drawable.love_portrait_bg_orange);
            }
            TextView tvNickname = (TextView) unbindDialog.getView(R.id.tv_nickname);
            tvNickname.setText(nickname);
            TextView bindTxt = (TextView) unbindDialog.getView(R.id.tv);
            RelativeLayout ll = (RelativeLayout) unbindDialog.getView(R.id.ll);
            PercentRelativeLayout pll = (PercentRelativeLayout) unbindDialog.getView(R.id.ll_a);
            pll.setBackgroundDrawable(cornerBuilder.build());
            // show() runs before the animation starts, so the animated layout is already in the
            // shown dialog.
            unbindDialog.show();
            AnimationUtil.animate(ll, 1000, 1500);
        }
    }

    /**
     * Posts with no parameters; the result arrives in the "unbind" branch, which casts it to an
     * int code.
     */
    private void unbindLover() {
        unbindRequest = new PostRequest(this, "unbind");
        unbindRequest.setCallbackListener(this);
        unbindRequest.request(URLs.getUbindLover(), null);
    }

    /**
     * Reuses the unbind dialog layout but rewrites its texts: the partner has left the trip, and
     * the shared distance comes back as energy. The refusal button becomes "invite someone else"
     * and opens InviteLover; the yes button becomes "go alone" and opens LoveTripActivity. Without
     * a picture URL it always uses the no-sex default, whatever the sex.
     */
    private void showInviteDialog() {
        inviteDialog = new CustomDialog.DialogBuilder(this).setLayout(R.layout.dialog_love_unbind)
                .setWidthRatio(0.75f)
                .setOnClickListener(R.id.btn_refusal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteDialog.dismiss();
                        startActivity(new Intent(LoveCenterHer.this, InviteLover.class));
                    }
                })
                .setOnClickListener(R.id.btn_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteDialog.dismiss();
                        startActivity(new Intent(LoveCenterHer.this, LoveTripActivity.class));
                    }
                }).build();
        MSmartCircleDraweeView mdPhoto = (MSmartCircleDraweeView) inviteDialog.getView(R.id.md_photo);
        mdPhoto.setActualImageScaleType(ImageScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(headPicUrl)) {
            mdPhoto.setImageForHttp(headPicUrl);
        } else {
            mdPhoto.setImageForRes(R.drawable.love_default_no_sex);
        }

        TextView tvNickname = (TextView) inviteDialog.getView(R.id.tv_nickname);
        tvNickname.setText(nickname);
        TextView bindTxt = (TextView) inviteDialog.getView(R.id.tv);
        TextView tv2 = (TextView) inviteDialog.getView(R.id.tv2);
        bindTxt.setText("很遗憾，TA已经退出旅行");
        tv2.setText("你的位置回到了牵手时的地点，\n共同走过的路程将以能量值的方式返还给你");
        Button btnInviter = (Button) inviteDialog.getView(R.id.btn_refusal);
        Button btnAdd = (Button) inviteDialog.getView(R.id.btn_yes);
        btnInviter.setText("邀请别人");
        btnAdd.setText("一个人走");
        RelativeLayout ll = (RelativeLayout) inviteDialog.getView(R.id.ll);
        PercentRelativeLayout pll = (PercentRelativeLayout) inviteDialog.getView(R.id.ll_a);
        pll.setBackgroundDrawable(cornerBuilder.build());
        inviteDialog.show();
        AnimationUtil.animate(ll, 1000, 1500);

    }

    /**
     * Position 0 shows the M-value panel and hides the data panel; any other value shows the data
     * panel. Each tab image gets its own drawable for the two cases.
     */
    private void switchTab(int position) {
        if (position == 0) {
            mMainPanel.setVisibility(View.VISIBLE);
            dataPanel.setVisibility(View.GONE);

            mTabView.setBackgroundResource(R.drawable.love_m_unselect);
            dataTabView.setBackgroundResource(R.drawable.love_data_select);

        } else {
            dataPanel.setVisibility(View.VISIBLE);
            mMainPanel.setVisibility(View.GONE);
            mTabView.setBackgroundResource(R.drawable.love_m_select);
            dataTabView.setBackgroundResource(R.drawable.love_data_unselect);
        }
    }

    @Override
    public void onDataChanged(String tag, Object data) {
        if (tag.equals("info")) {
            JSONObject json = (JSONObject) data;
            if (json != null) {
                // Set first, because the remind-button check below reads the progress back from
                // the view.
                progressArcView.setProgress(json.optInt("m_value"));
                headPicUrl = json.optString("head_pic");
                nickname = json.optString("nickname");
                headerTitleView.setText(json.optString("nickname"));
                sex = json.optInt("sex");
                // A default picture is set by sex first and then replaced by the HTTP image when
                // head_pic is not empty. optString returns an empty string for a missing key,
                // which isEmpty also covers.
                if (sex == 1) {
                    headerImageView.setImageForRes(R.drawable.love_default_photo_man);
                    roundBgView.setImageResource(R.drawable.love_portrait_bg_blue);
                } else if (sex == 2) {
                    headerImageView.setImageForRes(R.drawable.love_default_photo_woman);
                    roundBgView.setImageResource(R.drawable.love_portrait_bg_orange);
                } else {
                    headerImageView.setImageForRes(R.drawable.love_default_no_sex);
                    roundBgView.setImageResource(R.drawable.love_portrait_bg_orange);
                }
                if (!TextUtils.isEmpty(headPicUrl)) {
                    headerImageView.setImageForHttp(headPicUrl);
                }

                // Below 100 the remind button is shown and the bottom text hidden; at 100 or more
                // it is the other way round.
                if (progressArcView.getProgress() < 100) {
                    remindButton.setVisibility(View.VISIBLE);
                    bottomTextView.setVisibility(View.GONE);
                    remindButton.setText(R.string.love_remind);
                    remindButton.setBackgroundResource(R.drawable.love_shape_btn_orange);
                } else {
                    remindButton.setVisibility(View.GONE);
                    bottomTextView.setVisibility(View.VISIBLE);
                }
            }
        } else if (tag.equals("list")) {
            // Cleared before parsing so old missions never stay; if parsing fails partway, the
            // catch still notifies, and missions parsed before the failure are shown.
            missions.clear();
            try {
                JSONArray araay = ((JSONObject) data).getJSONObject("data").getJSONArray("list");
                Gson gson = new Gson();
                for (int i = 0; i < araay.length(); i++) {
                    // Each array element is turned back into a JSON string and parsed by Gson into
                    // a LoveMission.
                    LoveMission mission = gson.fromJson(araay.get(i).toString(), LoveMission.class);
                    int status = mission.getMission_status();
                    missions.add(mission);
                    // mission_status 2 sets the flag with setGary(true); every other status sets
                    // it false, so each parsed mission has it set explicitly.
                    if (status == 2) {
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
        } else if (tag.equals("errData")) {
            // Cleared on every response, so an answer with no abnormal_data empties the list.
            abnormalList.clear();
            JSONObject json = (JSONObject) data;
            JSONObject dataJson = json.optJSONObject("healthy_data");
            // A partner with nothing recorded may come without healthy_data: no values to show.
            if (dataJson == null) {
                dataJson = new JSONObject();
            }
            LogUtil.d(TAG, json.toString());

            bloodPressureView.setText(dataJson.optString("blood_pressure"));
            bloodGlucoseView.setText(dataJson.optString("blood_glucose"));
            weightView.setText(dataJson.optString("weight"));
            // sleep is in seconds; 0 or a missing value leaves the sleep view's earlier text in
            // place. Example: 27000 becomes "7.5".
            int sleep = dataJson.optInt("sleep");

            if (sleep != 0) {
                sleepView.setText("" + formatHours(sleep));
            }
            JSONArray array = json.optJSONArray("abnormal_data");
            // The title is made visible only when at least one abnormal entry exists.
            if (array != null && array.length() > 0) {
                abnormalTitleView.setVisibility(View.VISIBLE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject arrayJson = array.optJSONObject(i);
                    LovePartnerErrBean errBean = new LovePartnerErrBean();
                    String type = arrayJson.optString("type");
                    // Each element yields one bean with a label, unit, status text and value for
                    // its type; an element of any other type still adds a bean, with only its time
                    // set.
                    if (type.equals("sleep")) {
                        errBean.setErrType("睡眠");
                        errBean.setErrUnit("hr");
                        errBean.setErrDesc(arrayJson.optString("status"));
                        errBean.setErrValue(formatHours(arrayJson.optInt("duration")) + "");
                    } else if (type.equals("weight")) {
                        errBean.setErrType("体重");
                        errBean.setErrUnit("kg");
                        errBean.setErrDesc(arrayJson.optString("weight_type"));
                        errBean.setErrValue(arrayJson.optString("weight"));
                    } else if (type.equals("blood_glucose")) {
                        errBean.setErrType("血糖");
                        errBean.setErrUnit("mmol/L");
                        errBean.setErrDesc(arrayJson.optString("blood_glucose_level"));
                        errBean.setErrValue(arrayJson.optString("blood_glucose"));
                    } else if (type.equals("blood_pressure")) {
                        errBean.setErrType("血压");
                        errBean.setErrUnit("mmHg");
                        errBean.setErrDesc(arrayJson.optString("blood_press_level"));
                        errBean.setErrValue(arrayJson.optString("blood_pressure"));
                    }
                    // Sleep entries show the date only; all other types also show the time of day.
                    if (type.equals("sleep")) {
                        errBean.setErrTime(DateFormatUtil.format(arrayJson.optLong("measure_time"), "yyyy/MM/dd"));
                    } else {
                        errBean.setErrTime(DateFormatUtil.format(arrayJson.optLong("measure_time"), "yyyy/MM/dd HH:mm:ss"));
                    }
                    abnormalList.add(errBean);
                }
            }
            // Notified even when nothing was added, so a cleared list still refreshes the view.
            abnormalAdapter.notifyDataSetChanged();


        } else if (tag.equals("remind")) {
            // Only status 1 gives feedback; any other status is silently ignored.
            int status = (int) data;
            if (status == 1) {
                ToastUtils.show(this, R.string.love_remind_success);
            }
        } else if (tag.equals("unbind")) {
            // Code 1 confirms the unbind, opens LoveTripActivity and closes this screen; any other
            // code is shown in the failure toast.
            int code = (int) data;
            if (code == 1) {
                ToastUtils.show(this, "解绑成功");
                startActivity(new Intent(this, LoveTripActivity.class));
                finish();
            } else {
                ToastUtils.show(this, "解绑失败 state = " + code);
            }
        }
    }

    @Override
    public void onError(String tag, String errorMsg) {
        LogUtil.d(TAG, tag + errorMsg);
    }

    /**
     * Turns seconds into hours with one decimal place. Example: 27000 gives totalHours 7,
     * lastSeconds 1800, lastPercent 0.5, formatted "7.5". The ".0" pattern has no integer digits,
     * so under one hour there is no leading zero: 1800 gives ".5".
     */
    private String formatHours(int seconds) {
        DecimalFormat df = new DecimalFormat(".0");
        int totalHours = seconds / 60 / 60;
        int lastSeconds = seconds - totalHours * 60 * 60;
        float lastPercent = (float) lastSeconds / 3600;
        return df.format(totalHours + lastPercent);

    }

    @Override
    public void backClick(View view) {
        super.backClick(view);
        Analytics.onEvent(this, "34_04_006", "爱情之旅TA的信息页面返回按钮");
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so the value is in place when the base method runs.
        statistisTag = "爱情之旅－TA的信息";
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
