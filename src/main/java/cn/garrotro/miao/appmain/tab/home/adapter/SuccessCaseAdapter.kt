/*
 * Shows each BannerData row as an image carousel of its details. Every page loads imgUrl with
 * centre-crop and 8dp rounded corners, and a tap jumps to that detail's jumpUrl unless
 * BaseUtils.isDoubleClick rejects it. The banner height comes from the item's width-to-height
 * ratio applied to the banner's layout width. A new page adapter and indicator are attached on
 * every bind, so a reused row shows only this item's details.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import cn.garrotro.domain.model.home.BannerData
import cn.garrotro.domain.model.home.Detail
import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class SuccessCaseAdapter(data: MutableList<BannerData>) :
    BaseQuickAdapter<BannerData, BaseViewHolder>(R.layout.today_h_success_case_item, data) {

    override fun convert(helper: BaseViewHolder, item: BannerData) {

        // The anonymous adapter captures mContext from the outer adapter for both image loading
        // and jumps.
        val adapter = object : BannerImageAdapter<Detail>(item.details) {

            override fun onBindView(
                holder: BannerImageHolder,
                data: Detail,
                position: Int,
                size: Int
            ) {

                val options: RequestOptions = RequestOptions().transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(SizeUtils.dp2px(8f))
                    )
                )
                    .placeholder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                    .error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                // Passing listener(null) leaves the request with no result callback.
                Glide.with(mContext).load(data.imgUrl).apply(options).listener(null).into(holder.imageView)
                holder.imageView.setOnClickListener {
                    // The check is keyed by the view id; a true result ends the tap early, so a
                    // quick second tap does not open the page twice.
                    if (BaseUtils.isDoubleClick(it.id)) {
                        return@setOnClickListener
                    }
                    ModuleJumpUtil_New.toJump(mContext, data.jumpUrl)
                }
            }
        }
        val banner = helper.getView<Banner<Detail, BannerImageAdapter<Detail>>>(R.id.banner)
        banner.setIndicator(CircleIndicator(mContext))
        val layoutParams = banner.layoutParams
        // The ratio uses float division so it is not truncated. For example, width 750 and height
        // 300 give 0.4, and a layout width of 1000 px then gives a height of 400 px, whereas
        // integer division would yield 0.
        var heightRatio = (item.height * 1.0f) / (item.width * 1.0f)
        layoutParams.height = (layoutParams.width * heightRatio).toInt()
        banner.layoutParams = layoutParams
        // The indicator and height are set before the adapter is attached, so the first page
        // appears at the final size.
        banner.setAdapter(adapter, true)
    }
}
