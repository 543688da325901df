/*
 * Hosts five bottom-bar tabs, each a separate activity embedded in the TabHost, and switches
 * between them from the RadioGroup, from the launching or new intent's "from" extra, and from
 * back-key handling. onCreate initializes the shared layers, builds the tabs, wires icon states,
 * registers the init broadcast receiver and event-bus observers, then reports device info.
 * loadApplicationInit runs on create, on each tab switch, on resume and on the broadcast; it
 * caches server config, may show the daily ad dialog, and may show the Xposed warning. A
 * permission walk-through starts when RequestPermissionActivity returns a list of step codes:
 * sendNextPendingMessage feeds them one at a time to handler, each step advances the list itself
 * or through onResume, and an empty list starts the today guide. Location results are saved to the
 * "common" preferences and reported to the server.
 */
package cn.garrotro.miao.home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.bottombar.BadgeDismissListener;
import cn.garrotro.miao.business.usercenter.ui.permission.PermissionExplain;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.CommonInit;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig;
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl;
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener;
import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.dataswap.push.NotificationsUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.hihealth.DisConnectHiHealthActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.lbs.LBSManager;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.report.ReportDeviceManager;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.statistis.count.CountManager;
import cn.garrotro.miao.utils.CommonDeviceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.StringUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lahm.library.EasyProtectorLib;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.ImInit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 包括5个Tab
 *
 */
