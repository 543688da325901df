/*
 * Starts third-party SDKs once per process. init sets a static guard first and runs
 * CountManager.init in any process. It does the rest only when the current process name equals the
 * package name: statistics, Umeng, Bugly, Countly, push, remote config, player, images, OSS and
 * BrisaVanManager. It then registers lifecycle callbacks that report page starts and ends and
 * broadcast the current activity and the foreground state. initAftPermissions only sets its own
 * guard flag.
 */
package cn.garrotro.miao.dataswap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.config.ConfigManager;
import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.oss.OssConfig;
import cn.garrotro.miao.oss.OssService;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.statistis.count.CountManager;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.visitor.MiaoVisitorManager;

import com.alivc.player.AliVcMediaPlayer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ly.count.android.sdk.Countly;

public class CommonInit {
    private static final String TAG = "CommonInit";

    public static String getCurrentProcessName(Context context) {
        // Scans the running processes for this pid and returns its name, or "" if none matches;
        // with "" init skips the main-process setup.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * Both flags are set before any work, so if init throws partway through, later calls return at
     * once and nothing is retried.
     */
    private static boolean isInit = false;
    private static boolean isInitAftPermissions = false;

    public static void init(Application applicationContext) {
        /**
         * 防止重复初始化
         */
        if(isInit){
            return;
        }else{
            isInit = true;
        }
        // Runs before the process check, so any process that calls init gets it.
        CountManager.init(null, AppConfig.getInstance().isReal());
        String processName = CommonInit.getCurrentProcessName(applicationContext);
        CommonLog.e(TAG,"init: |" + processName+ "|  |" + applicationContext.getPackageName() + "|");
        // Any other process stops here.
        if (processName.equals(applicationContext.getPackageName())) {
            String channelId = CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN);

            CommonLog.e("CommonInit 2 ","init: |" + processName+ "|  |" + applicationContext.getPackageName() + "|");
            StatisticsUtil.init();

            // The profile id is turned into text by appending ""; the channel is the UMENG_CHANNEL
            // meta-data read with CommonPackageUtil.DEFAULT_PN.
            StatisticsUtil.init(applicationContext.getApplicationContext(),
                    AppConfig.getInstance().getCOUNTLY_APPKEY(),
                    AppConfig.getInstance().getCOUNTLY_APPID(),
                    AppConfig.getInstance().getCOUNTLY_SECRET(),
                    UserManager.getInstance(applicationContext.getApplicationContext()).getProfile_id() + "",
                    AppConfig.getInstance().isReal(),
                    CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN)
            );

            /** 友盟 init */
            UMConfigure.init(applicationContext, AppConfig.getInstance().getUMENG_APPKEY_VALUE(), CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN), UMConfigure.DEVICE_TYPE_PHONE
                    , null);

            /** Bugly 启动*/
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
            strategy.setAppChannel(channelId);

            // Bugly gets the channel and the fixed version text "5.6.0".
            strategy.setAppVersion("5.6.0");

            // Bugly debug mode is on whenever isReal() is false.
            CrashReport.initCrashReport(applicationContext, AppConfig.getInstance().getBUGLY_ID(), !AppConfig.getInstance().isReal(), strategy);

            CrashReport.setUserId(UserManager.getInstance(applicationContext).getProfile_id() + "");


            /**
             * 关闭友盟的异常捕获，使用bugly的
             */
            MobclickAgent.setCatchUncaughtExceptions(false);

            /**---------------------Count-----------Start--------------------------*/
            try {
                // The Countly block catches Throwable, so a failure there is only logged and
                // startup continues.
                if (!AppConfig.getInstance().isReal()) {
                    MiaoVisitorManager.setDebug(true);
                }

                Countly.sharedInstance().init(applicationContext,
                        AppConfig.getInstance().getCOUNTLY_APPKEY(),
                        AppConfig.getInstance().getCOUNTLY_APPID(),
                        UserManager.getInstance(applicationContext).getProfile_id() + "",
                        AppConfig.getInstance().getCOUNTLY_SECRET());

                CommonLog.e("Countly", "Countly 初始化完成");

            } catch (Throwable throwable) {
                CommonLog.e("Countly", "Countly 初始化失败");
            }
            Log.e(TAG, "init: " + AppManager.getAppManager().currentActivity());

