/*
 * Builds the cookie string and the HTTP header map sent with requests. init() creates the static
 * instance and a CommonDeviceUtil, and it must run before createCookie() or makeHeader(). Until
 * then createCookie() returns an empty string and makeHeader() returns null. The cookie joins the
 * app settings from init, device details, a device id from getGID() and the user's profile ids as
 * key=value; pairs. makeHeader() places that cookie beside a sequence number, a form content type
 * and a User-Agent that is cached after its first build.
 */
package cn.garrotro.miao.dataswap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.bus.utils.AppUtils;
import cn.garrotro.miao.utils.CommonDeviceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.MiitHelper;

import java.net.URLEncoder;
import java.util.HashMap;

/**生成请求Cookie及请求头
 */
public class CommonCookieUtil {

    /**
     * appId and platform default to 1, and every init() call overwrites them.
     */
    private int appId = 1;
    private int platform = 1;
    private String pn;

    /**
     * buildUserAgent fills this with the OS release and then the URL-encoded model, brand and
     * incremental build.
     */
    private static final String USER_AGENT_FORMAT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";
    private static final String CHARSET_NAME = "UTF-8";
    private Context context;
    /**
     * Static cache, so one User-Agent string is shared by every caller once it has been built.
     */
    private static String userAgent;

    private static CommonCookieUtil instance;
    private static  CommonDeviceUtil deviceUtil;



    private CommonCookieUtil(Context context) {
        this.context = context;

    }


