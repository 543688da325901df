/*
 * Builds an Android Dialog on first use from one of four sources and shows or dismisses it for
 * DialogManager. The sources are a layout with a theme, a ready Dialog, a bare layout, or a View.
 * dialogShow calls dialogCreate and then asks the optional listener's beforeShow whether to go on.
 * Three paths call DialogManager.onDialogDismiss so the queue advances: a dialog that could not be
 * created, a veto, and a failed show. A dismiss listener installed in dialogCreate advances the
 * queue whenever a shown dialog closes.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

/**
 * 弹窗生命周期控制
 * 对Dialog相关的操作,都在此类中控制
 *
 */
public class DialogLifecycleImpl implements DialogLifecycle {

    //Dialog的XML布局文件ID
    private int layoutResId;
    //Dialog主题
    private int themeResId;
    /**
     * Optional hooks called around show and dismiss; with none set, every show goes ahead.
     */
    private DialogLifecycleListener lifecycleListener;
    /**
     * Gates dialogShow, which does nothing while this is null. Only the constructors set it, and
     * dialogDismiss clears it, so a dismissed instance will not show again.
     */
    private Context context;
    private View contentView;//弹窗的Layout
    /**
     * Built once by dialogCreate unless it was passed in, and reused on later shows.
     */
    private Dialog dialog;
    /**
     * 0 means no window animation is applied.
     */
    private int animResId;//弹窗弹出动画
    /**
     * 弹窗的限界,当指定界面时,禁止显示
     * 如不设置,为无限制
     */
    private List<Class> limitActivities;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * A nonzero theme makes dialogCreate wrap the current activity in a ContextThemeWrapper. The
     * dialog is built on the current activity, while the context passed here only gates showing.
     */
    public DialogLifecycleImpl(Context context, int dialogLayoutId, int dialogStylie) {
        this.context = context;
        this.layoutResId = dialogLayoutId;
        this.themeResId = dialogStylie;
    }


    /**
     * A dialog passed in skips creation. dialogCreate then only applies the animation and dismiss
     * listener to it.
     */
    public DialogLifecycleImpl(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * The layout is inflated on the first dialogCreate and uses the default theme.
     */
    public DialogLifecycleImpl(Context context, int contentViewId) {
        this.context = context;
        this.layoutResId = contentViewId;
    }

    public DialogLifecycleImpl(Context context, View view) {
        this.context = context;
        this.contentView = view;
    }


    @Override
    public void dialogCancel() {
        if (dialog != null)
            dialog.cancel();
    }

    @Override
    public void dialogCreate() {

        try {
            //防止多次初始化
            if (dialog == null) {
                if (themeResId == 0) {
                    //默认做成对话框
                    dialog = new BaseDialog(AppManager.getAppManager().getCurrentActicity());
                } else {
                    // 有主题时使用指定主题
                    dialog = new BaseDialog(new ContextThemeWrapper(AppManager.getAppManager().getCurrentActicity(), themeResId));
                }
                //没有自定义View的情况下,给dialog灌上Layout
                if (layoutResId != 0 && contentView == null) {
                    // Inflated without a parent and kept in contentView, so DialogConfig.findView
                    // can reach its children.
                    contentView = LayoutInflater.from(AppManager.getAppManager().getCurrentActicity()).inflate(layoutResId, null, false);
                    dialog.setContentView(contentView);
                } else if (contentView != null) {
                    dialog.setContentView(contentView);
                }
            }//end of NULL
            // Runs on every call, including for a dialog that already exists, so a new animResId
            // takes effect on the next show.
            if (animResId != 0) {
                dialog.getWindow().setWindowAnimations(animResId);
            }
            // Installed on every create. Any close, whether by the user, dialogDismiss or cancel,
            // then removes showed configs and shows the next one.
            dialog.setOnDismissListener(d -> DialogManager.getInstance().onDialogDismiss());
        }catch (Exception e){
            // Errors are only logged; dialog may stay null, and dialogShow then skips it and moves the queue on.
            CommonLog.e("dialogCreate","error:"+e.toString());
        }
    }

    @Override
    public void dialogDismiss() {
        // Clearing context here makes later dialogShow calls on this instance do nothing.
        context = null;
        contentView = null;
        if (lifecycleListener != null) {
            lifecycleListener.beforeDismiss(dialog);
        }

        if (dialog != null)
            dialog.dismiss();

        if (lifecycleListener != null) {
            lifecycleListener.afterDismiss(dialog);
        }
    }

    @Override
    public void dialogShow(DialogConfig dialogConfig) {
        dialogCreate();
        // Creation failed. The config is marked showed so removeTopDialog drops it; otherwise it
        // would stay the head and be retried on every showNextDialog.
        if (dialog == null) {
            dialogConfig.setShowed(true);
            DialogManager.getInstance().onDialogDismiss();
            return;
        }
        // If the dialog is already showing or context is null, nothing happens and the queue is
        // not advanced.
        if (dialog != null && !dialog.isShowing() && context != null) {
            try {
                // Marked before the veto, so a vetoed config is also removed from the queue.
                dialogConfig.setShowed(true);
                // A listener whose beforeShow returns false keeps the dialog hidden, and the queue
                // moves on as after a dismiss.
                if (lifecycleListener != null && !lifecycleListener.beforeShow(dialog)) {
                    DialogManager.getInstance().onDialogDismiss();
                    return;
                }
                dialog.setOwnerActivity(AppManager.getAppManager().getCurrentActicity());
                dialog.show();
                if (lifecycleListener != null) {
                    lifecycleListener.afterShow(dialog);
                }
            }catch (Exception e){
                CommonLog.e("dialogShow","error:"+e.toString());
                // The queue is advanced here only if the dialog never appeared; a dialog that did
                // appear advances it through its dismiss listener later.
                if (!dialog.isShowing()) {
                    DialogManager.getInstance().onDialogDismiss();
                }
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public List<Class> getLimitActivity() {
        return limitActivities;
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 指定弹窗动画
     */
    public void setAnimResId(int animResId) {
        this.animResId = animResId;
    }

    public void setDialogLifecycleListener(DialogLifecycleListener dialogLifecycleListener) {
        this.lifecycleListener = dialogLifecycleListener;
    }

    public void setLimitActivity(List<Class> activities) {
        this.limitActivities = activities;
    }
}