public class HomePage extends TabActivity implements BadgeDismissListener, AMapLocationListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Action of the broadcast that asks H5 pages to reload; it is sent on a fast double tap of the
     * third tab and when onResume sees that the profile id has changed.
     */
    private final String ACTION_H5_REFRSH = "refresh_h5_page";
    /**
     * Action the appInitReceiver listens for; receiving it re-runs loadApplicationInit(false).
     */
    private final String toGetApplicationInitAction = "toGetApplicationInit";

    /**
     * Prefix of the home badge preference key; the full key is this prefix plus the profile id,
     * and its value is the yyyy-MM-dd date on which the home tab was last checked.
     */
    private static final String msgTipKey = "msg_tip";//用来控制今日时显示的角标
    private final String tag = HomePage.class.getSimpleName();
    /**
     * Last value received on the "page_state" bus event, starting at 1; while it is -1, tapping
     * the already checked home tab posts "change_page_state".
     */
    private int pageState = 1;
    //页面变暗状态
    public static final String PAGE_DIM_STATE = "page_dim_state";
    private final Context context = this;//上下文
    private TabHost tabHost;
    private RadioGroup tabRadioGroup;
    long lastClickTime;
    /**
     * Activity class names indexed by tab position 0-4, in the same order as rd1..rd5 and
     * tabTitles; positions 0 and 1 both name HealthPage and differ only by tab tag and the "code"
     * extra given to index 1.
     */
    private final static String[] tabClassNames = new String[]{
            "cn.garrotro.miao.main.health.HealthPage",
            "cn.garrotro.miao.main.health.HealthPage",
            "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity",
            "cn.garrotro.miao.lib.webview.H5Activity",
            "cn.garrotro.miao.business.usercenter.ui.UserCenterActivity"};
    /**
     * Static hand-off fields that getTabIndex fills from an incoming intent so the embedded tab
     * activities can read which inner tab or action to open; they keep their value until a later
     * intent overwrites them, possibly with null.
     */
    public static String HomePageTab = "";//首页的内部tab
    public static String HealthPageTab = "";//健康的内部tab
    public static String HealthInnerAction = "";
    public static String TodayPageTab = "";//今日的内部tab
    private RadioButton homeTabButton;
    private RadioButton healthTabButton;
    private RadioButton todayTabButton;
    private RadioButton mallTabButton;
    private RadioButton myTabButton;
    private ImageView homeTabIcon;
    private ImageView healthTabIcon;
    private ImageView todayTabIcon;
    private ImageView mallTabIcon;
    private ImageView myTabIcon;
    private TextView msgTipView;//首页提示角标
    /**
     * Preferences named after this class's simple name; here they hold the per-profile badge
     * dates.
     */
    public SharedPreferencesUtil mCache;//配置
    private CommonDeviceUtil deviceUtil;
    /**
     * Profile id recorded at create and at each logged-in resume; onResume compares it with the
     * current id to detect an account switch.
     */
    private long profileId;//用户profileid
    /**
     * Statistics labels indexed by tab position, paired with event ids "00-01-001" to "00-01-005"
     * in onCheckedChanged.
     */
    private String[] tabTitles = new String[]{"底部栏首页",
            "底部栏健康", "底部栏今日", "底部栏商城", "底部栏我的"
    };

    /**
     * Zero means no earlier press; otherwise the timestamp of the first press of a possible
     * double-press exit.
     */
    private long lastBackPressTime = 0;//上次点击返回键的时间
    /**
     * Non-null while the Xposed warning is showing, which keeps a second one from opening; the
     * dismiss listener resets it to null.
     */
    private AlertDialog xposedDialog;//xposed提醒弹窗
    /**
     * Created once in registerReceiver, then unregistered and set to null in onDestroy.
     */
    protected BroadcastReceiver appInitReceiver;
    /**
     * Invoked from onResume after the permission and guide checks and before the config reload.
     */
    private OnResumeListener onResumeListener;

    /**
     * Lets another component run code each time this host activity resumes; it is installed
     * through setOnResumeListener.
     */
    public interface OnResumeListener {

        public void onResume();
    }

    @Override
    public void onDismiss(int id) {

    }

    private boolean isInPromotionPeriod() {
        boolean flag = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            Date parse = simpleDateFormat.parse("2018-12-20 00:00:00");
            long startTime = parse.getTime();
            long currentTime = System.currentTimeMillis();

            Date parse2 = simpleDateFormat.parse("2018-12-27 23:59:59");
            long endTime = parse2.getTime();
            if (startTime <= currentTime && currentTime <= endTime) {
                flag = true;
            }
        } catch (Throwable e) {
        }
        return flag;
    }

    /**
     * 应用上报设备信息
     */
    private void reportDeviceInfo() {

        // Sets up ReportDeviceManager with two constant ids, the channel from the "UMENG_CHANNEL"
        // manifest metadata (falling back to the default package constant) and the app version,
        // before reportDevice uses them.
        ReportDeviceManager.init(getApplicationContext(),
                1,
                1,
                CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN),
                deviceUtil.getAppVersion());

        // Request body built with an anonymous HashMap initializer; "device_type" carries the
        // emulator check as "true" or "false", and "timestamp" is the current epoch milliseconds
        // as text.
        HashMap<String, String> requestMap = new HashMap<String, String>() {
            {
                put("gid", CommonCookieUtil.getCookieUtil().getGID());
                put("unique_id", deviceUtil.getIMEI());
                put("appid", "1");
                put("plat", "1");
                put("sver", deviceUtil.getAppVersion());
                put("sys", "android");
                put("device_flag", deviceUtil.getLocalMacAddress());
                put("sysver", deviceUtil.getOSversion());
                put("pn", CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));
                put("mfo", deviceUtil.getShengChanChangShang());
                put("mfov", deviceUtil.getMobileModelName());
                put("device_type", deviceUtil.isEmulater() + "");
                put("sdk_version", "1.0");
                put("permission_type", "1");
                put("timestamp", System.currentTimeMillis() + "");
            }
        };

        // Posts the map to the report URL, signed with the report secret from AppConfig; this runs
        // once at the end of each onCreate.
        ReportDeviceManager.reportDevice(URLs.URL_APPLICATION_REPORT, requestMap, AppConfig.getInstance().getPARAMS_REPORT_SECRET());
    }

    /**
     * 返回键处理：
     * 底部栏可见时，2秒内连按两次退出程序；
     * 底部栏隐藏时，通知关闭当前标签页。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key counts, and only while the bottom bar is
        // visible; repeats and key-up events fall through to the next branches.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)
                && tabRadioGroup.getVisibility() == View.VISIBLE) {//首页

            getLocalActivityManager().getCurrentActivity();

            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
            // (1500 ms later) exits; a press at 12500 instead (2500 ms later) shows the toast
            // again and restarts the window.
            if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
                MToast.showToast("再按一次 退出程序");
                lastBackPressTime = currentTime;
                return true;        //不让系统处理
            } else {
                //2秒之内再次按下返回键，退出程序
                exitApp();
                return false;
            }
        } else if (tabRadioGroup.getVisibility() == View.GONE
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                LiveEventBus.get().with("close_tag_page", Integer.class).post(1);
            }
            return true;
        }

        return super.dispatchKeyEvent(event);

    }

    @Override
    public void finish() {
        super.finish();
        // Also removes this activity from AppManager's stack after the framework finish.
        AppManager.getAppManager().finishActivity(this);
    }

    public OnResumeListener getOnResumeListener() {
        return onResumeListener;
    }

    /**
     * 判断是否是快速双击事件
     *
     * @return true 是快速双击事件
     */
    public boolean isFastDoubleClick() {
        // Returns true for a call within 800 ms of the last recorded one, and a true result does
        // not update lastClickTime. Example: taps at 1000, 1500 and 1900 ms give false, true (500
        // ms after 1000) and false (900 ms after 1000, which then becomes the new reference).
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The strict lower bound also rejects equal timestamps and a clock that moved backward.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode : "+requestCode);
        // Code 100 is the RequestPermissionActivity started from onCreate when the permission
        // guide flag is not yet set.
        if (requestCode == 100) {
            if (data != null) {
                // The "permission" extra is a JSON array of integers; each becomes a handler
                // message what, handled in list order: 0 requests step and storage permissions, 1
                // checks notifications, 2 opens the health connection screen.
                String permissionStr = data.getStringExtra("permission");
                TypeToken<List<Integer>> typeToken = new TypeToken<List<Integer>>() {
                };
                Gson gson = new Gson();
                permissionCodes = gson.fromJson(permissionStr, typeToken.getType());
                // Starts the chain with the first code; for a null or empty list
                // sendNextPendingMessage starts the today guide at once.
                sendNextPendingMessage();
                // onActivityResult runs before the following onResume, so this flag makes that
                // onResume start the today guide regardless of the permission and first-start
                // checks.
                guideCheckPending = true;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps rd1..rd5 to tab index 0-4; an unknown id falls back to tab 0.
        int currentTab = 0;
        if (checkedId == R.id.rd1) {
            currentTab = 0;
        } else if (checkedId == R.id.rd2) {
            currentTab = 1;
        } else if (checkedId == R.id.rd3) {
            currentTab = 2;
        } else if (checkedId == R.id.rd4) {
            currentTab = 3;
        } else if (checkedId == R.id.rd5) {
            currentTab = 4;
        }

        if (tabHost != null) {
            tabHost.setCurrentTab(currentTab);
            // Every tab except index 2 gets a 50 dp bottom padding on its content view; index 2
            // gets none.
            if (currentTab != 2) {
                tabHost.getCurrentView().setPadding(0, 0, 0, DensityUtil.dip2px(this, 50));
            } else {
                tabHost.getCurrentView().setPadding(0, 0, 0, 0);
            }
        }

        // The event id is the prefix with tab number 1-5 appended; for example tab index 3 gives
        // "00-01-004" with the label "底部栏商城".
        StatisticsUtil.statisticsOnEvent(this, "00-01-00" + (currentTab + 1), tabTitles[currentTab]);
        // Tabs 0, 2 and 3 turn dark status bar mode on and tabs 1 and 4 turn it off, through
        // MiaoActivity's helper.
        if (currentTab == 0 || currentTab == 2 || currentTab == 3) {
            /**
             *小米状态栏
             */
            MiaoActivity.setMiStatusBarDarkMode(true, HomePage.this);
        } else {
            MiaoActivity.setMiStatusBarDarkMode(false, HomePage.this);
        }

        // Every tab switch re-requests the init config, which repeats the ad dialog check and the
        // Xposed check.
        loadApplicationInit(false);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Set when handler step 1 opens the notification settings; the next onResume clears it and
     * advances the step list.
     */
    private boolean notificationPending = false;
    /**
     * Set after the permission activity returns; the next onResume clears it and starts the today
     * guide.
     */
    private boolean guideCheckPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化common层
        CommonInit.init(BaseApplication.getApplication());
        // Both layers are set up before super.onCreate and before any tab activity is started by
        // addTab below.
        ImInit.init(BaseApplication.getApplication());
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        deviceUtil = new CommonDeviceUtil(getApplicationContext());
        mCache = SharedPreferencesUtil.getSharedPreferencesUtil(getBaseContext(), tag);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag is set from KitKat on; from M on it is cleared again and the
            // window draws the status bar background itself in transparent colour.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The layout must be in place before getTabHost, which looks the TabHost up inside it.
        setContentView(R.layout.activity_main_page);
        AutoUtils.setSize(this, 750, 1334, true);
        tabHost = getTabHost();

        // Each tab intent targets this package and passes needAddActivityStack=false; tabs are
        // added in index order 0-4, matching tabClassNames and the radio buttons.
        Intent homeIntent = new Intent();
        homeIntent.setPackage("cn.garrotro.miao");
        homeIntent.putExtra("needAddActivityStack", false);
        homeIntent.setClassName(this, tabClassNames[0]);
        tabHost.addTab(tabHost
                .newTabSpec("home").setIndicator("home").setContent(homeIntent));

        Intent healthIntent = new Intent();
        healthIntent.setPackage("cn.garrotro.miao");
        healthIntent.putExtra("needAddActivityStack", false);
        // Only the health tab receives the launching intent's "code" extra.
        healthIntent.putExtra("code", getIntent().getStringExtra("code"));
        healthIntent.setClassName(this, tabClassNames[1]);
        tabHost.addTab(tabHost
                .newTabSpec("healthy").setIndicator("healthy").setContent(healthIntent));
        Intent todayIntent = new Intent();
        todayIntent.setPackage("cn.garrotro.miao");
        todayIntent.putExtra("needAddActivityStack", false);
        todayIntent.setClassName(this, tabClassNames[2]);
        tabHost.addTab(tabHost
                .newTabSpec("today").setIndicator("today").setContent(todayIntent));
        Intent mallTabIntent = new Intent();
        mallTabIntent.setPackage("cn.garrotro.miao");
        mallTabIntent.putExtra("needAddActivityStack", false);
        mallTabIntent.setClassName(this, tabClassNames[3]);
        // The mall tab is an H5Activity opened with from=1 and the mall home URL from H5Urls.
        mallTabIntent.putExtra("from", 1);
        mallTabIntent.putExtra("url", H5Urls.getTMALL_HOME());
        tabHost.addTab(tabHost
                .newTabSpec("mall").setIndicator("mall").setContent(mallTabIntent));
        Intent myTabIntent = new Intent();
        myTabIntent.setPackage("cn.garrotro.miao");
        myTabIntent.putExtra("needAddActivityStack", false);
        myTabIntent.setClassName(this, tabClassNames[4]);
        tabHost.addTab(tabHost
                .newTabSpec("my").setIndicator("my").setContent(myTabIntent));

        /**
         * 底部栏控件
         */
        homeTabButton = (RadioButton) findViewById(R.id.rd1);
        healthTabButton = (RadioButton) findViewById(R.id.rd2);
        todayTabButton = (RadioButton) findViewById(R.id.rd3);
        mallTabButton = (RadioButton) findViewById(R.id.rd4);
        myTabButton = (RadioButton) findViewById(R.id.rd5);

        // rd11..rd15 are the icons for rd1..rd5; the checked-change listeners below keep each
        // icon's enabled state equal to its button's checked state.
        homeTabIcon = (ImageView) findViewById(R.id.rd11);
        healthTabIcon = (ImageView) findViewById(R.id.rd12);
        todayTabIcon = (ImageView) findViewById(R.id.rd13);
        mallTabIcon = (ImageView) findViewById(R.id.rd14);
        myTabIcon = (ImageView) findViewById(R.id.rd15);

        msgTipView = (TextView) findViewById(R.id.mian_msg_tip);

        String current = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
        String last = mCache.read(msgTipKey + UserManager.getInstance(this).getProfile_id(), "");
        if (last.equals(current)) {
            msgTipView.setVisibility(View.GONE);
        } else {
            msgTipView.setVisibility(View.GONE);
        }
        // If the permission guide flag in the "aes_secret_value" preferences is already true the
        // permission flow is marked complete; otherwise RequestPermissionActivity opens and
        // reports back to onActivityResult with code 100.
        if (SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value")
                .read(PermissionExplain.PERMISSION_GUIDE, false)) {
            HValueUtils.setRequestPermissionComplete();
        } else {
            startActivityForResult(new Intent(this, RequestPermissionActivity.class), 100);
        }

        // The home, health, mall and my icons start disabled; a listener enables an icon once its
        // button becomes checked.
        homeTabIcon.setEnabled(false);
        healthTabIcon.setEnabled(false);
        mallTabIcon.setEnabled(false);
        myTabIcon.setEnabled(false);


        // While home is checked, a click listener is installed 500 ms after checking, so only taps
        // made at least that long after selection reach it; unchecking removes it again.
        homeTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                homeTabIcon.setEnabled(true);
                homeTabButton.postDelayed(() -> homeTabButton.setOnClickListener(v -> {
                    //页面状态为-1时再次点击首页，通知切换页面状态
                    if (pageState == -1 && homeTabButton.isChecked()) {
                        LiveEventBus.get().with("change_page_state").post(1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }), 500);

                // Checking the home tab stores today's date under msgTipKey plus the profile id
                // and hides the badge.
                mCache.save(msgTipKey + UserManager.getInstance(this).getProfile_id(),
                        CommonTimeUtil.getCurrentTime("yyyy-MM-dd"));
                msgTipView.setVisibility(View.GONE);
            } else {
                //取消选中时移除点击事件
                homeTabButton.setOnClickListener(null);
                homeTabIcon.setEnabled(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // Same pattern for the other tabs: the icon's enabled state follows the button's checked
        // state.
        healthTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                healthTabIcon.setEnabled(true);
            } else {
                healthTabIcon.setEnabled(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        todayTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                todayTabIcon.setEnabled(true);
            } else {
                todayTabIcon.setEnabled(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        mallTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mallTabIcon.setEnabled(true);
            } else {
                mallTabIcon.setEnabled(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        myTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                myTabIcon.setEnabled(true);
            } else {
                myTabIcon.setEnabled(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        registerReceiver();
        CommonPushManager.getInstance(getApplicationContext()).initThirdPush(this);
        // tabRadioGroup is assigned here and must exist before the tab selection below, and before
        // dispatchKeyEvent and onNewIntent, which both read it.
        initRadioGroup();
        CountManager.publish(getApplicationContext());

        //接收不同来源的，切到不同的tab
        int checkid = getTabIndex(getIntent());
        // Checking the child fires onCheckedChanged, which switches the TabHost; this relies on
        // the group's children 0-4 being the five RadioButtons in tab order.
        if (checkid < tabRadioGroup.getChildCount()) {
            ((RadioButton) tabRadioGroup.getChildAt(checkid)).setChecked(true);
        }
        loadApplicationInit(true);
        // Baseline for onResume's account-change check.
        this.profileId = UserManager.getInstance(getApplicationContext()).getProfile_id();
        // Posts null on the key from StringUtil.getEventKey(); each logged-in onResume repeats
        // this post.
        LiveEventBus.get().with(StringUtil.getEventKey()).post(null);//推送key值的数据
        UserManager.getInstance(this).setOnUserChangeListener(new UserManager.OnUserChangeListener() {
            @Override
            public void onAfterChange(User user) {

            }

            @Override
            public void onChange() {

            }

            @Override
            public void onUserLogout() {

            }
        });

        // -1 swaps in the alternate home selector, but only while the home icon is enabled, that
        // is while home is checked; any other value restores the default selector.
        LiveEventBus.get().with("page_state", Integer.class).observeForever(integer -> {
            //根据页面状态更换首页图标
            pageState = integer;
            if (integer == -1 && homeTabIcon.isEnabled()) {
                homeTabIcon.setImageResource(R.drawable.tab_ic_home_selector02);
            } else {
                homeTabIcon.setImageResource(R.drawable.tab_ic_home_selector);
            }
        });
        //调节窗口透明度
        LiveEventBus.get().with(PAGE_DIM_STATE, Float.class).observeForever(aFloat -> setWindowAlpha(aFloat));
        //申请相机权限
        LiveEventBus.get().with("getCameraPermission").observeForever(o -> {
            ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
            miaoPermissionBeans.add(MiaoPermissionBean.CAMERA());
            MiaoPermissionsManager.requestPermissions(HomePage.this, miaoPermissionBeans,
                    new MiaoPermissionRequestListener() {
                        @Override
                        public void permissionGranted(int p) {

                        }

                        @Override
                        public void permissionDenied(int p) {
                            MToast.showToast("相机权限被拒绝");
                        }

                        @Override
                        public void permissionRationale(int p) {

                        }
                    }, null);
        });
        // The device report is sent on every creation of this activity.
        reportDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonLog.d("homepage destroy");
        // unregisterReceiver throws when the receiver is not registered, so the call is guarded
        // and the field is cleared only after it succeeds.
        if (appInitReceiver != null) {
            try {
                unregisterReceiver(appInitReceiver);
                appInitReceiver = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定位成功后调用方法
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored; a nonzero error code is only logged and location keeps running
        // until a successful fix.
        if (aMapLocation == null) {
            return;
        }
        if (aMapLocation.getErrorCode() != 0) {
            CommonLog.e(tag, "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        } else {
            /*将定位得到的地址信息（省、市、区）保存到SP文件中*/
            SharedPreferencesUtil sharedPreferencesUtil =
                    SharedPreferencesManager.getInstance().getSharedPreferencesUtil(HomePage.this, "common");
            /*省*/
            String province = aMapLocation.getProvince();
            // Only non-empty province, city and district values overwrite the cached cur_*
            // entries, so a partial fix keeps the older values.
            if (!TextUtils.isEmpty(province)) {
                sharedPreferencesUtil.save("cur_province", province);
            }
            /*市*/
            String city = aMapLocation.getCity();
            if (!TextUtils.isEmpty(city)) {
                sharedPreferencesUtil.save("cur_city", city);
            }
            /*区*/
            String district = aMapLocation.getDistrict();

            if (!TextUtils.isEmpty(district)) {
                sharedPreferencesUtil.save("cur_district", district);
            }
            /*经纬度*/
            final double latitude = aMapLocation.getLatitude();
            final double longitude = aMapLocation.getLongitude();
            CommonLog.e(tag, "sendGDLocation latitude " + latitude
                    + "　longitude " + longitude);
            // Coordinates are sent as their decimal string forms.
            HashMap<String, String> getLocationBodyParam = new HashMap<String, String>() {
                {
                    put("latitude", "" + latitude);
                    put("longitude", "" + longitude);
                }
            };

            // 上报位置
            AppMainApiManager.getInstance().toGetApplicationPosition(getLocationBodyParam);
            // Location stops after the first successful fix, so each start yields one position
            // report.
            LBSManager.getInstance(getApplicationContext()).stopLocation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses getTabIndex, which also refreshes the static inner-tab fields before the matching
        // button is checked.
        int checkid = getTabIndex(intent);
        if (checkid < tabRadioGroup.getChildCount()) {
            ((RadioButton) tabRadioGroup.getChildAt(checkid)).setChecked(true);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MiaoPermissionsManager gets the results first so the listeners passed to
        // requestPermissions, such as the handler's and the camera request's, are called.
        MiaoPermissionsManager.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the notification settings opened by handler step 1 advances the step
        // list.
        if (notificationPending) {
            notificationPending = false;
            sendNextPendingMessage();
        }
        // The guide starts when permissions are complete and this is the first start, or when
        // forced by guideCheckPending after the permission activity returns.
        if ((HValueUtils.isRequestPermissionComplete() && DataCenter.INSTANCE.isGuideFirstStart()) || guideCheckPending) {
            guideCheckPending = false;
            HValueUtils.startTodayGuide();
        }
        if (onResumeListener != null) {
            onResumeListener.onResume();
        }
        loadApplicationInit(false);

        // The step upload, account-change check and event-key post below run only for logged-in
        // users.
        if (!UserManager.getInstance(getApplicationContext()).isLogin()) {
            return;
        }
        //上传步数数据
        UploadeUtil.uploadeStepData(this, "phone");
        long profile_id = UserManager.getInstance(getApplicationContext()).getProfile_id();
        // On a profile change the H5 pages are asked to refresh, and the new id is stored so the
        // broadcast goes out once per switch.
        if (profileId != profile_id) {
            sendBroadcast(new Intent(ACTION_H5_REFRSH).addFlags(16777216));
            this.profileId = profile_id;
        }
        LiveEventBus.get().with(StringUtil.getEventKey()).post(null);//推送key值的数据
    }

    /**
     * 注册初始化配置广播
     */
    public void registerReceiver() {
        // This method shadows the Activity overload by name; it reuses an existing receiver object
        // but registers it on every call.
        IntentFilter filter = new IntentFilter();
        filter.addAction(toGetApplicationInitAction);
        if (appInitReceiver == null) {
            appInitReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    respondBroadcast(context, intent);
                }
            };
        }
        registerReceiver(appInitReceiver, filter);
    }


    /**
     * 广播响应
     *
     * @param context
     * @param intent
     */
    public void respondBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the init action re-runs the config load.
        if (action.equals(toGetApplicationInitAction)) {
            loadApplicationInit(false);
        }
    }

    public void setOnResumeListener(OnResumeListener onResumeListener) {
        this.onResumeListener = onResumeListener;
    }

    /**
     * Guests always reach the dialog; a logged-in user is skipped if the "ad_info" flag for
     * today's date and profile id is set, if the app start count is negative, or if the guide
     * first start is still pending.
     */
    public void showTodayAdDialog(ApplicationInitBean bean) {
        if (bean == null) return;
        long profile_id = UserManager.getInstance(this).getProfile_id();
        boolean isLogin = UserManager.getInstance(this).isLogin();
        String todayDate = CommonTimeUtil.getTodayDate();
        //只有登录用户才做以下判断，游客直接显示广告
        if (isLogin) {
            if (SharedPreferencesUtil.getSharedPreferencesUtil(this,
                    "ad_info").read("is_look_ad_info_normal_" + todayDate + "_" + profile_id, false))
                return;//已经显示过，就直接返回
            if (DataCenter.INSTANCE.getAppStartCount() < 0) return;
            if (DataCenter.INSTANCE.isGuideFirstStart()) return;
        }
        // The dialog uses the main_ad layout, priority 1, id "showTodayAdDialog" and a 2000 ms
        // show delay through the dialog manager.
        DialogLifecycleImpl dialogLifecycle=new DialogLifecycleImpl(this,R.layout.main_ad);
        DialogConfig config = new DialogConfig.Builder().setPriority(1).setDialogId("showTodayAdDialog").setDelayShowMillisecond(2000).setDialogLifeCycleImpl(dialogLifecycle).build();
        // A one-element array lets the image callback hand its bitmap to beforeShow; beforeShow
        // sets the image only when the bitmap is non-null.
        Bitmap[] bitmaps = new Bitmap[1];
        String adImg = bean.getAdImg(isLogin);
        // With an empty image URL, or a failed image load, show is never called, so no ad appears.
        if (!TextUtils.isEmpty(adImg))
            ImageLoader.with(this).url(adImg).asBitmap(new SingleConfig.BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    config.show();
                    bitmaps[0] = bitmap;
                }

                @Override
                public void onFail(Drawable errorDrawable) {

                }
            });
       dialogLifecycle.setDialogLifecycleListener(new DialogLifecycleListener() {
           @Override
           public boolean beforeShow(Dialog dialog) {
               String adJumpUrl = bean.getAdJumpUrl();
               ImageView imageView = (ImageView) config.findView(R.id.app_home_ad_img);
               ImageView close = (ImageView) config.findView(R.id.app_home_ad_close);
               close.setOnClickListener(v -> {
                   config.dismiss();
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
               });
               imageView.setTag(false);
               imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

               ((View) imageView.getParent()).setOnClickListener(v -> {
                   StatisticsUtil.statisticsOnEvent(HomePage.this, "28-01-03", "常规广告页－点击");
                   if (!TextUtils.isEmpty(adJumpUrl)) {
                       ModuleJumpUtil_New.toJump(HomePage.this, adJumpUrl);
                   }
                   config.dismiss();
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
               });
               if (bitmaps[0] != null)
                   imageView.setImageBitmap(bitmaps[0]);
               return true;
           }

           @Override
           public void afterDismiss(Dialog dialog) {
               // Runs on every dismissal, clicks included, so the close event is logged both ways;
               // the shown flag uses the todayDate captured when showTodayAdDialog ran and is
               // saved only if the user is logged in at dismissal.
               reportAdStatistics(true, isLogin);
               long profile_id = UserManager.getInstance(HomePage.this).getProfile_id();
               if (UserManager.getInstance(HomePage.this).isLogin()) {
                   SharedPreferencesUtil.getSharedPreferencesUtil(HomePage.this, "ad_info").save("is_look_ad_info_normal_" + todayDate + "_" + profile_id, true);
               }
           }
       });
    }

    private FrameLayout getContentView() {
        try {
            return (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void exitApp() {
        // AppManager finishes its activities first; then, on SDKs above ECLAIR_MR1, the home
        // screen is launched and the process ends through System.exit(0), while older SDKs use
        // ActivityManager.restartPackage.
        AppManager.getAppManager().AppExit(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {

            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
            } catch (Throwable t) {
                // no-op
            }
            System.exit(0);
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
        //清理图片内存
        ImageLoader.trimMemory(0);
    }

    /**
     * Runs the permission step codes: every case except 2 ends, directly, through a permission
     * callback or through onResume, by calling sendNextPendingMessage, and case 2 ends the chain
     * without advancing it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
                    // The step permission is added only from Android Q on; storage is always
                    // requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        miaoPermissionBeans.add(MiaoPermissionBean.GET_STEP());
                    }
                    miaoPermissionBeans.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
                    MiaoPermissionsManager.requestPermissions(HomePage.this, miaoPermissionBeans,
                            new MiaoPermissionRequestListener() {
                                @Override
                                public void permissionGranted(int p) {
                                    // The step manager starts only when the granted code is the
                                    // step permission's code.
                                    if (p == MiaoPermissionBean.GET_STEP().getPermissionCode()) {
                                        BrisaVanManager.getInstance().initStepManager();
                                    }
                                    sendNextPendingMessage();
                                }

                                @Override
                                public void permissionDenied(int p) {
                                    sendNextPendingMessage();
                                }

                                @Override
                                public void permissionRationale(int p) {
                                    sendNextPendingMessage();
                                }
                            }, null);
                    break;

                case 1:
                    // If notifications are already enabled the chain moves straight to the next
                    // code.
                    if (!NotificationsUtils.isNotificationEnabled(HomePage.this)) {
                        NotificationsUtils.OpenNotificationSetting(HomePage.this,null);
                        // This is set only when the settings screen was opened, so returning
                        // from it advances the queue.
                        notificationPending = true;
                    } else {
                        sendNextPendingMessage();
                    }
                    break;

                case 2:
                    // DisConnectHiHealthActivity opens only when DeviceUtils.isHuaWei() is true.
                    if (DeviceUtils.isHuaWei()) {
                        Intent intentConnectHW = new Intent(context, DisConnectHiHealthActivity.class);
                        startActivity(intentConnectHW);
                    }
                    notificationPending = false;
                    break;
            }

        }
    };
    /**
     * Step codes from the permission activity's result, consumed from the head by
     * sendNextPendingMessage.
     */
    List<Integer> permissionCodes;

    /**
     * Sends the head code and then removes it; sendMessage only queues, so the removal happens
     * before handleMessage runs. Example: [0, 1, 2] sends what 0 and leaves [1, 2]; a null or
     * empty list starts the today guide instead.
     */
    private void sendNextPendingMessage() {
        if (permissionCodes != null && !permissionCodes.isEmpty()) {
            Message message = Message.obtain();
            message.what = permissionCodes.get(0);
            handler.sendMessage(message);
            permissionCodes.remove(0);
        } else {
            HValueUtils.startTodayGuide();
        }

    }

    /**
     * 初始化菜单
     */
    private void initRadioGroup() {
        // Radio group of the five tab buttons; this activity handles its checked changes in
        // onCheckedChanged.
        tabRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        tabRadioGroup.setOnCheckedChangeListener(this);
        View child = tabRadioGroup.getChildAt(2);
        if (child != null) {
            // A click listener does not stop the RadioButton from checking itself; two taps within
            // 800 ms on this third child also broadcast the H5 refresh.
            child.setOnClickListener(v -> {
                if (isFastDoubleClick()) {
                    sendBroadcast(new Intent(ACTION_H5_REFRSH).addFlags(16777216));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 请求应用初始化配置，保存配置并显示广告
     *
     * @param isInitActivity 是否在页面创建时调用
     */
    private void loadApplicationInit(boolean isInitActivity) {
        // Without a network nothing is requested and the cached config stays as it is.
        if (!CommonNetUtil.chackNetStatus(getApplicationContext())) {//网络连接情况
            return;
        }

        AppMainApiManager.getInstance().toGetApplicationInit(new AppMainApiListener() {
            @Override
            public void onResponse(Object object, int taskId, String msg) {
                SharedPreferencesUtil commonPreferencesUtil = SharedPreferencesManager.getInstance()
                        .getSharedPreferencesUtil(HomePage.this, "common");
                // A valid bean stores four values in the "common" preferences and the CMCC login
                // switch, then runs the ad dialog check and the Xposed check; any other response
                // only sets cur_video_doctor_status to 1.
                if (object != null && object instanceof ApplicationInitBean) {
                    ApplicationInitBean data = (ApplicationInitBean) object;
                    commonPreferencesUtil.save("cur_video_doctor_status", data.getIsVideoITG());
                    commonPreferencesUtil.save("gsy_medicine_url", data.getGsy_medicine_url());
                    commonPreferencesUtil.save("miaoBaoLink", data.getMiaoBaoLink());
                    commonPreferencesUtil.save("miaoBaoShowflag", data.getMiaoBaoShowflag());
                    SysPreference.setCanLoginwithCMCC(data.getCmcc_sdk_switch());
                    showTodayAdDialog(data);
                    try {
                        int isIgnoreXposedBridge = ((ApplicationInitBean) object).getIsIgnoreXposedBridge();
                        // Any value other than 1 enables the check; the warning cannot be
                        // cancelled and its only button exits the app, and any error thrown by the
                        // check is swallowed.
                        if (isIgnoreXposedBridge != 1) {//0：开启提醒，1：忽略xposed提醒
                            if (EasyProtectorLib.checkIsXposedExist() && xposedDialog == null) {
                                xposedDialog = new AlertDialog.Builder(HomePage.this).setTitle("提醒").setMessage("非法操作，当前手机不安全！").setPositiveButton("知道了", (dialog, which) -> {
                                    exitApp();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }).setCancelable(false).setOnDismissListener(dialog -> xposedDialog = null).show();
                            }
                        }
                    } catch (Throwable throwable) {
                        // no-op
                    }
                } else {
                    commonPreferencesUtil.save("cur_video_doctor_status", 1);
                }
            }
        });
    }

    /**
     * Returns 0 for a null intent, a missing or empty "from" or an unknown value; as a side effect
     * it sets the static inner-tab fields. Example: from="today", operation="x" returns 2 and sets
     * TodayPageTab to "x".
     */
    private int getTabIndex(Intent intent) {
        if (intent == null) return 0;

        int selectedPage = 0;
        String from = intent.getStringExtra("from");
        if (TextUtils.isEmpty(from)) return selectedPage;


        if (from.equals("home")) {
            selectedPage = 0;
            HomePageTab = intent.getStringExtra("tab");
        } else if (from.equals("healthy")) {
            selectedPage = 1;
            HealthPageTab = intent.getStringExtra("tab");
            HealthInnerAction = intent.getStringExtra("code");
        } else if (from.equals("today")) {
            selectedPage = 2;
            TodayPageTab = intent.getStringExtra("operation");
        } else if (from.equals("mall")) {
            selectedPage = 3;
        } else if (from.equals("my")) {
            selectedPage = 4;
        }
        return selectedPage;
    }

    /*
     * 报广告点击和关闭统计
     */
    private void reportAdStatistics(boolean isClose, boolean isLogin) {
        // Logs only for logged-in users; isClose chooses the close event over the click event.
        if (isLogin) {
            if (isClose) {
                StatisticsUtil.statisticsOnEvent(this, "28-01-04", "常规广告页－关闭");
            } else {
                StatisticsUtil.statisticsOnEvent(this, "28-01-03", "常规广告页－点击");
            }
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param bright 透明度
     */
    private void setWindowAlpha(float bright) {
        // Values outside 0..1 are ignored; exactly 1.0 clears the dim flag on AppManager's current
        // activity, any lower value adds it, and the alpha always goes to this activity's window.
        if (bright < 0 || bright > 1) return;
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.alpha = bright;
        if (bright == 1.0f) {
            AppManager.getAppManager().getCurrentActicity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            AppManager.getAppManager().getCurrentActicity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(attr);
    }
}