    private static String buildUserAgent() {
        String model = Build.MODEL;
        // A missing model becomes "unknown" before it is encoded.
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        // Only the first call formats the string; every later call returns the cached value.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = String.format(USER_AGENT_FORMAT, Build.VERSION.RELEASE,
                    URLEncoder.encode(model),
                    URLEncoder.encode(Build.BRAND),
                    URLEncoder.encode(Build.VERSION.INCREMENTAL));
        }
        return userAgent;
    }

    /**返回cookie参数字符串
     */
    public static String createCookie() {

        // init() sets both statics together, so either one being null means init() has not run.
        if(instance==null || deviceUtil==null) {
            CommonLog.e("CommonCookieUtil", "CommonCookieUtil is not init~");
            return "";
        }

        StringBuilder cookieBuilder = new StringBuilder();
        // Each entry is appended as key=value; in a fixed order. For example, appId 1 and platform
        // 1 give appid=1;plat=1;.
        cookieBuilder.append("gid").append("=").append(instance.getGID()).append(";");
        cookieBuilder.append("appid").append("=").append(instance.appId).append(";");
        cookieBuilder.append("plat").append("=").append(instance.platform).append(";");

        cookieBuilder.append("sver").append("=").append(deviceUtil.getAppVersion()).append(";");
        cookieBuilder.append("sys").append("=").append(deviceUtil.getOSname()).append(";");
        cookieBuilder.append("sysver").append("=").append(deviceUtil.getOSversion()).append(";");

        cookieBuilder.append("pn").append("=").append(instance.pn).append(";");
        cookieBuilder.append("mfo").append("=").append(deviceUtil.getShengChanChangShang()).append(";");
        cookieBuilder.append("mfov").append("=").append(deviceUtil.getMobileModelName()).append(";");

        // Profile ids are read from UserManager on every call, so the cookie reflects whatever it
        // holds at that moment; +"" turns them into strings.
        cookieBuilder.append("profile_id").append("=").append(UserManager.getInstance(AppUtils.getApplicationContext()).getProfile_id()+"").append(";");
        cookieBuilder.append("middleProfileId").append("=").append(UserManager.getInstance(AppUtils.getApplicationContext()).geMLoginInfo().getMiddleProfileId()+"").append(";");

        CommonLog.d("CookieUtil", "createCookie "+cookieBuilder);

        return cookieBuilder.toString();
    }

    /**
     * Returns null until init() has run.
     */
    public static CommonCookieUtil getCookieUtil() {
        return instance;
    }


    public static void init(Context context, int appId, int platform, String pn) {

        // Repeated calls keep the first context and CommonDeviceUtil but always replace appId,
        // platform and pn.
        if(null==CommonCookieUtil.instance) {
            CommonCookieUtil.instance = new CommonCookieUtil(context);
        }
        if(null==CommonCookieUtil.deviceUtil) {
            CommonCookieUtil.deviceUtil = new CommonDeviceUtil(context);
        }

        CommonCookieUtil.instance.appId = appId;
        CommonCookieUtil.instance.platform = platform;
        CommonCookieUtil.instance.pn = pn;
    }

    public static HashMap<String, String> makeHeader(long sequenceNo) {
        // Only the instance is checked here; createCookie() makes its own check and yields an
        // empty cookie if deviceUtil is missing.
        if(null==instance) {
            CommonLog.e("CommonCookieUtil", "CommonCookieUtil is not init~");
            return null;
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("cookie", createCookie());
        // The header carries the next number: sequenceNo 41 gives "42", and Long.MAX_VALUE wraps
        // to Long.MIN_VALUE.
        header.put("sequence_no", (sequenceNo + 1)+"");
        header.put("content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        header.put("User-Agent", buildUserAgent());
        return header;
    }

    /**获取设备唯一标识<br>
     * 规则"02"+是否为模拟器+设备ID的md5<br>
     *
     * 关于IMEI：<br>
     * IMEI(International Mobile Equipment Identity)是国际移动设备身份码的缩写，<br>
     * 国际移动装备辨识码，是由15位数字组成的"电子串号"，它与每台手机一一对应，而且该码是全世界唯一的，<br>
     * 每个IMEI码由15-17位数字和字符组成，由TAC、FAC、SNR和SP四个部分组成。
     * 其中，前两组加起来共8位被称为TAC(Type Approval Code)，即型号批准码，<br>
     * 代表手机的型号，它一般由生产厂商代码和产品型号代码组成。
     * FAC(Final Assembly Code)称为工厂装配码，代表产地。剩下的6位数字为该手机的系列号。
     * 最后一位是校验码。
     *
     * @return gid
     */
    public String getGID() {
        // With no context there is no preference store, so null is returned, and createCookie()
        // would append it as the text null.
        if (context == null){
            CommonLog.e("CommonDeviceUtil", "CommonDeviceUtil is not new class");
            return null;
        }
        // A stored id is reused, so the lookup chain below runs only while the "gitSetting"
        // preferences hold no non-empty deviceID.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context,"gitSetting");
        String deviceId = sharedPreferencesUtil.read("deviceID", "");

        if (TextUtils.isEmpty(deviceId)) {
            String imei = deviceUtil.getIMEI();
            // The IMEI is used only when it is non-empty and not the all-zero string; otherwise
            // the fallback depends on the SDK level.
            if (!TextUtils.isEmpty(imei) && !imei.equals("00000000000000000000000000000000")) {
                deviceId = imei;
            } else {
                // From Android 10, MiitHelper is asked first, and a return of -1 is treated as
                // failure. ANDROID_ID is used if the stored id is still empty afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    MiitHelper miitHelper = new MiitHelper(sharedPreferencesUtil, null);
                    // 获取成功时设备ID已写入"deviceID"
                    if (miitHelper.getDeviceIds(context) != -1) {
                        deviceId = sharedPreferencesUtil.read("deviceID", "");
                    }
                    if (TextUtils.isEmpty(deviceId)){
                        deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
                    deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }else {
                    deviceId = DeviceUtils.getUniquePsuedoDeviceID();
                }
            }

            // The id is saved so that later calls skip the lookup chain.
            sharedPreferencesUtil.save("deviceID", deviceId);

            // The id is also written into system settings, but only when WRITE_SETTINGS is
            // granted; any exception from that write is ignored, so the gid is still returned.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED){
                try {
                    Settings.System.putString(context.getContentResolver(), "deviceID", deviceId);
                }catch (Exception e){
                }
            }
        }
        // The gid is the literal 02, then the emulator flag, then deviceUtil's md5 of the id.
        return "02" + deviceUtil.isEmulater() + deviceUtil.md5(deviceId);
    }

    public String getPn() {
        return pn;
    }
}
