/*
 * Binds a KnowledgeTip into the single-image article row. It sets the row's top spacing and shows
 * or hides the tag and small icon from hasSmallIcon. It then loads the first content image with
 * Glide, using centre-crop and 4dp rounded corners, and fills in the title and brief. A completion
 * mark appears when taskStatus is not 0.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.clean.data.R
import cn.garrotro.domain.appmian.home.KnowledgeTip

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class CommonArticleOneImageProvider : BaseItemProvider<KnowledgeTip, BaseViewHolder>() {
    /**
     * CommonArticleAdapter sets this before registering the provider, and it applies to every row
     * the provider binds.
     */
    var hasSmallIcon: Boolean = false

    override fun viewType() = CommonArticleAdapter.PROVIDER_TYPE.IME_ONE
    override fun layout() = cn.garrotro.miao.R.layout.home_item_course_one_img
    override fun convert(helper: BaseViewHolder?, data: KnowledgeTip?, position: Int) {
        //间距
        var lp = helper?.itemView?.layoutParams as ViewGroup.MarginLayoutParams
        if (position == 0) lp.topMargin = 0
        else lp.topMargin = SizeUtils.dp2px(10f)
        // The params are assigned back so the changed margin takes effect on the view.
        helper!!.itemView.layoutParams = lp

        // 标签文本
        val tvTag = helper?.getView<TextView>(R.id.tv_tag)
        //标题
        val tvTitle = helper?.getView<TextView>(R.id.tv_title)
        //简介
        val tvInfo = helper?.getView<TextView>(cn.garrotro.miao.R.id.tv_info)
        //小图标
        val ivSmallIcon = helper?.getView<ImageView>(cn.garrotro.miao.R.id.ivSmallIcon)
        //图片
        val ivImage = helper?.getView<ImageView>(cn.garrotro.miao.R.id.iv_image)
        // 完成标志
        val ivComplete = helper?.getView<ImageView>(cn.garrotro.miao.R.id.ivComplete)
        // This runs before the data null check, so a null item still gets the tag and icon
        // visibility set.
        if (hasSmallIcon) {
            ivSmallIcon?.visibility=View.VISIBLE
            tvTag?.visibility=View.VISIBLE
        } else {
            ivSmallIcon?.visibility=View.GONE
            tvTag?.visibility=View.GONE
        }
        data?.let {
            LogUtils.d("KnowledgeTip : $data")
            // Only the first image is used, or an empty value when the list is empty. The
            // placeholder and error images are the same default drawable.
            var defaultIcon = if (it.contentImages.isNotEmpty()) it.contentImages[0] else ""
            Glide.with(mContext).load(defaultIcon)
                .placeholder(cn.garrotro.miao.appmain.R.mipmap.common_default_img_308x308)
                .error(cn.garrotro.miao.appmain.R.mipmap.common_default_img_308x308)
                .transform(
                    CenterCrop(),
                    RoundedCorners(SizeUtils.dp2px(4f))
                )
                .into(ivImage!!)
            tvTitle!!.text = it.knowledgeTitle
            tvInfo!!.text = it.contentBrief


            // taskStatus 0 hides the mark and any other value shows it. Both branches run on every
            // bind, so recycled rows never keep a stale mark.
            if (it.taskStatus == 0) {
                if (null!=ivComplete) ivComplete.visibility = View.GONE
            } else {
                if (null!=ivComplete) ivComplete.visibility = View.VISIBLE
            }

        }
    }
}
