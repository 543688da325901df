/*
 * Application subclass that keeps itself in a static field and starts the IM SDK at launch only
 * when the stored privacy-guide flag is true.
 */
package cn.garrotro.miao;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.BaseApplication;

import com.tencent.ImInit;

public class AppContext extends BaseApplication {
    private static AppContext instance;

    private boolean secretGuideRead;///是否读取了隐私指引

    public static AppContext getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = (AppContext) getApplicationContext();
        // The default is false, so the IM SDK is not started until the flag has been saved.
        secretGuideRead= SharedPreferencesUtil.getSharedPreferencesUtil(application,"aes_secret_value").read("secret_guide",false);
        if(secretGuideRead){
            ImInit.init(application);
        }
    }
}
