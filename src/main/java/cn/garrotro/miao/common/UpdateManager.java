/*
 * A lazily created singleton shows an update dialog when the server's Update has a higher version
 * code than this build. The dialog's positive button opens the download address in a browser, and
 * a force grade removes the cancel button and back-key cancelling. The last dialog shown is kept
 * in a field so that destory can dismiss it and drop the singleton; the next getUpdateManager call
 * then builds a fresh instance.
 */
package cn.garrotro.miao.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.garrotro.data.entity.Update;
import cn.garrotro.miao.BuildConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.request.Action;

/**
 * 版本更新：新版本号大于当前版本时弹窗提示，"立即更新"用浏览器打开下载地址；强制更新时不能关闭
 */
public class UpdateManager {

    private static UpdateManager updateManager;

    private AlertDialog dialog;

    /**
     * synchronized so that two threads calling at the same time end up with one shared instance.
     */
    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 启动页结束时调用，关掉还开着的弹窗
     */
    public static synchronized void destory() {
        if (updateManager != null && updateManager.dialog != null && updateManager.dialog.isShowing()) {
            updateManager.dialog.dismiss();
        }
        updateManager = null;
    }

    /**
     * @param isShowMsg 已是最新版时是否提示
     */
    public void checkAppUpdate(final Context context, boolean isShowMsg, final Update update) {
        // A null update counts as up to date, and so does an equal version code. For example,
        // server 12 against build 12 returns here and only shows the toast when isShowMsg is true.
        if (update == null || update.getVersionCode() <= BuildConfig.VERSION_CODE) {
            if (isShowMsg) {
                MToast.showToast("已经是最新版");
            }
            return;
        }
        boolean force = update.getGrade() == Action.FORCE_UPDATE;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateLog())
                .setCancelable(!force)
                .setPositiveButton("立即更新", (d, which) -> openDownload(context, update));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.show();
        // getButton only returns a button after show(), so the listener swap has to come after the
        // dialog is shown.
        if (force) {
            // 强制更新时点击"立即更新"不关闭弹窗
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openDownload(context, update));
        }
    }

    private static void openDownload(Context context, Update update) {
        // An empty or null download address makes the click do nothing.
        if (!TextUtils.isEmpty(update.getDownloadUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl()));
            // NEW_TASK lets a context that is not an activity start the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
