/*
 * Builds and shows two completion pop-ups on the activity AppManager reports as current: one for a
 * whole plan finished and one for a single plan day finished. Each method builds a DialogConfig
 * with a priority, an id and a layout, then attaches a listener whose beforeShow fills that layout
 * from the given entity and the user's avatar. It also wires the close and share buttons to
 * dismiss and records a page start for tracking. show() is called only after the listener is
 * attached, and the caller's block runs straight after show() returns, not when the dialog is
 * closed.
 */
package cn.garrotro.miao.appmain.common

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.PlanAllCompleteEntity
import cn.garrotro.domain.appmian.home.PlanCompleteEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.home.adapter.CommonFinishMAdapter
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonUtils

/********************************
 * 公共弹框统一管理,目前包括：
 * 1. 计划完成
 * 2. 计划日完成
 */

class CommonDialogs {

    companion object {
        /**
         * Shows the whole-plan summary; block is invoked unconditionally once show() has been
         * called, so it must not assume the user has seen or closed the dialog.
         */
        fun showPlanCompleteDialog(context: Context, mPlan: PlanAllCompleteEntity, block: () -> Unit) {
            // The layout is tied to the activity current at call time, so this must be called
            // while an activity is in the foreground.
            val config = DialogConfig.Builder()
                    .setPriority(2)
                    .setDialogId("showPlanCompleteDialog")
                    .setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.home_dialog_plan_complete))
                    .build()
            // The listener must be attached before config.show(), otherwise beforeShow would not
            // fill the views.
            config.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener(){
                override fun beforeShow(dialog: Dialog): Boolean {
                    // Closing with the X only dismisses; unlike the share button, it sends no
                    // click or page-end event.
                    config.findView<View>(R.id.img_close).setOnClickListener {
                        config.dismiss()
                    }
                    //计划 标题
                    val tv_plan_name = config.findView<TextView>(cn.garrotro.miao.mlib.R.id.tv_plan_name)
                    val img_header = config.findView<ImageView>(R.id.img_header)
                    val tv_des = config.findView<TextView>(R.id.tv_des)
                    val tv_wanchengdu = config.findView<TextView>(R.id.tv_wanchengdu)
                    val tv_win_percent = config.findView<TextView>(R.id.tv_win_percent)
                    val tv_share = config.findView<TextView>(R.id.tv_share)
                    val rl_qr = config.findView<FrameLayout>(R.id.rl_qr)
                    val layout_qr = config.findView<FrameLayout>(cn.garrotro.miao.mlib.R.id.frameLayout)
                    val ll_button = config.findView<LinearLayout>(R.id.ll_button)

                    // With no avatar URL the image view keeps whatever the layout defines; with a
                    // URL, the placeholder is shown while loading and reused on error.
                    if (!TextUtils.isEmpty(UserManager.getInstance(context).headpic)){
                        ImageLoader.with(context)
                                .url(UserManager.getInstance(context).headpic)
                                .error(R.drawable.res_default_no_sex)
                                .loading(R.drawable.res_default_no_sex)
                                .into(img_header)
                    }


                    tv_plan_name.setText(mPlan.product_name)
                    // For example, period 21 and like_count 5 give "本期计划共21天，获得5点赞".
                    tv_des.setText("本期计划共${mPlan.period}天，获得${mPlan.like_count}点赞")
                    // Percent fields are shown as given with "%" appended, e.g. comp_percent 80
                    // becomes "80%"; no rounding or range check is done here.
                    tv_wanchengdu.setText("${mPlan.comp_percent}%")
                    tv_win_percent.setText("${mPlan.defeat_percent}%")
                    CommonUtils.settingCommonNumberFonts(context, tv_wanchengdu)
                    CommonUtils.settingCommonNumberFonts(context, tv_win_percent)


                    // The click is tracked and the page end is recorded before dismiss, so both
                    // events fire while the dialog is still up.
                    tv_share.setOnClickListener {
                        //------------------数据统计-------------------
                        StatisticsUtil.trackViewAppClick(it, "finishPlanConfirmAll_btn")
                        StatisticsUtil.trackPageEnd("finishPlanAll3")
                        config.dismiss()
                    }

                    StatisticsUtil.trackPageStart("finishPlanAll3")
                    // The Boolean from the base listener is passed through unchanged, so this
                    // override does not change whether the dialog is shown.
                    return super.beforeShow(dialog)
                }

                override fun afterShow(dialog: Dialog) {
                    super.afterShow(dialog)
                }
            })
            config.show()
            block()

        }


        /**
         * Same flow as showPlanCompleteDialog, but for one finished day, listing that day's tasks
         * instead of percentages.
         */
        fun showPlanDayCompleteDialog(context: Context, planCompleteEntity: PlanCompleteEntity, block: () -> Unit) {
            val config = DialogConfig.Builder()
                    .setPriority(2)
                    .setDialogId("showPlanDayCompleteDialog")
                    .setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.home_dialog_plan_day_complete))
                    .build()
            config.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {
                override fun beforeShow(dialog: Dialog): Boolean {

                    config.findView<View>(R.id.img_close).setOnClickListener {
                        config.dismiss()
                    }

                    //计划标题
                    val tv_plan_name = config.findView<TextView>(cn.garrotro.miao.mlib.R.id.tv_plan_name)
                    //计划第几天文案
                    val tv_day_number = config.findView<TextView>(R.id.tv_day_number)
                    //分享按钮
                    val tv_share = config.findView<TextView>(R.id.tv_share)
                    //计划列表
                    val rv = config.findView<RecyclerView>(cn.garrotro.miao.mlib.R.id.rv)
                    val rl_qr = config.findView<FrameLayout>(R.id.rl_qr)
                    val layout_qr = config.findView<FrameLayout>(cn.garrotro.miao.mlib.R.id.frameLayout)
                    val ll_button = config.findView<LinearLayout>(R.id.ll_button)
                    val img_header = config.findView<ImageView>(R.id.img_header)


                    if (!TextUtils.isEmpty(UserManager.getInstance(context).headpic)){
                        ImageLoader.with(context)
                                .url(UserManager.getInstance(context).headpic)
                                .error(R.drawable.res_default_no_sex)
                                .loading(R.drawable.res_default_no_sex)
                                .into(img_header)
                    }

                    //设置数据
                    tv_plan_name.setText(planCompleteEntity.product_name)
                    // For example, current_day 3 gives "已经完成第 3天的任务！".
                    tv_day_number.setText("已经完成第 ${planCompleteEntity.current_day}天的任务！")

                    // The task list is handed to the adapter as it is; an empty list just leaves
                    // the list area blank.
                    val adapter = CommonFinishMAdapter(planCompleteEntity.task_list)

                    // A LinearLayoutManager built with only a context lays the tasks out
                    // vertically.
                    val issueLayoutmanager = LinearLayoutManager(context)
                    rv.setLayoutManager(issueLayoutmanager)
                    rv.setAdapter(adapter)


                    // Uses its own event names ("finishPlanConfirmDay_btn", "finishPlanDay3"),
                    // kept apart from the whole-plan dialog's.
                    tv_share.setOnClickListener {
                        //------------------数据统计-------------------
                        StatisticsUtil.trackViewAppClick(it, "finishPlanConfirmDay_btn")
                        StatisticsUtil.trackPageEnd("finishPlanDay3")
                        //弹框消失
                        config.dismiss()

                    }
                    StatisticsUtil.trackPageStart("finishPlanDay3")
                    return super.beforeShow(dialog)
                }

                override fun afterShow(dialog: Dialog) {
                    super.afterShow(dialog)
                }
            })
            config.show()

            // Runs right after show(), not after the dialog is closed.
            block()
        }
    }

}
