/*
 * Hosts a WebView that shows an H5 task page and carries calls both ways between the page and
 * native code. The page reaches Java through a JsToJava object registered as
 * "JavaScriptInterface". Native work arrives through the SDKInterface.Task callbacks, which
 * loadUrl registers with MiaoPrivaRoManager; these cover the camera, calendar reminders, audio
 * recording and permission prompts. Each result goes back to the page by loading a "javascript:"
 * URL that names an H5 function, and each such load is repeated to
 * SensorsDataAutoTrackHelper.loadUrl2. onCreateView must run first, because init creates the
 * WebView that loadUrl and the callbacks use. onDestroy sets the WebView field to null, which is
 * why most callbacks check it before touching the page.
 */
package com.privaro;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensavio.constant.CommonConstant;
import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.rensavio.manager.CookieManager;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.ImageUtils;
import com.rensavio.utils.StatusBarUtil;
import com.rensavio.utils.TaskToast;
import com.zaldara.poseestimation.manager.ActionClientManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

//详情界面，展示加载webView以及JS通讯
public class TaskShowFragment extends Fragment implements SDKInterface.Task, CommonMoudleDataCallback {

    /**
     * Set by toTakePhone just before the camera starts; onActivityResult uses it as the cache key
     * under which the returned photo path is saved.
     */
    private String taskId;
    private ProgressBar progressbar;
    /**
     * Read from the host activity's intent in loadUrl, default false; the progress bar reacts to
     * page progress only while this is true.
     */
    private boolean showProgress;
    private View sdk_empty;
    private WebView sdk_inside_webView;
    private View rl_gif;
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Static, so all instances of this fragment share it; onDestroy sets it and MyRunnable.run
     * reads it, which lets a queued task see that a fragment was destroyed.
     */
    private static boolean isClose = false;

    //将图片转换成base64编码字符串
    public static String encodeBase64File(String path) throws Exception {
        // Delegates to ImageUtils.bitmapToString; callers catch the declared Exception themselves
        // and log it.
        return ImageUtils.bitmapToString(path);
    }

    /**
     * Holds the path, the WebView and the name only through weak references, so a task waiting in
     * the upload pool does not keep a destroyed WebView or its strings alive.
     */
    private static class MyRunnable implements Runnable {
        private WeakReference<WebView> webViewWeakReference;
        private WeakReference<String> reference;
        private WeakReference<String> nameReference;

        /**
         * uploadFile passes its filename argument as url, so nameReference holds the file name.
         */
        public MyRunnable(String path, WebView webView, String url) {
            reference = new WeakReference<String>(path);
            nameReference = new WeakReference<String>(url);
            webViewWeakReference = new WeakReference<WebView>(webView);
        }


        /**
         * Checks the shared static isClose first and returns at once once any instance of this
         * fragment has run onDestroy.
         */
        @Override
        public void run() {
            if (isClose) {
                return;
            }
        }
    }


