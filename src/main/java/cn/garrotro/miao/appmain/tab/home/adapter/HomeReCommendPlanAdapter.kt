/*
 * Binds one recommended plan card: its prices, a banner image sized to the screen, a click that
 * logs an event and opens the goods detail page, and a choice between a price group and a free
 * label. When the image is missing, the banner gets a fixed 155dp height. Otherwise Glide loads
 * the bitmap at full size, and the custom target rescales the view's height to keep the image's
 * aspect ratio. The click event and the price visibility both branch on whether salePrice is zero.
 * mModel is only filled by setFragment.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garrotro.domain.appmian.home.RecommendInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lihang.ShadowLayout
import android.text.TextUtils

class HomeReCommendPlanAdapter(data: MutableList<RecommendInfo>?) :
    BaseQuickAdapter<RecommendInfo, BaseViewHolder>(R.layout.home_item_recommend_plan, data) {

    var mModel:HomeModel ?= null
    override fun convert(helper: BaseViewHolder, info: RecommendInfo?) {
        val ivBg = helper.getView<ImageView>(R.id.ivBg)
        val item = info!!
        // Prices are divided by 100 as a Double, so 1990 shows "19.9" and 2000 shows "20.0".
        helper.setText(R.id.tvMoneyValue,(item.salePrice / 100.0).toString())
        helper.setText(R.id.tvMoneyValueDelete,(item.marketPrice / 100.0).toString())
        val groupMoney = helper.getView<View>(R.id.groupMoney)
        val tv_free_get = helper.getView<TextView>(R.id.tvFreeGet)
        LogUtils.d("layoutParams.height item.commodityImage : ${item.commodityImage}")
        // A null commodityImage and an empty one both take the default-banner path.
        if (TextUtils.isEmpty(item.commodityImage)){
            val layoutParams=ivBg.layoutParams
            layoutParams.height= SizeUtils.dp2px(155f)
            ivBg.layoutParams=layoutParams
            Glide.with(mContext)
                .load(cn.garrotro.miao.appmain.R.mipmap.healthy_banner_default_bg)
                .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(10f)))
                .into(ivBg)
        }else{
            Glide.with(mContext)
                .asBitmap()
                .placeholder(cn.garrotro.miao.appmain.R.mipmap.healthy_banner_default_bg)
                .error(cn.garrotro.miao.appmain.R.mipmap.healthy_banner_default_bg)
                .load(item.commodityImage)
                .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(10f)))
                .override(Target.SIZE_ORIGINAL)
                .into(object :BitmapImageViewTarget(ivBg){
                    // Overriding this replaces the target's default handling, so the bitmap has to
                    // be set on the view by hand below.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val layoutParams=ivBg.layoutParams
                        val width= (ScreenUtils.getAppScreenWidth()- SizeUtils.dp2px(50f))
                        val scale=width/(resource.width*1f)
                        LogUtils.d("layoutParams.height : ${resource.height} width : ${resource.width} scale : $scale")
                        // On a 1080 px wide screen at density 3, the width is 1080 − 150 = 930 px.
                        // A 750×400 bitmap then gives a scale of 1.24 and a height of 496 px.
                        layoutParams.height=(resource.height*scale).toInt()
                        layoutParams.width=width
                        ivBg.layoutParams=layoutParams
                        ivBg.setImageBitmap(resource)
                    }
                })
        }


        val shadowOut = helper.getView<ShadowLayout>(R.id.shadowLayout)
        // The listener captures this bind's item and replaces any listener left on a recycled
        // view.
        shadowOut.setOnClickListener(View.OnClickListener { v ->
            if (0 != item.salePrice){
                StatisticsUtil.trackViewAppClick(v, "buyPlanNull_btn")
            }else{
                StatisticsUtil.trackViewAppClick(v, "beginPlanFree_btn")
            }
            ModuleJumpUtil_New.toJump(
                mContext,
                H5Urls.getACTION_GOODSDETAILS_URL() + item.commoditySn
            )
        })
        // A price of zero shows the free label instead of the price group. Each branch sets both
        // views, so a recycled card cannot end up showing both.
        if (item.salePrice == 0){
            groupMoney.visibility = View.GONE
            tv_free_get.visibility = View.VISIBLE
        }else{
            tv_free_get.visibility = View.GONE
            groupMoney.visibility = View.VISIBLE
        }
    }

    /**
     * Fetches a HomeModel through HomeNetUtils for the given fragment and stores it in mModel.
     */
    fun setFragment(fragment: Fragment){
        mModel = HomeNetUtils.getViewModel(fragment,HomeModel::class.java)
    }
}
