/*
 * Gives one PermissionItem per use, each pairing a runtime permission with its own request code
 * and a label. The request code is stored as the permission code of MiaoPermissionBean, which the
 * getter and setter read and write.
 */
package cn.garrotro.miao.permissions;

import android.Manifest;

/**
 * 页面请求的一项权限：权限名和请求码（MiaoPermissionBean 的两项），按用途取。每次取都是新对象，
 * 改它的请求码不影响别处；回调按请求码认出是哪一项，所以各用途的码互不相同，也不与 MiaoPermissionBean
 * 的 11 到 20 重复。
 */
public class PermissionItem extends MiaoPermissionBean {

    public PermissionItem(String permissionName, int requestCode, String content) {
        super(permissionName, requestCode, content);
    }

    /** 去运动（定位记录轨迹） */
    public static PermissionItem sportPermission() {
        // Codes 21, 22 and 23 all ask ACCESS_FINE_LOCATION, so only the code tells which use a
        // result belongs to.
        return new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, 21, "位置信息");
    }

    /** 运动地图的定位 */
    public static PermissionItem location() {
        return new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, 22, "位置信息");
    }

    /** 首页天气的定位 */
    public static PermissionItem locationPermission() {
        return new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, 23, "位置信息");
    }

    /** 首页的计步 */
    public static PermissionItem basicPermission() {
        return new PermissionItem(Manifest.permission.ACTIVITY_RECOGNITION, 24, "身体活动");
    }

    /** 本机号码一键登录 */
    public static PermissionItem readPhoneState() {
        return new PermissionItem(Manifest.permission.READ_PHONE_STATE, 25, "电话");
    }

    /** 绑定其他手机号时的本机号码登录 */
    public static PermissionItem loginPermission() {
        return new PermissionItem(Manifest.permission.READ_PHONE_STATE, 26, "电话");
    }

    public int getRequestCode() {
        return getPermissionCode();
    }

    /**
     * Returns this so it chains onto a factory, e.g. location().setRequestCode(30); only that new
     * object changes.
     */
    public PermissionItem setRequestCode(int requestCode) {
        setPermissionCode(requestCode);
        return this;
    }
}
