/*
 * Static helpers that test whether classes, packages or activities exist on the device and read
 * values from this app's manifest meta-data. The three getMetaData overloads use the static
 * context stored by init, so until init runs they return the caller's default unchanged. The
 * String overload sends the UMENG_CHANNEL key to the Walle channel reader instead of the manifest
 * and strips a "str_" prefix from other values. Failures inside the lookups are caught and turned
 * into a default or false rather than thrown.
 */
package cn.garrotro.miao.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

public class CommonPackageUtil {
    /**
     * Stored by init alongside the context.
     */
    public static String DEFAULT_PN;
    public static final String UMENG_META_DATA  ="UMENG_CHANNEL";
    /**
     * Shared context for the getMetaData overloads; null until init is called.
     */
    public static Context context;


    /**
     * 检测路由Activity是否存在
     *
     * @param activityAdrress
     * @return 存在：true 不存在：false
     */
    public static boolean chackActivity(String activityAdrress) {
        try {
            // Only checks that the named class can be loaded; any Throwable, including
            // ClassNotFoundException, is reported as absent.
            Class.forName(activityAdrress);
            return true;
        } catch (Throwable e) {
            System.out.println("chackActivity is error" + e.toString());
            return false;
        }
    }


    /**
     * 检测路由包是否存在
     *
     * @param packName
     * @return 存在：true 不存在：false
     */

    public static boolean chackPackage(Context context, String packName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that exception is the false path here.
            context.getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable e) {

            System.out.println("chackPackage is error" + e.toString());
            return false;
        }
    }

    public static boolean checkActivityExist(Context context, Intent intent){
        // True when some activity on the device can handle the intent; flags 0 applies no extra
        // match filtering.
        return context.getPackageManager().resolveActivity(intent,0)!=null;
    }

    /**
     * 获取渠道号
     * @param context
     * @return
     */
    public static String getMeituanPn(Context context,String defaultString)
    {
        // Reads the channel written into the APK by the Walle packaging tool; an empty or null
        // channel falls back to defaultString.
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if(!TextUtils.isEmpty(channel))
        {
            return channel;
        }
        return defaultString;
    }



    /**
     * 初始化
     * @param c
     */
    public static void init(Context c,String pn)
    {
        // Must run before the getMetaData overloads, which otherwise skip the lookup and return
        // their default.
        context = c;
        DEFAULT_PN = pn;
    }

    /**
     * 判断是否应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isClientAvailable(Context context, String packageName){
        Context ctx = context.getApplicationContext();
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> installedPackages = packageManager
                .getInstalledPackages(0);
        if (installedPackages != null) {
            // Linear scan of the installed package list for an exact, case-sensitive package name
            // match.
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取int型
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getMetaData(String key,int defaultValue)
    {
        int ret = defaultValue;
        try
        {
            if(context!=null)
            {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // If the manifest has no meta-data at all, metaData is null and the resulting
                // exception is caught below, leaving the default.
                ret = appInfo.metaData.getInt(key,defaultValue);
            }
        }catch(Throwable e)
        {
            // Logs the key and the value being returned, which is still defaultValue because the
            // assignment did not complete.
            System.out.println(String.format("getMetaData for int, %s=",key)+ret);
        }
        return ret;
    }

    /**
     * 获取boolean型
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getMetaData(String key,boolean defaultValue)
    {
        boolean ret = defaultValue;
        try
        {
            if(context!=null)
            {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                ret = appInfo.metaData.getBoolean(key,defaultValue);
            }
        }catch(Throwable e)
        {
            System.out.println(String.format("getMetaData for boolean, %s=",key)+ret);
        }
        return ret;
    }

    /**
     * 获取
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getMetaData(String key,String defaultValue)
    {
        String ret = defaultValue;
        // key must be non-null, since equals runs outside the try block; the channel key goes to
        // getMeituanPn, and with no context it falls through to the lookup below, which also
        // returns the default.
        if(key.equals(UMENG_META_DATA))
        {
            if(context!=null)
            {
                return getMeituanPn(context, defaultValue);
            }
        }

        try
        {
            if(context!=null)
            {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                ret = appInfo.metaData.getString(key,defaultValue);
                // Values stored with a "str_" prefix lose it, so "str_0042" returns "0042"; values
                // without the prefix are returned as stored.
                if(!TextUtils.isEmpty(ret) && ret.startsWith("str_"))
                {
                    return ret.substring("str_".length());
                }
            }
        }catch(Throwable e)
        {
            System.out.println(String.format("getMetaData for String, %s=",key)+ret);
        }
        return ret;
    }
}
