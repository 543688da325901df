/*
 * init fills the static appKey from the application's manifest meta-data, reading its own
 * package's ApplicationInfo with GET_META_DATA. appKey stays null until init runs. It is also null
 * after a NameNotFoundException or when the key is absent.
 */
package cn.jalvovio.ncncd.configure;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 慢病平台接入配置：appKey 由 init 从应用的 meta-data "NCNCD_APPKEY" 读出，没有时为 null，各接口不上传
 */
public class Configure {
    /** 设备类型：手机 */
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so the Bundle is checked
            // before getString.
            Bundle meta = info.metaData;
            appKey = meta == null ? null : meta.getString("NCNCD_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
    }
}
