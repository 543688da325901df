/*
 * When a service-open status is true, resets HomeDataUtils' toH5Assess flag and action, then posts
 * an empty PAGE_STATUS_EVENT whose timing depends on create.
 */
package cn.garrotro.miao.appmain.tab.home.model

import android.text.TextUtils

import cn.garrotro.data.entity.homev6.BooleanStatusEntity
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus

class OpenServiceRefresh(
    private val create: String,

    ) : Function1<BooleanStatusEntity, Unit> {
    override fun invoke(p1: BooleanStatusEntity) {
        // A false status leaves all state untouched and posts nothing.
        if (p1.status) {
            HomeDataUtils.toH5Assess = false
            HomeDataUtils.action = ""

            // An empty create posts immediately; any non-empty value delays the post by 1500 ms.
            if (TextUtils.isEmpty(create)) {
                LiveEventBus.get()
                    .with("PAGE_STATUS_EVENT")
                    .post("")
            } else {
                LiveEventBus.get()
                    .with("PAGE_STATUS_EVENT")
                    .postDelay("", 1500)
            }
        }
    }
}