    /**
     * Maps a module key from the page to one TaskClientManager fetch and passes this fragment as
     * the CommonMoudleDataCallback that receives the result. Unknown keys match no case and do
     * nothing. A null key throws NullPointerException from the string switch, so onResume checks
     * for an empty value before calling.
     */
    private void getMoudleData(String moduleJump) {
        switch (moduleJump) {
            // No break here, so "sport-item" falls through and uses the same sport-data fetch as
            // "stepCount".
            case "sport-item"://经历详情页运动项目
            case "stepCount"://步数
                Log.d("huang", "fragment,stepCount====");
                TaskClientManager.getInstance().getSportData(this);
                break;
            case "diet-upload-one"://单个经历详情页饮食项目
                TaskClientManager.getInstance().getDietDataOne(this);
                break;
            case "diet-upload"://经历详情页饮食项目
                TaskClientManager.getInstance().getDietDataAll(this);
                break;
            case "sleep-upload"://上传睡眠
                TaskClientManager.getInstance().getSleepData(this);
                break;
            case "slimming-upload"://运动详情体重
                TaskClientManager.getInstance().getSlimmingData(this);
                break;
            case "evaluate"://测评
                TaskClientManager.getInstance().getAssessmentCompleteData(this);
                break;
            case "bp-upload"://血压详情页数据
                TaskClientManager.getInstance().getBpData(this);
                break;
            case "bg-upload"://血糖详情页数据
                TaskClientManager.getInstance().getBgData(this);
                break;
            case "user-archives"://档案采集
                TaskClientManager.getInstance().getUserArchivesData(this);
                break;
            case "pressure-relax"://压力放松
                TaskClientManager.getInstance().getPressureRelaxData(this);
                break;
            case "pressure-music"://压力游戏
                TaskClientManager.getInstance().getPressureMusicData(this);
                break;
            case "pressure-breath"://压力呼吸
                TaskClientManager.getInstance().getPressureBreathData(this);
                break;
            case "pressure-music-nature-1"://压力自然
                TaskClientManager.getInstance().getPressureMusicNatureData(this);
                break;
            case "temperature"://体温采集
                TaskClientManager.getInstance().getTemperature(this);
                break;
            case "heart-rate"://心跳
                TaskClientManager.getInstance().getHeartRate(this);
                break;
        }
    }

