/*
 * Callback run with the latest clock-in record after a sugar type is picked in the popup; it
 * stores that reading in the shared lastBg and refreshes the hint.
 */
package cn.garrotro.miao.appmain.utils

import cn.garrotro.domain.model.home.MLastClockinRecordBean

class BgPopClockinCallback(private val item: BgPopItemClickListener) : (MLastClockinRecordBean) -> Unit {
    override fun invoke(result: MLastClockinRecordBean) {
        item.opener.lastBg.element = result.bloodSugar
        // The tolerance passed is 15% of the stored reading, e.g. 8.0 gives 1.2.
        item.opener.outer.host.utils.updateDeviationHint(
            item.opener.etInputBgValue, item.opener.lastBg.element,
            item.opener.errorState, item.opener.stateIcon, item.opener.stateTv, item.opener.selfstateTv,
            item.opener.lastBg.element * 0.15, "mmol/L", false
        )
    }
}
