/*
 * A static facade that forwards analytics to Sensors Data, Umeng and Countly. initSensors must run
 * before the Sensors track methods, because it stores the context and ids in static fields that
 * appendCommonProperties copies into every event. The init overloads set Umeng's session timeout
 * and start Countly. Page and custom timing use the default MMKV store as shared state: start
 * methods write the current millisecond time under a key, and end methods read it back and send
 * stayTime in whole seconds. A JSONException while building properties prints a stack trace and
 * skips that event, and Countly calls swallow any Throwable.
 */
package cn.garrotro.miao.statistis;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.garrotro.miao.utils.CommonDeviceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.visitor.MiaoVisitorManager;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具类（神策、友盟、Countly）
 */

public class StatisticsUtil {

    /**
     * These four fields are shared process-wide and read by appendCommonProperties. context, id
     * and stat_id are set only in initSensors. userId is sent as-is, so it is 0 unless assigned
     * elsewhere.
     */
    public static Context context;
    public static String id;   //App_id
    public static String stat_id;  //统计后台 id
    public static long userId;
    //desc:弹出框打点上传 hs_APP_popup_click
    public final static String hs_mjk_APP_popupView = "hs_APP_popup_click";

    //desc:APP打点上传 hs_APP_click
    public final static String hs_mjk_APP__AppClick = "hs_APP_click"; //APP 打点事件

    //desc:弹出框关闭 hs_APP_popup_close
    public final static String hs_mjk_APP_popupView_close = "hs_APP_popup_close";

    //desc:APP 记录页面跳转 hs_APP_page_view
    public final static String hs_mjk_APP_pageView = "hs_APP_page_view"; //页面进入事件

    //desc:APP打点广告banner位置和名称上传 hs_APP__banner_click
    public final static String hs_mjk_APP__bannerClick = "hs_APP__banner_click";

    //desc:APP首页功能区点击 hs_APP__functionArea_click
    public final static String hs_APP__functionAreaClick = "hs_APP__functionArea_click";

    //desc:漂亮圈点击打点 hs_APP__wonderfulCircle_click
    public final static String hs_APP__wonderfulCircleClick = "hs_APP__wonderfulCircle_click";
    //desc:漂亮圈曝光 hs_APP_wonderfulCircle_view
    public final static String hs_APP_wonderfulCircleView = "hs_APP_wonderfulCircle_view";
    public final static String hs_mjk_APP_data_channel = "app_data_channel";
    public static final String hs_mjk_APP_data_active = "app_data_active";

    public static void init() {
        // A two-minute gap (1000 × 60 × 2 = 120000 ms) is the limit; a pause shorter than this
        // still counts as the same Umeng session.
        com.umeng.analytics.MobclickAgent.setSessionContinueMillis(1000 * 60 * 2);

    }

    public static void onActivityCreated() {

    }

    /**
     * 解析链接中 ? 之后的参数
     */
    public static HashMap<String, String> analysisAction(String action) {
        // The argument to split is a regex, so the ? is bracketed to match it literally. A null
        // action throws here.
        String[] parts = action.split("[?]");
        HashMap<String, String> params = new HashMap<>();
        // Only the text between the first and second ? is parsed. For "a?channel=7&x=1" the result
        // is {channel=7, x=1}, and a link with no ? gives an empty map.
        if (parts != null && parts.length >= 2) {
            String[] pairs = parts[1].split("&");
            if (pairs != null && pairs.length > 0) {
                for (int i = 0; i < pairs.length; i++) {
                    // A pair without '=' is skipped. For "k=a=b", pair[1] is "a", so k maps to
                    // "a". A repeated key keeps the last value.
                    String[] pair = pairs[i].split("=");
                    if (pair != null && pair.length >= 2) {
                        params.put(pair[0], pair[1]);
                    }
                }
            }
        }
        return params;
    }

    /**
     * 从 mjk 链接中取 channel 参数
     */
    public static String getChannelValue(String action) {
        // An empty or null action, or one without "mjk" anywhere in it, returns the empty string
        // instead of parsing.
        if (!TextUtils.isEmpty(action) && action.contains("mjk")) {
            return analysisAction(action.indexOf("mjk//") != -1 ? action.replace("mjk//", "mjk://") : action).get("channel");
        }
        return "";
    }

