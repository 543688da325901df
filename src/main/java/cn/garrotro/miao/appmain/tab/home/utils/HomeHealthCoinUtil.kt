/*
 * Plays the small "task finished" reward animations on the home screen and remembers, per day,
 * task id and profile, that a task's animation has already played. The record is an entry in the
 * "HomeHealthCoinUtil" SharedPreferences file. doAnimate writes value 1 under the key when its
 * view animation ends, and isDoAnimate reads that same key, so the two must build it the same way.
 * setMHealthIconNum fills a coin badge and shows or hides it. doAnimator and
 * showClockInFeedbackDialog run a float-up-and-shrink animation for coins earned when a checklist
 * item is finished.
 */
package cn.garrotro.miao.appmain.tab.home.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import cn.garrotro.miao.AppContext
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.CloseTextViewStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import java.text.SimpleDateFormat

/**
 * @Description: 完成小任务的动画效果
 */
class HomeHealthCoinUtil {
    companion object{
        /**
         * Backing storage for the public animation property; doAnimate only reads it for its log
         * line and keeps its own loaded animation in a local variable.
         */
        private var currentAnimation:Animation?=null

        var animation: Animation?
            get() = currentAnimation
            set(animation) {
                currentAnimation = animation
            }

        /**
         * Loads anim_finish_mission and plays it on the view; a null view does nothing. The
         * "played" flag is saved only when the animation reaches its end, so an interrupted run
         * leaves the task eligible to animate again.
         */
        fun doAnimate(view: View?,id: Int) {
            LogUtils.d("doAnimate view : " +view+ " animation : " + animation)

            if (view != null) {
                //现在把动画效果加载进来。两个参数一个是上下文，一个是动画的xml文件
                val animation = AnimationUtils.loadAnimation(
                    AppContext.getAppContext(),
                    R.anim.anim_finish_mission
                )
                if (animation != null) {
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            LogUtils.d("doAnimate view : " +view+ "  onAnimationStart")

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            LogUtils.d("doAnimate view : " +view+ "  onAnimationEnd")
                            //动画结束的时候保存本地
                            val userManager = UserManager.getInstance(Utils.getApp())
                            val profile_id = userManager.profile_id
                            // The key is today's yyyy-MM-dd string, then "-", the task id, "-",
                            // and the profile id. For id 7 it is the day string followed by "-7-"
                            // and the profile id. Since the date is part of the key, each day
                            // starts with no flags, and other profiles on the same device keep
                            // separate flags.
                            SPUtils.getInstance("HomeHealthCoinUtil").put(
                                TimeUtils.getNowString(
                                    SimpleDateFormat("yyyy-MM-dd")
                                ) + "-" + id + "-" + profile_id,
                                1
                            )
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                }
                view.startAnimation(animation) //开始播放动画
            }

        }

        /**
         * Runs three animators together over 2000 ms. The view rises from 0 to -150 px and then to
         * -170. It scales on both axes from 0 to 1.2, holds at 1.2, then drops to 0.3. For
         * example, hValue 10 shows "+10" in tv. When the set ends the view becomes INVISIBLE but
         * keeps its layout space.
         */
        fun doAnimator(view: View, tv: TextView, hValue: Int) {
            val translationY = ObjectAnimator.ofFloat(
                view, "translationY",
                0f, -150f, -150f - 20
            )
            val scaleX =
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.2f, 1.2f, 0.3f)
            val scaleY =
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.2f, 1.2f, 0.3f)
            tv.text = "+$hValue"
            val set = AnimatorSet()
            set.duration = 2000
            set.playTogether(translationY, scaleX, scaleY)
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    LogUtils.d("onAnimationEnd")

                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    LogUtils.d("onAnimationCancel")

                }

                override fun onAnimationRepeat(animation: Animator?) {
                    LogUtils.d("onAnimationRepeat")

                }
            })
        }

        /**
         * 是否执行动画
         */
        fun isDoAnimate(id: Int, taskStatus: Int, parent: View):Boolean {
            val userManager = UserManager.getInstance(Utils.getApp())
            val profile_id = userManager.profile_id
            //首先从sp中获取到id对应的值，如果不是则开始播放动画，这样就只有一次，读取sp起到一个控制只播放一次本地播放一次的作用。
            //先获取本地的值，如果获取不到，默认为0，此时，肯定不等于1.这个时候就产生了动画。
            val key = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")) + "-" + id + "-" + profile_id
            // Same preferences file name and key format as the write in doAnimate; if either side
            // changes, the flag is never found.
            val oldTaskStatus = SPUtils.getInstance("HomeHealthCoinUtil").getInt(
                key,
                0
            )
            LogUtils.d(
                "doAnimate view : " + parent +
                    " key $key"
                        + " oldTaskStatus : " + oldTaskStatus + " taskStatus : " + taskStatus
            )

            return (oldTaskStatus == 0 && taskStatus == 1)
        }

        fun setMHealthIconNum( parent: View,  mValue: Int, id: Int,taskStatus: Int) {
            val tvMValue  = parent.findViewById<TextView>(R.id.tv_mValue)
            val tvMiaobi =parent.findViewById<TextView>(R.id.tv_miaobi)
            // Both labels show the same count with an "x" prefix, for example "x5" for mValue 5.
            tvMValue.text = "x" + mValue
            tvMiaobi.text = "x" + mValue
            // isDoAnimate is called here only to build the log text; its result does not affect
            // visibility.
            LogUtils.d(
                "setMHealthIconNum isDoAnimate : " + taskStatus +
                    " id : " + id + " isDoAnimate(id, taskStatus) : " + isDoAnimate(id, taskStatus,parent)
            )
            // A zero count hides the badge and frees its space. A non-zero count shows it only
            // when taskStatus is 1. Otherwise, for example mValue 5 with taskStatus 0, the
            // visibility is left as it was.
            if ( mValue == 0) {
                parent.visibility = View.GONE
            } else {
                if (taskStatus == 1) {
                    parent.visibility = View.VISIBLE

                }
            }
            LogUtils.d("setMHealthIconNum taskStatus : " + taskStatus)

        }

        /**
         * 完成清单的反馈
         */
        fun showClockInFeedbackDialog(
            activity:Activity,
            title:String,feedback:String,healthCoin:Int
        ) {
            val centerPopDialog =
                CenterPopDialog(activity, R.layout.uikit_dialog_complete_record)
            centerPopDialog.setOnDialogViewLoadCompleteListener(object :CenterPopDialog.OnDialogViewLoadComplete{
                override fun onDialogViewLoadCompete(centerPopDialogLayout: View) {
                    val llAnimator = centerPopDialogLayout.findViewById<View>(R.id.ll_animator)
                    LogUtils.d("llAnimator : $llAnimator")
                    val llMValue = centerPopDialogLayout.findViewById<View>(R.id.llMValue)
                    LogUtils.d("llAnimator llMValue : $llMValue")
                    val llMReport = centerPopDialogLayout.findViewById<View>(R.id.llMReport)
                    val tvMValue = llAnimator.findViewById<TextView>(R.id.tv_mValue)
                    val tvMiaobi = llAnimator.findViewById<TextView>(R.id.tv_miaobi)
                    // With no coins earned the two views are not animated. The posts are delayed
                    // 200 ms and 500 ms, so the value row and the report row start one after the
                    // other, 300 ms apart.
                    if (healthCoin > 0) {
                        tvMValue.postDelayed( Runnable {
                            HomeHealthCoinUtil.doAnimator(llMValue, tvMValue, healthCoin)
                        }, 200)
                        tvMiaobi.postDelayed( Runnable {
                            HomeHealthCoinUtil.doAnimator(llMReport, tvMiaobi, healthCoin)
                        }, 500)
                    }
                }
            })

            // Both strategies are set on the dialog before classicShow, which displays it. The
            // close button only dismisses the popup. Title and feedback text come from the caller
            // with fixed colours.
            centerPopDialog.setBottomStrategy(
                CloseTextViewStrategy(activity).setStrategyBuilder(
                    BottomStrategyBuilder()
                        .setOkListener { v, popupView -> popupView.dismiss() }
                        .setOkText("好！我知道啦～")
                )
            ).setContentStrategy(
                CenterRemindContentStrategy(
                    activity
                ).setTitle(title).setTitleColor(Color.parseColor("#FF292929"))
                    .setContent(
                        feedback
                    ).setContentTextColor(Color.parseColor("#FFADADAD")).setViewHolderVisible(false)
            ).classicShow()
        }
    }
}
