/*
 * Binds each HealthHistoryVo to a grid cell that shows its tabName. Items come from setNewData.
 * The item-count and view-holder overrides only defer to the base adapter.
 */
package cn.garrotro.miao.appmain.tab.health.report.dilaog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.miao.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReportTagsGvAdapter() : BaseQuickAdapter<HealthHistoryVo, BaseViewHolder>(R.layout.service_adapter_home_tags_item) {

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder = super.onCreateViewHolder(parent, viewType)
        return viewHolder
    }

    override fun convert(helper: BaseViewHolder, vo: HealthHistoryVo?) {
        // The cell view is fetched as a View and cast to TextView. A null vo sets null text, which
        // shows as empty.
        val cardView = helper.getView<View>(R.id.tv_name) as TextView
        cardView.text = vo?.tabName
    }
}
