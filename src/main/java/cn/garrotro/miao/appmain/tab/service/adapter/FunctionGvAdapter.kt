/*
 * Binds each function entry to one cell of a page's grid: the icon comes from mobulePic with a
 * default drawable for loading and errors, the name from moduleName, and a badge is shown only
 * when orderNum is -1. A tap opens the entry's jumpUrl through ModuleJumpUtil_New and records
 * click statistics. FunctionVpAdapter sets mCurrentPage to the page index so that clicks can be
 * numbered across pages.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FunctionGvAdapter : BaseQuickAdapter<FunctionVo, BaseViewHolder>(R.layout.service_vl_gv_adapter_home_function_item) {

    /**
     * Page index; combined with eight entries per page, it gives each click a position across the
     * whole list.
     */
    var mCurrentPage = 0

    override fun convert(helper: BaseViewHolder, item: FunctionVo?) {
        helper.getView<ImageView>(R.id.iv_logo).let {
            ImageLoader.with(mContext).url(item?.mobulePic).placeHolder(cn.garrotro.miao.appmain.R.drawable.service_home_vl_header_default)
                    .error(cn.garrotro.miao.appmain.R.drawable.service_home_vl_header_default).into(it)
        }
        helper.getView<TextView>(R.id.tv_name).text = item?.moduleName
        helper.getView<ImageView>(R.id.iv_hot).run {
            if (item?.orderNum == -1) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        helper.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // When isDoubleClick reports true, the click is only passed to the tracking
                // helper, with no jump and no statistics.
                if (BaseUtils.isDoubleClick(v!!.id)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                /**
                 * 路由跳转
                 */
                ModuleJumpUtil_New.toJump(mContext, item?.jumpUrl)

                StatisticsUtil.trackViewAreaClick(v, item?.moduleName)

                // The position is 1-based across pages: the third cell (adapterPosition 2) on page
                // 1 is reported as 2 + 1*8 + 1 = 11.
                StatisticsUtil.statisticsOnEvent(mContext, "ho_icon_click_val=" + (helper.adapterPosition + mCurrentPage * 8 + 1), "首页-icon点击")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder = super.onCreateViewHolder(parent, viewType)
        return holder
    }
}
