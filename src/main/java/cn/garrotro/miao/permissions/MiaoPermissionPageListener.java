package cn.garrotro.miao.permissions;

import android.content.Intent;

/**
 * 跳转权限设置页监听
 */
public interface MiaoPermissionPageListener {
    /**
     * @param requestCode 请求码
     * @param intent      权限设置页的 Intent
     */
    void pageIntent(int requestCode, Intent intent);
}
