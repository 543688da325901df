/*
 * Singleton front for signing: getInstance lazily builds one shared MiaoSignUtil under a class
 * lock, and getMiaoSign passes its three arguments straight to SignUtil.getSign.
 */
package com.brisavan.basewebview.utils;

public class MiaoSignUtil {
    private final String TAG = MiaoSignUtil.class.getSimpleName();

    private static MiaoSignUtil instance = null;

    private MiaoSignUtil() {
    }

    public synchronized static MiaoSignUtil getInstance() {
        if (instance == null) {
            instance = new MiaoSignUtil();
        }
        return instance;
    }

    public String getMiaoSign(String appId, String appPassWord, int userId) {
        return SignUtil.getSign(appId, appPassWord, userId);
    }
}
