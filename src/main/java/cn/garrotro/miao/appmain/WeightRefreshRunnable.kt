package cn.garrotro.miao.appmain

import cn.garrotro.miao.dataswap.bus.LiveEventBus

/**
 * Asks the pages to reload today's content and calendar, then re-queries the error data.
 */
internal class WeightRefreshRunnable(private val activity: ContainerActivity) : Runnable {
    /**
     * Both page events are posted before getErrorData runs, so the pages reload alongside the
     * error re-query.
     */
    override fun run() {
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
        LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
        activity.getErrorData()
    }
}
