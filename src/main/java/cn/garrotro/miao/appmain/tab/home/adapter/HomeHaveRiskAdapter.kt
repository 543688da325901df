/*
 * Adapter for HomeHaveRiskEntity rows using home_item_have_risk; convert binds nothing, so each
 * row shows the layout as inflated.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import cn.garrotro.domain.appmian.home.HomeHaveRiskEntity
import cn.garrotro.miao.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeHaveRiskAdapter(data: List<HomeHaveRiskEntity>?) : BaseQuickAdapter<HomeHaveRiskEntity, BaseViewHolder>(R.layout.home_item_have_risk, data) {

    override fun convert(helper: BaseViewHolder, item: HomeHaveRiskEntity?) {

    }

}
