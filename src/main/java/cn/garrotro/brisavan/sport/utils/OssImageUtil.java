/*
 * Adds an OSS image-processing resize query to image URLs from four media hosts, sized to the
 * target view. The shorter overload turns on JPEG conversion, and URLs from other hosts are
 * returned unchanged.
 */
package cn.garrotro.brisavan.sport.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * @describe OSS图片裁剪和缩放
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class OssImageUtil {

    private static final String IMAGE_RESIZE_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_%d";
    private static final String IMAGE_RESIZE_JPG_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_%d/format,jpg";

    /**
     * 处理Oss图片裁剪和缩放
     */
    public static String handleImagePath(View view, String url, int pixels) {
        return handleImagePath(view, url, pixels, true);
    }


    /**
     * 处理Oss图片裁剪和缩放
     */
    public static String handleImagePath(View view, String url, int pixels, boolean isFormatJpg) {
        if (view == null || TextUtils.isEmpty(url)) {
            return "http://noicon";
        } else if (url.contains("media-one.example")
                || url.contains("media-two.example")
                || url.contains("media-three.example")
                || url.contains("media-four.example")) {

            // A URL that already has processing parameters is returned as is, so the suffix is not
            // appended twice.
            if (url.contains("x-oss-process")) {
                return url;
            }

            // Uses the laid-out view width when it is 1–2000. Otherwise it uses the caller's
            // pixels if 1–1999, else 720. For example, an unmeasured view (width 0) with pixels
            // 3000 gets "?x-oss-process=image/resize,m_lfit,w_720/format,jpg".
            if (view.getWidth() > 0 && view.getWidth() <= 2000) {
                pixels = view.getWidth();
            } else {
                if (pixels <= 0 || pixels >= 2000) {
                    pixels = 720;
                }
            }

            String result;
            if (isFormatJpg) {
                result = url + String.format(IMAGE_RESIZE_JPG_SUFFIX, pixels);
            } else {
                result = url + String.format(IMAGE_RESIZE_SUFFIX, pixels);
            }
            return result;
        }
        return url;
    }
}
