/*
 * Handles a service-open status: when it is true, posts an empty PAGE_STATUS_EVENT after a 500 ms
 * delay, otherwise does nothing.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.BooleanStatusEntity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

object OpenServiceSuccessHandler : Function1<BooleanStatusEntity, Unit> {
    override fun invoke(p1: BooleanStatusEntity) {
        if (p1.status) {
            LiveEventBus.get()
                .with("PAGE_STATUS_EVENT")
                .postDelay("", 500)
        }
    }
}
