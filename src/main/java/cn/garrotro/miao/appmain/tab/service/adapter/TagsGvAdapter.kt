/*
 * Puts each category's name into the tvTag view of its grid cell.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 健康课堂全部分类弹窗的格子，每格一个分类名
 */
class TagsGvAdapter : BaseQuickAdapter<HealthClassCategoryVo, BaseViewHolder>(R.layout.service_dialog_tags_item) {

    override fun convert(helper: BaseViewHolder, item: HealthClassCategoryVo?) {
        // A null item sets null text, so a reused cell does not keep its earlier name.
        helper.setText(R.id.tvTag, item?.categoryName)
    }
}
