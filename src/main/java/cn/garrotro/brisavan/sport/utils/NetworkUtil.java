/*
 * Offers isNetworkAvailable as another name for NetUtil.chackNetStatus, with the same result.
 */
package cn.garrotro.brisavan.sport.utils;

import android.content.Context;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.chackNetStatus(context);
    }
}
