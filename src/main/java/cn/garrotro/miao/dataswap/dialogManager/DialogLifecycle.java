/*
 * Contract between DialogManager's queue and one dialog: create, show with its config, dismiss or
 * cancel, and report its context, dialog and showing state.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.app.Dialog;
import android.content.Context;

public interface DialogLifecycle {
    /**
     * 弹窗创建
     */
    void dialogCreate();

    /**
     * 弹窗显示
     */
    void dialogShow(DialogConfig dialogConfig);

    /**
     * 弹窗关闭
     */
    void dialogDismiss();

    /**
     * 弹窗取消
     */
    void dialogCancel();

    Context getContext();

    /**
     * 是否显示
     */
    boolean isShowing();

    Dialog getDialog();

}
