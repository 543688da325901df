/*
 * Confirms a flagged blood-pressure record by sending the chosen type to the model. Once the
 * update answers, it waits one second and then refreshes today's content, the calendar selection
 * and the error data. The dialog is dismissed as soon as the update is requested.
 */
package cn.garrotro.miao.appmain

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import kotlin.jvm.internal.Ref

class ContainerActivityDealBPBeforeShow2(val dealBPDialog1: ContainerActivityDealBPDialog11,val id:Long,val selectedPos1: Ref.IntRef): View.OnClickListener {
    override fun onClick(v: View?) {
        with(dealBPDialog1.dealBPDialog.activity) {
            // The type key adds 1 to the shared 0-based index, so index 2 gives
            // m_blood_pressure_3.
            mModel.updateErrorBP(id, 0, "m_blood_pressure_${selectedPos1.element + 1}") {
                if (it.clockInResult)
                    // A clock-in result is posted one second later, with null feedback fields
                    // replaced by empty strings.
                    LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(ClockInResult(it.clockInResult,it.healthCoin, it.feedbackContext?:"", it.feedbackTitle?:""),1000)
                findViewById<ViewPager2>(R.id.vpTab).postDelayed({
                    LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                    LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                    getErrorData()
                }, 1000)
            }
            dealBPDialog1.config.dismiss()
        }
    }
}
