package cn.garrotro.miao.utils;

import android.text.TextUtils;
import android.view.View;

/**
 * Asks the app's image store for a picture resized to the view that shows it (the same rule as
 * the diet home's banner).
 */
public class OssImageUtil {

    public static String handleImagePath(View view, String url, int width) {
        return handleImagePath(view, url, width, false);
    }

    /**
     * @param width        wanted width, used while the view has none of its own
     * @param isBackground also asks for JPEG
     */
    public static String handleImagePath(View view, String url, int width, boolean isBackground) {
        if (null == view || TextUtils.isEmpty(url)) {
            return "http://noicon";
        }
        if (!url.contains("miaohealthapp.com") && !url.contains("miaohealthapp.cn")
                && !url.contains("miaohealth.net")) {
            return url;
        }
        if (url.contains("x-oss-process")) {
            return url;
        }
        int viewWidth = view.getWidth();
        if (viewWidth > 0 && viewWidth <= 2000) {
            width = viewWidth;
        } else if (width <= 0 || width >= 2000) {
            width = 720;
        }
        return url + (url.contains("?") ? "&" : "?") + String.format("x-oss-process=image/resize,m_lfit,w_%d" + (isBackground ? "/format,jpg" : ""), width);
    }
}
