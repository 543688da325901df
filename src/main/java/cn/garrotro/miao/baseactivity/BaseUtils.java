package cn.garrotro.miao.baseactivity;

import cn.garrotro.miao.utils.CommonUtils;

/**
 * 防止控件重复点击: the same check as CommonUtils.isDoubleClick, under the name the screens use.
 */
public class BaseUtils {

    /**
     * @param id the clicked view's id
     * @return true for a second click on the same view within 500 ms
     */
    public static boolean isDoubleClick(long id) {
        return CommonUtils.isDoubleClick(id);
    }
}
