/*
 * Posts refresh events for today's content and the calendar selection, then reloads the activity's
 * error data.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.dataswap.bus.LiveEventBus

class ContainerActivityDealBPBeforeShow5Refresh(val activity: ContainerActivity):Runnable {
    override fun run() {
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
        LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
        activity.getErrorData()
    }
}
