/*
 * Initializes the medicine module and then the doctor SDK, enabling debug and dev modes whenever
 * AppConfig is not real and fixing SDK screens to portrait.
 */
package cn.garrotro.miao.dataswap;

import android.app.Application;
import android.content.pm.ActivityInfo;

import cn.garrotro.miao.appconfig.AppConfig;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.medicine.HHMedicine;

public class Diagnose {
    public static void init(Application application) {
        HHMedicine.init();
        HHSDKOptions options = new HHSDKOptions("YOUR_HH_SDK_PRODUCT_ID");
        options.isDebug = !AppConfig.getInstance().isReal();
        options.dev = !AppConfig.getInstance().isReal();
        options.mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        HHDoctor.init(application, options);
    }
}
