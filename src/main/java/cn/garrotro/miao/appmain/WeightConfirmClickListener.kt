/*
 * Reports an abnormal weight record with 0 through the activity's model, then closes the dialog at
 * once. When the update answers, a completed clock-in is posted one second later, and
 * WeightRefreshRunnable is scheduled on the vpTab pager after 1000 ms to reload the pages.
 */
package cn.garrotro.miao.appmain

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig

/**
 * Reports the abnormal weight record and refreshes the data afterwards.
 */
internal class WeightConfirmClickListener(private val activity: ContainerActivity,
                                          private val config: DialogConfig,
                                          private val errorId: Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mModel.updateErrorWeight(errorId, 0) {
            if (it.clockInResult) {
                LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(ClockInResult(it.clockInResult, it.healthCoin, it.feedbackContext?:"", it.feedbackTitle?:""), 1000)
            }
            //查询修正之后的数据
            activity.findViewById<ViewPager2>(R.id.vpTab).postDelayed(WeightRefreshRunnable(activity), 1000)
        }
        // Dismissal does not wait for the update callback.
        config.dismiss()
    }
}
