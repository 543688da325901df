/*
 * Closes the blood-pressure dialog and requests that today's content be reloaded, without updating
 * the record.
 */
package cn.garrotro.miao.appmain

import android.view.View
import cn.garrotro.miao.dataswap.bus.LiveEventBus

class ContainerActivityDealBPBeforeShow4(val dealBPDialog1: ContainerActivityDealBPDialog11): View.OnClickListener {
    override fun onClick(v: View?) {
        with(dealBPDialog1.dealBPDialog.activity) {
            dealBPDialog1.config.dismiss()
            LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
        }
    }
}
