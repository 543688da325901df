/*
 * Static pass-throughs that hand WeChat, Sina Weibo and QQ keys to the Umeng PlatformConfig; Weibo
 * also gets a fixed redirect address.
 */
package cn.garrotro.miao.social;

import com.umeng.socialize.PlatformConfig;

/**
 * Umeng sdk初始化工具类
 */

public class UmengInitUtil{

    public static void setWeixin(String key,String value){
        PlatformConfig.setWeixin(key, value);
    }

    public static void setSinaWeibo(String key,String value){
        PlatformConfig.setSinaWeibo(key,value,"http://sns.whalecloud.com");
    }

    public static void setQQZone(String key,String value){
        PlatformConfig.setQQZone(key,value);
    }

}
