/*
 * Works out energy burned from metabolic equivalent, body weight and minutes, formats it as whole
 * kilocalories, and keeps the chosen sport way as JSON in a preference file under one key.
 */
package cn.garrotro.miao.sport.utils;

import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.miao.storage.prefs.AppPrefs;

import com.google.gson.Gson;

import java.math.BigDecimal;

/**
 * 运动的计算：按运动方式的代谢当量（mei_degreasing）、体重与时长算能量消耗，以及能量的显示格式；
 * 选中的运动方式缓存在运动偏好里。
 */
public class SportCalcUtil {

    /**
     * cacheSportWay writes this key and clearCache removes it, so both must use the same constant.
     */
    private static final String KEY_SPORT_WAY = "selected_sport_way";

    /**
     * 能量消耗（千卡）= 3.5 × 代谢当量 × 体重（kg）× 时长（分钟）/ 200。
     * 例如代谢当量 8、体重 60、30 分钟：3.5 × 8 × 60 × 30 / 200 = 252。
     */
    public static float calcCalories(double degreasing, float weight, int minutes) {
        return (float) (3.5 * degreasing * weight * minutes / 200.0);
    }

    /** 整千卡，四舍五入：252.5 显示 253。 */
    public static String formatCalories(double calories) {
        // new BigDecimal(double) takes the double's exact binary value before rounding;
        // ROUND_HALF_UP rounds a negative half away from zero, so -2.5 gives -3.
        return new BigDecimal(calories).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Same result as formatCalories.
     */
    public static String format(double calories) {
        return formatCalories(calories);
    }

    public static void cacheSportWay(AppPrefs prefs, SportWayDetail way) {
        prefs.putString(KEY_SPORT_WAY, new Gson().toJson(way));
    }

    public static void clearCache(AppPrefs prefs) {
        prefs.remove(KEY_SPORT_WAY);
    }
}
