/*
 * The user-center settings screen. initView binds the rows and sends most clicks to onClick, which
 * opens sub-screens or the notification settings, clears the cache, or logs out. onResume redraws
 * the rows that depend on login state, the notification state and the password flag. When
 * DeviceUtils.isHuaWei() holds, it also asks HiHealth for authorization and stores a connection
 * status in DataCenter. Delayed and asynchronous work returns through handleMessages: message 999
 * completes logout and message 888 redraws the HiHealth status.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.User;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.business.usercenter.ui.accountDelete.AccountDeleteActivity;
import cn.garrotro.miao.business.usercenter.ui.permission.PermissionSetting;
import cn.garrotro.miao.business.usercenter.ui.personalize.PersonalizeSetting;
import cn.garrotro.miao.business.usercenter.utils.DataCleanManager;
import cn.garrotro.miao.business.usercenter.utils.MyUtils;
import cn.garrotro.miao.business.usercenter.widget.CacheClearLoading;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.dataswap.push.NotificationsUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.hihealth.HiHealthActivity;
import cn.garrotro.miao.hihealth.HiHealthUtils;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hihealthkit.auth.IDataAuthStatusListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.uikit.IMConstant;

/**
 * Registered under this ARouter path, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/app/Settings")
public class Settings extends MiaoActivity {

    /**
     * Shown only while a user is logged in; onResume toggles it together with exitAccountText.
     */
    private LinearLayout accountManagementLayout;
    private Button notificationButton;
    private TextView notificationStatusText;
    private TextView accountManagementText;
    TextView accountCancellationText;
    TextView exitAccountText;
    /**
     * Filled by getCache, both at start-up and after each cache clear.
     */
    private TextView cacheSizeText;
    /**
     * Created on the first cache-clear click and reused after that.
     */
    private CacheClearLoading cacheClearLoading;

    private TextView hiHealthStatusText;
    private LinearLayout hiHealthLayout;


    /**
     * Reads the total cache size from DataCleanManager as display text. If the read fails, the
     * stack trace is printed and the label keeps its previous text. cacheSizeText must already be
     * bound.
     */
    private void getCache() {
        String totalCacheSize = null;
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(getBaseContext());
            cacheSizeText.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DataCenter's stored status 0 shows the connected label; any other value shows not connected.
     * The value is written by the authorization callback in onResume.
     */
    private void updateHiHealthStatus() {
        hiHealthStatusText.setText(DataCenter.INSTANCE.isHiHealthConnect() == 0 ? "已连接" : "未连接");
    }

    @Override
    public void handleMessages(Message message) {
        super.handleMessages(message);
        // Both codes below are sent by this class: 999 by the logout dialog and 888 by the
        // HiHealth callback.
        switch (message.what) {
            // Runs 2000 ms after logout starts. It dismisses the progress dialog that the logout
            // shows, opens the login dispatcher, broadcasts the user action and closes this
            // screen.
            case 999:
                hideProgressBar();
                startActivity(new Intent(this, UserLoginDispatcher.class));
                Intent intent = new Intent();
                intent.setAction("cn.garrotro.miao.USER");
                intent.putExtra("action", 131076);
                intent.addFlags(0x01000000);
                sendBroadcast(intent);
                this.finish();
                break;
            // Redraws the status on the handler after the callback has saved a new value.
            case 888:
                updateHiHealthStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        setHeaderTitleName("设置");
        // Needs initView to have run first, because accountCancellationText is assigned only
        // there.
        accountCancellationText.setText(Html.fromHtml("不想继续使用云朵了？" + "<font color='#877FFE'>注销账号</font>"));
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);

        notificationButton = findViewById(R.id.btn_open);
        notificationButton.setOnClickListener(this);

        notificationStatusText = (TextView) findViewById(R.id.tv_status);

        cacheSizeText = (TextView) findViewById(R.id.tvCacheSize);

        findViewById(R.id.settings_tv_partner).setOnClickListener(this);
        findViewById(R.id.settings_tv_about).setOnClickListener(this);

        findViewById(R.id.settings_permission).setOnClickListener(this);

        findViewById(R.id.clearCache).setOnClickListener(this);

        findViewById(R.id.personalize).setOnClickListener(this);

        findViewById(R.id.ll_connect_hihealth).setOnClickListener(this);

        accountManagementLayout = findViewById(R.id.ll_account_management);
        accountManagementLayout.setOnClickListener(this);

        accountCancellationText = findViewById(R.id.tv_account_cancellation);
        accountCancellationText.setOnClickListener(this);

        findViewById(R.id.settings_notification).setOnClickListener(this);
        exitAccountText = findViewById(R.id.settings_tv_exit);
        exitAccountText.setOnClickListener(this);
        accountManagementText = findViewById(R.id.settings_tv_account_management);
        findViewById(R.id.settings_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getTERMS_SERVICE_URL());
                ModuleJumpUtil_New.toJump(Settings.this, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.settings_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL());
                ModuleJumpUtil_New.toJump(Settings.this, "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        hiHealthStatusText = (TextView) findViewById(R.id.tv_connect_status);
        hiHealthLayout = (LinearLayout) findViewById(R.id.ll_connect_hihealth);

        // Called last, after cacheSizeText has been bound above.
        getCache();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.settings_tv_partner) {// 合作伙伴
            startActivity(new Intent(Settings.this, PartnerActivity.class));
        } else if (vid == R.id.settings_tv_about) {// 关于
            ModuleJumpUtil_New.toJump(this, "mjk://aboutMiao");
        } else if (vid == R.id.ll_account_management) {//账号管理
            // A flag of 0 means the account has no login password yet, so the set-password screen
            // opens. Any other value opens the change-password screen.
            if (UserManager.getInstance(context).geMLoginInfo().getIsSetPassword() == 0) {
                StatisticsUtil.statisticsOnEvent(this, "35_01_005", "快捷登录用户未设置登录密码时");
                // Request code 1 is checked in onActivityResult, which records that a password now
                // exists.
                startActivityForResult(new Intent(this, UCSettingPasswordActivity.class), 1);
            } else {
                StatisticsUtil.statisticsOnEvent(this, "35_01_006", "已有登录密码用户修改登录密码点击");
                startActivity(new Intent(this, UCModifyLoginPasswordActivity.class));
            }
        } else if (vid == R.id.settings_notification || vid == R.id.btn_open) {
            NotificationsUtils.OpenNotificationSetting(getApplicationContext(), null);
        } else if (vid == R.id.settings_tv_exit) {// 退出登录
            // The confirm action clears the login and IM state. It also schedules message 999,
            // which finishes the flow after a delay.
            new AlertDialog.Builder(this).setTitle("更换帐号")
                    .setMessage("此操作将退出当前帐号")
                    .setPositiveButton(R.string.mycenter_confirm, (dialog, which) -> {
                        // 退出登录
                        LiveEventBus.get().with("EVENT_LOGIN_STATE").post(new SimpleEvent("-1", "login_out"));
                        // This progress dialog stays up until message 999 hides it 2000 ms later.
                        showProgressBarDialog();
                        AccountCenterManager.getInstance(this).toACLogout(null);
                        sendHandlerMessage(999, 0, 0, null, 2000);
                        DataCenter.INSTANCE.restoreHealthData();
                        //退出登录
                        IMConstant.clearImData();
                        MyUtils.logoutIm();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).setNegativeButton(R.string.mycenter_cancel, null).show();
        } else if (vid == R.id.settings_permission) {// 权限管理
            Intent it = new Intent(context, PermissionSetting.class);
            startActivity(it);
        } else if (vid == R.id.tv_account_cancellation) {//注销账号
            Intent intent = new Intent(context, AccountDeleteActivity.class);
            startActivity(intent);
        } else if (vid == R.id.personalize) {// 个性化设置
            startActivity(new Intent(this, PersonalizeSetting.class));
        } else if (vid == R.id.clearCache) {// 清除缓存
            if (cacheClearLoading == null) {
                cacheClearLoading = new CacheClearLoading(context);
            }
            // If clearAllCache throws, the loading view is not shown, but the delayed task below
            // still runs.
            try {
                DataCleanManager.clearAllCache(context);
                cacheClearLoading.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 1500 ms, the cache size is read again and the loading view is dismissed, with
            // 500 passed to dismissShowFinish.
            handler.postDelayed(() -> {
                getCache();
                cacheClearLoading.dismissShowFinish(500);
            }, 1500);
        } else if (vid == R.id.ll_connect_hihealth) {
            startActivity(new Intent(context, HiHealthActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the set-password screen (request 1): the account now has a password, which
        // onResume reads to label the row.
        if (requestCode == 1 && resultCode == 1) {
            User user = UserManager.getInstance(context).geMLoginInfo();
            user.setIsSetPassword(1);
            UserManager.getInstance(context).saveLoginInfo(user);
        }
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so anything that reads it during that call sees this
        // page's tag.
        statistisTag = "个人中心－设置";
        super.onResume();
        // Runs on every resume, so the rows match the login state and password flag after
        // returning from login, set-password or logout screens.
        if (UserManager.getInstance(context).isLogin()) {
            accountManagementLayout.setVisibility(View.VISIBLE);
            exitAccountText.setVisibility(View.VISIBLE);
            accountManagementText.setText(UserManager.getInstance(context).geMLoginInfo().getIsSetPassword() == 1 ? "修改登录密码" : "设置登录密码");
        } else {
            accountManagementLayout.setVisibility(View.GONE);
            exitAccountText.setVisibility(View.GONE);
        }

        // When enabled, the button becomes a plain purple-text link. Otherwise it gets the filled
        // background and white text.
        if (NotificationsUtils.isNotificationEnabled(getApplicationContext())) {//服务 通知权限
            notificationStatusText.setText("已开启");
            notificationButton.setBackgroundResource(R.color.white);
            notificationButton.setText("去设置");
            notificationButton.setTextColor(Color.parseColor("#877FFE"));
        } else {
            notificationStatusText.setText("未开启");
            notificationButton.setBackgroundResource(R.drawable.setting_notification_bg);
            notificationButton.setText("立即开启");
            notificationButton.setTextColor(Color.WHITE);
        }

        if (DeviceUtils.isHuaWei()) {
            hiHealthLayout.setVisibility(View.VISIBLE);
            // The listener runs later. It only saves the status and posts 888, so the label is
            // redrawn through handleMessages.
            HiHealthUtils.getAuthPermission(this, new IDataAuthStatusListener() {
                @Override
                public void onResult(int i, String s, int[] ints, int[] ints1) {
                    CommonLog.d("getAuthPermission onResult i : " + i);
                    // A result code other than 0 falls to the else branch and stores 1, which
                    // shows the not-connected label.
                    if (i == 0) {
                        for (int a : ints1) {
                            CommonLog.d("getAuthPermission ints1 : " + a);
                        }
                        int code0 = 0;
                        int code2 = 0;

                        // code2 counts the leading entries equal to 2, stopping at the first other
                        // value. code0 does the same for 0.
                        while (code2 < ints1.length && ints1[code2] == 2) {
                            code2++;
                        }

                        while (code0 < ints1.length && ints1[code0] == 0) {
                            code0++;
                        }

                        // Status 1 (not connected) is saved when every entry is 2, every entry is
                        // 0, or the array is empty. Any mix saves 0. Example: {2,2} gives code2 =
                        // 2 = length, so 1 is saved. {0,2} gives code2 = 0 and code0 = 1, neither
                        // equals 2, so 0 is saved.
                        if (code2 == ints1.length || code0 == ints1.length) {
                            DataCenter.INSTANCE.saveHiHealthConnectStatus(1);
                        } else {
                            DataCenter.INSTANCE.saveHiHealthConnectStatus(0);
                        }

                    } else {
                        //错误执行的代码
                        DataCenter.INSTANCE.saveHiHealthConnectStatus(1);
                    }

                    // The null check keeps the callback from posting when the handler is null.
                    if (handler != null) {
                        handler.sendEmptyMessage(888);
                    }
                }
            });
            // Shows the previously stored status at once, before the callback has a new one.
            updateHiHealthStatus();
        } else {
            hiHealthLayout.setVisibility(View.GONE);
        }


    }

}
