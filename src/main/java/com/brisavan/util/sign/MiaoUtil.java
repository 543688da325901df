package com.brisavan.util.sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ProgressBar;

import cn.jalvovio.core.lib.commons.Constants;

import com.brisavan.util.Standardization;

/**
 * 接入页的工具：状态栏、网页 Cookie、进度条颜色
 */
public class MiaoUtil {

    /** 状态栏高度，像素 */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 接入是否已初始化（功能链接已取到） */
    public static boolean webViewIsInit() {
        return Standardization.getInstance().isInit();
    }

    /** 网页的登录 Cookie：open_id、access_token、app_id */
    public static void setCookie(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(host, "open_id=" + Constants.getOpenId());
        cm.setCookie(host, "access_token=" + Constants.getAccessToken());
        cm.setCookie(host, "app_id=" + Constants.getOpenAppId());
    }

    /** 同 setCookie，并立即写入 */
    public static void setCookies(Context context, String url) {
        setCookie(context, url);
        CookieManager.getInstance().flush();
    }

    /** 内容延伸到透明的状态栏下 */
    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity, Color.TRANSPARENT);
    }

    /** 状态栏设为 color，内容延伸到它下面 */
    public static void transparentStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /** 状态栏深色文字 */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏浅色文字 */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 横向进度条的底色和进度色 */
    public static void setProgressBarColors(ProgressBar progressBar, int backgroundColor, int progressColor) {
        if (progressBar == null) {
            return;
        }
        Drawable progress = new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor), progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
    }
}
