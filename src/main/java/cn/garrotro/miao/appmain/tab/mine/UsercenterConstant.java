/*
 * Holds the shared message codes, intent action strings, preference keys and result codes for the
 * personal-center screens.
 */
package cn.garrotro.miao.appmain.tab.mine;

/**
 * 我的中心 的常量
 */
public class UsercenterConstant {

    /********************    msg   *****************************/
    public static final int MSG_REFRESH = 128 << 10 | 1;
    /**
     * Each message code is 128 << 10 (131072) plus a small tag in the low ten bits, so MSG_LOGOUT
     * is 131076. Tags must stay below 1024 to keep codes distinct.
     */
    public static final int MSG_LOGOUT = 128 << 10 | 4;
    public static final int MSG_CHANGE_CONTENT = 128 << 10 | 7;
    public static final int MSG_CHANGE_ICON = 128 << 10 | 8;
    public static final int MSG_UPDATE_LOCAL_HEAD_PIC = 128 << 10 | 9;

    public static final String ACTION_USER = "cn.garrotro.miao.USER";
    public static final String ACTION_QUESTION = "cn.garrotro.miao.QUESTION";
    /**
     * This key is not final, so any code can reassign it.
     */
    public static String FORCE_REFRESH = "force_refresh";

    /*********************  constants   **************************/
    public static final int REQ_CUSTOM_CAMERA = 8;
    public static final String MYCENTER_PREFERENCE_COMMON = "common";
    public static final String APP_PACKAGE = "cn.garrotro.miao";

    /**
     * Result codes are 66 << 11 (135168) plus a tag below 2048, so SUCCESS2 is 135175 and ERROR2
     * is 135186. That base is higher than every message code.
     */
    public static final int SUCCESS2=66<<11|7;
    public static final int ERROR=66<<11|8;
    public static final int ERROR2=66<<11|18;
    public static final int SUCCESS1=66<<11|9;
    public static final int SUCCESS3=66<<11|16;

}
