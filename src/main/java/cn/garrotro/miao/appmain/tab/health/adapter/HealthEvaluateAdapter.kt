/*
 * Binds one review per row: the reviewer's head picture, name, post title, star rating, review
 * text and creation date. The adapter takes only a layout id. Each convert call reads every field
 * from the CommentItem and writes all six views, so no state carries between rows and a recycled
 * row is fully overwritten.
 */
package cn.garrotro.miao.appmain.tab.health.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.appmian.health.CommentItem
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar

/**
 * 评价Adapter
 */
class HealthEvaluateAdapter(resourceID: Int) : BaseQuickAdapter<CommentItem, BaseViewHolder>(resourceID) {
    override fun convert(helper: BaseViewHolder, item: CommentItem) {
        val rbStar = helper.getView<RatingBar>(R.id.rbStar)
        val ivImage = helper.getView<ImageView>(R.id.iv_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvDesc = helper.getView<TextView>(cn.garrotro.miao.mlib.R.id.tvDesc)
        val tvContent = helper.getView<TextView>(com.xuexiang.xui.R.id.tv_content)
        val tvTime = helper.getView<TextView>(cn.garrotro.miao.mlib.R.id.tv_time)
        ImageLoader.with(mContext)
                .url(item.health_manager_head_pic)
                .placeHolder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                .error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg)
                .into(ivImage)
        // star_rating is halved for the RatingBar, so a stored value of 7 shows as 3.5 stars.
        rbStar.rating = item.star_rating / 2.0F
        tvName.text = item.health_manager_name
        // Only post codes "3" and "6" set a title. Any other code clears tvDesc's text.
        if (item.health_manager_post == "3") {
            tvDesc.text = "营养咨询师"
        } else if (item.health_manager_post == "6") {
            tvDesc.text = "运动医学专家"
        } else {
            tvDesc.text = ""
        }
        tvContent.text = item.content
        // create_time is converted to epoch milliseconds and shown as month and day only, so the
        // year is not displayed.
        tvTime.text = TimeUtils.millis2String(item.create_time.toLong(), "MM-dd")
    }
}
