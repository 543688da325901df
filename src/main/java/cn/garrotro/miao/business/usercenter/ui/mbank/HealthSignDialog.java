/*
 * Builds, caches and shows three popups for the health check-in screen: a make-up check-in prompt,
 * a theme picker and a notice for the daily reminder result. Each builder method creates the
 * shared static map on first use, reuses the dialog cached under its integer key or builds one
 * with CustomDialog.Builder, fills its views where needed, then calls show with that key. dismiss
 * closes a dialog and also drops it from the map, so the next call for that key builds a fresh
 * one, while destory discards the whole map.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.utils.CommonLog;

import java.util.HashMap;
import java.util.Map;

public class HealthSignDialog {

    /**
     * Holds at most one dialog per key constant below. It is created on first use and set back to
     * null by destory, which is why every access checks it for null first.
     */
    private static Map<Integer, CustomDialog> dialogCache;

    /**
     * Cache keys, one per dialog kind; they are only map keys, not layout or view ids.
     */
    public static final int CARD_REPLACEMENT = 0;
    public static final int CHANGE_THEME = 1;
    public static final int ALARM_DAILOG = 2;

    /**
     * The btnOk listener is bound only when the dialog is built, so a later call that finds a
     * cached dialog keeps the first listener until dismiss(CARD_REPLACEMENT) removes the entry.
     */
    public static void cardReplacement(Context context, HealthSignBean healthSignBean, View.OnClickListener onClickListener) {

        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }

        CustomDialog customDialog = dialogCache.get(CARD_REPLACEMENT);

        if (customDialog == null) {
            customDialog = new CustomDialog.Builder(context)
                    .view(R.layout.health_sign_card_replacement)//设置dialog布局
                    .style(R.style.StartTransparent_dialog)//设置dialog主题
                    .wndowsBackground(0.8f)
                    .addViewOnclick(R.id.btnCancel, view -> dismiss(CARD_REPLACEMENT))
                    .addViewOnclick(R.id.btnOk, onClickListener).build();

            dialogCache.put(CARD_REPLACEMENT, customDialog);
        }

        // A null bean skips every text update, and the dialog shows whatever its views already
        // hold.
        if (healthSignBean != null) {
            TextView tv_content = (TextView) customDialog.getViewById(R.id.tv_content);
            TextView tv_remainscore = (TextView) customDialog.getViewById(R.id.tv_remainscore);
            Button btnOk = (Button) customDialog.getViewById(R.id.btnOk);

            // Repair -1 prices the whole gap as needScore, and repair 1 prices one day as
            // needScore divided by missDays; any other value leaves the texts unchanged. Example:
            // with needScore 30, missDays 3 and userScore 15, -1 reports a shortfall (30 > 15),
            // but 1 offers one day for 10 coins.
            if (healthSignBean.getRepair() == -1) {
                // On a shortfall the balance line is shown and the button becomes an earn-coins
                // action; otherwise the balance line is hidden but keeps its space (INVISIBLE).
                if (healthSignBean.getNeedScore() > healthSignBean.getUserScore()) {
                    tv_remainscore.setVisibility(View.VISIBLE);
                    btnOk.setText("赚妙币");
                    tv_content.setText("当前妙币不足，无法完成补卡哦～");
                    tv_remainscore.setText("目前共有"+healthSignBean.getUserScore()+"妙币");
                }else {
                    tv_remainscore.setVisibility(View.INVISIBLE);
                    btnOk.setText("补卡");
                    tv_content.setText("补卡"+healthSignBean.getMissDays()+"天需消耗"+healthSignBean.getNeedScore()+"妙币");
                }
            }else if (healthSignBean.getRepair() == 1){
                // Integer division truncates, so needScore 31 over missDays 3 is priced at 10 per
                // day.
                if (healthSignBean.getNeedScore()/healthSignBean.getMissDays() > healthSignBean.getUserScore()){
                    tv_remainscore.setVisibility(View.VISIBLE);
                    btnOk.setText("赚妙币");
                    tv_content.setText("当前妙币不足，无法完成补卡哦～");
                    tv_remainscore.setText("目前共有"+healthSignBean.getUserScore()+"妙币");
                }else {
                    tv_remainscore.setVisibility(View.INVISIBLE);
                    btnOk.setText("补卡");
                    tv_content.setText("补卡1天需消耗"+healthSignBean.getNeedScore()/healthSignBean.getMissDays()+"妙币");
                }

            }

            // Runs on the root after the texts are set, and only when a bean was given.
            AutoUtils.auto(customDialog.getViewById(R.id.flRoot));

        }
        show(CARD_REPLACEMENT);
    }

    /**
     * Returns the flRoot view so the caller can fill in the theme choices; the picker is already
     * showing when the caller gets it.
     */
    public static View changeThemeDialog(Context context) {

        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        CustomDialog customDialog = dialogCache.get(CHANGE_THEME);
        if (customDialog == null) {
            customDialog =
                    new CustomDialog.Builder(context)
                            .view(R.layout.health_sign_change_theme)//设置dialog布局
                            .style(R.style.bottom_dialog)//设置dialog主题
                            .wndowsBackground(0.8f)
                            .addViewOnclick(R.id.iv_cancel, view -> dismiss(CHANGE_THEME)).build();

            AutoUtils.auto(customDialog.getViewById(R.id.flRoot));
            dialogCache.put(CHANGE_THEME, customDialog);
        }

         View themeRecyclerview = customDialog.getViewById(R.id.flRoot);
        show(CHANGE_THEME);
        return themeRecyclerview;

    }


    /**
     * Only drops the map reference; the dialogs in it are not dismissed here, and the next builder
     * call starts with an empty map.
     */
    public static void destory() {
        dialogCache = null;
    }

    /**
     * Any exception from the lookup or dismiss, such as no entry under that key, is logged rather
     * than thrown.
     */
    public static void dismiss(int position) {

        try {
            if (dialogCache != null) {
                dialogCache.get(position).dismiss();
                dialogCache.remove(position);
            }
        } catch (Exception e) {
            CommonLog.e("diss position:" + position + "exception:" + e.toString());
        }

    }

    public static CustomDialog getDialog(int position) {
        if (dialogCache != null) {
            return dialogCache.get(position);
        }
        return null;
    }

    public static boolean isShowing(int position) {
        if (dialogCache == null) {
            return false;
        }
        CustomDialog customDialog = dialogCache.get(position);
        return customDialog != null && customDialog.isShowing();

    }


    public static void show(int position) {

        try {

            // An already visible dialog is left alone, so repeated calls do not show it twice. A
            // key with no entry makes this lookup throw, and the catch below logs it and removes
            // the key.
            if (dialogCache == null || dialogCache.get(position).isShowing()) {
                return;
            }
            Dialog dialog = dialogCache.get(position);
            if (dialog != null) {
                dialog.show();
            }

        } catch (Exception e) {
            CommonLog.e("show position:" + position + "exception:" + e.toString());
            dialogCache.remove(position);
        }

    }

    /**
     * isSuccess picks the image and texts for the reminder-on or reminder-off outcome; both
     * buttons only dismiss the dialog.
     */
    public static void showAlarmDialog(Context mContext, boolean isSuccess) {

        if (dialogCache == null) {
            dialogCache = new HashMap<>();
        }
        CustomDialog customDialog = dialogCache.get(ALARM_DAILOG);

        if (customDialog == null) {
            customDialog = new CustomDialog.Builder(mContext)
                    .view(R.layout.health_sign_alarm_success)//设置dialog布局
                    .style(R.style.StartTransparent_dialog)//设置dialog主题
                    .wndowsBackground(0.8f)
                    .addViewOnclick(R.id.btnCancel, view -> dismiss(ALARM_DAILOG))
                    .addViewOnclick(R.id.btnOK, view -> dismiss(ALARM_DAILOG)).build();


            AutoUtils.auto(customDialog.getViewById(R.id.flRoot));
            dialogCache.put(ALARM_DAILOG, customDialog);
        }

        // Views are looked up on every call because a cached dialog is reused and its texts must
        // be overwritten for the current outcome.
        View rootView = customDialog.getViewById(R.id.flRoot);
        ImageView tv_header = rootView.findViewById(R.id.tv_header);
        TextView tv_title = rootView.findViewById(R.id.tv_content);
        TextView tv_desc = rootView.findViewById(R.id.tv_remainscore);
        if (isSuccess) {
            tv_header.setImageResource(R.mipmap.common_dialog_happy);
            tv_title.setText("提醒设置成功");
            tv_desc.setText("将在每天上午11:00收到通知");

        } else {
            tv_header.setImageResource(R.mipmap.health_sign_header_ok);
            tv_title.setText("通知关闭");
            tv_desc.setText("您将无法收到每日的打卡提醒");
        }

        show(ALARM_DAILOG);
    }


}
