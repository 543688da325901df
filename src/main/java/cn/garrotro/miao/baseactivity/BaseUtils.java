package cn.garrotro.miao.baseactivity;

import android.content.Context;

import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonUtils;

/**
 * The screens' checks: a repeated click (CommonUtils.isDoubleClick) and the network
 * (CommonNetUtil.chackNetStatus), under the name the screens use.
 */
public class BaseUtils {

    /**
     * @param id the clicked view's id
     * @return true for a second click on the same view within 500 ms
     */
    public static boolean isDoubleClick(int id) {
        return CommonUtils.isDoubleClick(id);
    }

    /** 网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        return CommonNetUtil.chackNetStatus(context);
    }

    /** 网络是否连接 */
    public static boolean isNetworkConnected(Context context) {
        return CommonNetUtil.chackNetStatus(context);
    }
}
