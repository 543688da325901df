/*
 * Reads and writes per-user boolean flags in one named shared preferences store, building each key
 * by appending the user id to a fixed prefix. The guide flag is only read here, while the
 * statistics flag has both a reader and a writer. A null context or a missing preferences helper
 * makes the readers return false and the writer do nothing.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.content.Context;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

public class MGuideStatistics {
    /**
     * 判断是否需要显示新手引导
     * @param context
     * @return
     */
    public static boolean getGuideStatus(Context context,String uid){
        boolean saveEvaluation = false;
        if (context != null) {
            SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "v5.1.5");
            if(preferencesUtil!=null){
                // Defaults to false when nothing was saved for this uid, so a new user reads
                // false.
                saveEvaluation = preferencesUtil.read("v5.1-1_m_guided"+uid, false);
            }
        }
        return saveEvaluation;
    }
    /**
     * 判断是否需要埋点
     * @param context
     * @return
     */
    public static boolean getStatisticStatus(Context context,String uid){
        boolean saveEvaluation = false;
        if (context != null) {
            SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "v5.1.5");
            if(preferencesUtil!=null){
                saveEvaluation = preferencesUtil.read("v5.1.5_m_statistic"+uid, false);
            }
        }
        return saveEvaluation;
    }
    /**
     * 保存状态
     * @param context
     */
    public static void saveStatistiscStatus(Context context,String uid,boolean status){
        if (context != null) {
            SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "v5.1.5");
            if(preferencesUtil!=null){
                preferencesUtil.save("v5.1.5_m_statistic"+uid, status);
            }
        }
    }
}