    /**
     * 初始化神策
     *
     * @param appContext Context
     * @param isRelease  是否release版本
     */
    public static void initSensors(Context appContext, String app_id, String statistics_id, boolean isRelease, boolean iOpenVisualized) {
        // These must be stored before any track call, because appendCommonProperties builds a
        // CommonDeviceUtil from context.
        StatisticsUtil.context = appContext;
        StatisticsUtil.id = app_id;
        StatisticsUtil.stat_id = statistics_id;

        try {
            JSONObject properties = new JSONObject();
            properties.put("app_id", app_id);
            properties.put("profile_id", userId);
            properties.put("statistics_app_id", statistics_id);
            // The package meta-data key UMENG_CHANNEL is read, with DEFAULT_PN as the fallback.
            // trackAppInstall and appendCommonProperties use the same lookup.
            properties.put("pn", CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));
            properties.put("event_source", "mdlog");
            CommonLog.e("StatisticsUtil", "statistics_app_id:" + statistics_id);
            String SA_SERVER_URL = "";
            // Release builds report to the production endpoint and other builds to the test one.
            // Non-release builds also turn on SDK logging below.
            if (isRelease) {
                SA_SERVER_URL = "https://tj.statistics.example/tj.gif";
            } else {
                SA_SERVER_URL = "https://tjtest.statistics.example/tj.gif";
            }

            SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
            if (iOpenVisualized) {
                // 全部自动采集事件类型
                saConfigOptions.setAutoTrackEventType(15);
            }
            // Visualized tracking follows the flag in both cases. The auto-track event types are
            // only widened when it is true.
            saConfigOptions.enableVisualizedAutoTrack(iOpenVisualized);
            saConfigOptions.enableLog(!isRelease);
            SensorsDataAPI.startWithConfigOptions(appContext, saConfigOptions);
            // Registered once the SDK is started: before that sharedInstance() is an empty one that drops them.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            // Called after the SDK has started, so the install event goes through the configured
            // instance and carries the registered super properties.
            StatisticsUtil.trackAppInstall();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackAppInstall() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates and returns the same object, adding ids, device and version data to the caller's
     * event fields. A JSONException here is printed and the partly filled object is still
     * returned, so the event is sent.
     */
    private static JSONObject appendCommonProperties(JSONObject object) {
        CommonDeviceUtil commonDeviceUtil = new CommonDeviceUtil(context);
        try {
            object.put("app_id", id);
            object.put("statistics_app_id", stat_id);
            // The same static userId is sent under both userID and profileID.
            object.put("userID", userId);

            object.put("event_source", "mdlog");
            object.put("deviceID", commonDeviceUtil.getIMEI());
            object.put("mobileSystem", "Android");//系统
            object.put("appVersion", commonDeviceUtil.getAppVersion());//程序版本号
            object.put("mobileVersion", commonDeviceUtil.getOSversion());
            object.put("handsetMaker", commonDeviceUtil.getShengChanChangShang());
            object.put("mobileModel", commonDeviceUtil.getMobileModelName());
            object.put("profileID",userId);
            object.put("downloadChannel",CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void trackDialog(String pupPositionIOS) {
        try {
            JSONObject object = new JSONObject();
            object.put("popupPosition", pupPositionIOS);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_popupView, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackDialogEnd(String pupPositionIOS) {
        try {
            JSONObject object = new JSONObject();
            object.put("popupPosition", pupPositionIOS);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_popupView_close, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageStart(String pageKey) {
        try {
            JSONObject object = new JSONObject();
            object.put("view", pageKey);
            JSONObject commonProperties = appendCommonProperties(object);
            // The start time is stored under the raw pageKey, so trackPageEnd must be called with
            // the identical key. MMKV keys are shared with trackPageCustomStart and
            // trackTimeStart.
            MMKV.defaultMMKV().encode(pageKey, System.currentTimeMillis());
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_pageView, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //渠道统计，需把Channel传递过来
    public static void trackYYBaoPageEvent(String Channel) {
        CommonDeviceUtil commonDeviceUtil = new CommonDeviceUtil(context);
        try {
            JSONObject object = new JSONObject();
            object.put("channel", Channel);
            object.put("deviceid", commonDeviceUtil.getIMEI());
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_data_channel, commonProperties);
        } catch (JSONException e) {
            CommonLog.e(hs_mjk_APP_data_channel, "error:" + e.toString());
            e.printStackTrace();
        }
    }

    public static void trackYYBaoNoLimit(String channel, Context context) {
        // An empty or null channel sends nothing. Unlike trackYYBaoPageEvent, this method uses the
        // context argument for the device id rather than the stored one.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        CommonLog.e("StatisticsUtil", "trackYYBaoNoLimit_channel:" + channel);

        CommonDeviceUtil commonDeviceUtil = new CommonDeviceUtil(context);
        try {
            JSONObject object = new JSONObject();
            object.put("channel", channel);
            object.put("deviceid", commonDeviceUtil.getIMEI());
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_data_active, commonProperties);
        } catch (JSONException e) {
            CommonLog.e(hs_mjk_APP_data_active, "error:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * page is the event name and key is the property name, so callers choose both. For example,
     * ("evt", "screen", "Home") sends event "evt" with screen=Home and stores the start time under
     * "Home".
     */
    public static void trackPageCustomStart(String page, String key, String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, pageName);
            JSONObject commonProperties = appendCommonProperties(object);
            MMKV.defaultMMKV().encode(pageName, System.currentTimeMillis());
            SensorsDataAPI.sharedInstance().track(page, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageCustomEnd(String page, String key, String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, pageName);
            // decodeLong returns 0 for a key never written, so this relies on trackPageCustomStart
            // having run with the same pageName.
            long spend_time = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(pageName);
            // Integer division truncates: 2500 ms elapsed gives stayTime 1, not 3.
            object.put("stayTime", spend_time/1000L);
            JSONObject commonProperties = appendCommonProperties(object);

            SensorsDataAPI.sharedInstance().track(page, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageEvent(String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageName", pageName);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_pageView, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点事件
     */
    public static void trackViewAppClick(View view, String appClick) {
        try {
            JSONObject object = new JSONObject();
            // The event name is also used as a property key, with the click label as its value.
            // "element" repeats the same label.
            object.put(hs_mjk_APP__AppClick, appClick);
            object.put("element", appClick);
            JSONObject commonProperties = appendCommonProperties(object);
            // Two Sensors events are sent per click: the SDK's view-click event tied to the View
            // and a custom hs_APP_click event. Both carry the same properties.
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, commonProperties);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP__AppClick, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackViewAppCustomClick(View view, String key, String appClick) {
        try {
            JSONObject object = new JSONObject();
            object.put(hs_mjk_APP__AppClick, appClick);
            object.put(key, appClick);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, commonProperties);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP__AppClick, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageEnd(String pageKey) {
        try {
            JSONObject object = new JSONObject();
            object.put("view", pageKey);
            // This reads the timestamp written by trackPageStart under the same pageKey. The
            // page-view event name is reused, so start and end are told apart only by the presence
            // of stayTime.
            long spend_time = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(pageKey);
            object.put("stayTime", spend_time/1000L);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP_pageView, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackTimeStart(String eventId, String eventId_event) {
        // This starts the SDK's own timer for eventId. It also stores a manual start time under
        // eventId_event, which trackTimeEnd uses to compute stayTime.
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId);
        MMKV.defaultMMKV().encode(eventId_event, System.currentTimeMillis());
    }

    @Deprecated
    public static void trackTimeEnd(String eventId, String eventId_event) {
        try {
            JSONObject object = new JSONObject();
            object.put("view", eventId_event);
            long spend_time = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(eventId_event);
            object.put("stayTime", spend_time/1000L);
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void statisticsOnResume(Context context) {
        MobclickAgent.onResume(context);
        try {
            // The cast needs an Activity. Any other Context throws inside the try and is
            // swallowed, so Umeng still records the resume while Countly does not.
            Countly.sharedInstance().onStart((Activity) context);
        } catch (Throwable e) {
        }
    }

    public static void statisticsOnPause(Context context) {
        MobclickAgent.onPause(context);
        try {
            // Failures are ignored so that a Countly that was never initialised does not break
            // onPause.
            Countly.sharedInstance().onStop();
        } catch (Throwable e) {

        }
    }

    /**
     * 首页功能区点击打点
     *
     * @param viewClick
     */
    public static void trackViewAreaClick(View viewClick, String areaName) {
        try {
            JSONObject object = new JSONObject();
            // The View argument is not used. Only the custom event is sent, with no view-click
            // event.
            object.put(hs_APP__functionAreaClick, areaName);
            object.put("homeFunctionAreaName", areaName);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().track(hs_APP__functionAreaClick, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackViewAppClickCircle(View viewClick, String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put(hs_APP__wonderfulCircleClick, eventName);
            object.put("element", eventName);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().trackViewAppClick(viewClick, commonProperties);
            SensorsDataAPI.sharedInstance().track(hs_APP__wonderfulCircleClick, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过banner 打点
     */
    public static void trackViewBannerClick(View banner, String bannerPosition, String bannerType) {
        try {
            JSONObject object = new JSONObject();
            // The event name is used as a property key holding bannerType, which is also sent
            // again as bannerName.
            object.put(hs_mjk_APP__bannerClick, bannerType);
            object.put("banner", bannerPosition);
            object.put("bannerName", bannerType);
            JSONObject commonProperties = appendCommonProperties(object);
            SensorsDataAPI.sharedInstance().trackViewAppClick(banner, commonProperties);
            SensorsDataAPI.sharedInstance().track(hs_mjk_APP__bannerClick, commonProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计页面事件
     */
    public static void onPageStart(Context context, String pageName) {
        CommonLog.e("StatisticsUtil", "onPageStart:" + pageName);
        // Umeng page timing needs a matching onPageEnd with the same name. Countly only receives
        // the view start.
        MobclickAgent.onPageStart(pageName);
        try {
            // Recording the view comes before enabling view tracking. Any Countly failure is
            // swallowed, so the Umeng call above still counts.
            Countly.sharedInstance().recordView(pageName);
            Countly.sharedInstance().setViewTracking(true);
        } catch (Throwable e) {
        }
    }

    /**
     * 统计页面事件
     */
    public static void onPageEnd(Context context, String pageName) {
        CommonLog.e("StatisticsUtil", "onPageEnd:" + pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * A null label is passed on; the three-argument overload replaces it with the event name for
     * Countly only.
     */
    public static void statisticsOnEvent(Context context, String event_name) {
        statisticsOnEvent(context, event_name, null);
    }

    /**
     * 统计自定义事件
     *
     * @param context
     * @param event_name 事件 id
     * @param label_name 事件标签
     */
    public static void statisticsOnEvent(Context context, String event_name, String label_name) {

        CommonLog.e("StatisticsUtil", "\nevent_id:" + event_name + "\neventLable:" + label_name);

        // A null event_name throws here. Each "89_" event is also counted once as "89_00_01" in
        // both Umeng and Countly; "89_12_03", for example, produces two Umeng events.
        if (event_name.startsWith("89_")) {    //89_ 开头的事件另计一次 89_00_01
            MobclickAgent.onEvent(context, "89_00_01");
            try {
                Countly.sharedInstance().recordEvent("89_00_01");
            } catch (Throwable e) {
            }
        }

        // Umeng gets the label before the empty-label substitution below, so it may receive null
        // or "".
        MobclickAgent.onEvent(context, event_name, label_name);

        // For example, ("e1", null) sends Countly the segment info=e1.
        if (TextUtils.isEmpty(label_name)) {
            label_name = event_name;
        }

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("info", label_name);
            // This sends one Countly event with count 1, and the label goes under the single
            // segment key "info".
            Countly.sharedInstance().recordEvent(event_name, map, 1);
            TextUtils.isEmpty(label_name);
        } catch (Throwable e) {
        }
    }


    /**
     * 统计系统启动
     */
    public static void init(Context context) {
        // The context is not used; only the Umeng session timeout is applied.
        init();
    }

    /**
     * 初始化
     */
    public static void init(Context context, String appKey, String server_url, String channel, String deviceId, boolean isRelease) {
        init(context,appKey,server_url,channel,deviceId,isRelease,null);
    }

    /**
     * 初始化
     */
    public static void init(Context context, String appKey, String server_url, String channel, String deviceId, boolean isRelease, String appPn) {
        // The Umeng session setting is applied before Countly, so it holds even if the Countly
        // setup below throws.
        init();
        try {
            // A null appPn leaves the visitor manager's PN as it was. The six-argument overload
            // always passes null.
            if (appPn != null) {
                MiaoVisitorManager.setPN(context, appPn);
            }
            if (!isRelease) {
                MiaoVisitorManager.setDebug(true);
            }
            // Any Throwable from setup is swallowed, so a failed init is silent. Later Countly
            // calls then fail inside their own catch blocks.
            Countly.sharedInstance().init(context, appKey, server_url, deviceId, channel);

        } catch (Throwable t) {
        }
    }

    /**
     * 设置用户标识（暂未实现）
     */
    public static void setUserIdentify(Context context, String userName) {
    }
}
