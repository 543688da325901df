/*
 * Being an object, one stateless instance serves every caller that expects a (ClockInResult) ->
 * Unit, and it hands the result to the bus under the container activity's constant.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

/**
 * 通过LiveEventBus延迟1秒发送打卡完成结果
 */
internal object SportCourseFeedbackCallback : (ClockInResult) -> Unit {
    override fun invoke(result: ClockInResult) {
        LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE)
                .postDelay(result, 1000L)
    }
}
