/*
 * Shows a one-button end-of-journey notice on the given activity.
 */
package cn.garrotro.miao.love.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 已走到地图终点（能量已满）时的提示
 */
public class FullEnergyDialog {

    private static FullEnergyDialog instance;

    public static synchronized FullEnergyDialog getInstance() {
        if (instance == null) {
            instance = new FullEnergyDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        // Unlike the other dialogs here, it does not post to the UI thread, so callers must
        // already be on it; no reference is kept, and each call makes a new dialog.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("你们已经走完了这段旅程，更多的城市即将开放，敬请期待")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
