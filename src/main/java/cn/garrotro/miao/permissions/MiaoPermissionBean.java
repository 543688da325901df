/*
 * Describes one runtime permission as its manifest name, a request code and a short display label,
 * plus a mutable has flag, and keeps one lazily created shared instance for each known permission.
 * Each static accessor builds its bean on the first call and returns that same object afterwards,
 * so a setHas on it is seen by every later caller of that accessor. The _CLONE accessors copy the
 * shared bean through cloneWithoutHas with has reset to false, giving callers an instance they can
 * change without touching the cache.
 */
package cn.garrotro.miao.permissions;

import android.Manifest;

/**
 * 权限bean
 */
public class MiaoPermissionBean implements Cloneable{
    /**
     * Manifest permission string; the manager passes it to the request library and compares it
     * against ACCESS_FINE_LOCATION when choosing which settings screen to open.
     */
    public String permissionName;
    /**
     * Request code; the cached beans use 11 to 20, one each. The manager finds the bean behind a
     * callback by matching this code, so with duplicate codes in one list the first matching bean
     * is chosen.
     */
    public int permissionCode;
    /**
     * Label inserted into the settings dialog message; the two phone beans (12, 13) share one
     * label, as do the two storage beans (14, 15).
     */
    public String permissionContent;
    /**
     * Changed only through setHas, or reset by cloneWithoutHas.
     */
    public boolean has = false;


    /**
     * 权限缓存
     */
    private static MiaoPermissionBean cameraBean;
    private static MiaoPermissionBean callPhoneBean;
    private static MiaoPermissionBean readPhoneStateBean;
    private static MiaoPermissionBean readExternalStorageBean;
    private static MiaoPermissionBean writeExternalStorageBean;
    private static MiaoPermissionBean activityRecognitionBean;
    private static MiaoPermissionBean writeCalendarBean;
    private static MiaoPermissionBean readCalendarBean;
    private static MiaoPermissionBean accessFineLocationBean;
    private static MiaoPermissionBean recordAudioBean;

    /**
     * Leaves permissionName and permissionContent null and permissionCode at 0.
     */
    public MiaoPermissionBean() {
    }

    /**
     * 位置信息
     */
    public static MiaoPermissionBean ACCESS_FINE_LOCATION() {
        if (accessFineLocationBean == null) {
            accessFineLocationBean = new MiaoPermissionBean(Manifest.permission.ACCESS_FINE_LOCATION, 17, "位置信息");
        }
        return accessFineLocationBean;
    }//定位

    public static MiaoPermissionBean ACCESS_FINE_LOCATION_CLONE() {
        // Calls ACCESS_FINE_LOCATION first so the cache is filled, then hands back a copy rather
        // than the cached object.
        return cloneWithoutHas(ACCESS_FINE_LOCATION());
    }


    /**
     * 电话
     */
    public static MiaoPermissionBean CALL_PHONE() {
        if (callPhoneBean == null) {
            callPhoneBean = new MiaoPermissionBean(Manifest.permission.CALL_PHONE, 12, "电话");
        }
        return callPhoneBean;
    }

    public static MiaoPermissionBean CALL_PHONE_CLONE() {
        return cloneWithoutHas(CALL_PHONE());
    }


    /**
     * 相机
     */
    public static MiaoPermissionBean CAMERA() {
        if (cameraBean == null) {
            cameraBean = new MiaoPermissionBean(Manifest.permission.CAMERA, 11, "相机");
        }
        return cameraBean;
    }

    public static MiaoPermissionBean CAMERA_CLONE() {
        return cloneWithoutHas(CAMERA());
    }


    /**
     * 活动识别（步数）
     */
    public static MiaoPermissionBean GET_STEP() {
        if (activityRecognitionBean == null) {
            // GET_STEP, the two calendar accessors and WRITE_EXTERNAL_STORAGE have no _CLONE
            // variant, so their callers always get the shared instance.
            activityRecognitionBean = new MiaoPermissionBean(Manifest.permission.ACTIVITY_RECOGNITION, 20, "身体活动");
        }
        return activityRecognitionBean;
    }

