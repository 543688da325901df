/*
 * Guides the user through a fixed cycle of six exercise actions and reports when the cycle is
 * done. initData registers two bus listeners and launches the first action's video through
 * TaskClientManager. Each EVENT_GOT_SHENDUN_COUNT_INFO event moves currentAction one step, updates
 * the labels and calls startCountDown. When the countdown completes, it posts a runnable that
 * launches the video for the new action. After the sixth action the activity posts
 * EVENT_LIST_ACTION_FINISH with the launch type and closes itself, while an EVENT_ACTION_FINISH
 * event opens an exit dialog instead.
 */
package cn.garrotro.miao.lib.webview.extensions

import android.annotation.SuppressLint
import android.os.Message
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.custom.dialog.CustomDialog
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils
import com.rensavio.interfaces.CommonFinishCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privaro.manager.TaskClientManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SportEarnMoney:MiaoActivity(){

    /**
     * Read from the "type" intent extra, defaulting to 0, and returned in arg1 of the finish
     * message.
     */
    private var currentType = 0

    var mDialog: CustomDialog? = null

    /**
     * The countdown subscription and its pending runnable are kept so onDestroy can cancel both.
     */
    private var countDownDisposable: Disposable? = null
    private var countDownRunnable: Runnable? = null

    /**
     * Entries ending in "2" are second rounds of an earlier action; labels strip the "2" with
     * replace before showing them.
     */
    private var actionList = arrayOf("深蹲","开合跳","哥萨克下蹲","哥萨克下蹲2","开合跳2","深蹲2")

    /**
     * Matched by equality against actionList in both the event listener and the countdown
     * runnable, so it must always hold one of those six strings or the cycle stops advancing.
     */
    private var currentAction = "深蹲"

    /**
     * These repetition counts are passed to jumpToAction2 and shown in the label as the number
     * followed by "次".
     */
    private var minCount = 12
    private var maxCount = 15

    override fun getContentViewName(): Int {
       return R.layout.h5_sport_earn_money
    }

    @SuppressLint("WrongConstant")
    override fun initData() {
        currentType = intent.getIntExtra("type", 0)
        LiveEventBus.get().with(MiaoCloudManager.EVENT_ACTION_FINISH, Message::class.java)
            .observe(this, object : Observer<Message> {
                override fun onChanged(it: Message?) {
                    // Assumes a non-null message whose obj is a CommonFinishCallback; any other
                    // obj type throws ClassCastException here.
                    showExitDialog(it!!.obj as CommonFinishCallback)
                }
        })
        LiveEventBus.get().with(MiaoCloudManager.EVENT_GOT_SHENDUN_COUNT_INFO, Message::class.java)
            .observe(this, object : Observer<Message> {
                override fun onChanged(it: Message?) {
                    // Each event moves the cycle forward exactly one step: from index 0 to 1 with
                    // maxCount, from 1 to 2 with minCount, and from 2 to 3 with tvTemp shown and a
                    // 10-second countdown. It then goes from 3 to 4 with tvTemp hidden and
                    // maxCount, and from 4 to 5 with minCount. From 5 it wraps to 0, posts the
                    // finish message and closes the activity without a countdown.
                    CommonLog.e(TAG, "当前动作是:" + currentAction)
                    // advance to the next action of the list and start its countdown
                    if (currentAction == actionList[0]) {
                        currentAction = actionList[1]
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction
                        findViewById<TextView>(R.id.tvActionCount)!!.text = maxCount.toString() + "次"
                        startCountDown(5, 1)
                    } else if (currentAction == actionList[1]) {
                        currentAction = actionList[2]
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction
                        findViewById<TextView>(R.id.tvActionCount)!!.text = minCount.toString() + "次"
                        startCountDown(5, 1)
                    } else if (currentAction == actionList[2]) {
                        currentAction = actionList[3]
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction.replace("2", "")
                        findViewById<TextView>(R.id.tvActionCount)!!.text = minCount.toString() + "次"
                        findViewById<TextView>(R.id.tvTemp)!!.visibility = View.VISIBLE
                        startCountDown(10, 1)
                    } else if (currentAction == actionList[3]) {
                        currentAction = actionList[4]
                        findViewById<TextView>(R.id.tvTemp)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction.replace("2", "")
                        findViewById<TextView>(R.id.tvActionCount)!!.text = maxCount.toString() + "次"
                        startCountDown(5, 1)
                    } else if (currentAction == actionList[4]) {
                        currentAction = actionList[5]
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction.replace("2", "")
                        findViewById<TextView>(R.id.tvActionCount)!!.text = minCount.toString() + "次"
                        startCountDown(5, 1)
                    } else if (currentAction == actionList[5]) {
                        currentAction = actionList[0]
                        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction
                        findViewById<TextView>(R.id.tvActionCount)!!.text = minCount.toString() + "次"
                        CommonLog.e("SportEarnMoney", "finishListAction+type:" + currentType)
                        // Carries currentType back to whoever listens for the list-finish event.
                        var taskId: Message = Message()
                        taskId.arg1 = currentType
                        LiveEventBus.get().with(
                            MiaoCloudManager.EVENT_LIST_ACTION_FINISH,
                            Message::class.java
                        ).post(taskId)
                        finish()
                    }
                }
        })
        // The first action starts right away with no countdown, because startCountDown is only
        // used for the actions that follow.
        jumpToAction2(actionList[0], minCount)
        findViewById<TextView>(R.id.tvActionName)!!.text = currentAction
        findViewById<TextView>(R.id.tvActionCount)!!.text = minCount.toString() + "次"
    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        titleBarView!!.visibility = View.GONE

        CommonUtils.settingCommonNumberFonts(context, findViewById<TextView>(R.id.tvActionCount))
        CommonUtils.settingCommonNumberFonts(context, findViewById<TextView>(R.id.tvCountDowm))
    }


    override fun isTooltipTitleBar(): Boolean {
        return true
    }

    /**
     * Disposing the subscription stops its completion action from queuing a new runnable after
     * destruction, and removeCallbacks drops any runnable already queued.
     */
    override fun onDestroy() {
        countDownDisposable?.dispose()
        countDownRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    private fun jumpToAction2(action: String, count: Int) {
        // The action name is used as both the directory and the file name, and it is inserted into
        // the URL as-is.
        var url = "https://media.example/sport/action/$action/$action.mp4"
        CommonLog.e(
            "SportEarnMoney",
            "jumpToAction:" + action
        )
        TaskClientManager.getInstance()
            .jumpToAction(context, url, "0", action, 0, count)

    }

    /**
     * Waits `error` seconds, then ticks once per second, and take(time) stops it after `time`
     * ticks. The map turns tick indices 0..time-1 into time..1, so for example time=5 shows 5, 4,
     * 3, 2, 1 and then completes.
     */
    private fun startCountDown(time: Int, error: Long) {

        countDownDisposable = Observable.interval(error, 1, TimeUnit.SECONDS)
            .take(time.toLong())//设置总时间
            .map(object : Function<Long, Long> {
                override fun apply(t: Long): Long {
                    //使用map（）方法变换需要发射的内容
                    return time - t
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())//设置在主线程消费
            .subscribe(object : Consumer<Long> {
                @SuppressLint("ResourceAsColor")
                override fun accept(t: Long) {

                    // The countdown view is looked up on every tick, and the tick is skipped if
                    // the view is absent.
                    if (findViewById<TextView>(R.id.tvCountDowm) == null) {
                        return
                    }
                    // Cancelling the previous animation and resetting the scale to 0.5 and alpha
                    // to 0 restarts the pop-in on every tick. The 1000 ms duration matches the
                    // tick period.
                    findViewById<TextView>(R.id.tvCountDowm)!!.animate().cancel()
                    findViewById<TextView>(R.id.tvCountDowm)!!.scaleX = 0.5f
                    findViewById<TextView>(R.id.tvCountDowm)!!.alpha = 0f
                    findViewById<TextView>(R.id.tvCountDowm)!!.scaleY = 0.5f
                    findViewById<TextView>(R.id.tvCountDowm)!!.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(1000)
                        .alpha(1f)
                        .setInterpolator(AnticipateOvershootInterpolator())
                        .start()
                    if (t > 0) {
                        findViewById<TextView>(R.id.tvCountDowm)!!.text = t.toString() + ""
                    }

                }
            }, object : Consumer<Throwable> {
                // Errors from the interval are swallowed, so the completion action does not run
                // and no next action is launched.
                override fun accept(throwable: Throwable?) {

                }
            }, object : Action {
                // One second after the last tick, the countdown text is cleared and the video for
                // the current action is launched. Second-round actions at indices 3, 4 and 5 reuse
                // the videos for indices 2, 1 and 0, each with the same count as its label.
                override fun run() {
                    val runnable = object : Runnable {
                        override fun run() {
                            findViewById<TextView>(R.id.tvCountDowm)!!.text = ""
                            if (currentAction == actionList[0]) {
                                jumpToAction2(actionList[0], minCount)
                            } else if (currentAction == actionList[1]) {
                                jumpToAction2(actionList[1], maxCount)
                            } else if (currentAction == actionList[2]) {
                                jumpToAction2(actionList[2], minCount)
                            } else if (currentAction == actionList[3]) {
                                jumpToAction2(actionList[2], minCount)
                            } else if (currentAction == actionList[4]) {
                                jumpToAction2(actionList[1], maxCount)
                            } else if (currentAction == actionList[5]) {
                                jumpToAction2(actionList[0], minCount)
                            }
                        }
                    }
                    // Each call overwrites this field, so onDestroy can only remove the most
                    // recently posted runnable.
                    countDownRunnable = runnable
                    handler.postDelayed(runnable, 1000)
                }
            })
    }

    private fun showExitDialog(callback: CommonFinishCallback) {
        // The dialog is attached to whatever activity AppManager reports as current, which may not
        // be this one.
        val currentActicity = AppManager.getAppManager().currentActicity
        this.mDialog = CustomDialog.Builder(currentActicity)
            .view(R.layout.gold_cancel_dialog)
            .style(R.style.StartTransparent_dialog)
            .addViewOnclick(R.id.btn_cancel, object : View.OnClickListener {

                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    // The cancel button dismisses the dialog, closes this activity and then
                    // notifies the callback. The ok button only dismisses the dialog and leaves
                    // both untouched.
                    mDialog?.dismiss()
                    finish()
                    callback.finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }).addViewOnclick(R.id.btn_ok, object : View.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    mDialog?.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }).build()
        this.mDialog?.show()
    }
}
