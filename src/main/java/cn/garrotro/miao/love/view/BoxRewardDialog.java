/*
 * Shows the rewards from an opened box in an alert dialog built on the UI thread. The singleton
 * keeps the current dialog, so each show first dismisses the previous one. release lets outside
 * code close the current dialog.
 */
package cn.garrotro.miao.love.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.miao.love.bean.LoveMapBoxBean;

/**
 * 打开宝箱后展示得到的奖励（宝箱名与每样奖励的名字）；同一时间只开着一个
 */
public class BoxRewardDialog {

    private static BoxRewardDialog instance;
    private AlertDialog dialog;

    public static synchronized BoxRewardDialog getInstance(Context context) {
        if (instance == null) {
            instance = new BoxRewardDialog();
        }
        return instance;
    }

    public void show(final Activity activity, final LoveMapBoxBean box) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns early for an activity that is going away, so no window is shown for it.
                if (activity.isFinishing()) {
                    return;
                }
                // Reward names go one per line; a null prize list gives an empty message.
                StringBuilder rewards = new StringBuilder();
                if (box.getPrize_content() != null) {
                    for (LoveMapBoxBean.PrizeContent prize : box.getPrize_content()) {
                        if (rewards.length() > 0) {
                            rewards.append('\n');
                        }
                        rewards.append(prize.getReward_name());
                    }
                }
                release();
                // An empty or null box name falls back to the default title.
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(TextUtils.isEmpty(box.getBox_name()) ? "恭喜获得" : box.getBox_name())
                        .setMessage(rewards.toString())
                        .setPositiveButton("收下", null)
                        .create();
                dialog.show();
            }
        });
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was already closed, so a later release does
        // nothing.
        dialog = null;
    }
}
