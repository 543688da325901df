/*
 * Lists past reports as cards, each with its service date range and a cover image. Tapping a card
 * opens the report screen through an ARouter path and passes the order id and the two times. Only
 * the last row shows tvEmpty, which is decided by comparing the holder's adapterPosition with the
 * size of mData. startTime and endTime are locals captured by the click listener, so a tap sends
 * the values that this bind set.
 */
package cn.garrotro.miao.appmain.tab.health.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.appmian.health.HomeData
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lihang.ShadowLayout

/**
 * 曾经的历史报告
 */
class HealthHomeReportAdapter(resourceID: Int) : BaseQuickAdapter<HomeData, BaseViewHolder>(resourceID) {
    override fun convert(helper: BaseViewHolder, data: HomeData?) {

        val tvTime = helper.getView<TextView>(R.id.tvTime)
        val ivImage = helper.getView<ImageView>(R.id.ivLogo)
        val mShadowLayout = helper.getView<ShadowLayout>(R.id.mShadowLayout)
        val tvEmpty = helper.getView<TextView>(R.id.tvEmpty)
        val index = helper.adapterPosition
        // With three items only position 2 matches, so tvEmpty appears under the last card alone.
        if (index == (mData.size - 1)) {
            tvEmpty.visibility = View.VISIBLE
        } else tvEmpty.visibility = View.GONE
        // Both times stay 0 when data is null, and the click listener then passes 0 for each.
        var startTime: Long = 0
        var endTime: Long = 0
        data?.let {
            startTime = data.extra.service_order_start_time
            endTime = data.extra.service_order_end_time
            // The range is written only when both times are nonzero. Otherwise tvTime is
            // cleared.
            if (startTime != 0L && endTime != 0L) {
                val start = TimeUtils.millis2String(startTime, "yyyy.MM.dd")
                val end = TimeUtils.millis2String(endTime, "yyyy.MM.dd")
                tvTime.text = "$start ~ $end"
            } else {
                tvTime.text = ""
            }
            ImageLoader.with(mContext)
                    .url(data.image_url)
                    .placeHolder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                    .rectRoundCorner(5, Color.WHITE)
                    .error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                    .into(ivImage)
        }
        mShadowLayout.setOnClickListener {

            // order_id is turned into a string for the extra. If data or extra is null, the
            // safe-call chain yields null, and toString() sends the text "null".
            ARouter.getInstance().build("/appmain/HealthReportActivity")
                    .withString("orderId", data?.extra?.order_id.toString())
                    .withLong("startTime", startTime)
                    .withLong("endTime", endTime)
                    .navigation()
        }
    }
}
