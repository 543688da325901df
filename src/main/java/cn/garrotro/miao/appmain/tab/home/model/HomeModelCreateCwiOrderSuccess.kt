/*
 * Handles a successful Cwi order by resetting the shared HomeDataUtils flags and then posting
 * PAGE_STATUS_EVENT; the plan argument is not read.
 */
package cn.garrotro.miao.appmain.tab.home.model

import android.text.TextUtils

import cn.garrotro.data.entity.homev6.PlanEntity
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus

internal class HomeModelCreateCwiOrderSuccess(private val create: String) : (PlanEntity) -> Unit {

    override fun invoke(plan: PlanEntity) {
        HomeDataUtils.toH5Assess = false
        HomeDataUtils.action = ""
        // An empty create posts the event at once, and any non-empty value delays it by 1500 ms.
        if (TextUtils.isEmpty(create)) {
            LiveEventBus.get().with("PAGE_STATUS_EVENT").post("")
        } else {
            LiveEventBus.get().with("PAGE_STATUS_EVENT").postDelay("", 1500)
        }
    }

}
