/*
 * Binds each category entry by loading its list image into the background view with GlideEngine.
 */
package cn.garrotro.miao.main.health.adapter

import android.widget.ImageView
import cn.garrotro.data.entity.CategoryListEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AssessNormalAdapter : BaseQuickAdapter<CategoryListEntity, BaseViewHolder>(R.layout.rv_adapter_item_assess_normal) {


    override fun convert(helper: BaseViewHolder, item: CategoryListEntity?) {
        val iv_bg = helper.getView<ImageView>(R.id.iv_bg)
        val iv_desc = helper.getView<ImageView>(R.id.iv_desc)
        // The item is asserted non-null here, so a null entry throws.
        GlideEngine.loadImage(iv_bg, item!!.listImageUrl)
        //todo 加入文案

    }
}
