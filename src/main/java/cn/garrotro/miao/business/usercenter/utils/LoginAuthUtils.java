/*
 * Holds the app id and key for the com.cmic.sso.sdk login and builds the theme of its auth page.
 */
package cn.garrotro.miao.business.usercenter.utils;

import com.cmic.sso.sdk.AuthThemeConfig;

/**
 * 中国移动一键登录：应用的 id、key 与授权页的样式（关闭图标、标题、登录按钮文字）
 */
public class LoginAuthUtils {

    public static final String APP_ID = "YOUR_CMCC_APP_ID";
    public static final String APP_KEY = "YOUR_CMCC_APP_KEY";

    public static AuthThemeConfig.Builder createThemeConfig(String closeIcon, String title, String buttonText) {
        // Returns the builder unbuilt, so the caller can add settings and must call build itself.
        return new AuthThemeConfig.Builder().setCloseIcon(closeIcon).setTitle(title).setButtonText(buttonText);
    }
}
