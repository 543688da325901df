/*
 * Base Application that starts the app and watches activity lifecycles. onCreate initializes
 * AppConfig and opens the "aes_secret_value" preferences. It runs CommonInit2 only when the
 * "secret_guide" flag there is true, then registers callbacks that count started activities to
 * tell when the app goes to the background and comes back. On each return to the foreground, and
 * only while the flag is set, it notifies MiaoCloudManager, posts false on APP_IS_BACKGROUND,
 * stores a server time offset and may sync Huawei health data through reflection. getResources
 * pins the font scale to 1.
 */
package cn.garrotro.miao.dataswap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.dialogManager.DialogManager;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.dataswap.route.StartAppMiddleWare;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.dataswap.utils.InvokeClassName;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.TimeZoneUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.jessyan.autosize.utils.LogUtils;

public abstract class BaseApplication extends Application {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * 当前的Activity实例
     */
    public Activity mCurrentActivity = null;
    /**
     * Assigned in onCreate only after AppConfig.init(this) has run, so getApplication() cannot be
     * relied on from attachBaseContext or from AppConfig.init.
     */
    protected static  Application application;
    /**
     * Opened in onCreate before the lifecycle callbacks that read it are registered.
     */
    private static SharedPreferencesUtil mCache;
    static {
        // Runs once when the class loads; below API 21 it turns on AppCompat support for vector
        // drawables in resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Intent schemeIntent;
    /**
     * Reported to statistics on the next resume while the secret_guide flag is set, then cleared
     * so it is reported once.
     */
    public Intent channelIntent;
    public String relationData;
    public String relationUrl;

    /**
     * Activities started and not yet stopped; at 0 the app counts as backgrounded. Moving between
     * activities keeps it above 0, since the new one starts before the old one stops.
     */
    private int appCount;

    /**
     * Copy of the "secret_guide" preference, read in onCreate and again on each return to the
     * foreground; it gates CommonInit2, the foreground work and channel reporting.
     */
    private boolean isSecretGuide;

    /**
     * Set when appCount reaches 0 and cleared by the next start, so the foreground work runs once
     * per return and not on first launch.
     */
    private boolean isRunInBackground;

    public static final String APP_IS_BACKGROUND = "app_is_background";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContextFirst();
         String processName = CommonInit.getCurrentProcessName(BaseApplication.this);
        // On API 28 and up, a process whose name is not the main package uses its process name as
        // the WebView data directory suffix, keeping its WebView data apart from the main process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !"cn.garrotro.miao".equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
    public static Application getApplication(){
        return application;
    }

    protected  void attachBaseContextFirst(){};

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1, such as 1.3 from system settings, is replaced by a default
        // Configuration with fontScale 1; this check runs on every call.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the fixed font scale before super when the system scale changes.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        application = this;
        mCache = SharedPreferencesUtil.getSharedPreferencesUtil(application,"aes_secret_value");
        isSecretGuide = mCache.read("secret_guide",false);
        if (isSecretGuide){
            CommonInit2.init(application,mCache);
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mCurrentActivity = activity;
                appCount++;
                if (isRunInBackground){
                    isRunInBackground = false;
                    // Read again because the preference may have changed while in the background.
                    isSecretGuide = mCache.read("secret_guide",false);
                    if (isSecretGuide) {
                        if (MiaoCloudManager.getInstance() != null) {
                            MiaoCloudManager.getInstance().actionSwithToShow();
                        }
                        LiveEventBus.get().with(APP_IS_BACKGROUND, Boolean.class).post(false);
                        DataSwapModel.getInstance().getServiceTime(new ProgressSuscriber<CommonTimeBean>() {
                            @Override
                            public void onNext(CommonTimeBean commonTimeBean) {
                                super.onNext(commonTimeBean);
                                // Offset is the server's current_time minus the local time for the
                                // server's time zone; e.g. server 1000500 and local 1000000 give
                                // 500, saved as "service_time" with the zone.
                                long systemCurrentTimes = TimeZoneUtils.Companion.getSystemCurrentTimes(commonTimeBean.getCurrent_timeZone());
                                long serviceTimeOffset = commonTimeBean.getCurrent_time() - systemCurrentTimes;
                                mCache.save("service_time",serviceTimeOffset);
                                mCache.save("service_time_zone",commonTimeBean.getCurrent_timeZone());
                            }
                        });
                        LogUtils.d("initMethod 应用从后台回到前台");
                        syncHiHealthData(activity);
                    }
                }

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AppManager.getAppManager().setCurrentActivity(activity);
                if (isSecretGuide) {
                    // Only a channel intent carrying data is reported, with the current profile id
                    // as the statistics user id.
                    if (channelIntent != null && channelIntent.getData() != null) {
                   StatisticsUtil.userId = UserManager.getInstance(getApplication()).getProfile_id();
                    StatisticsUtil.trackYYBaoNoLimit(StatisticsUtil.getChannelValue(channelIntent.getData().toString()),
                            application);
                    channelIntent = null;
                }
            }
                CommonLog.e("Activity", "activity:" + activity.getPackageName());
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtils.d("onActivityPaused appCount : "+appCount);
                AppManager.getAppManager().setCurrentActivity(null);
                 if (DialogManager.getInstance().firstDialog()!=null&&DialogManager.getInstance().firstDialog().isShowing()){
                  DialogManager.getInstance().firstDialog().dismiss();
                    }
                }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                LogUtils.d("onActivityStopped appCount : "+appCount);
                // Reaching 0 tells MiaoCloudManager, sets isRunInBackground and posts true on
                // APP_IS_BACKGROUND.
                if(appCount==0){

                    if (MiaoCloudManager.getInstance() != null) {
                        MiaoCloudManager.getInstance().actionSwithToBack();
                    }
                    isRunInBackground = true;
                    LiveEventBus.get().with(APP_IS_BACKGROUND, Boolean.class).post(true);
                }

            }



            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().finishActivity(activity);
        }
        });
        // observeForever keeps this observer for the life of the process; each
        // MIAO_PLUS_INIT_SUCCESS event runs loginPathMagic on the last started activity, which is
        // null if none has started.
        LiveEventBus.get().with(Constant.MIAO_PLUS_INIT_SUCCESS,String.class)
                .observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                StartAppMiddleWare.loginPathMagic(mCurrentActivity,true);
            }
        });
    }

    /**
     * 同步华为健康数据
     */
    private void syncHiHealthData(Activity activity){
        // Runs only on Huawei devices when isHiHealthConnect() returns 0. The helper class is
        // loaded by name, and syncDataWithoutDialog(Activity) is invoked with the Class object as
        // receiver, which reflection ignores for a static method. Each of the four caught
        // exceptions is printed and logged, and the app goes on.
        if (DeviceUtils.isHuaWei() && DataCenter.INSTANCE.isHiHealthConnect() == 0){
            try {
                Class<?> clazz = Class.forName(InvokeClassName.HIHEALTHUTILS);
                Method syncMethod = clazz.getMethod("syncDataWithoutDialog",Activity.class);
                syncMethod.invoke(clazz,activity);
                LogUtils.d("initMethod syncDataWithoutDialog success");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog NoSuchMethodException");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog IllegalAccessException");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog InvocationTargetException");
            }
        }
    }
}
