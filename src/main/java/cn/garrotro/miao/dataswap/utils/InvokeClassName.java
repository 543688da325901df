/*
 * Holds fully qualified class-name strings as public static, non-final fields, kept as plain text
 * rather than class references.
 */
package cn.garrotro.miao.dataswap.utils;

import java.io.Serializable;

public class InvokeClassName implements Serializable {

  public static String HIHEALTHUTILS = "cn.garrotro.miao.hihealth.HiHealthUtils";
  public static String TUI_KIT = "cn.syberix.im.tim.uikit.TUIKit";
  public static String USER_LOGIN_NEW ="cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher";
}
