/*
 * Singleton that queues DialogConfigs and shows them one at a time. pushToQueue adds configs and
 * ignores duplicate ids. showNextDialog takes the head, which has the lowest priority value,
 * unless a dialog is on screen or a global limit blocks, and posts its dialogShow after the
 * config's delay. When a dialog closes or is skipped, onDialogDismiss drops every config marked
 * showed and shows the next one.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.garrotro.miao.utils.CommonLog;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Dialog管理,自动管理,控制多个Dialog依次显示
 */

public class DialogManager {
    /**
     * 弹窗显示的限制
     */
    private GlobalInterceptionConditions limitControl;
    private final String tag = DialogManager.class.getSimpleName();
    private static DialogManager instance;
    private Context context;
    //dialog显示队列
    private PriorityBlockingQueue<DialogConfig> dialogQueue;

    /**
     * The head most recently picked by showNextDialog. It blocks new shows while on screen and is
     * dismissed by clear().
     */
    private DialogConfig currentDialog;

    /**
     * Created without a looper, so it uses the looper of the thread that first calls getInstance,
     * and delayed shows run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化弹窗队列,优先级值越小越先显示
     */
    private DialogManager() {
        if (dialogQueue == null) {
            // Lower priority values come out first: with priorities 3 and 1 queued, 1 is shown
            // first. Equal priorities compare as 1, never 0.
            dialogQueue = new PriorityBlockingQueue<>(10, (o1, o2) -> {
                if (o1.getPriority() > o2.getPriority()) {
                    return 1;
                } else if (o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else {
                    return 1;
                }
            });
        }
    }

    public static DialogManager getInstance() {

        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }



    /**
     * 是否拥有弹窗
     */
    public boolean canShow() {
        // True only when configs are queued, whether or not one is on screen.
        return dialogQueue.size() > 0 ? true : false;
    }

    /**
     * 清理所有弹窗
     * 包含队列和当前正显示的弹窗
     */
    public void clear() {
        // Emptying the queue before dismissing means the dismiss listener's onDialogDismiss finds
        // nothing left to show.
        dialogQueue.clear();
        if (currentDialog != null) {
            currentDialog.getDialogLifecycle().dialogDismiss();
            currentDialog.getDialogLifecycle().dialogCancel();
        }
    }

    /**
     * 队列中,第一个弹窗
     */
    public DialogConfig firstDialog() {
        if (dialogQueue.size() > 0) {
            return dialogQueue.element();
        }
        return null;
    }

    /**
     * 验证弹窗是不是队列中第一个弹窗
     */
    public boolean isDialogFirstTheQueue(DialogConfig dialogItem) {

        // Identity check on the head. element() throws NoSuchElementException when the queue is
        // empty.
        if (dialogQueue.element() == dialogItem) {
            return true;
        }
        return false;
    }

    /**
     * The finished config must be removed before showNextDialog runs, or the same head would be
     * picked again.
     */
    public void onDialogDismiss() {
        Log.e(tag, "弹窗消失,显示队列中下个弹窗");
        removeTopDialog();
        showNextDialog();
    }

    /**
     * 自定义 Dialog 添加到对列
     */
    public void pushToQueue(DialogConfig config) {
        // A later config with an already queued id is dropped even when its priority differs, and
        // the queued one stays.
        if (!containsDialog(config, dialogQueue)) {
            dialogQueue.add(config);
        }
        CommonLog.e(tag, "QueueSize:" + dialogQueue.size());
    }

    public void removeTopDialog() {
        // The iterator works on a snapshot, so removing inside the loop does not throw; each showed
        // item leaves the queue.
        for (DialogConfig item : dialogQueue) {
            if (item.isShowed()) {
                dialogQueue.remove(item);
            }
        }
    }

    /**
     * While isLimit returns true, showNextDialog returns early and configs stay queued until it is
     * called again.
     */
    public void setLimitControl(GlobalInterceptionConditions limitControl) {
        this.limitControl = limitControl;
    }

    /**
     * 显示下个弹窗
     */
    public void showNextDialog() {
        //弹窗正在显示,不用调用
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        //全局限界值
        if (limitControl != null && limitControl.isLimit()) {
            return;
        }
        if (!canShow()) {//判断队列是否为空
            CommonLog.e(tag, "队列为空");
            return;
        }
        // The head is only read here. It leaves the queue after it is marked showed, through
        // removeTopDialog.
        currentDialog = dialogQueue.element();
        if (currentDialog == null) {
            CommonLog.e(tag, "队列为空");
            return;
        }
        CommonLog.e(tag, "DialogItem" + currentDialog.getDialogId());
        //延迟展示弹窗
        handler.postDelayed(() -> currentDialog.getDialogLifecycle().dialogShow(currentDialog), currentDialog.getDelayShowTimeMillisecond());

    }

    private boolean containsDialog(DialogConfig config, Queue<DialogConfig> dialogQueue) {
        for (DialogConfig item : dialogQueue) {
            // Calls equals on the queued item's id, so queued ids must be non-null.
            if (item.getDialogId().equals(config.getDialogId())) {
                return true;
            }
        }
        return false;
    }

    private void sleepThenNotify(final long seconds, DialogConfig dialogConfig) {
        final long millis = seconds * 1000;
        Runnable runnable = new Runnable() {
            public void run() {
                long beginTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - beginTime < millis) {

                }
                handler.sendEmptyMessage(0);

            }

        };

        new Thread(runnable).start();
    }


    /**
     * 弹窗限界条件,全局适用
     */
    public interface GlobalInterceptionConditions {
        /**
         * Checked at the start of every showNextDialog call.
         */
        public boolean isLimit();
    }
}
