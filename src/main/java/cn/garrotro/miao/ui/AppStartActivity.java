/*
 * Runs the splash screen. initView either hands off to an activity that is already running or arms
 * a 3 s redirect. initData, once the privacy guide is accepted and the network is up, fetches the
 * start-page config and the server time. applyStartConfig picks the ad image that matches the
 * screen's height-to-width ratio, opens upgrade dialogs, and cancels or shortens the redirect.
 * redirectHandler, the skip button, video completion and onResume all lead to redirectTo, which
 * routes to a deep link, the guide, the main flow or login and then finishes. Push links arriving
 * in onNewIntent are either followed at once or stored on the application.
 */
package cn.garrotro.miao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.Update;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.business.usercenter.ui.permission.SecretExplain;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.common.UpdateManager;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil;
import cn.garrotro.miao.dataswap.request.Action;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.route.StartAppMiddleWare;
import cn.garrotro.miao.home.SkinChange;
import cn.garrotro.miao.home._model.AppMainModel;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App启动类
 *
 */

public class AppStartActivity extends Activity implements View.OnClickListener,MediaPlayer.OnPreparedListener {

    private RelativeLayout startLayout;
    private RelativeLayout playLayout;
    private TextView skipButton;

    private ImageView adImage;
    private String adUrl;
    private Context appContext;

    private JSONObject upgradeJson;
    private String adImageUrl;
    private boolean guideShown;
    private VideoView videoView;
    private String simpleName=AppStartActivity.class.getSimpleName();

    /**
     * Taken from AppManager in onCreate before this activity's own super.onCreate, and inspected
     * by isPreviousActivityAlive.
     */
    private Activity currentActivity; // 当前Activity

    private boolean videoStarted = false;

    /**
     * 视频资源名
     */
    private int videoRawIndex = 0;

    /**
     * 屏幕高宽比列表
     */
    private float[] rate = new float[]{1.777f,2.000f,2.077f,2.111f,2.166f,2.222f,2.200f,2.062f};
    /**
     * 高宽比对应的图片下标值
     */
    private int[] rateIndex = new int[]{6,7,8,9,10,11,12,13};

    /**
     * 高宽比与图片下标的对应map
     */
    private HashMap<Float,Integer> rateIndexMap = new HashMap<>();

    private UserManager userManager;

