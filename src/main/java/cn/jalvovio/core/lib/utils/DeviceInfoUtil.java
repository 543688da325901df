/*
 * Gathers device and app details and builds a device ID string from an emulator flag plus an MD5
 * of the phone identifier. The constructor fills two static fields that the static methods read,
 * so an instance must exist before any static call or those calls hit a null context or
 * TelephonyManager. getGID chains isEmulater, getIMEI and md5, and isEmulater runs several
 * hardware checks on the same shared fields.
 */
package cn.jalvovio.core.lib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DeviceInfoUtil {
    private static final String TAG = DeviceInfoUtil.class.getSimpleName();


    public static Context context;
    public static TelephonyManager tm;
    public DeviceInfoUtil(Context context){
        DeviceInfoUtil.context = context.getApplicationContext();
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 提供手机设备信息
     *
     */
    // os
    public String getOSname() {
        return "android";
    }

    public String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    //应用版本
    public String getAppVersion() {
        String result = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Version code as decimal text, e.g. 42 becomes "42"; any failure leaves the empty
            // string.
            result = info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    //手机型号
    public String getMobileModelName() {
        String modelName = "unknown";
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // Single-argument URLEncoder.encode turns spaces into '+', so "Pixel 7" returns
            // "Pixel+7"; an empty or null model keeps "unknown".
            modelName = URLEncoder.encode(Build.MODEL);
        }
        return modelName;
    }

    //生产厂商
    public String getShengChanChangShang() {
        String chang = "unknown";
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            chang = URLEncoder.encode(Build.MANUFACTURER);
        }
        return chang;
    }

    public static String getGID() {

        // The result is "02", one digit from isEmulater (0 or 1), then 32 lowercase hex
        // characters, e.g. "021" followed by the hash, 35 characters in all; getIMEI runs here and
        // again inside isEmulater.
        return "02"+isEmulater()+md5(getIMEI());
    }

    public static String getIMEI() {
        String deviceId = "";
        try {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // The ID is read only when the app targets below API 29 and READ_PHONE_STATE is
            // granted; otherwise deviceId stays empty and takes the fallback below.
            if(targetSdkVersion < 29){
                boolean has = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    if (has){
                        deviceId = tm.getDeviceId();
                    }
            }
        }catch (Exception e){
            Log.e(TAG,"getIMEI catch ===== "+e.getMessage());
        }
        // Any empty or null result, including after a caught exception, becomes 32 '0' characters,
        // so the method never returns empty and every device without a readable ID gets the same
        // hash in getGID.
        if(TextUtils.isEmpty(deviceId)){
            deviceId="00000000000000000000000000000000";
        }
        return deviceId;

    }

    public static String getIMSI() {
        return tm.getSubscriberId();
    }

    public static String getLocalMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    // 是否模拟器：1 是，0 否
    public static int isEmulater() {
        try {

            // Checks run in order and the first that holds returns 1 without running the rest; an
            // exception from any check, such as a null WifiManager, is caught and yields 0.
            if (TextUtils.isEmpty(getIMEI())
                    || "000000000000000".equals(getIMEI())
                    || TextUtils.isEmpty(getIMSI())
                    || TextUtils.isEmpty(getLocalMacAddress())
                    || !hasGPSDevice()
                    || !hasSerialNo()
                    || !hasSimCard()
                    || Build.MODEL.contains("sdk")
                    ) {

                return 1;
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    //检测是否有gps
    public static boolean hasGPSDevice() {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null) {
            return false;
        }
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    //检测否有序列号
    public static boolean hasSerialNo() {
        String serial = Build.SERIAL;
        return TextUtils.isEmpty(serial) || serial.equals("unknown") ? false
                : true;
    }

    //  simcard

    public static boolean hasSimCard() {
        // Returns false unconditionally, so the !hasSimCard() test in isEmulater holds whenever it
        // is reached.
        return false;
    }

    // md5
    public static String md5(String string) {
        byte[] hash;
        try {
            // A null input throws NullPointerException here; the two checked exceptions are
            // rethrown unchecked.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0A gives "0a" and
            // -1 gives "ff", so the 16-byte digest always yields 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


}
