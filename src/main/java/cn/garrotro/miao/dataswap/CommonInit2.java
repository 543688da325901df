/*
 * Second startup stage, guarded so it runs once per process. It sets an empty VM policy and sets
 * up the channel and statistics, device ids on Android 10 and up, and the network factory with its
 * interceptors. It then starts toast, cookies, the login SDK, routing, MMKV, the hardware SDK,
 * LiveEventBus settings and the UI kits. Debug flags follow !isReal().
 */
package cn.garrotro.miao.dataswap;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.sdk.shanyan.Shanyan;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.MiitHelper;
import cn.jalvovio.sdk.hardware.MiaoHardwareManager;
import cn.syberix.uikit.UIkit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bun.miitmdid.core.JLibrary;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;

public class CommonInit2{

    private static final String TAG = "CommonInit";
    private static boolean isInitialized  =  false;
    public static void init(Application applicationContext, SharedPreferencesUtil sp) {

        /**
         * 防止重复初始化
         */
        if(isInitialized){
            return;
        }else{
            // Set before any work, so a throw later in init is not retried.
            isInitialized = true;
        }
        Log.e(TAG,"CommonInit2" );

        // An empty VmPolicy replaces whatever VM policy was in place.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        CommonPackageUtil.init(applicationContext, "miao-guanfang-1");

        StatisticsUtil.initSensors(applicationContext, AppConfig.getInstance().getSENSORS_APPID(),
                AppConfig.getInstance().getSENSORS_STATISTICS_APP_ID(), AppConfig.getInstance().isReal(), false);
        StatisticsUtil.userId = UserManager.getInstance(applicationContext).getProfile_id();

        // JLibrary and the device-id helper run only on API 29 and up; any Exception from them is
        // logged, and init goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                JLibrary.InitEntry(applicationContext);
                MiitHelper miitHelper = new MiitHelper(sp,null);
                miitHelper.getDeviceIds(applicationContext);
            }
        } catch (Exception e) {
            CommonLog.e(TAG, e.toString());
        }


        /**
         * netrequest
         */
        ServerFactory.Builder builder = ServerFactory.Builder.builder(applicationContext)
                .interceptor(new CommonParamsInterceptor()).interceptor(new CacheInterceptor());
        // CommonParamsInterceptor and CacheInterceptor are added in that order; HTTP logging is on
        // only when isReal() is false.
        builder.erroHandler(new NetErroHandler())
                .log( !AppConfig.getInstance().isReal() )
                .build();

        /**
         * toast
         */
        MToast.init(applicationContext);

        /**----------------------------------------------------*/

        /**
         * CommonCookieUtil 使用
         */
        CommonCookieUtil.init(applicationContext,1,1,
                CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));


        /**
         * Shanyan
         */
        Shanyan.init(applicationContext);
        Diagnose.init(applicationContext);
        /**
         * 阿里路由注册
         */
        RouteTables.load();
        ARouter.init(applicationContext);


        MMKV.initialize(applicationContext);
        /**
         * 三方硬件厂商sdk初始化
         */
        MiaoHardwareManager.getInstance(applicationContext).initSDK(AppConfig.getInstance().getMIAO_DEVICE_ID());

        // These settings apply to the whole bus, including the APP_IS_BACKGROUND events.
        LiveEventBus
                .get()
                .config()
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false);

        UIkit.init(applicationContext);
        UIkit.debug(!AppConfig.getInstance().isReal());

        //UI kit
        XUI.init(applicationContext);
        XUI.debug(!AppConfig.getInstance().isReal());

    }
}