    /**
     * 读日历
     */
    public static MiaoPermissionBean READE_CALENDAR() {
        if (readCalendarBean == null) {
            readCalendarBean = new MiaoPermissionBean(Manifest.permission.READ_CALENDAR, 19, "读日历权限");
        }
        return readCalendarBean;
    }//读日历

    /**
     * 读存储空间
     */
    public static MiaoPermissionBean READ_EXTERNAL_STORAGE() {
        if (readExternalStorageBean == null) {
            readExternalStorageBean = new MiaoPermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, 14, "存储空间");
        }
        return readExternalStorageBean;
    }

    public static MiaoPermissionBean READ_EXTERNAL_STORAGE_CLONE() {
        return cloneWithoutHas(READ_EXTERNAL_STORAGE());
    }

    /**
     * 电话
     */
    public static MiaoPermissionBean READ_PHONE_STATE() {
        if (readPhoneStateBean == null) {
            readPhoneStateBean = new MiaoPermissionBean(Manifest.permission.READ_PHONE_STATE, 13, "电话");
        }
        return readPhoneStateBean;
    }

    public static MiaoPermissionBean READ_PHONE_STATE_CLONE() {
        return cloneWithoutHas(READ_PHONE_STATE());
    }


    /**
     * 录音
     */
    public static MiaoPermissionBean RECORD_AUDIO() {
        if (recordAudioBean == null) {
            recordAudioBean = new MiaoPermissionBean(Manifest.permission.RECORD_AUDIO, 16, "麦克风");
        }
        return recordAudioBean;
    }

    public static MiaoPermissionBean RECORD_AUDIO_CLONE() {
        return cloneWithoutHas(RECORD_AUDIO());
    }


    /**
     * 写日历
     */
    public static MiaoPermissionBean WRITE_CALENDAR() {
        if (writeCalendarBean == null) {
            writeCalendarBean = new MiaoPermissionBean(Manifest.permission.WRITE_CALENDAR, 18, "写日历权限");
        }
        return writeCalendarBean;
    }//写日历

    /**
     * 写存储空间
     */
    public static MiaoPermissionBean WRITE_EXTERNAL_STORAGE() {
        if (writeExternalStorageBean == null) {
            writeExternalStorageBean = new MiaoPermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, 15, "存储空间");
        }
        return writeExternalStorageBean;
    }


    private static MiaoPermissionBean cloneWithoutHas(MiaoPermissionBean bean) {
        try {
            // Object.clone makes a shallow field-by-field copy, which the Cloneable marker on this
            // class allows.
            MiaoPermissionBean cloneBean = (MiaoPermissionBean) bean.clone();
            cloneBean.setHas(false);
            return cloneBean;
        } catch (Throwable r) {
            r.printStackTrace();
        }

        // Reached only if cloning threw; the shared bean itself is returned with its has flag
        // unchanged.
        return bean;
    }


    public int getPermissionCode() {
        return permissionCode;
    }

    public String getPermissionContent() {
        return permissionContent;
    }

    public String getPermissionName() {
        return permissionName;
    }


    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }


    /**
     * The name and code setters return this for chaining; setHas and setPermissionContent return
     * nothing.
     */
    public MiaoPermissionBean setPermissionCode(int permissionCode) {
        this.permissionCode = permissionCode;
        return this;
    }

    public void setPermissionContent(String permissionContent) {
        this.permissionContent = permissionContent;
    }

    public MiaoPermissionBean setPermissionName(String permissionName) {
        this.permissionName = permissionName;
        return this;
    }

    /**
     * Leaves permissionContent null; the dialog builder then concatenates it into its message as
     * the text "null".
     */
    public MiaoPermissionBean(String permissionName, int permissionCode) {
        this.permissionName = permissionName;
        this.permissionCode = permissionCode;
    }

    public MiaoPermissionBean(String permissionName, int permissionCode, String permissionContent) {
        this.permissionName = permissionName;
        this.permissionCode = permissionCode;
        this.permissionContent = permissionContent;
    }
}
