/*
 * Optional hooks DialogLifecycleImpl calls around showing and dismissing; defaults do nothing and
 * allow the show.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.app.Dialog;

public class DialogLifecycleListener {
    /**
     * 弹窗显示前
     *
     * @return true, 显示弹窗
     * false,不显示弹窗
     */
    public boolean beforeShow(Dialog dialog) {
        return true;
    }

    /**
     * 弹窗已经显示
     */
    public void afterShow(Dialog dialog) {
    }

    /**
     * 消失前
     */
    public void beforeDismiss(Dialog dialog) {
    }

    /**
     * 消失后
     */
    public void afterDismiss(Dialog dialog) {

    }

}
