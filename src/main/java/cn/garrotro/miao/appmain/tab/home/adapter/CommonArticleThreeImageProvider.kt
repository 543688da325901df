/*
 * Binds a KnowledgeTip into the three-image article row. It uses the same spacing and
 * completion-mark rules as the one-image row. Up to the first three content images are loaded into
 * iv_0, iv_1 and iv_2 through loadImage, and the title and brief are set. The view ids come from
 * several R classes, so layout changes must keep the ids in the matching modules.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.appmian.home.KnowledgeTip
import cn.garrotro.miao.appmain.R

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class CommonArticleThreeImageProvider : BaseItemProvider<KnowledgeTip, BaseViewHolder>() {
    override fun viewType() = CommonArticleAdapter.PROVIDER_TYPE.IME_THREE
    override fun layout() = cn.garrotro.miao.R.layout.home_item_course_three_img
    override fun convert(helper: BaseViewHolder?, data: KnowledgeTip?, position: Int) {
        //间距
        var lp = helper?.itemView?.layoutParams as ViewGroup.MarginLayoutParams
        // The first row gets no top margin and every later row gets 10dp.
        if (position == 0) lp.topMargin = 0
        else lp.topMargin = SizeUtils.dp2px(10f)
        helper!!.itemView.layoutParams = lp
        // 标签文本
        val tvTag = helper?.getView<TextView>(R.id.tv_tag)
        //标题
        val tvTitle = helper?.getView<TextView>(cn.garrotro.clean.data.R.id.tv_title)
        //简介
        val tvInfo = helper?.getView<TextView>(cn.garrotro.miao.R.id.tv_info)
        //小图标
        val ivSmallIcon = helper?.getView<ImageView>(cn.garrotro.miao.R.id.ivSmallIcon)
        //第一张图
        val iv0 = helper?.getView<ImageView>(cn.garrotro.miao.R.id.iv_0)
        //第二张图
        val iv1 = helper?.getView<ImageView>(cn.garrotro.miao.R.id.iv_1)
        //第三张图
        val iv2 = helper?.getView<ImageView>(cn.garrotro.miao.R.id.iv_2)

        val IvComplete = helper?.getView<ImageView>(cn.garrotro.miao.R.id.ivComplete)
        data?.let {
            // The third view is hidden when there are fewer than three images. Because holders are
            // recycled, the index 2 branch below sets it visible again. For example, 2 images
            // leave iv2 gone, while 3 images show it.
            if (it.contentImages.size < 3) iv2!!.visibility = View.GONE
            // taskStatus 0 hides the completion mark, and any other value shows it.
            if (it.taskStatus == 0) {
                if (null!=IvComplete) IvComplete?.visibility = View.GONE
            } else {
                if (null!=IvComplete) IvComplete?.visibility = View.VISIBLE
            }

            // The when has no branch past index 2, so a tip with 5 images loads only the first
            // three.
            it.contentImages.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        loadImage(s, iv0!!)
                    }
                    1 -> {
                        loadImage(s, iv1!!)
                    }
                    2 -> {
                        iv2!!.visibility = View.VISIBLE
                        loadImage(s, iv2!!)
                    }
                }
            }
            tvTitle!!.text = it.knowledgeTitle
            tvInfo!!.text = it.contentBrief
        }
    }


    /**
     * The placeholder and error share one default drawable. The image is centre-cropped first and
     * then given 4dp rounded corners, so the corners apply to the cropped bitmap.
     */
    private fun loadImage(s: String, iv: ImageView?) {
        Glide.with(mContext).load(s)
            .placeholder(R.mipmap.common_default_img_308x308)
            .error(R.mipmap.common_default_img_308x308)
            .transform(
                CenterCrop(),
                RoundedCorners(SizeUtils.dp2px(4f))
            )
            .into(iv!!)
    }
}
