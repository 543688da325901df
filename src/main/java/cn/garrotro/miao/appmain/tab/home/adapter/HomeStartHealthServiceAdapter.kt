/*
 * Binds each recommended service item. A stroke view marks the selected entity, and Glide loads
 * the product logo with center crop and 10dp rounded corners. The same banner drawable serves as
 * the placeholder while loading and as the image shown on error.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.widget.ImageView
import cn.garrotro.domain.appmian.home.HomeRecommendPlanEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeStartHealthServiceAdapter(data: MutableList<HomeRecommendPlanEntity>?) :
    BaseQuickAdapter<HomeRecommendPlanEntity, BaseViewHolder>(
        R.layout.home_item_start_health_manger_service,
        data
    ) {

    var currentSelectIndex: Int = -1
    var preIndex: Int = -1

    override fun convert(helper: BaseViewHolder, entity: HomeRecommendPlanEntity?) {
        val vStroke = helper.getView<View>(R.id.vStroke)
        // Selection comes only from the entity's isSelect flag. Both visibilities are set, so
        // recycled items reset.
        if (entity!!.isSelect == true) {
            vStroke.visibility = View.VISIBLE
        } else {
            vStroke.visibility = View.GONE
        }
        // 推荐图片
        val ivSrc = helper.getView<ImageView>(R.id.ivSrc)
        // A failed load shows the same banner as the placeholder.
        Glide.with(mContext).load(entity.productLogo)
            .placeholder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
            .error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(10f)))
            .into(ivSrc)
        LogUtils.d("item!!.product_logo ${entity}")

    }

}
