/*
 * Marks a flagged blood-pressure record with flag 1 and no type key. After the model answers, it
 * waits one second and then refreshes today's content, the calendar selection and the error data.
 * The dialog closes as soon as the request is made.
 */
package cn.garrotro.miao.appmain

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.bus.LiveEventBus

class ContainerActivityDealBPBeforeShow3(val dealBPDialog1: ContainerActivityDealBPDialog11,val id:Long):View.OnClickListener {
    override fun onClick(v: View?) {
        with(dealBPDialog1.dealBPDialog.activity) {
            mModel.updateErrorBP(id, 1) {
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
