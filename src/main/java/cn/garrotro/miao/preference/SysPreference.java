/*
 * Stores app-wide settings in a private SharedPreferences file named "SysPreference", opened from
 * the application context. A single lazily created instance holds that handle, and each read or
 * write helper creates it on first use, so callers need no setup call. Each public getter/setter
 * pair binds one constant key to one typed helper. Writes go through apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a read right after a write sees
 * the new value.
 */
package cn.garrotro.miao.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garrotro.miao.dataswap.BaseApplication;

/**
 * 系统配置信息存储
 */
public class SysPreference {
    private SharedPreferences prefs;
    private static SysPreference instance;

    /**
     * Needs BaseApplication.getApplication() to already return a live context, because the first
     * read or write of any setting runs this constructor.
     */
    private SysPreference() {
        this.prefs = BaseApplication.getApplication().getSharedPreferences("SysPreference", Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key has never been written, and also after a value is stored under
     * a different type for the same key name.
     */
    private static int readInt(String name, int defValue) {
        if (instance == null)
            instance = new SysPreference();
        return instance.prefs.getInt(name, defValue);
    }

    private static void writeInt(String name, int value) {
        if (instance == null)
            instance = new SysPreference();
        instance.prefs
                .edit()
                .putInt(name, value)
                .apply();
    }

    private static String readString(String name, String defValue) {
        if (instance == null)
            instance = new SysPreference();
        return instance.prefs.getString(name, defValue);
    }

    private static void writeString(String name, String value) {
        if (instance == null)
            instance = new SysPreference();
        instance.prefs
                .edit()
                .putString(name, value)
                .apply();
    }

    private static boolean readBoolean(String name, boolean defValue) {
        if (instance == null)
            instance = new SysPreference();
        return instance.prefs.getBoolean(name, defValue);
    }

    private static void writeBoolean(String name, boolean value) {
        if (instance == null)
            instance = new SysPreference();
        instance.prefs
                .edit()
                .putBoolean(name, value)
                .apply();
    }

    //是否可以使用中国移动一键验证
    private static final String canLoginWithCMCC = "canLoginWithCMCC";
    /**
     * The flag is stored as an int rather than a boolean, and the caller supplies the default, so
     * different callers can read a missing value differently.
     */
    public static int canLoginWithCMCC(int defValue){return readInt(canLoginWithCMCC,defValue);}
    public static void setCanLoginwithCMCC(int value){writeInt(canLoginWithCMCC,value);}

    private static final String setJumptoTopNews = "setJumptoTopNews";
    /**
     * Returns an empty string until setJumptoTopNews has been called, so callers should treat ""
     * as not set.
     */
    public static String getJumpTopNews(){return readString(setJumptoTopNews,"");}
    public static void setJumptoTopNews(String value){writeString(setJumptoTopNews,value);}
    //是否要跳转到 ForMiao 页面
    private static final String setJumptoForMiao = "setJumptoForMiao";
    public static boolean getJumptoForMiao(){return  readBoolean(setJumptoForMiao,false);}
    public static void setJumptoForMiao(boolean value){writeBoolean(setJumptoForMiao,value);}


    private static final String setJumptoCirclehome = "setJumptoCirclehome";
    public static boolean isJumpToCirclehome(){return  readBoolean(setJumptoCirclehome,false);}
    public static void setJumptoCirlehome(boolean value){writeBoolean(setJumptoCirclehome,value);}

    private static final String setShanyanInted = "setShanyanInted";
    /**
     * The caller passes the default, unlike the jump flags above, which always default to false.
     */
    public static boolean shanyanInited(boolean defValue){return  readBoolean(setShanyanInted,defValue);}
    public static void setShanyanInted(boolean value){writeBoolean(setShanyanInted,value);}

}
