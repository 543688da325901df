/*
 * Describes one runtime permission as its manifest name, a numeric request code, a short
 * user-facing label and a granted flag. Six static factories each lazily create and cache one
 * shared instance for a fixed permission, using codes 11 through 16. The matching *_CLONE
 * factories return a field-by-field copy of that cached instance with has reset to false, so a
 * caller can mark its own copy without changing the shared one. The permission manager passes the
 * request code to the request library and later uses it to find a bean again, so codes must stay
 * distinct among beans requested together.
 */
package cn.garrotro.brisavan.sport.permissions;

import android.Manifest;

/**
 * <br> ClassName:   MiaoPermissionBean
 * <br> Description: 公共权限
 */
public class MiaoPermissionBean implements Cloneable {

    /**
     * Manifest permission string handed to the request library; the manager also compares it with
     * ACCESS_FINE_LOCATION to choose which settings screen to open.
     */
    public String permissionName;
    /**
     * Request code. The multi-permission dialog looks up its bean by this value, and the first
     * bean in the list with a matching code wins.
     */
    public int permissionCode;
    /**
     * Short label appended to the body text of the reminder dialog, e.g. "相机" for CAMERA.
     */
    public String permissionContent;
    /**
     * Granted flag, starting false; the clone factories reset it to false on every copy they make.
     */
    public boolean has = false;

    /**
     * Cache for the six shared instances. Each stays null until its factory is first called and is
     * then reused on every later call.
     */
    private static MiaoPermissionBean cameraBean, callPhoneBean, readPhoneStateBean
            , readExternalStorageBean, accessFineLocationBean, recordAudioBean;

    public MiaoPermissionBean() {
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

    public MiaoPermissionBean(String permissionName, int permissionCode) {
        this.permissionName = permissionName;
        this.permissionCode = permissionCode;
    }

    public MiaoPermissionBean(String permissionName, int permissionCode, String permissionContent) {
        this.permissionName = permissionName;
        this.permissionCode = permissionCode;
        this.permissionContent = permissionContent;
    }

    /**
     * Lazy factory: it creates the bean on the first call and returns that same object afterwards,
     * so any change to it is seen by every caller.
     */
    public static MiaoPermissionBean ACCESS_FINE_LOCATION() {
        if (accessFineLocationBean == null) {
            accessFineLocationBean = new MiaoPermissionBean(Manifest.permission.ACCESS_FINE_LOCATION,
                    15, "位置信息");
        }
        return accessFineLocationBean;
    }

    /**
     * Copies the cached bean with Object.clone, which is allowed because the class implements
     * Cloneable, then clears has on the copy. If cloning throws, the shared instance is returned
     * with has left as it was, so the result is not then a private copy. The other *_CLONE methods
     * follow the same steps.
     */
    public static MiaoPermissionBean ACCESS_FINE_LOCATION_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) ACCESS_FINE_LOCATION().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = ACCESS_FINE_LOCATION();
        }
        return bean;
    }

    public static MiaoPermissionBean CALL_PHONE() {
        if (callPhoneBean == null) {
            callPhoneBean = new MiaoPermissionBean(Manifest.permission.CALL_PHONE,
                    12, "电话");
        }
        return callPhoneBean;
    }

    public static MiaoPermissionBean CALL_PHONE_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) CALL_PHONE().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = CALL_PHONE();
        }
        return bean;
    }

    public static MiaoPermissionBean CAMERA() {
        if (cameraBean == null) {
            cameraBean = new MiaoPermissionBean(Manifest.permission.CAMERA
                    , 11, "相机");
        }
        return cameraBean;
    }

    public static MiaoPermissionBean CAMERA_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) CAMERA().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = CAMERA();
        }
        return bean;
    }

    public static MiaoPermissionBean READ_EXTERNAL_STORAGE() {
        if (readExternalStorageBean == null) {
            readExternalStorageBean = new MiaoPermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE
                    , 14, "存储空间");
        }
        return readExternalStorageBean;
    }

    public static MiaoPermissionBean READ_EXTERNAL_STORAGE_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) READ_EXTERNAL_STORAGE().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = READ_EXTERNAL_STORAGE();
        }
        return bean;
    }

    public static MiaoPermissionBean READ_PHONE_STATE() {
        if (readPhoneStateBean == null) {
            // Uses the same label "电话" as CALL_PHONE, so the dialogs for the two permissions read
            // the same.
            readPhoneStateBean = new MiaoPermissionBean(Manifest.permission.READ_PHONE_STATE
                    , 13, "电话");
        }
        return readPhoneStateBean;
    }

    public static MiaoPermissionBean READ_PHONE_STATE_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) READ_PHONE_STATE().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = READ_PHONE_STATE();
        }
        return bean;
    }

    public static MiaoPermissionBean RECORD_AUDIO() {
        if (recordAudioBean == null) {
            recordAudioBean = new MiaoPermissionBean(Manifest.permission.RECORD_AUDIO
                    , 16, "麦克风");
        }
        return recordAudioBean;
    }

    public static MiaoPermissionBean RECORD_AUDIO_CLONE() {
        MiaoPermissionBean bean = null;
        try {
            bean = (MiaoPermissionBean) RECORD_AUDIO().clone();
            bean.setHas(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bean = RECORD_AUDIO();
        }
        return bean;
    }

}
