/*
 * Hosts the conversation list under a header. The header shows a banner carousel, or, when an
 * allocation status other than 2 is passed in, a static image plus a notice dialog shown at most
 * once a day. onCreate builds the views, then attaches the ConversationFragment. If the IM login
 * status is anything other than 3 it attaches it at once; otherwise it first fetches the user's IM
 * credentials from the app server and logs in. The banner image URLs are fetched from the server
 * into urls, which the banner adapter reads directly.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.im.ImGroupInfo;
import cn.garrotro.data.entity.im.ImUserInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseIMActivity;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.IMPushUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/miao/imConversationActivity")
public class ImConversationActivity extends BaseIMActivity {

    private FrameLayout empty_view;
    private ConversationFragment conversationFragment;
    private ImageView iv;
    private Banner banner;

    private CircleIndicator indicator;

    private BannerImageAdapter<String> bannerImageAdapter;

    /**
     * Backing list of the banner adapter. It is refilled in place, so the adapter sees the new
     * items after notifyDataSetChanged.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private CommonMsgDialogFragment errorDialog;
    /**
     * Read from the "hm_allocation_status" extra with 2 as the default, so a caller that omits it
     * gets the banner layout.
     */
    private int hm_allocation_status;
    private LinearLayout ll_banner;

    private void getImBanner() {
        ReClient.call(ApiFactory.getImApi().getChatBanner(), new ProgressSuscriber<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                super.onNext(list);
                // A null or empty reply leaves the current banner URLs in place.
                if (list != null && list.size() > 0) {
                    urls.clear();
                    urls.addAll(list);
                    bannerImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getImGroupInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("campGroupId", 1234L);
        ReClient.call(ApiFactory.getImApi().getImGroupInfo(jsonObject), new ProgressSuscriber<ImGroupInfo>() {
            @Override
            public void onNext(ImGroupInfo imGroupInfo) {
                super.onNext(imGroupInfo);
            }
        });
    }

    private void getImUserInfo(User userInfo) {
        JsonObject params = new JsonObject();
        params.addProperty("appId", AppConfig.getInstance().getIM_APP_ID());
        params.addProperty("profileId", userInfo.getProfile_id());
        ReClient.call(ApiFactory.getImApi().getIMUserInfo(params), new ProgressSuscriber<ImUserInfo>() {
            @Override
            public void onNext(ImUserInfo imUserInfo) {
                super.onNext(imUserInfo);
                // The IM user id is stored globally before login starts, so it is set even if
                // login then fails.
                IMConstant.IM_USER_ID = imUserInfo.getUserId();
                loginIM(imUserInfo.getUserId(), imUserInfo.getUserSig());
            }
        });
    }

    /**
     * 登陆IM
     */
    private void loginIM(String userId, String userSig) {
        // Login is attempted only while the status is still 3, the same value onCreate uses to
        // choose this path. If the status has changed since that check, no login happens and the
        // fragment is not attached here.
        if (V2TIMManager.getInstance().getLoginStatus() == 3) {
            TUIKit.login(userId, userSig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // commitAllowingStateLoss lets the fragment be attached even if the callback
                    // arrives after the activity has saved its state.
                    getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, conversationFragment).commitAllowingStateLoss();
                    // Push setup runs only after a successful login.
                    IMPushUtils.initImPush(Utils.getApp());
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // On failure only a toast appears and the fragment is never attached, so the
                    // container stays empty.
                    ToastUtils.showShort(errMsg);
                }
            });
        }
    }

    /**
     * 弹出错误dialog
     */
    private void showErrorDialog() {
        SharedPreferencesUtil util = SharedPreferencesUtil.getSharedPreferencesUtil(this, "im_dialog");
        // The flag key carries today's date in yyyy-MM-dd form. The dialog therefore shows at most
        // once per calendar day, and a new key is written on each day it shows.
        String date = CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // The read defaults to true, so a day with no stored key shows the dialog.
        boolean show = util.read("im_dialog_show" + date, true);
        if (show) {
            CustomDialog mCustomDialog = new CustomDialog.Builder(this)
                    .view(R.layout.dialog_conversation_error)
                    .style(R.style.StartTransparent_dialog)
                    .wndowsBackground(0.8f)
                    .build();
            Button ivClose = (Button) mCustomDialog.getViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mCustomDialog.show();
            // The flag is saved as soon as the dialog is shown, not when it is closed, so showing
            // it alone counts for the day.
            util.save("im_dialog_show" + date, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_conversation);
        BarUtils.setStatusBarColor(this, Color.WHITE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        empty_view = (FrameLayout) findViewById(R.id.empty_view);
        iv = (ImageView) findViewById(R.id.iv);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        hm_allocation_status = getIntent().getIntExtra("hm_allocation_status", 2);
        // Any status other than 2 swaps the banner for the image and may also show the notice.
        if (hm_allocation_status != 2) {
            showErrorDialog();
            iv.setVisibility(View.VISIBLE);
            ll_banner.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.GONE);
            ll_banner.setVisibility(View.VISIBLE);
        }


        banner = (Banner) findViewById(R.id.banner);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        // The false flag keeps the indicator where the layout places it rather than adding it
        // inside the banner.
        banner.setIndicator(indicator, false);
        // The adapter is built over urls itself, so getImBanner's in-place refill is what the
        // banner displays.
        bannerImageAdapter = new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Glide is bound to the activity, so image loads follow its lifecycle.
                Glide.with(ImConversationActivity.this)
                        .load(data)
                        .into(holder.imageView);

            }
        };
        banner.setAdapter(bannerImageAdapter);

        // Created up front so that both the immediate path and the login callback attach the same
        // instance.
        conversationFragment = new ConversationFragment();
        //未登录时先获取IM账号并登录，登录成功后再加载会话列表
        if (V2TIMManager.getInstance().getLoginStatus() == 3) {
            User userInfo = UserManager.getInstance(this).geMLoginInfo();
            getImUserInfo(userInfo);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, conversationFragment).commitAllowingStateLoss();
        }
        // The path setup and the banner request run on both branches without waiting for the IM
        // login to finish.
        FileUtil.initPath();
        getImBanner();
    }
}
