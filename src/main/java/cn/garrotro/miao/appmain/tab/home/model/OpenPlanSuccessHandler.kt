/*
 * Handles an open-plan result: on success it posts an empty PAGE_STATUS_EVENT after 500 ms to that
 * channel's subscribers.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.OpenPlanStatusEntity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

object OpenPlanSuccessHandler : Function1<OpenPlanStatusEntity, Unit> {
    override fun invoke(p1: OpenPlanStatusEntity) {
        // A false success flag posts nothing.
        if (p1.success) {
            LiveEventBus.get()
                .with("PAGE_STATUS_EVENT")
                .postDelay("", 500)
        }
    }
}