            // These managers start after the statistics and crash SDKs and before images and OSS.
            MiaoCloudManager.init(applicationContext);
            CommonServiceManager.getInstance(applicationContext);
            /**
             * 推送初始化
             * */
            CommonPushManager.getInstance(applicationContext);

            /**
             * 远程配置
             */
            ConfigManager.getInstance(applicationContext);

            Configure.init(applicationContext);
            /**
             * aliPlayer初始化
             */
            AliVcMediaPlayer.init(applicationContext);
            
            // ImageLoader
            ImageLoader.init(applicationContext, 40, new GlideLoader());
            // The OSS config takes its bucket, upload path and upload info from AppConfig and its
            // header from makeHeader(0); logging is on only when isReal() is false.
            OssConfig ossConfig = new OssConfig();
            ossConfig.setContext(applicationContext);
            ossConfig.setHeader(CommonCookieUtil.makeHeader(0));
            ossConfig.setLogOpen(AppConfig.getInstance().isReal() ? false : true);
            ossConfig.setBucketName(AppConfig.getInstance().getUPLOAD_BUKET());
            ossConfig.setUploadPath(AppConfig.getInstance().getUPLOAD_URL_PATH());
            ossConfig.setUploadInfo(AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());

            OssService.getInstance().init(ossConfig);

            // A failure in BrisaVanManager init is logged and does not stop the lifecycle
            // callbacks below from being registered.
            try {
                BrisaVanManager.getInstance().init(applicationContext);
                CommonLog.e(TAG, "initAftPermissions: ble  1");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CommonLog.e(TAG, "initAftPermissions: ble 2 " + throwable);
            }

            // Registered only in the main process and only on the first init call, so repeat calls
            // add no second set.
            applicationContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    StatisticsUtil.onActivityCreated();
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // 16777216 = 0x01000000
                    activity.sendBroadcast(
                            new Intent("CURRENT_ACTIVITY")
                                    .putExtra("CURRENT_ACTIVITY", activity.getClass().toString())
                                    .addFlags(16777216));

                    // The statistics page name is a MiaoActivity's statistisTag, otherwise package
                    // name plus local class name; activities whose local class name ends with
                    // "LoveTripActivity" get no onPageStart here.
                    if (activity instanceof MiaoActivity) {
                        MiaoActivity ma = (MiaoActivity) activity;
                        StatisticsUtil.onPageStart(activity, ma.statistisTag);
                    } else {
                        if (!activity.getLocalClassName().endsWith("LoveTripActivity")){
                            StatisticsUtil.onPageStart(activity, activity.getPackageName() + "." + activity.getLocalClassName());

                        }
                    }
                    StatisticsUtil.statisticsOnResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pause picks the page name the same way as resume.
                    if (activity instanceof MiaoActivity) {
                        MiaoActivity ma = (MiaoActivity) activity;
                        StatisticsUtil.onPageEnd(activity, ma.statistisTag);
                    } else {
                        StatisticsUtil.onPageEnd(activity, activity.getPackageName() + "." + activity.getLocalClassName());
                    }
                    StatisticsUtil.statisticsOnPause(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    String action = "";
                    // Foreground is checked after this stop, so stopping the last activity
                    // broadcasts the background action.
                    if (AppManager.getAppManager().isAppOnForeground(applicationContext)) {
                        action = "cn_garrotro_miao_app_on_foreground";
                    } else {
                        action = "cn_garrotro_miao_app_on_background";
                    }
                    activity.sendBroadcast(new Intent(action).addFlags(16777216));
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });

            CommonLog.d(TAG, "init: 完成");
        }
    }



    /**
     * 根据权限授权情况初始化
     */
    public static void initAftPermissions(Application application,boolean isInit){
        /**
         * 防止重复初始化
         */

        CommonLog.e(TAG,"initAftPermissions :" + isInit+ " isInitAftPermissions :" +isInitAftPermissions);
        // Only the first call passes, and it does no other work; the isInit argument hides the
        // static isInit field and is only logged.
        if(isInitAftPermissions){
            return;
        }else{
            isInitAftPermissions = true;
        }
    }
}
