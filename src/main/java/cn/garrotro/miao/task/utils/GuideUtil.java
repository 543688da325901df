/*
 * Shows the M-zone guide at most once for each type string. The "shown" flag goes into the
 * preferences before the guide is displayed. The guide appears only if the window's decor view is
 * visible, and a tap on the highlighted image records a statistics event, saves a "guided" flag,
 * closes the guide and forwards the tap.
 */
package cn.garrotro.miao.task.utils;

import android.app.Activity;
import android.view.View;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GuideUtil {

    public static void showMguider(Activity activity, String type, int marginTop, View.OnClickListener clickListener) {
        if (activity == null) {
            return;
        }
        SharedPreferencesUtil spf = SharedPreferencesUtil.getSharedPreferencesUtil(activity, "v5.1.5");
        // The type is appended to the key, so each type has its own flag. The flag is saved even
        // when the decor view is not visible, in which case this type's guide is not shown later
        // either.
        if (!spf.read("v5.1-1_m_guider_show" + type, false)) {
            spf.save("v5.1-1_m_guider_show" + type, true);
            MZoneGuider mZoneGuider = new MZoneGuider(activity);
            if (activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                // The target's top offset is 45 dp plus the caller's marginTop, converted to
                // pixels.
                mZoneGuider.show(activity.getWindow().getDecorView(), DensityUtil.dip2px(activity, 45) + marginTop, v -> {
                    // The check runs only once show has run; show sets this flag at its start.
                    if (mZoneGuider.isShowed()) {
                        StatisticsUtil.statisticsOnEvent(activity, "56-00-00", "新手引导蒙层-M区域");
                        // This is a key separate from the "shown" flag and records that the user
                        // tapped the guide.
                        spf.save("v5.1-1_m_guided" + type, true);
                        mZoneGuider.dismiss();
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                    // Reports the click to the SensorsData SDK on every tap, whether or not the
                    // guide was open.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // After 200 ms, closes the guide if the decor view has become INVISIBLE in the
            // meantime.
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (activity != null && activity.getWindow().getDecorView().getVisibility() == View.INVISIBLE) {
                    if (mZoneGuider != null) {
                        mZoneGuider.dismiss();
                    }
                }
            }, 200);
        }
    }
}