    /**
     * Stays -1 until a start config with an upgrade object arrives. While it equals
     * Action.FORCE_UPDATE, onResume does not redirect.
     */
    private int upgradeGrade = -1;
    SharedPreferencesUtil prefs;
    /**
     * Message 101 only reveals the skip button, and every other what value redirects: 0 is the 3 s
     * timer, 1 the shortened ones. Nothing runs once the activity is finishing, so a message still
     * pending after finish() does nothing.
     */
    private final Handler redirectHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            System.out.println("AppStartActivity-定时结束，尝试跳转：" + isFinishing());
            if (isFinishing()) {
                return;
            }
            if (msg.what == 101) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                redirectTo();
            }
        }
    };
    /**
     * Set from the application-init response in isPlayVideo. When true, initData skips the
     * start-page config request.
     */
    private boolean playStartupVideo = false;

    private BaseApplication app;
    public void initData() {


        // In this case initView has already handed off and finished, so no request is made.
        if (isPreviousActivityAlive()) {

            return;
        }

        // Read again because the guide screen may have changed the stored flag since onCreate.
        guideShown = prefs.read(SecretExplain.SECRET_GUIDE, false);

        if (guideShown) {
            // This check reads app, which initView assigns, so initView must run first. Without
            // network nothing is requested, and the 3 s message from initView performs the
            // redirect.
            boolean isNetWorkAvaliable = CommonNetUtil.chackNetStatus(app);
            //无网络
            if (!isNetWorkAvaliable) {
                return;
            }
            ImageLoader.init(getApplication(), 40, new GlideLoader());
            //不播放启动视频时加载启动页配置
            if (!playStartupVideo) {
                // The response goes to applyStartConfig, which may keep, cancel or shorten the
                // pending redirect.
                AppNetModel.getInstance().appInit(new ProgressSuscriber<String>() {
                    @Override
                    public void onNext(String json) {
                        super.onNext(json);
                        applyStartConfig(json);
                    }
                });
            }
            AppNetModel.getInstance().getServiceTime(new ProgressSuscriber<CommonTimeBean>(){
                @Override
                public void onNext(CommonTimeBean timeBean) {
                    super.onNext(timeBean);
                    if (prefs!=null){
                        // Saves server time minus the local time for the server's zone. For
                        // example, a server time of 1,000,600 ms against a local time of 1,000,000
                        // ms stores an offset of 600.
                        long currentTime = TimeZoneUtils.Companion.getSystemCurrentTimes(timeBean.getCurrent_timeZone());
                        long serviceTimeOffset = timeBean.getCurrent_time() - currentTime;
                        prefs.save("service_time",serviceTimeOffset);
                        prefs.save("service_time_zone",timeBean.getCurrent_timeZone());
                    }
                }
            });

        }
    }
    public void initView() {
        userManager = UserManager.getInstance(AppStartActivity.this);
        //换肤后换icon
        SkinChange.Companion.get().changeDeskIcon(this);
        app = (BaseApplication) getApplication();
        // Both fields keep the launch intent for later routing. relationUrl takes the stringType
        // extra, which is null when the extra is absent.
        app.schemeIntent = getIntent();
        app.channelIntent = getIntent();

        if (app.schemeIntent != null) {
            String relationUrl = app.schemeIntent.getStringExtra("stringType");
            app.relationUrl = relationUrl;
            app.schemeIntent.getAction();
            String data = "";
            if (app.schemeIntent.getData() != null) {
                data = app.schemeIntent.getData().toString();
            }
            CommonLog.d("GeTuiPushManager", "app.relationUrl:" + app.relationUrl + "app.schemeIntent:" + data);
        }

        // 判断当前app是否已经有其他Activity在运行，如果有，跳转后直接结束
        if (isPreviousActivityAlive()) {
            // Starts AppStartActivity2, which finishes at once, from the running activity. It then
            // refreshes that activity's scheme intent and finishes this one, so the rest of the
            // splash flow does not run.
            Intent intent = new Intent();
            intent.setClassName(currentActivity, "cn.garrotro.miao.ui.AppStartActivity2");
            currentActivity.startActivity(intent);
            ShemeJumpUtil.updateShemeIntent(currentActivity);
            UpdateManager.destory();
            finish();
            return;
        }
        // The video branch only reveals the skip button after 3 s (message 101) and leaves the
        // move-on to the completion listener. Otherwise, message 0 redirects after 3 s unless
        // something removes it.
        if (playStartupVideo && videoStarted) {
            videoPlay();
            playLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            redirectHandler.sendEmptyMessageDelayed(101, 3000);
        } else {
            redirectHandler.sendEmptyMessageDelayed(0, 3000);
            playLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
        }
        // The ad and the release logo start hidden, and the ad starts disabled. applyStartConfig
        // enables the ad when an image URL arrives.
        adImage = (ImageView) findViewById(R.id.iv_ad);
        adImage.setAdjustViewBounds(true);
        adImage.setEnabled(false);
        adImage.setVisibility(View.GONE);
        ImageView releaseLogoImage = (ImageView) findViewById(R.id.release_logo);
        releaseLogoImage.setVisibility(View.GONE);
    }


    public void isPlayVideo(){
        if (guideShown){
            // initView and initData run on every outcome: error callback, failure or response.
            // Without an accepted guide no request is sent.
            AppMainModel.getInstance().getApplicationInit(new ProgressSuscriber<ApplicationInitBean>(){
                @Override
                protected void onErro(int code, String errMsg) {
                    super.onErro(code, errMsg);
                    initView();
                    initData();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    initView();
                    initData();
                }

                @Override
                public void onNext(ApplicationInitBean applicationInitBean) {
                    super.onNext(applicationInitBean);
                    if (applicationInitBean!=null){
                        playStartupVideo = applicationInitBean.isPlay_startup_video_flag();
                    }
                    initView();
                    initData();

                }
            });
        }else{
            initView();
            initData();
        }

    }

    /**
     *
     * @param arrays 高宽比数组，排序后用二分法比较，找出最接近的数
     * @param tag  用tag值与数组元素比较，找出最接近的元素
     * @return 返回最接近的元素
     */
    public float matchNum(float[] arrays,float tag){
        // Sorts the caller's array in place. The binary search narrows [n, m] until the two
        // indices are adjacent, then returns the nearer of arrays[n] and arrays[m], with ties
        // going to arrays[n]. A tag below the smallest entry yields arrays[0], and one above the
        // largest yields the last entry.
        Arrays.sort(arrays);
        int n=0,m=arrays.length-1;
        do{
            int x=(n+m)/2;
            int y=m-n;
            if(tag==arrays[x]){
                return arrays[x];
            }else if(tag>arrays[x]){
                n=x;
            }else{
                m=x;
            }
            if(y<=1)
                break;
        }while(true);
        // Example for a 1080 by 2200 screen with tag 2.037: the loop ends with n at 2.000 and m at
        // 2.062. Half the gap is 0.031, and 2.062 is only 0.025 away, so 2.062 is returned.
        float s=Math.abs((arrays[m]-arrays[n])/2);
        if(s>Math.abs(arrays[m]-tag)||tag>arrays[m]){
            n=m;
        }
        CommonLog.e(simpleName, "和要查找的数：" + tag + "最接近的数：" + arrays[n]);


        return arrays[n];
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                // Only the 3 s message 0 is removed. A pending message 1 later finds the activity
                // finishing and does nothing.
                redirectHandler.removeMessages(0);// 取消定时跳转
                StatisticsUtil.statisticsOnEvent(AppStartActivity.this, "28-01-001");
                redirectTo();
                break;
            case R.id.iv_ad:
                // Repeated taps are dropped by the double-click check.
                if (BaseUtils.isDoubleClick(v.getId())) {
                    break;
                }
                redirectHandler.removeMessages(0);// 取消定时跳转
                StatisticsUtil.trackViewAppClick(v,"启动页");
                StatisticsUtil.statisticsOnEvent(AppStartActivity.this, "75-00-02", "点击启动页广告");
                // The splash is not finished here. On return, onResume sees the ad's click
                // listener and redirects.
                Intent intent = new Intent();
                intent.putExtra("url", adUrl);
                intent.putExtra("title", getString(R.string.app_name));
                intent.putExtra("isFromAppStart", true);
                boolean isLogin = UserManager.getInstance(appContext).isLogin();
                // A logged-out user is sent to login instead of the ad. A logged-in user gets http
                // links in the built-in web page with this intent, and any other URL is routed as
                // an in-app link.
                if (isLogin) {
                    if (adUrl.startsWith("http")) {
                        ModuleJumpUtil_New.toJump(this,"AllH5V",intent,Boolean.valueOf(false));
                    } else {
                        ModuleJumpUtil_New.toJump(this,adUrl,null,Boolean.valueOf(false));
                    }
                } else {
                    ModuleJumpUtil_New.toJump(this,"mjk://login");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        currentActivity = AppManager.getAppManager().currentActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//设置透明
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstart);
        appContext = getApplicationContext();

        // Renames the old preference file once, only when the new file is absent and the old one
        // exists.
        File old = new File("/data/data/cn.garrotro.miao/shared_prefs/base_path.xml");
        File newFile = new File("/data/data/cn.garrotro.miao/shared_prefs/base_path2.xml");
        if (!newFile.exists()&&old.exists())
            old.renameTo(newFile);

        DataCenter.INSTANCE.updateAppStartCount();

        startLayout = (RelativeLayout) findViewById(R.id.rl_start);
        playLayout = (RelativeLayout) findViewById(R.id.rl_play);
        videoView = (VideoView) findViewById(R.id.v_player);
        skipButton = (TextView) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        skipButton.setVisibility(View.GONE);
        prefs = SharedPreferencesUtil.getSharedPreferencesUtil(appContext, "aes_secret_value");
        // Also read here because initData returns before its own read when another activity is
        // running, and redirectTo depends on this flag.
        guideShown = prefs.read(SecretExplain.SECRET_GUIDE, false);

        // When videoStarted is set, isPlayVideo first asks the server whether to play the video.
        // Otherwise views and data are set up directly.
        if (videoStarted) {
            isPlayVideo();
        } else {
            initView();
            initData();
        }

    }

    @Override
    protected void onDestroy() {
        if (adImage != null) {
            // Releases this activity's references to the loaded ad image before destruction.
            adImage.setBackgroundDrawable(null);
            adImage.setImageDrawable(null);
            adImage = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A link already stored from the launch intent or from an earlier new intent takes
        // priority, so this intent is ignored.
        String relationUrl = app.relationUrl;
        if (!TextUtils.isEmpty(relationUrl)) {
            return;
        }
        String stringExtra = intent.getStringExtra("stringType");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        } else {
            // When isRunning is true, the pending redirect is cancelled, the link is opened, and
            // the splash finishes; the loveTravel link opens AppStartActivity2 instead. When it is
            // false, the link is stored in relationUrl for later routing.
            boolean isRunning = intent.getBooleanExtra("isRunning", false);
            if (isRunning) {
                redirectHandler.removeMessages(0);// 取消定时跳转
                if ("mjk://loveTravel".equals(stringExtra)) {
                    Intent toAppStartAcIntent = new Intent();
                    toAppStartAcIntent.setClassName(AppStartActivity.this, "cn.garrotro.miao.ui.AppStartActivity2");
                    startActivity(toAppStartAcIntent);
                }else{
                    ModuleJumpUtil_New.toJump(AppStartActivity.this,stringExtra);
                }

                finish();
            } else {
                app.relationUrl=stringExtra;
            }
            CommonLog.d("GeTuiPushManager","app.relationUrl:"+app.relationUrl);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the video that onStop paused when the activity comes back to the foreground.
        if(videoView!=null&&!videoView.isPlaying()){
            videoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A click listener is attached only in applyStartConfig, for an http ad. So this fires
        // when the splash resumes afterwards, for example after returning from the ad's page, and
        // it moves on unless a forced update is pending.
        if (adImage != null && adImage.hasOnClickListeners() && Action.FORCE_UPDATE != upgradeGrade){
            redirectTo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void redirectTo() {
        // When the guide is accepted, an mjk: action on the launch intent goes straight to that
        // link after entering the app.
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action) && action.contains("mjk:") && guideShown) {
            StartAppMiddleWare.jumpInApp(AppStartActivity.this, true);
            ModuleJumpUtil_New.toJump(this, action);
            UpdateManager.destory();
            finish();
            return;
        }
        if (userManager == null) {
            userManager = UserManager.getInstance(this);
        }
        // Without an accepted guide, the guide screen opens no matter whether the user is logged
        // in.
        if (!guideShown) {  //以前未显示过引导页 打开引导页
            startActivity(new Intent(appContext, SecretExplain.class));
        } else {

            if (userManager.isLogin()) {//判断是否登录
                StartAppMiddleWare.jumpInApp(this, true);
            } else {
                ModuleJumpUtil_New.toJump(AppStartActivity.this,"mjk://login");
            }
        }
        // Every branch of this method destroys the UpdateManager and finishes the splash.
        UpdateManager.destory();
        finish();
    }

    //播放视频
    public void videoPlay() {
        // Completion takes the same path as a tap on the skip button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                onClick(skipButton);
            }
        });
        try {
            // A failure to set or start the video URI is only printed.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + videoRawIndex);
            videoView.setVideoURI(uri);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * 根据服务端返回的启动配置信息，
     * 结合客户端屏宽高数据，解析后加载启动页背景图，
     * 以及根据升级配置显示相应弹窗
     *
     * @param json 接口返回的json
     */
    private void applyStartConfig(String json) {
        // Responses that arrive after the splash has finished are ignored.
        if (isFinishing()) {
            return;
        }

        try {
            JSONObject rootObj = new JSONObject(json);
            JSONObject dataObj = null;
            if (rootObj.has("data")) {
                dataObj = rootObj.optJSONObject("data");
            }

            // A missing status counts as 0. Only status 200 is acted on; otherwise the pending 3 s
            // redirect proceeds unchanged.
            int statusVal = 0;
            if (rootObj.has("status")) {
                statusVal = rootObj.getInt("status");
            }

            if (200 == statusVal) {

                if (dataObj == null) {
                    return;
                }
                JSONObject startImgsObj = dataObj.optJSONObject("start_imgs");
                int cmccSdkVal = dataObj.optInt("cmcc_sdk_switch");
                SysPreference.setCanLoginwithCMCC(cmccSdkVal);
                if (null != startImgsObj) {
                    JSONArray imgUrlArr = startImgsObj.optJSONArray("img_url");
                    if (null != imgUrlArr) {
                        //解析适配当前屏宽高的图片
                        for (int i = 0; i < rate.length; i++) {
                            // The map is filled from the declared pairing before matchNum sorts
                            // rate in place, so ratio 2.062 still maps to index 13.
                            rateIndexMap.put(rate[i], rateIndex[i]);
                        }
                        DisplayMetrics dm = new DisplayMetrics();
                        Display display = getWindowManager().getDefaultDisplay();
                        display.getRealMetrics(dm);
                        int w_screen = dm.widthPixels;
                        int h_screen = dm.heightPixels;
                        // rat is height over width. For example, 2200 / 1080 = 2.037 matches
                        // 2.062, which picks entry 13 of img_url.
                        float rat = h_screen * 1.0f / w_screen;
                        float indexRat = matchNum(rate, rat);

                        CommonLog.e(simpleName,"width:"+w_screen+"height:"+h_screen+"rate:"+rat+"matchRate:"+indexRat);


                        int adIndex = rateIndexMap.get(indexRat);
                        // If img_url has no object at that index, imgObj is null, and the
                        // exception goes to the catch block, which redirects after 800 ms.
                        JSONObject imgObj = imgUrlArr.optJSONObject(adIndex);
                        String loadUrl = imgObj.optString("imgUrl");
                        if (TextUtils.isEmpty(loadUrl)) {
                            adImage.setEnabled(false);
                            adImage.setVisibility(View.GONE);
                            skipButton.setVisibility(View.GONE);
                        } else {
                            adImage.setEnabled(true);
                            adImageUrl = OssImageUtil.handleImagePath(adImage,loadUrl,DensityUtil.getScreenWidth(AppStartActivity.this));
                            Glide.with(this).load(adImageUrl).centerCrop().into(adImage);
                            adImage.setVisibility(View.VISIBLE);
                            skipButton.setVisibility(View.VISIBLE);
                            adUrl = startImgsObj.optString("url");
                            // Only http links make the ad clickable. Other links leave it visible
                            // without a listener, which also keeps onResume from redirecting.
                            if(!TextUtils.isEmpty(adUrl) && adUrl.startsWith("http"))
                                adImage.setOnClickListener(this);
                        }
                    } else {
                        adImage.setEnabled(false);
                        adImage.setVisibility(View.GONE);
                        skipButton.setVisibility(View.GONE);
                    }
                } else {
                    adImage.setEnabled(false);
                    adImage.setVisibility(View.GONE);
                }
                // 检测版本更新
                upgradeJson = dataObj.optJSONObject("upgrade");
                if (null != upgradeJson) {//有升级提示

                    upgradeGrade = upgradeJson.optInt("grade");

                    //弹出弹框进行更新操作
                    Update update = new Update();
                    update.setVersionName(upgradeJson.optString("version"));
                    update.setDownloadUrl(upgradeJson.optString("upgrade_url"));
                    update.setVersionCode(upgradeJson.optInt("version_code"));
                    update.setUpdateLog(upgradeJson.optString("features"));
                    // Defaults to 1 when the field is absent.
                    update.setSupportIncrementalUpdate(upgradeJson.optInt("supportIncrementalUpdate", 1));
                    update.setGrade(upgradeGrade);
                    // Action.FORCE_UPDATE and Action.IMPORT_UPDATE both hide skip, disable the ad
                    // and cancel the 3 s redirect, so the splash waits on the upgrade dialog. Any
                    // other grade leaves the timer running.
                    if (Action.FORCE_UPDATE == upgradeGrade) {
                        skipButton.setVisibility(View.GONE);
                        UpdateManager.getUpdateManager().checkAppUpdate(AppStartActivity.this, false, update);
                        adImage.setEnabled(false);
                        redirectHandler.removeMessages(0);// 取消定时跳转
                    } else if (Action.IMPORT_UPDATE == upgradeGrade) {
                        skipButton.setVisibility(View.GONE);
                        UpdateManager.getUpdateManager().checkAppUpdate(AppStartActivity.this, false, update);
                        adImage.setEnabled(false);
                        redirectHandler.removeMessages(0);// 取消定时跳转
                    }
                } else {

                    // With no upgrade and no visible ad, the 3 s wait is replaced by a 1.5 s one.
                    // A visible ad keeps the full 3 s.
                    if (adImage.getVisibility() != View.VISIBLE) {
                        redirectHandler.removeMessages(0);// 取消定时跳转
                        redirectHandler.sendEmptyMessageDelayed(1, 1500);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or view error cancels the 3 s timer and redirects after 800 ms instead.
            redirectHandler.removeMessages(0);// 取消定时跳转
            redirectHandler.sendEmptyMessageDelayed(1, 800);
        }
    }

    //判断是否有其他未结束的Activity在运行
    private boolean isPreviousActivityAlive() {
        // Returns true only when the captured activity exists, has a non-empty local class name
        // that does not contain AppStartActivity, and is neither finishing nor destroyed.
        if (currentActivity == null) {
            return false;
        }

        String localClassName = currentActivity.getLocalClassName();
        if (TextUtils.isEmpty(localClassName))
            return false;

        if (localClassName.contains("AppStartActivity"))
            return false;

        if(currentActivity.isFinishing())
            return false;

        if(currentActivity.isDestroyed())
            return false;

        return true;

    }

}
