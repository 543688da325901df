/*
 * Holds only one public constant, the key string below, and no behaviour.
 */
package cn.garrotro.miao.business.usercenter.ui.permission;

/**
 *  权限引导：记录引导页是否已显示的键
 */
public class PermissionExplain {

    public static final String PERMISSION_GUIDE = "permission_guide";
}
