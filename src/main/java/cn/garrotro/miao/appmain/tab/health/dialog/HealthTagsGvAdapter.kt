/*
 * Binds each HealthHistoryVo's tabName into the single TextView of a fixed tag layout. A null item
 * sets null text, which a TextView shows as empty. The getItemCount and onCreateViewHolder
 * overrides only delegate to BaseQuickAdapter, so they behave as the base class does.
 */
package cn.garrotro.miao.appmain.tab.health.dialog

import android.view.ViewGroup
import android.widget.TextView

import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HealthTagsGvAdapter : BaseQuickAdapter<HealthHistoryVo, BaseViewHolder>(R.layout.service_adapter_home_tags_item) {


    override fun convert(helper: BaseViewHolder, vo: HealthHistoryVo?) {
        val tvTag = helper.getView<TextView>(R.id.tv_name)
        tvTag.text = vo?.tabName
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateViewHolder(parent, viewType)

        return baseViewHolder

    }


}
