/*
 * Static helpers: one adds a size suffix to image addresses from listed hosts, the other reads the
 * default display's width in pixels.
 */
package cn.garrotro.miao.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

public class RankingUtils {


    //根据bitmap宽高生成低质量图片的标记
    public static String getAliyunLowImg(String logo, int width, int height) {
        if (!TextUtils.isEmpty(logo) && !logo.contains("@") && (logo.contains("cdn-one.example")
                || logo.contains("cdn-one.example") || logo.contains("cdn-two.example") || logo.contains("cdn-three.example"))) {
            String element = String.format("@%dw_%dh", Integer.valueOf(width), Integer.valueOf(height));
            logo += element;
        }
        return logo;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
