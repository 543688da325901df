/*
 * Builds recommended service and plan cards in one of two modes, chosen by hasPlan for every row.
 * With hasPlan set, a card shows the product logo, a subtitle for old items, and actions only when
 * planStatus is "3". Without it, a card offers either a buy jump or a plan intro, chosen by
 * isOldPlan. Button actions go to mViewModel or to the jump helpers, and the image loads through
 * Glide with 5dp rounded corners.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.model.home.UserMergePlan
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.utils.CommonLog

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RecommendServiceAdapter(data: MutableList<UserMergePlan>) :
    BaseQuickAdapter<UserMergePlan, BaseViewHolder>(R.layout.today_h_service_recommend_item, data) {

    /**
     * Calls go through a safe call, so while this is unset, taps on the "去开启" button do nothing.
     */
    var mViewModel: HomeModel? = null

    /**
     * This is read only inside convert, so after changing it the rows already on screen keep their
     * old mode until they are bound again.
     */
    var hasPlan: Boolean = false

    override fun convert(helper: BaseViewHolder, item: UserMergePlan) {
        var ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        var tvBtn = helper.getView<TextView>(R.id.tvBtn)
        var tvPlanSubTitle = helper.getView<TextView>(R.id.tvPlanSubTitle)
        // The subtitle starts hidden on each bind. Only old items in plan mode, or isOldPlan items
        // otherwise, make it visible.
        tvPlanSubTitle.visibility = View.GONE
        // Reset any button label and click actions left over from a recycled item
        ivIcon.setOnClickListener { }
        tvBtn.text = ""
        tvBtn.setOnClickListener { }
        var resultImage: String? = null
        if (hasPlan) {
            resultImage = item.productLogo
            // Plan mode tests `old`, while the other mode tests `isOldPlan`; these are two
            // separate fields.
            if (item.old) {
                CommonLog.e("niuTest", item.productName)
                tvPlanSubTitle.visibility = View.VISIBLE
                tvPlanSubTitle.text = item.productName.trim()
            }
            // Any other planStatus keeps the empty label and the no-op listeners set above, so the
            // card shows an image but has no action.
            if (item.planStatus == "3") {
                tvBtn.text = "去开启"
                // The icon leads to a page (the plan intro or jumpUrl). The button below instead
                // opens the plan or service through the view model.
                ivIcon.setOnClickListener {
                    if (item.old) {
                        MiaoCloudManager.getInstance().jumpPlanIntro(mContext, item.schemeId.toString())
                    } else {
                        ModuleJumpUtil_New.toJump(mContext, item.jumpUrl)
                    }
                }
                tvBtn.setOnClickListener {
                    if (item.old) {
                        mViewModel?.openPlan(item.schemeId)
                    } else {
                        mViewModel?.openService(item.id)
                    }

                }
            }
        } else {
            if (!item.isOldPlan) {
                resultImage = item.smallImage
                tvBtn.text = "去购买"
                tvBtn.setOnClickListener {
                    ModuleJumpUtil_New.toJump(mContext, item.jumpUrl)
                }
            } else {
                resultImage = item.imgURL
                tvBtn.text = "去领取"
                tvPlanSubTitle.visibility = View.VISIBLE
                tvPlanSubTitle.text = item.planTitle
                tvBtn.setOnClickListener {
                    MiaoCloudManager.getInstance().jumpPlanIntro(mContext, item.planId.toString())
                }
            }
        }


        // The same banner background serves as both placeholder and error image, so a slow or
        // failed load looks the same.
        Glide.with(mContext).load(resultImage).placeholder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
            .error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(5f))).into(ivIcon)
    }
}