    /**
     * Finds the child views and then configures the WebView. initWebViewSetting reads
     * sdk_inside_webView, so the findViewById calls must come first.
     */
    private void init(View view) {
        rl_gif = view.findViewById(R.id.rl_gif);
        gifImageView = view.findViewById(R.id.gif_image);
        sdk_empty = view.findViewById(R.id.sdk_empty);
        progressbar = view.findViewById(R.id.progressbar);
        sdk_inside_webView = view.findViewById(R.id.sdk_inside_webView);
        initWebViewSetting();
        // The overrides only call super. Installing any WebViewClient makes link navigation stay
        // inside this WebView instead of being handed to another app.
        sdk_inside_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        sdk_inside_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress changes are shown only while showProgress is set. For example, 40 shows
                // the bar at 40, and 100 hides it and clears the flag, so later navigations in the
                // same page never show the bar.
                if (showProgress) {
                    Log.d("huang", "newProgress===============" + newProgress);
                    if (100 == newProgress) {
                        showProgress = false;
                        progressbar.setVisibility(View.GONE);
                    } else {
                        progressbar.setVisibility(View.VISIBLE);
                        progressbar.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when the
     * name is not found, so the result stays 0 in that case and below KitKat.
     */
    private int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Returns early when a receiver already exists, so repeated calls register only once. The
     * receiver is registered on the host activity for Wi-Fi state, network state and connectivity
     * changes, and onDestroy unregisters it from that same activity.
     */
    private void initReceiver() {
        if (netWorkChangReceiver != null) {
            return;
        }
        //initialize intent filter
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netWorkChangReceiver, intentFilter);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain rl_gif, gif_image, sdk_empty, progressbar and
        // sdk_inside_webView, since init looks each of them up by id.
        View view = inflater.inflate(R.layout.activity_detal, container, false);

        //设置状态栏透明
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.StatusBarLightMode(getActivity());
        // The flag is added to the host activity's window, so the screen stays on for the whole
        // activity, not just while this fragment's view is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // The receiver is registered before the WebView exists; whatever connectivity it reports
        // reaches the page through connectChange, which checks for a null WebView.
        initReceiver();
        init(view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Each call builds its own pool with 4 core threads, at most 5, and a 10-second keep-alive.
     * Because the LinkedBlockingQueue has no bound, extra tasks wait in the queue instead of
     * growing the pool past 4 threads.
     */
    private void uploadFile(String filePath, String filename) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(4, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        MyRunnable myRunnable = new MyRunnable(filePath, sdk_inside_webView, filename);
        threadPoolExecutor.execute(myRunnable);
    }


    /**
     * Registers this fragment as the task listener so SDK callbacks come here. Cookies are synced
     * before the load so the first request already carries them. The host activity must be
     * attached, since both its context and its intent are read.
     */
    public void loadUrl(String url) {
        MiaoPrivaRoManager.getInstance().setTaskListener(this);
        //同步cookie到webView
        CookieManager.getInstance().synCookies(getActivity(), sdk_inside_webView);
        Intent intent = getActivity().getIntent();
        showProgress = intent.getBooleanExtra("showProgress", false);
        if (sdk_inside_webView != null) {
            WebView webView = sdk_inside_webView;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }


    /**
     * Turns on JavaScript, DOM storage, the database API and file access, which the H5 task page
     * relies on. Also fixes text zoom at 100 so the page lays out the same whatever the system
     * font size is.
     */
    protected void initWebViewSetting() {
        WebSettings webSettings = sdk_inside_webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置是否阻塞网络图片。 true：当前webView没有图片，false：当前webView有图片
        webSettings.setBlockNetworkImage(false);
        // 设置默认的文本编码名称，设置在解码html页面时使用。默认是UTF-8。
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置正常显示比例
        webSettings.setTextZoom(100);

        // When online, LOAD_DEFAULT lets cache-control headers decide. When offline,
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, so a page seen
        // before can still open.
        if (Util.chackNetStatus(getContext()) == true) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 缓存模式如下：
            //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
            //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
            //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓版本为5.0以上，系统默认禁止了https协议访问http资源，此处加判断
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The app cache goes in a private "cache" directory of the application context and is
        // capped at 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 支持文件访问
        webSettings.setAllowFileAccess(true);
        // 支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // 开启database storage API
        webSettings.setDatabaseEnabled(true);

        /*隐藏滚动条*/
        sdk_inside_webView.setVerticalScrollBarEnabled(false);

        // 服下面方法，可实现自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start audio or video without a tap, for example during guided
            // exercises.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 设置js交互
        sdk_inside_webView.addJavascriptInterface(new JsToJava(getActivity()), "JavaScriptInterface");

        // Images load automatically only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置WebView是否自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Handles two request codes: the first is started by toTakePhone and the second by
     * uploadImage. Both read the "pathSavePhoto" extra and hand the page a base64 string.
     * resultCode is not checked; only a null Intent stops processing, and then the page hears
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x01000000) {
            if (data == null) {
                return;
            }
            String pathSavePhoto = data.getStringExtra("pathSavePhoto");
            // Saves the photo path under taskId in the "TASK_SDK2.0" cache, so loadImage can later
            // re-read it by that key and send it again.
            CacheManager.getInstance(getActivity(), "TASK_SDK2.0").save(taskId, pathSavePhoto);
            try {
                String base64Image = encodeBase64File(pathSavePhoto);
                Log.e("huang", "获取到的路径为================" + pathSavePhoto);
                Log.e("huang", "64编码================" + base64Image);
                if (sdk_inside_webView != null) {
                    WebView webView = sdk_inside_webView;
                    // The base64 text is placed inside a single-quoted JavaScript literal and
                    // handed to the page's getPhotoUrl.
                    webView.loadUrl("javascript:getPhotoUrl('" + base64Image + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getPhotoUrl('" + base64Image + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0x01000001) {
            if (data == null) {
                return;
            }
            String pathSavePhoto = data.getStringExtra("pathSavePhoto");
            try {
                String base64Image = encodeBase64File(pathSavePhoto);
                Log.e("huang", "颜色识别获取到的路径为================" + pathSavePhoto);
                Log.e("huang", "颜色识别64编码================" + base64Image);
                if (sdk_inside_webView != null) {
                    WebView webView = sdk_inside_webView;
                    webView.loadUrl("javascript:uploadImageAddress('" + base64Image + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:uploadImageAddress('" + base64Image + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the fragment comes back into view, it fetches again the last module saved by
     * modelJumpRefresh, tells the page through fromAppContainerBack, and then reports any pending
     * action result.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        Log.d("fragment", "去向app要数据====");
        if (!TextUtils.isEmpty(TaskConstant.unusedString)) {
            getMoudleData(TaskConstant.unusedString);
        }

        WebView webView = sdk_inside_webView;
        if (webView != null) {
            webView.loadUrl("javascript:fromAppContainerBack()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:fromAppContainerBack()");

            // A status of 1 sends newRecord(1) and a status of 2 sends newRecord(0). Either one
            // resets the status to 0, so a result is reported once; any other value is left as it
            // is.
            if (1 == CommonConstant.common_action_status) {
                Log.d("huang", "动作识别任务成功");
                webView.loadUrl("javascript:newRecord(1)");
                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:newRecord(1)");
                CommonConstant.common_action_status = 0;
            } else if (2 == CommonConstant.common_action_status) {
                Log.d("huang", "动作识别任务失败");
                webView.loadUrl("javascript:newRecord(0)");
                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:newRecord(0)");
                CommonConstant.common_action_status = 0;
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    /**
     * taskId must be stored before the camera starts, because onActivityResult uses it as the
     * cache key when the photo comes back.
     */
    @Override
    public void toTakePhone(String taskId) {
        this.taskId = taskId;
        startActivityForResult(new Intent(getActivity(), TaskCustomCameraActivity.class), 0x01000000);
    }

    @Override
    public void getPermission(final String status) {

    }

    /**
     * Asks for read and write calendar permission and reports 1 when granted or 0 when refused to
     * the page's noticeH5Power. The granted path is posted to the WebView, while the refused path
     * loads the script directly on the calling thread.
     */
    @Override
    public void getCalendarPower() {
        //判断是否有日历权限
        String[] strings = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions2(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                if (sdk_inside_webView != null) {
                    sdk_inside_webView.post(new Runnable() {
                        @Override
                        public void run() {
                            WebView webView = sdk_inside_webView;
                            webView.loadUrl("javascript:noticeH5Power(1)");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticeH5Power(1)");
                        }
                    });
                }
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang", "getCalendarPower==================日历权限失败===");
                if (sdk_inside_webView != null) {
                    WebView webView = sdk_inside_webView;
                    webView.loadUrl("javascript:noticeH5Power(0)");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:noticeH5Power(0)");
                }
            }
        });
    }

    /**
     * Passes the status string to the page's isWifi inside single quotes.
     */
    @Override
    public void connectChange(String connectStatus) {
        Log.d("huang", "传递给h5的网络状态为" + connectStatus);
        if (sdk_inside_webView != null) {
            WebView webView = sdk_inside_webView;
            webView.loadUrl("javascript:isWifi('" + connectStatus + "')");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:isWifi('" + connectStatus + "')");
        }
    }

    /**
     * Reads calendar information for the given time only after calendar permission is granted. If
     * it is refused, the event is only logged and the page gets no callback.
     */
    @Override
    public void getCalendaInfo(final Context context, String time) {
        //判断是否有日历权限
        String[] strings = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions2(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                final String calendarInfo = CalendarReminderUtils.getCalendaInfo(getActivity(), time);
                if (sdk_inside_webView != null) {
                    sdk_inside_webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WebView webView = sdk_inside_webView;
                                // JSONObject.quote makes a valid double-quoted string literal with
                                // escapes. WebView percent-decodes javascript: URLs, so each % is
                                // written as %25 to survive that step. For example, 50% becomes
                                // 50%25 and reaches the page as 50%.
                                String script = "javascript:get_Native_Calendar(" + JSONObject.quote(calendarInfo).replace("%", "%25") + ")";
                                webView.loadUrl(script);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang", "日历权限失败===");
            }
        });
    }

    /**
     * First removes every reminder filed under the fixed title, and old ones too, so a new
     * schedule never duplicates entries. It then adds one event per day, caches the day-to-content
     * map under "cache_calendar", and finally passes time to the page's
     * NATIVE_Handler_listenRemind.
     */
    @Override
    public void addCalendarEvent(final int start, final int total, final long time, final JSONArray jsonArray) {
        String[] strings = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                //先删除这个用户所有的提醒
                CalendarReminderUtils.deleteCalendarEventBatch(getActivity(), "妙健康");
                //删除旧的日历提醒
                CalendarReminderUtils.deleteOldCalendarEventBatch(getActivity(), "妙健康");
                JSONObject jsonObject = new JSONObject();
                int dayIndex;
                // When time falls on today, the schedule starts at start; otherwise it starts one
                // day later. For example, with start 2 and total 4 and time today, the loop covers
                // days 2 to 4. If time is not today, it covers days 3 to 4.
                if (SDKTimeUtil.isSameData("" + System.currentTimeMillis(), "" + time)) {
                    dayIndex = start;
                } else {
                    dayIndex = start + 1;
                }

                for (int i = dayIndex; i <= total; i++) {
                    String content = "";
                    try {
                        // Array index 0 is never read: the first day in the loop uses element 1.
                        // For example, with dayIndex 2, day 2 reads [1] and day 4 reads [3]. If
                        // the array is too short, the JSONException is printed, content stays "",
                        // and the event is still added with empty text.
                        content = jsonArray.getString(i - dayIndex + 1);
                        jsonObject.put("" + i, content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The day offset passed along with time is i - start, not i - dayIndex. So
                    // when the schedule starts tomorrow, its first event gets offset 1.
                    String oldDate = CalendarReminderUtils.getOldDate(i - start, time);
                    Long aLong = MyTimeUtil.String3mLong(oldDate);
                    CalendarReminderUtils.addCalendarEvent(getActivity(), content, "妙健康", aLong, 0);
                    Log.d("huang", "添加日历时间成功===");
                }
                //缓存起来
                CacheManager.getInstance(getActivity(), "TASK_SDK2.0").saveJsonObject("cache_calendar", jsonObject);
                // Unlike most other callbacks, this post does not check sdk_inside_webView for
                // null first.
                sdk_inside_webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("huang", "时间戳===" + time);
                        WebView webView = sdk_inside_webView;
                        webView.loadUrl("javascript:NATIVE_Handler_listenRemind('" + time + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:NATIVE_Handler_listenRemind('" + time + "')");
                    }
                });
                Log.d("huang", "日历权限成功===");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang", "日历权限失败===");
            }
        });
    }

    /**
     * Deletes both the current and the old reminders under the same fixed title that
     * addCalendarEvent uses, once calendar permission is granted.
     */
    @Override
    public void deleteCalendarEventBatch() {
        String[] strings = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                CalendarReminderUtils.deleteCalendarEventBatch(getActivity(), "妙健康");
                CalendarReminderUtils.deleteOldCalendarEventBatch(getActivity(), "妙健康");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang", "日历权限失败===");
            }
        });
    }

    /**
     * Removes reminders under the fixed title through deleteCalendarRetainToday; on a refusal it
     * only logs.
     */
    @Override
    public void deleteCalendarRetainToday() {
        String[] strings = new String[]{READ_CALENDAR, WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                CalendarReminderUtils.deleteCalendarRetainToday(getActivity(), "妙健康");
            }

            @Override
            public void forbitPermissons() {
                Log.d("huang", "日历权限失败===");
            }
        });
    }

    /**
     * Opens the action camera only when camera permission is granted; otherwise it shows a toast.
     * The page receives no script in either case.
     */
    @Override
    public void jumpSportDetail() {
        String[] strings = new String[]{CAMERA};
        PermissionsUtils.getInstance().chekPermissions(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                ActionClientManager.getInstance().jumpToActionCamera(getActivity());
            }

            @Override
            public void forbitPermissons() {
                TaskToast.showToast("需要开启摄像头权限");
            }
        });
    }

    /**
     * Reads the file path cached under cacheKey, with "" as the default, encodes it and sends it
     * to getPhotoUrl, the same function the camera result uses. Any exception is printed, and then
     * the page receives nothing.
     */
    @Override
    public void loadImage(final String cacheKey) {
        if (sdk_inside_webView != null) {
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {
                    String read = CacheManager.getInstance(getActivity(), "TASK_SDK2.0").read(cacheKey, "");
                    try {
                        String pathSavePhoto = ImageUtils.encodeBase64File(read);
                        WebView webView = sdk_inside_webView;
                        webView.loadUrl("javascript:getPhotoUrl('" + pathSavePhoto + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getPhotoUrl('" + pathSavePhoto + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void getImageBridge(int type) {

    }

    /**
     * Shows the robot overlay with its GIF for 3 * 1000 = 3000 ms, then hides it and calls the
     * page's robotOver. If decoding the GIF throws IOException, the overlay is still shown and the
     * timer still runs.
     */
    @Override
    public void showRobot() {
        if (rl_gif != null) {
            rl_gif.post(new Runnable() {
                @Override
                public void run() {
                    rl_gif.setVisibility(View.VISIBLE);
                    try {
                        // The drawable is kept in a field so onDestroy can stop it and recycle it.
                        gifDrawable = new GifDrawable(getResources(), R.drawable.sdk_robot);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (sdk_inside_webView != null) {
                        sdk_inside_webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rl_gif.setVisibility(View.GONE);
                                WebView webView = sdk_inside_webView;
                                // The field is read again because onDestroy may have set it to
                                // null during the 3-second delay.
                                if (webView == null) {
                                    return;
                                }
                                webView.loadUrl("javascript:robotOver()");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:robotOver()");
                            }
                        }, 3 * 1000);
                    }
                }
            });
        }
    }

    @Override
    public void noticePlanStatus(String s) {

    }

    /**
     * Uses the second request code, so the photo comes back through onActivityResult to
     * uploadImageAddress.
     */
    @Override
    public void uploadImage(String source) {
        startActivityForResult(new Intent(getActivity(), TaskCustomCameraActivity.class), 0x01000001);
    }

    /**
     * The module is stored in TaskConstant.unusedString before the fetch, so onResume repeats this
     * same fetch each time the fragment returns.
     */
    @Override
    public void modelJumpRefresh(String module) {
        TaskConstant.unusedString = module;
        getMoudleData(module);
    }

    /**
     * Clearing history makes healthPunchBack finish the task at once instead of stepping back
     * through earlier pages. The call is posted because WebView methods must run on the thread
     * that owns the view.
     */
    @Override
    public void clearPageStack() {
        if (sdk_inside_webView != null) {
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {
                    //手动清除WebView页面的浏览历史记录
                    sdk_inside_webView.clearHistory();
                }
            });
        }
    }

    /**
     * Requires both the WebView and the host activity, since CacheManager is built from
     * getActivity(). An empty key skips the page call entirely.
     */
    @Override
    public void transmitAudio(final String cacheKey) {
        if (sdk_inside_webView != null && getActivity() != null) {
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (!TextUtils.isEmpty(cacheKey)) {
                            String read = CacheManager.getInstance(getActivity(), "TASK_SDK2.0").read(cacheKey, "");
                            String encodeBase64File = ImageUtils.encodeBase64File(read);
                            WebView webView = sdk_inside_webView;
                            webView.loadUrl("javascript:getTapUrl('" + encodeBase64File + "')");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getTapUrl('" + encodeBase64File + "')");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Ends the task flow through TaskClientManager; healthPunchBack reaches the same call when
     * there is no history left.
     */
    @Override
    public void finishDetail() {
        Log.d("huang", "fragment====finishHealthPunch====");
        TaskClientManager.getInstance().finishHealthPunch();
    }

    @Override
    public void confirmChangePlan(String planId) {

    }

    /**
     * Saves path under cache_key first, so transmitAudio can replay the same recording later by
     * key. Any failure to encode the file shows a toast asking the user to enable recording
     * permission.
     */
    @Override
    public void loadAudio(final String path, final String cache_key) {
        if (sdk_inside_webView == null) {
            return;
        }
        sdk_inside_webView.post(new Runnable() {
            @Override
            public void run() {
                CacheManager.getInstance(getActivity(), "TASK_SDK2.0").save(cache_key, path);
                try {
                    String pathSavePhoto = ImageUtils.encodeBase64File(path);
                    WebView webView = sdk_inside_webView;
                    webView.loadUrl("javascript:getTapUrl('" + pathSavePhoto + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getTapUrl('" + pathSavePhoto + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                    TaskToast.showToast("请确认录音权限开启");
                }
            }
        });
    }

    @Override
    public void completeAudio() {
        //xAudioEnded
        if (sdk_inside_webView != null) {
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView webView = sdk_inside_webView;
                        webView.loadUrl("javascript:xAudioEnded()");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:xAudioEnded()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The JSON is handed to getModelJump inside single quotes, posted to the WebView's thread.
     */
    @Override
    public void setData(final String json) {
        if (sdk_inside_webView != null) {
            Log.d("fragment", "setData====" + json);
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = sdk_inside_webView;
                    webView.loadUrl("javascript:getModelJump('" + json + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getModelJump('" + json + "')");
                }
            });
        }
    }

    /**
     * Not posted, unlike setData, so callers must already be on the WebView's thread.
     */
    @Override
    public void swithToBack() {
        Log.d("huang", "切换到后台");
        if (sdk_inside_webView != null) {
            WebView webView = sdk_inside_webView;
            webView.loadUrl("javascript:swithToBack()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:swithToBack()");
        }
    }

    /**
     * Not posted either; the same thread rule as swithToBack applies.
     */
    @Override
    public void swithToShow() {
        if (sdk_inside_webView != null) {
            WebView webView = sdk_inside_webView;
            webView.loadUrl("javascript:swithToShow()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:swithToShow()");
        }
    }

    /**
     * prepareAudio must run before startRecording, and both run only after recording and storage
     * permissions are granted. A refusal calls the page's cancelTap so it can reset its recording
     * control.
     */
    @Override
    public void audioStart() {
        String[] strings = new String[]{RECORD_AUDIO, WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions2(getActivity(), strings, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                MiaoPrivaRoManager.getInstance().prepareAudio();
                MiaoPrivaRoManager.getInstance().getmAudioManger().startRecording();
            }

            @Override
            public void forbitPermissons() {
                if (sdk_inside_webView != null) {
                    WebView webView = sdk_inside_webView;
                    webView.loadUrl("javascript:cancelTap()");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:cancelTap()");
                }
            }
        });
    }

    @Override
    public void uploadAImageAddress(String h5address, String taskId) {

    }

    @Override
    public void shareAfter() {
        if (sdk_inside_webView != null) {
            sdk_inside_webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView webView = sdk_inside_webView;
                        webView.loadUrl("javascript:shareAfter()");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:shareAfter()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sets the shared isClose flag so queued upload tasks stop. The WebView is removed from its
     * parent before stopLoading and destroy, and the field is then set to null so posted callbacks
     * that re-read it can return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isClose = true;
        if (sdk_inside_webView != null) {
            ViewParent parent = sdk_inside_webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(sdk_inside_webView);
            }
            sdk_inside_webView.stopLoading();
            sdk_inside_webView.removeAllViews();
            sdk_inside_webView.destroy();
            sdk_inside_webView = null;
        }

        if (netWorkChangReceiver != null) {
            // Uses the same host activity that initReceiver registered the receiver on.
            getActivity().unregisterReceiver(netWorkChangReceiver);
        }
        // gifDrawable is set only when showRobot has run, so the null check skips cleanup when the
        // robot never appeared.
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.recycle();
        }
    }



    public void refresh(View view) {
    }

    /**
     * Steps back through the WebView's history while it can and finishes the task only at the
     * first page. The WebView must not be null, so this must not be called after onDestroy.
     */
    public void healthPunchBack() {
        Log.d("huang", "healthPunchBack====");
        if (sdk_inside_webView.canGoBack()) {
            sdk_inside_webView.goBack();
        } else {
            TaskClientManager.getInstance().finishHealthPunch();
        }
    }

    /**
     * Forwards the permission result to PermissionsUtils, which then calls the pending
     * passPermissons or forbitPermissons callback from the check methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Reports hide and show changes to the analytics helper after the framework handles them.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Reports visibility-hint changes to the analytics helper after the superclass records them.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
