/*
 * Handles a finished drinking clock-in: logs the result, then posts two bus events, a
 * today-content request after 100 ms and the result itself after 1000 ms.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.blankj.utilcode.util.LogUtils

internal object DrinkClockInCallback : ((ClockInResult) -> Unit) {

    override fun invoke(result: ClockInResult) {
        LogUtils.d("drinkClockIn : $result")
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).postDelay("", 100)
        LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(result, 1000L)
    }

}
