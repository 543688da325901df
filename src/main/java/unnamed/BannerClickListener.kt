/*
 * Handles a tap on one banner item: unless BaseUtils.isDoubleClick rejects the tap as a repeat, it
 * records a statistics event named after the banner and opens the banner's jumpUrl. Both exits
 * report the click to SensorsDataAutoTrackHelper.
 */
package unnamed

import android.content.Context
import android.view.View
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.statistis.StatisticsUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BannerClickListener constructor(private val context: Context, private val info: BannerInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        // A rejected tap still reports the click before returning, but it neither logs the event
        // nor jumps.
        if (BaseUtils.isDoubleClick(v.id)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // 统计
        StatisticsUtil.statisticsOnEvent(context, "he_hem_ban_click_" + info.bannerName, "健康页-健康管理-banner点击")
        ModuleJumpUtil_New.toJump(context, info.jumpUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
