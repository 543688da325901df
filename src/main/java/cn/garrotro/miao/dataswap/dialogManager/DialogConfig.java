/*
 * Holds one queued dialog's settings (id, priority, show delay) and the DialogLifecycleImpl that
 * builds and shows it. Instances come from the nested Builder. show() queues the config and asks
 * the DialogManager singleton to show the next dialog, while pushToQueue() only queues it.
 * DialogLifecycleImpl.dialogShow sets the showed flag, and DialogManager.removeTopDialog reads it
 * to drop finished configs from the queue.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 弹窗的结构类
 * 可以设置 优先级,弹窗ID,延迟显示时间,生命周期控制
 * 标记:弹窗是否显示
 *
 */
public class DialogConfig implements Comparable<DialogConfig> {

    /**
     * Key for duplicates: DialogManager.pushToQueue ignores a config whose id equals that of one
     * already queued.
     */
    private String dialogId;
    /**
     * Smaller values are shown first. The LEVEL constants run from 1 to 3, but any int is
     * accepted, and the Builder default is 0.
     */
    private int priority;
    private DialogLifecycleImpl dialogLifecycle;
    /**
     * DialogManager.showNextDialog passes this to Handler.postDelayed, so the delay counts from
     * that call.
     */
    private long delayShowMillisecond;
    private Context context;
    public static final int LEVEL_MAX = 1;//最大,首位,最优先
    public static final int LEVEL_MIDDLE = 2;//中间,中间,其次优先
    public static final int LEVEL_MIN = 3;//最小,末位,再次优先
    private boolean showed = false;//是否显示
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies only the four Builder values; showed starts false and context stays null.
     */
    public DialogConfig(Builder builder) {
        this.dialogId = builder.dialogId;
        this.priority = builder.priority;
        this.dialogLifecycle = builder.dialogLifecycle;
        this.delayShowMillisecond = builder.delayShowMillisecond;
    }

    public void dismiss() {
        if (dialogLifecycle != null) {
            dialogLifecycle.dialogDismiss();
        }

    }

    /**
     * Returns null when there is no lifecycle or no content view yet, for example a layout id that
     * dialogCreate has not inflated.
     */
    public <T extends View> T findView(int resId) {
        if (dialogLifecycle != null && dialogLifecycle.getContentView() != null)
            return dialogLifecycle.getContentView().findViewById(resId);
        return null;
    }

    public long getDelayShowTimeMillisecond() {
        return delayShowMillisecond;
    }

    public Dialog getDialog() {
        return dialogLifecycle.getDialog();
    }

    public String getDialogId() {
        return dialogId;
    }

    public DialogLifecycleImpl getDialogLifecycle() {
        return dialogLifecycle;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isShowed() {
        return showed;
    }

    public boolean isShowing() {
        return dialogLifecycle.isShowing();
    }

    public void pushToQueue() {
        DialogManager.getInstance().pushToQueue(this);
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialogLifecycle(DialogLifecycleImpl dialogLifecycle) {
        this.dialogLifecycle = dialogLifecycle;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    /**
     * The config must be queued first because the manager only shows the queue head. So this
     * config appears now only if it has the smallest priority value, nothing is on screen and no
     * global limit applies.
     */
    public void show() {
        DialogManager.getInstance().pushToQueue(this);
        DialogManager.getInstance().showNextDialog();
    }

    /**
     * 优先级值越小,排序越靠前
     */
    @Override
    public int compareTo(DialogConfig dc) {
        // Example: priority 1 against 3 gives -1, so LEVEL_MAX sorts first. DialogManager's queue
        // uses its own comparator, not this method.
        if (this.priority < dc.getPriority()) {
            return -1;
        } else if (this.priority > dc.getPriority()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static class Builder {
        private String dialogId;
        private int priority;
        private DialogLifecycleImpl dialogLifecycle;
        private long delayShowMillisecond;


        public DialogConfig build() {
            return new DialogConfig(this);
        }



        public Builder setDelayShowMillisecond(long delayShowMillisecond) {
            this.delayShowMillisecond = delayShowMillisecond;
            return this;
        }

        public Builder setDialogId(String dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Builder setDialogLifeCycleImpl(DialogLifecycleImpl dialogLifecycle) {
            this.dialogLifecycle = dialogLifecycle;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }


    }//end of Builder

}
