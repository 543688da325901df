/*
 * Fetches lottery result entries through DataSwapModel and, for each entry whose
 * alreadyLotteryToast is 2, shows a result dialog chosen by its activityType. The dialogs are
 * shown from the subscriber's onNext, one per matching entry in list order, using the Activity
 * passed to showGoldDialog.
 */
package cn.garrotro.miao.todaypage.ui

import android.app.Activity

import cn.garrotro.data.entity.push.OpenWardInfo
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.dataswap.model.DataSwapModel
import cn.garrotro.miao.dataswap.push.PushUIManager

class TodayPageDialog {

    companion object {
        /**查询夺金活动结果并弹出对应弹框*/
        fun showGoldDialog(context: Activity) {
            DataSwapModel.getInstance().getLotteryToastinfo(object : ProgressSuscriber<List<OpenWardInfo>>() {

                // An empty list shows no dialog.
                override fun onNext(openWardInfos: List<OpenWardInfo>) {
                    super.onNext(openWardInfos)
                    for (i in openWardInfos.indices) {
                        val info = openWardInfos[i]
                        // Types 3 and 2 both use squatGoldDialog with their own success and
                        // failure texts, type 1 uses dietGodDialog, and any other type shows
                        // nothing.
                        when (info.activityType) {
                            3 -> if (info.alreadyLotteryToast == 2) {
                                PushUIManager.getInstance()
                                        .squatGoldDialog(context, info, info.activityId.toLong(), "组合运动7天赛夺金奖金已到账", "组合运动7天赛夺金挑战失败")
                            }
                            2 -> if (info.alreadyLotteryToast == 2) {
                                PushUIManager.getInstance()
                                        .squatGoldDialog(context, info, info.activityId.toLong(), "深蹲夺金奖金已到账", "深蹲夺金挑战失败")
                            }
                            1 -> if (info.alreadyLotteryToast == 2) {
                                PushUIManager.getInstance().dietGodDialog(context, info, info.activityId.toLong())
                            }
                        }
                    }
                }
            })

        }
    }

}
