/*
 * Keeps a static cache of custom dialogs keyed by the int constants below, so the mbank screens
 * can open, reuse and close them by key. changePlan and showMTaskDialog each create the map on
 * first use, build their dialog only when needed, store it, and then call show with the same key.
 * Closing through dismiss removes the entry, so the next call builds a new dialog. show, dismiss
 * and getDialog do nothing while the map is null, and destory drops every cached dialog without
 * closing it.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.mbank.TaskItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privaro.manager.TaskClientManager;

import java.util.HashMap;
import java.util.Map;

public class MBankDialog {
    /**
     * These values are keys into dialogMap, not positions in a list. M_TASK_DESC is 0 and
     * CHANGE_PLAN is 1.
     */
    public static final int M_TASK_DESC = 0;
    public static final int CHANGE_PLAN = 1;
    /**
     * Created lazily by the two builder methods and shared by every static method here. It holds
     * at most one dialog per key.
     */
    private static Map<Integer, CustomDialog> dialogMap;

    /**
     * The dialog is built only when no entry exists under CHANGE_PLAN. A dialog closed some other
     * way than its two buttons stays in the map, so the next call shows that same instance, with
     * the context it was first built with.
     */
    public static void changePlan(final Context context) {
        if (dialogMap == null) {
            dialogMap = new HashMap<>();
        }
        // Key 1 is the value of CHANGE_PLAN, so this reads the same entry that is stored under
        // CHANGE_PLAN below.
        CustomDialog dialog = dialogMap.get(1);
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context)
                    .view(R.layout.mycenter_dialog_change_plan)
                    .style(R.style.StartTransparent)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the entry here means the next changePlan call builds the
                            // dialog again.
                            dismiss(MBankDialog.CHANGE_PLAN);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addViewOnclick(R.id.btnOk, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserManager model = UserManager.getInstance(context);
                            // Missing birth, height or weight, or sex 0 or 3, sends the user to the
                            // physical info input page instead of the recommended plan.
                            if (TextUtils.isEmpty(model.getBirth()) || 3 == model.getSex() || model.getSex() == 0 || model.getHeight() == 0 || model.getWeight() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("is_newer_guide", true);
                                intent.putExtra("isSecondCollection", true);
                                ModuleJumpUtil_New.toJump(context, "mjk://task_plan_input_physic_info", intent, false);
                            } else {
                                TaskClientManager.getInstance().jumpToCecommendPlan(context);
                            }

                            // Runs after either jump branch, so the dialog closes and leaves the
                            // cache whichever page was opened.
                            dismiss(MBankDialog.CHANGE_PLAN);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build();
            AutoUtils.auto(dialog.getViewById(R.id.flRoot));
            dialogMap.put(CHANGE_PLAN, dialog);
        }
        show(CHANGE_PLAN);
    }

    /**
     * Only clears the reference. Dialogs still on screen are not dismissed here, and the next
     * builder call starts a new empty map.
     */
    public static void destory(){
        dialogMap = null;
    }

    /**
     * A missing entry makes dialog null, and the exception from calling dismiss on it is caught
     * and logged. The map is unchanged in that case.
     */
    public static void dismiss(int position) {
        try {
            if (dialogMap != null) {
                CustomDialog dialog = dialogMap.get(position);
                dialog.dismiss();
                dialogMap.remove(position);
            }
        } catch (Exception e) {
            CommonLog.e("diss position:" + position + "exception:" + e.toString());
        }
    }

    /**
     * Returns null when the map has not been created yet or holds nothing under that key.
     */
    public static CustomDialog getDialog(int position) {
        CustomDialog dialog = null;
        if (dialogMap != null) {
            dialog = dialogMap.get(position);
        }
        return dialog;
    }

    public static void show(int position) {
        try {
            // A missing key makes get return null, so isShowing throws before the inner null check
            // is reached. The catch below logs this.
            if (dialogMap != null && !dialogMap.get(position).isShowing()) {
                Dialog dialog = dialogMap.get(position);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            CommonLog.e("show position:" + position + "exception:" + e.toString());
            // Drops an entry whose show failed, so the next builder call creates a new dialog.
            dialogMap.remove(position);
        }
    }

    /**
     * Shows the detail of one task. The task's completion flag decides the button text and what
     * the OK button does.
     */
    public static void showMTaskDialog(final Activity activity, final TaskItem taskItem) {
        if (dialogMap == null) {
            dialogMap = new HashMap<>();
        }
        CustomDialog dialog = dialogMap.get(M_TASK_DESC);
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        if (dialog == null) {
            // Only a flag of exactly 1 counts as complete. Any other value, 0 or 2 for example,
            // gets the "go do task" layout.
            final boolean isComplete = taskItem.getCompleteFlag() == 1 ? true : false;
            dialog = new CustomDialog.Builder(activity)
                    .view(R.layout.mycenter_dialog_m_task)
                    .style(R.style.StartTransparent)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss(M_TASK_DESC);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addViewOnclick(R.id.btnOk, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A completed task only closes the dialog. An open task logs a
                            // statistics event and then tries to jump.
                            if (isComplete) {
                                dismiss(M_TASK_DESC);
                            } else {
                                StatisticsUtil.statisticsOnEvent(activity, "17-10-05",
                                        "点击任务左侧明细，查看任务");
                                // Suppresses a second tap in quick succession on the same view id,
                                // so one tap opens the target page once.
                                if (!BaseUtils.isDoubleClick(v.getId())) {
                                    String jumpUrl = taskItem.getJumpUrl();
                                    // With an empty jump URL nothing happens and the dialog stays
                                    // open.
                                    if (!TextUtils.isEmpty(jumpUrl)) {
                                        ModuleJumpUtil_New.toJump(activity, jumpUrl);
                                        dismiss(M_TASK_DESC);
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build();
            // While this dialog is showing, later calls reuse it as built and ignore the new
            // taskItem. A hidden cached dialog is rebuilt for the new taskItem.
            dialogMap.put(M_TASK_DESC, dialog);
            // These casts must match the view types declared in mycenter_dialog_m_task. Each build
            // inflates a fresh layout, so views not set below keep their layout defaults.
            Button btnOk = (Button) dialog.getViewById(R.id.btnOk);
            ImageView btnCancel = (ImageView) dialog.getViewById(com.miaopuls1.util.R.id.btnCancel);
            ImageView ivFinish = (ImageView) dialog.getViewById(R.id.iv_finish);
            TextView tvDesc = (TextView) dialog.getViewById(R.id.tv_desc);
            TextView tvName = (TextView) dialog.getViewById(R.id.tv_task_name);
            TextView tvMValue = (TextView) dialog.getViewById(R.id.tv_m_value);
            tvName.setText(taskItem.getJobName());
            tvMValue.setText("+" + taskItem.getRewardCoin());
            // For example, a complete task shows "关闭", hides the cancel icon and shows iv_finish.
            // An open task shows "去做任务" and the cancel icon, and leaves iv_finish as the layout
            // sets it.
            if (isComplete) {
                btnOk.setText("关闭");
                btnCancel.setVisibility(View.GONE);
                ivFinish.setVisibility(View.VISIBLE);
            } else {
                btnOk.setText("去做任务");
                btnCancel.setVisibility(View.VISIBLE);
            }
            tvDesc.setText(taskItem.getConditionDesc());
        }

        show(M_TASK_DESC);
    }
}
