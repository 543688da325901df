/*
 * Hosts a WebView page and serves as the native side of its JavaScript bridge. onCreate sets up
 * the window, the views and a network receiver, then initData picks the page to load from the
 * launching Intent's "url" extra. Page script reaches native code through the JsToJava object
 * registered in configWebSetting. The SDKInterface.Task methods here answer by asking for
 * permissions, opening camera or gallery screens, editing the calendar or using the "TASK_SDK2.0"
 * cache, then calling named page functions through loadUrl("javascript:..."). Each such loadUrl is
 * followed by SensorsDataAutoTrackHelper.loadUrl2 with the same argument.
 */
package com.privaro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rensavio.constant.CommonConstant;
import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.rensavio.manager.CookieManager;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.ImageUtils;
import com.rensavio.utils.StatusBarUtil;
import com.rensavio.utils.TaskToast;
import com.zaldara.poseestimation.manager.ActionClientManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privaro.audio.TaskAudioRecordManager;
import com.privaro.camera.TaskCameraUtil;
import com.privaro.camera.TaskCustomCameraActivity;
import com.privaro.interfaces.JsToJava;
import com.privaro.interfaces.SDKInterface;
import com.privaro.manager.MiaoPrivaRoManager;
import com.privaro.manager.TaskClientManager;
import com.privaro.miaocloud.R;
import com.privaro.receiver.NetWorkChangReceiver;
import com.privaro.utils.CalendarReminderUtils;
import com.privaro.utils.MyTimeUtil;
import com.privaro.utils.PermissionsUtils;
import com.privaro.utils.SDKTimeUtil;
import com.privaro.utils.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TaskShowActivity extends Activity implements SDKInterface.Task, CommonMoudleDataCallback{
    /**
     * Static, so one value is shared by every instance of this activity. onDestroy sets it to true
     * and nothing shown here sets it back; MyRunnable reads it.
     */
    private static boolean isDestroyed;
    private WebView webView;
    /**
     * Read from the Intent in initData. While true, page progress drives progressBar. It drops to
     * false once a load reaches 100, so later navigation inside the page shows no bar.
     */
    private boolean showProgress;
    private ProgressBar progressBar;
    private NetWorkChangReceiver netWorkChangReceiver;
    private Matrix matrix = new Matrix();

    /**
     * Set by toTakePhone and read when the 0x1000000 camera result arrives. The photo path is
     * cached under this key so that loadImage can later find the same photo.
     */
    private String keySavePhoto;

    private View robot_view;
    private GifImageView rl_gif_v1;
    /**
     * Created in showRobot and stopped and recycled in onDestroy; stays null until showRobot runs.
     */
    private GifDrawable gifDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.transparencyBar(this);
        //设置状态栏字体颜色为深色
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_detal);
        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before initData, because initData loads into the webView that initView finds
        // and configures.
        initView();

        //注册网络状态广播
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for Wi-Fi and connectivity broadcasts here and unregistered in onDestroy.
        // That pairing matters: Android reports a leaked receiver if an activity is destroyed
        // while its receiver is still registered.
        registerReceiver(netWorkChangReceiver,intentFilter);
        initData();


    }

    private void initView(){
        robot_view = findViewById(R.id.rl_gif);
        rl_gif_v1 = findViewById(R.id.gif_image);
        findViewById(R.id.sdk_empty);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hands this activity to the MiaoPrivaRoManager singleton as its task listener before the
        // page loads.
        MiaoPrivaRoManager.getInstance().setTaskListener(this);
        webView = findViewById(R.id.sdk_inside_webView);
        // Settings and the JavaScript interface are in place before initData issues the first
        // loadUrl.
        configWebSetting();
        // Both overrides only call super. Setting any WebViewClient keeps link navigation inside
        // this WebView rather than handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is ignored unless the Intent asked for it. Example: a value of 40 shows
                // the bar at 40; 100 hides it and clears showProgress, so the bar only ever covers
                // the first complete load.
                if(showProgress){
                    Log.d("huang","newProgress==============="+newProgress);
                    if(100 == newProgress){
                        showProgress=false;
                        progressBar.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });
    }
    //初始化传递过来的数据
    //此处根据传递来的参数进行分发。以此来实现下钻
    private void initData(){
        // Runs on every initData call, including from onNewIntent, and always before any loadUrl
        // below.
        CookieManager.getInstance().synCookies(this,webView);
        showProgress = getIntent().getBooleanExtra("showProgress",false);
        // The "url" extra selects the page. Known keywords map to Urls builders, and any value
        // starting with "http" (so "https" too) is loaded as given. Null, empty or unrecognised
        // values fall through to the task list at the end.
        String url = getIntent().getStringExtra("url");
        if (webView != null) {
            if(!TextUtils.isEmpty(url) && "plan".equals(url)){//方案模块
                String h5Url = Urls.getH5_plan_url();
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if (!TextUtils.isEmpty(url) && "collection".equals(url)){//我的收藏
                String actionCode = getIntent().getStringExtra("taskId");
                String h5Url=Urls.getH5_collection_url(actionCode);
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if (!TextUtils.isEmpty(url) && "rplanList".equals(url)){//陪伴服务
                String h5Url = Urls.getH5_rplanList_url();
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if (!TextUtils.isEmpty(url) && "vipPlanList".equals(url)){//定制方案列表
                // Defaults to 1 when the extra is missing.
                int boderc = getIntent().getIntExtra("borderc",1);
                String h5Url=Urls.getH5_vipplan_url(boderc);
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if (!TextUtils.isEmpty(url) && "taskDetail".equals(url)){ //专业动作展开
                String taskId = getIntent().getStringExtra("taskId");
                String actionCode = getIntent().getStringExtra("actionCode");
                boolean taskComplete =getIntent().getBooleanExtra("taskComplete",false);
                boolean beFree = getIntent().getBooleanExtra("beFree",false);
                // Only the actionCode "course" opens the motion list. Any other value, null
                // included, opens the task detail with the taskComplete and beFree flags, both of
                // which default to false.
                if("course".equals(actionCode)){
                    String h5Url = Urls.getH5_motionList_url(taskId);
                    webView.loadUrl(h5Url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
                }else {
                    String h5Url = Urls.getH5_taskDetail_url(taskId,taskComplete,beFree);
                    webView.loadUrl(h5Url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
                }
            }else if(!TextUtils.isEmpty(url) && "planinfo".equals(url)){//方案详情
                String planId = getIntent().getStringExtra("planId");
               boolean hasOwnKey = getIntent().getBooleanExtra(TaskConstant.hasOwnKey,false);
               // Defaults to true here, unlike the taskDetail branch, so without the extra the
               // plan-change page is chosen. Only an explicit false takes the VIP detail branch,
               // which adds hasOwnKey and fromHXY (default 0).
               boolean beFree = getIntent().getBooleanExtra("beFree",true);
               if(beFree){
                   String h5Url = Urls.getH5_plan_change_url(planId);
                   webView.loadUrl(h5Url);
                   SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
               }else {//下钻陪伴方案之间的跳转按
                   int fromHXY = getIntent().getIntExtra("fromHXY",0);
                   String h5Url = Urls.getH5_vipPlanDetail_url(planId,hasOwnKey,fromHXY);
                   webView.loadUrl(h5Url);
                   SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
               }
            }else if(!TextUtils.isEmpty(url) && "planreport".equals(url)){//方案执行报告
                String planId = getIntent().getStringExtra("planId");
                String h5Url = Urls.getH5_plan_report_url(planId);
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if(!TextUtils.isEmpty(url) && "planjoin".equals(url)){//参与方案
                // The planId extra is passed on as the room number for the join page.
                String roomNo = getIntent().getStringExtra("planId");
                String h5Url = Urls.getH5_plan_join_url(roomNo);
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }else if(!TextUtils.isEmpty(url) && url.startsWith("http")){//跳转url
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }else {//今日任务列表模块
                String h5Url = Urls.getH5_list_url();
                webView.loadUrl(h5Url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
            }
        }
    }

    public void refresh(View view) {}

    //缩放并旋转图片
    public Bitmap scaleBitmap(int degree, Bitmap origin, int newWidth, int newHeight) {
        // Scales each axis independently, then rotates. Example: a 1000x800 origin with newWidth
        // 200 and newHeight 160 gives factors 0.2 and 0.2. Unequal ratios would stretch the image.
        // The origin bitmap is left for the caller to recycle.
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Each int is cast to float before dividing, because int division would give 0 for any
        // shrink, such as 200 / 1000.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // The last argument turns on filtering, which smooths the resampled pixels.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        //旋转图片
        newBM = TaskCameraUtil.rotateBitmap(degree,newBM);
        return newBM;
    }
    /**
     * 配置WebView相关内容
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void configWebSetting() {
        WebSettings settings = webView.getSettings();

        // 允许加载javascript
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false); // 解决图片不显示
        // 设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        //设置字体大小
        settings.setTextZoom(100);
        // The cache mode is chosen once, when the activity is created. With a network, normal HTTP
        // caching applies. Without one, cached copies are used even if they have expired, and the
        // network only when nothing is cached. A later change in connectivity does not update this
        // mode.
        if(Util.chackNetStatus(this)){//有网加载最新数据
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {//无网加载本地缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 支持https请求，和http请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 应用可以有缓存
        settings.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存目录
        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // getDir creates the private directory if it is missing; Android prefixes the given name
        // with "app_".
        settings.setAppCachePath(appCacheDir);
        // 缓存最多可以有8M
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 允许WebView使用File协议
        settings.setAllowFileAccess(true);
        // 开启本地DOM存储
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        //隐藏垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        //媒体播放无需用户手势
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Page script sees a JsToJava object bound to this activity under the global name
        // "JavaScriptInterface". Calls the page makes into native code enter there.
        webView.addJavascriptInterface(new JsToJava(TaskShowActivity.this), "JavaScriptInterface");
        // From KitKat on, images load automatically; on older versions they are not fetched
        // automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

    }

    private static class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Reads the shared static flag set in onDestroy and returns; run does nothing else.
            if (isDestroyed) {
                return;
            }
        }
    }

    /**
     * Holds the task only through a WeakReference, so the posted Runnable does not keep it
     * reachable. If the task has been collected by the time run is called, run does nothing.
     */
    public static class WeakRunable implements Runnable{
        private WeakReference<WeakRunableInterface> runnableRef;
        public WeakRunable (WeakRunableInterface i){
            runnableRef = new WeakReference<>(i);
        }
        @Override
        public void run() {
            // get() returns null once the referent has been cleared, which turns the call into a
            // no-op.
            WeakRunableInterface i = runnableRef.get();
            if (i != null) {
                i.execute();
            }
        }
    }

    /**
     * Single-method task that WeakRunable runs when its reference is still alive.
     */
    public interface WeakRunableInterface{
        void execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("huang", "onResume==5.29==");
        Log.d("huang", "去向app要数据====");
        // A code stored by modelJumpRefresh is dispatched again here and then cleared. Each stored
        // code is therefore replayed on at most one later resume, and onDestroy also clears it.
        if (!TextUtils.isEmpty(TaskConstant.unusedString)) {
            dispatchUploadAction(TaskConstant.unusedString);
            TaskConstant.unusedString = null;
        }
        if (webView != null) {
            // Tells the page the container is in front again. This happens on every resume, the
            // first one after onCreate included.
            webView.loadUrl("javascript:fromAppContainerBack()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:fromAppContainerBack()");
            //通知h5动作识别结果
            int actionStatus = CommonConstant.common_action_status;
            String script;
            if (1 == actionStatus) {
                Log.d("huang", "动作识别任务成功");
                script = "javascript:newRecord(1)";
            } else {
                if (2 != actionStatus) {
                    return;
                }
                Log.d("huang", "动作识别任务失败");
                script = "javascript:newRecord(0)";
            }
            webView.loadUrl(script);
            SensorsDataAutoTrackHelper.loadUrl2(webView, script);
            // Reset to 0 after reporting, so the same result is not sent again on the next resume.
            CommonConstant.common_action_status = 0;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent() returns, so initData reads the new extras. Without
        // it the previous page would load again.
        setIntent(intent);
        // The new page loads into the existing WebView, so its back history still holds the
        // earlier pages.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state, so it is cleared here to keep a later instance's onResume from replaying a
        // code from this one.
        TaskConstant.unusedString = null;
        isDestroyed = true;
        if (webView != null) {
            // Removed from its parent first, since WebView.destroy expects a view that is no
            // longer attached to the window.
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.post(null);

            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            // Once this is null, the webView != null checks in the bridge methods skip calls that
            // arrive after destruction.
            webView = null;
        }
        if (netWorkChangReceiver != null){
            unregisterReceiver(netWorkChangReceiver);
        }
        // Non-null only after showRobot has run. Stopping the animation before recycle ends
        // playback before the frames are freed.
        if(gifDrawable != null){
            gifDrawable.stop();
            gifDrawable.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is nothing
        // left. Both paths consume the key. Any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void finishDetail(){
        Log.d("huang","activity====finishHealthPunch====");
        // Closing here leads to onDestroy, which detaches and destroys the WebView.
        finish();
    }

    /**
     *切换到前台
     */
    @Override
    public void swithToShow(){
        // Calls loadUrl directly instead of posting, so this must be called on the UI thread, as
        // WebView methods require.
        if (webView != null){
            webView.loadUrl("javascript:swithToShow()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:swithToShow()");
        }
    }

    /**
     * 切换到后台
     */
    @Override
    public void swithToBack() {
        Log.d("huang","切换到后台");
        // Same direct call as swithToShow, with the same UI-thread requirement.
        if (webView != null){
            webView.loadUrl("javascript:swithToBack()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:swithToBack()");
        }
    }
    /**
     *分享结束通知h5
     */
    @Override
    public void shareAfter(){
        if (webView != null){
            // Posting moves the call onto the UI thread, whatever thread this method is invoked
            // on. Any exception is only printed.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.loadUrl("javascript:shareAfter()");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:shareAfter()");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
    //处理h5传递过来的点击事件
    @Override
    public void modelJumpRefresh(String actionCode) {
        // Stored before dispatch so onResume can run the same fetch again the next time the
        // activity comes to the front.
        TaskConstant.unusedString = actionCode;
        dispatchUploadAction(actionCode);
    }
    //h5数据刷新分发器(统一下h5跳原生的分发处理)
   private void dispatchUploadAction(String actionCode){
       // Each known code starts one TaskClientManager fetch and passes this activity. "sport-item"
       // and "stepCount" share the sport fetch, and unknown codes do nothing. A null code throws
       // NullPointerException, because a switch on a String calls hashCode.
       switch(actionCode){
           case "user-archives"://用户档案
               TaskClientManager.getInstance().getUserArchivesData(TaskShowActivity.this);
               break;
           case  "sleep-upload"://睡眠
               TaskClientManager.getInstance().getSleepData(TaskShowActivity.this);
               break;
           case "sport-item"://运动
           case "stepCount":
               Log.d("huang", "stepCount====");
               TaskClientManager.getInstance().getSportData(TaskShowActivity.this);
               break;
           case "diet-upload"://饮食
               TaskClientManager.getInstance().getDietDataAll(TaskShowActivity.this);
               break;
           case  "diet-upload-one"://饮食
               TaskClientManager.getInstance().getDietDataOne(TaskShowActivity.this);
               break;
           case "slimming-upload"://美体
               TaskClientManager.getInstance().getSlimmingData(TaskShowActivity.this);
               break;
           case  "bp-upload"://血压
               TaskClientManager.getInstance().getBpData(TaskShowActivity.this);
               break;
           case  "bg-upload"://血糖
               TaskClientManager.getInstance().getBgData(TaskShowActivity.this);
               break;
           case  "evaluate"://评估
               TaskClientManager.getInstance().getAssessmentCompleteData(TaskShowActivity.this);
               break;
           case  "pressure-breath"://呼吸
               TaskClientManager.getInstance().getPressureBreathData(TaskShowActivity.this);
               break;
           case  "pressure-music"://自有音乐
               TaskClientManager.getInstance().getPressureMusicData(TaskShowActivity.this);
               break;
           case  "pressure-music-nature-1"://自然音乐
               TaskClientManager.getInstance().getPressureMusicNatureData(TaskShowActivity.this);
               break;
           case "pressure-relax"://压力放松
               TaskClientManager.getInstance().getPressureRelaxData(TaskShowActivity.this);
               break;
           case "temperature"://检测体温
               TaskClientManager.getInstance().getTemperature(TaskShowActivity.this);
               break;
           case "heart-rate"://心率检测
               TaskClientManager.getInstance().getHeartRate(TaskShowActivity.this);
               break;

       }
   }
    @Override
    public void setData(final String s) {
        if (webView != null) {
            Log.d("huang","setData===="+s);
            webView.post(new Runnable() {
                @Override
                public void run() {
                        webView.loadUrl("javascript:getModelJump('" + s + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getModelJump('" + s + "')");
                }
            });
        }
    }
    //跳转动作识别相机
    @Override
    public void jumpSportDetail(){
        // Only the camera permission is checked. On grant, action_from is set to "from_h5" before
        // the jump; onResume later reports whatever common_action_status holds.
        String permissions[] = new String[]{Manifest.permission.CAMERA};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                CommonConstant.action_from = "from_h5";
                ActionClientManager.getInstance().jumpToActionCamera(TaskShowActivity.this);
            }
            @Override
            public void forbitPermissons() {
                TaskToast.showToast("需要开启摄像头权限");
            }
        });

    }
    /*添加日历计划*/
    @Override
    public void addCalendarEvent(int type,int days, long time, JSONArray list) {
        // The calendar is written only after the calendar permissions are granted.
        // request7Permissions shows how days map to events.
        request7Permissions(type,days,time,list);
    }

    //用户确认是否可以进行方案的变更
    @Override
    public void confirmChangePlan(String s) {
        // The argument is not forwarded; the page only receives a noticeOPenPlan() call.
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    webView.loadUrl("javascript:noticeOPenPlan()");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticeOPenPlan()");
                }
            }));
        }
    }
    //通知h5音频播放结束
    @Override
    public void completeAudio() {
        // Runs through WeakRunable on the UI thread; exceptions while calling the page are only
        // printed.
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    try {
                        webView.loadUrl("javascript:xAudioEnded()");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:xAudioEnded()");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }));
        }
    }
    //录音开始
    @Override
    public void audioStart() {
        // Recording starts only once both the audio and storage permissions are granted. On denial
        // the page is told through cancelTap().
        request2Permissions();
    }
    //根据图片路径获取图片的base64编码
    public static String imageFileToBase64(String path) throws Exception {
        // Delegates to ImageUtils.bitmapToString with the file path. Exceptions propagate, and
        // every caller in this class catches them.
        return ImageUtils.bitmapToString(path);
    }

    //h5请求载入图片
    @Override
    public void loadImage(final String key) {
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    // Reads the path that the 0x1000000 result branch saved under this key. A key
                    // that was never saved yields the default "".
                    String savePath = CacheManager.getInstance(TaskShowActivity.this,"TASK_SDK2.0").read(key,"");
                    String result="";
                    try {
                        result = ImageUtils.encodeBase64File(savePath);
                        webView.loadUrl("javascript:getPhotoUrl('" + result + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getPhotoUrl('" + result + "')");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }));
        }
    }
    //h5请求录音文件
    @Override
    public void loadAudio(final String path ,final String key) {
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    // The path is cached under key before encoding. transmitAudio with the same
                    // key can therefore find it again, even if this encode throws.
                    CacheManager.getInstance(TaskShowActivity.this,"TASK_SDK2.0").save(key,path);
                    String result="";
                    try {
                        result = ImageUtils.encodeBase64File(path);
                        webView.loadUrl("javascript:getTapUrl('" + result + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getTapUrl('" + result + "')");
                    }catch (Exception ex){
                        ex.printStackTrace();
                        // Any failure to encode the recording is reported to the user as a toast
                        // asking them to check the recording permission.
                        TaskToast.showToast("请确认录音权限开启");
                    }
                }
            }));
        }
    }

    //传递录音文件到h5，key为空时传递当前录音
    @Override
    public void transmitAudio(final String key) {
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    try {
                        String script;
                        // A non-empty key re-sends the path that loadAudio saved, through
                        // getTapUrl. A null or empty key sends the recorder's current output
                        // through aiGetTapUrl instead.
                        if (!TextUtils.isEmpty(key)) {
                            String result = ImageUtils.encodeBase64File(CacheManager.getInstance(TaskShowActivity.this,
                                    "TASK_SDK2.0").read(key, ""));
                            script = "javascript:getTapUrl('" + result + "')";
                        } else {
                            String result = ImageUtils.encodeBase64File(TaskAudioRecordManager.getInstance().getOutputPath());
                            script = "javascript:aiGetTapUrl('" + result + "')";
                        }
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }));
        }
    }

    //用户拍照
    @Override
    public void toTakePhone(String key) {
        // The key must survive until the camera returns, because onActivityResult saves the photo
        // path under it.
        keySavePhoto = key;
        // Request codes 0x1000000 to 0x1000003 are matched in onActivityResult, and each one
        // selects which page function receives the image.
        startActivityForResult(new Intent(this, TaskCustomCameraActivity.class), 0x1000000);
    }

    //颜色识别拍照
    @Override
    public void uploadImage(String s) {
        // The argument is not used. The result lands in the 0x1000001 branch and is neither cached
        // nor tied to a key.
        startActivityForResult(new Intent(this, TaskCustomCameraActivity.class), 0x1000001);
    }

    //将本地图片的base64编码传递给h5
    @Override
    public void uploadAImageAddress(final String path, final String tag) {
        // Storage permission is asked for only on API 23 and above, where such permissions are
        // granted at runtime; below that the image is sent at once. A denial sends nothing to the
        // page.
        if (Build.VERSION.SDK_INT >= 23) {
            String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    sendImageAddress(path, tag);
                }

                @Override
                public void forbitPermissons() {
                }
            });
        } else {
            sendImageAddress(path, tag);
        }
    }

    private void sendImageAddress(final String path, final String tag) {
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    try {
                        String base64Str = imageFileToBase64(path);
                        // The base64 text and the tag both reach the page as single-quoted string
                        // arguments.
                        String script = "javascript:uploadAImageAddress('" + base64Str + "','" + tag + "')";
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }));
        }
    }

    //传递图片路径到h5
    @Override
    public void getImageBridge(int source) {
        // Source 2 opens the custom camera (0x1000002). Any other value picks from the gallery
        // (0x1000003), but only after both storage permissions are granted. Both results end in
        // getImageBridgeHandler.
        if (2 == source) {
            Intent intent = new Intent(this, TaskCustomCameraActivity.class);
            startActivityForResult(intent, 0x1000002);
        }else {
            String permissons[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions(this, permissons, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 0x1000003);
                }

                @Override
                public void forbitPermissons() {
                    TaskToast.showToast("需要访问相册的权限");
                }
            });
        }
    }
    //向h5回调发起所调起权限后的结果
    @Override
    public void getPermission(final String s) {
        // Below API 23 nothing happens and the page gets no reply. Only "camera" asks for CAMERA;
        // any other name asks for RECORD_AUDIO. A null s throws at equals.
        if (Build.VERSION.SDK_INT >= 23) {
            String permissions[] = new String[]{Manifest.permission.RECORD_AUDIO};
            if(s.equals("camera")){
                permissions = new String[]{Manifest.permission.CAMERA};
            }
            PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    if (webView != null) {
                        webView.post(new WeakRunable(new WeakRunableInterface() {
                            @Override
                            public void execute() {
                                // Grant and denial both echo the name back with '1' or '0', passed
                                // as a quoted string rather than a number.
                                webView.loadUrl("javascript:scopeListHandler('" + s + "','" +1+ "')");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:scopeListHandler('" + s + "','" +1+ "')");
                            }
                        }));
                    }
                }

                @Override
                public void forbitPermissons() {
                    if (webView != null) {
                        webView.post(new WeakRunable(new WeakRunableInterface() {
                            @Override
                            public void execute() {
                                webView.loadUrl("javascript:scopeListHandler('" + s + "','" +0+ "')");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:scopeListHandler('" + s + "','" +0+ "')");
                            }
                        }));
                    }
                }
            });
        }
    }

    //清除WebView历史记录
    @Override
    public void clearPageStack() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Once the history is cleared, the back key finds no page to return to and
                    // closes the activity.
                    webView.clearHistory();
                }
            });
        }
    }
    //h5请求原生返回日历数据
    @Override
    public void getCalendaInfo(Context context ,final String timeStamp){
        // The context argument is not used; the calendar read happens only after both permissions
        // are granted.
        request3Permissions(timeStamp);
    }
    //h5返回用户日历是否允许录入
    @Override
    public void getCalendarPower(){
        // The page is answered through noticeH5Power with 1 on grant and 0 on denial.
        request4Permissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to PermissionsUtils, the helper that issued every permission check in this
        // class.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 网络状态变更回调,告知h5
     */
    @Override
    public void connectChange(final String type){
        Log.d("huang","传递给h5的网络状态为"+type);
        if (webView != null) {
            // Calls loadUrl directly rather than posting, so this must be called on the UI thread.
            // The type string goes to isWifi as a quoted argument.
            webView.loadUrl("javascript:isWifi('" + type + "')");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:isWifi('" + type + "')");
        }


    }

    /**
     * 删除日历中事件
     */
    @Override
    public void deleteCalendarEventBatch(){
        // Asks for the calendar permissions, then runs both delete helpers with the fixed title
        // string. This is the same first step request7Permissions takes before adding events.
        request8Permissions();
    }

    /**
     * 通知h5方案状态
     */
    @Override
    public void noticePlanStatus(final String s) {
        if (webView != null) {
            webView.post(new WeakRunable(new WeakRunableInterface() {
                @Override
                public void execute() {
                    // s is inserted without quotes, so it must already be a JavaScript expression
                    // such as a number or true. Plain text would be read as an identifier.
                    webView.loadUrl("javascript:noticePlanStatus("+s+")");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticePlanStatus("+s+")");
                }
            }));
        }
    }

    @Override
    public void deleteCalendarRetainToday() {
        // Asks for the calendar permissions, then passes the fixed title string to
        // deleteCalendarRetainToday.
        request9Permissions();
    }

    @Override
    public void showRobot(){
        // Shows the robot layer with the GIF, then hides it after robotTime and calls robotOver().
        // If the GIF fails to decode, the layer is still shown and the timer still runs.
        if(robot_view != null){
            robot_view.post(new Runnable() {
                @Override
                public void run() {
                    robot_view.setVisibility(View.VISIBLE);
                    try {
                        gifDrawable = new GifDrawable(getResources(), R.drawable.sdk_robot);
                        rl_gif_v1.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(webView != null){
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                robot_view.setVisibility(View.GONE);
                                // Checked again because the activity may have been destroyed
                                // during the delay.
                                if (webView == null) {
                                    return;
                                }
                                webView.loadUrl("javascript:robotOver()");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:robotOver()");
                            }
                        },robotTime);
                    }
                }
            });
        }

    }
    /**
     * Delay in milliseconds before the robot layer is hidden; 3000 is three seconds.
     */
    private int robotTime=3000;

    private void request2Permissions(){
        String permissions[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Uses chekPermissions2, as the calendar reads do. The calendar writes further down use
        // chekPermissions.
        PermissionsUtils.getInstance().chekPermissions2(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                // The audio is prepared before the manager's recorder is fetched and started, in
                // that order.
                MiaoPrivaRoManager.getInstance().prepareAudio();
                MiaoPrivaRoManager.getInstance().getmAudioManger().startRecording();
            }

            @Override
            public void forbitPermissons() {
                if (webView != null) {
                    webView.loadUrl("javascript:cancelTap()");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:cancelTap()");
                }
            }
        });
    }



    private void request3Permissions(final String timeStamp){
        String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions2(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                // The calendar is read inside the grant callback, and only the page call is posted
                // to the UI thread.
                final String result = CalendarReminderUtils.getCalendaInfo(TaskShowActivity.this,timeStamp);
                if(webView != null){
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // JSONObject.quote turns the result into a valid JavaScript string
                                // literal. Each % is then rewritten as %25 because a javascript:
                                // URL is percent-decoded before it runs. Example: 50% becomes
                                // "50%25" in the URL and reaches the page as "50%".
                                String script = "javascript:get_Native_Calendar(" + JSONObject.quote(result).replace("%", "%25") + ")";
                                webView.loadUrl(script);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void forbitPermissons() {
                // On denial the page receives no reply; only a log line is written.
                Log.d("huang","日历权限失败===");
            }
        });
    }

    private void request4Permissions(){
        String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions2(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                if(webView != null){
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:noticeH5Power("+1+")");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticeH5Power("+1+")");
                        }
                    });
                }
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang","getCalendarPower==================日历权限失败===");
                if (webView != null) {
                    // Unlike the grant branch, this reply is not posted and runs on the thread
                    // that delivers the denial.
                    webView.loadUrl("javascript:noticeH5Power("+0+")");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticeH5Power("+0+")");
                }
            }
        });
    }

    //用户分配本地日历
    private void request7Permissions(final int type, final int days, final long time, final JSONArray list){
        String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                //排重
                CalendarReminderUtils.deleteCalendarEventBatch(TaskShowActivity.this, "妙健康");
                CalendarReminderUtils.deleteOldCalendarEventBatch(TaskShowActivity.this, "妙健康");
                JSONObject jsonObject=new JSONObject();
                //时间戳与当前不是同一天时，从下一天开始添加
                int startIndex;
                if(SDKTimeUtil.isSameData(System.currentTimeMillis()+"",time+"")){
                    startIndex = type;
                }else{
                    startIndex = type + 1;
                }
                for (int i = startIndex; i <= days; i++) {
                    String content="";
                    try{
                        content = list.getString(i-startIndex+1);
                        jsonObject.put(""+i,content);
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }
                    // The reminder date is getOldDate applied to time and the offset i - type,
                    // then parsed back to a long by MyTimeUtil.
                    Long reminderTime = MyTimeUtil.String3mLong(CalendarReminderUtils.getOldDate(i - type, time));
                    CalendarReminderUtils.addCalendarEvent(TaskShowActivity.this.getApplicationContext(), content, "妙健康", reminderTime, 0);
                    Log.d("huang","添加日历时间成功===");
                }
                //保存到缓存中
                CacheManager.getInstance(TaskShowActivity.this,"TASK_SDK2.0").saveJsonObject("cache_calendar",jsonObject);
                //告知h5，数据时间戳，为了h5心知，该用户一添加过数据
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("huang","时间戳==="+time);
                        webView.loadUrl("javascript:NATIVE_Handler_listenRemind('"+time+"')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:NATIVE_Handler_listenRemind('"+time+"')");
                    }
                });
                Log.d("huang","日历权限成功===");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang","日历权限失败===");
            }
        });
    }

    //删除日历
    private void request8Permissions(){
        String permissions[] = {Manifest.permission.READ_CALENDAR , Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                // Both helpers run with the fixed title string; on denial only a log line is
                // written.
                CalendarReminderUtils.deleteCalendarEventBatch(TaskShowActivity.this, "妙健康");
                CalendarReminderUtils.deleteOldCalendarEventBatch(TaskShowActivity.this, "妙健康");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang","日历权限失败===");
            }
        });
    }
    private void request9Permissions(){
        String permissions[] = {Manifest.permission.READ_CALENDAR , Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                CalendarReminderUtils.deleteCalendarRetainToday(TaskShowActivity.this, "妙健康");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang","日历权限失败===");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result is handled only when data is non-null, so a cancel
        // that returns no Intent does nothing.
        switch (requestCode){
            case 0x1000000:{//用户拍照/取消
                if (data != null) {
                    String pathSavePhoto = data.getStringExtra("pathSavePhoto");
                    // Cached under keySavePhoto before encoding, so loadImage can re-send this
                    // photo later even if the encode below throws.
                    CacheManager.getInstance(TaskShowActivity.this,"TASK_SDK2.0").save(keySavePhoto,pathSavePhoto);
                    try {
                        String base64Str = imageFileToBase64(pathSavePhoto);
                        Log.e("huang", "获取到的路径为================" + pathSavePhoto);
                        Log.e("huang", "64编码================" + base64Str);
                        if (webView != null) {
                            webView.loadUrl("javascript:getPhotoUrl('" + base64Str + "')");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getPhotoUrl('" + base64Str + "')");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 0x1000001:{
                if (data != null) {

                    // Same handling as the branch above, without caching, and sent to
                    // uploadImageAddress instead.
                    String pathColor = data.getStringExtra("pathSavePhoto");
                    try {
                        String base64Str = imageFileToBase64(pathColor);
                        Log.e("huang", "颜色识别获取到的路径为================" + pathColor);
                        Log.e("huang", "颜色识别64编码================" + base64Str);
                        if (webView != null) {
                            webView.loadUrl("javascript:uploadImageAddress('" + base64Str + "')");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:uploadImageAddress('" + base64Str + "')");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case 0x1000002:{//自定义拍照
                if (data != null) {
                    // The camera path from getImageBridge source 2 is encoded at full size, unlike
                    // the gallery branch below.
                    String path = data.getStringExtra("pathSavePhoto");
                    try {
                        String base64Str = imageFileToBase64(path);
                        Log.e("huang", "获取到的路径为================" + path);
                        Log.e("huang", "64编码================" + base64Str);
                        if (webView != null) {
                            webView.loadUrl("javascript:getImageBridgeHandler('" + base64Str + "')");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getImageBridgeHandler('" + base64Str + "')");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            break;
            case 0x1000003:{
                if (data != null) {
                    // The content URI of the picked image; it is decoded through the content
                    // resolver.
                    Uri originalUri = data.getData();        //获得图片的uri
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), originalUri);
                        // Shrinks each side to a fifth with integer division. Example: 3000x4000
                        // becomes 600x800, and 1003 wide also becomes 200.
                        Bitmap xbitmap = scaleBitmap(0,bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
                        // The full-size bitmap is recycled once the scaled copy exists and is not
                        // used after this point.
                        bitmap.recycle();
                        String base64Str = ImageUtils.bitmapToStringByBitmap(xbitmap);
                        Log.e("huang", "64编码================" + base64Str);
                        if (webView != null) {
                            webView.loadUrl("javascript:getImageBridgeHandler('" + base64Str + "')");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getImageBridgeHandler('" + base64Str + "')");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
                break;
        }
    }

}
