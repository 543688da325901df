/*
 * Sizes each mood chip to fit its text: convert measures the mood with the chip's own paint, pads
 * that box, and writes the result into the item view's layout params. It then colours the chip by
 * its selected flag.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Color
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.garrotro.domain.appmian.home.HomeMoodSourceEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeMoodSourceAdapter(data:MutableList<HomeMoodSourceEntity>?):BaseQuickAdapter<HomeMoodSourceEntity,BaseViewHolder>(R.layout.home_item_mood_source,data){
    override fun convert(helper: BaseViewHolder, entity: HomeMoodSourceEntity?) {

        val tvMood=helper.getView<TextView>(R.id.tvMood)
        // The text size is set before measuring because getTextBounds uses the paint's current
        // text size.
        tvMood.textSize=14f
        val rect= Rect()
        // A null entity or null mood is measured as the text "null".
        tvMood.paint.getTextBounds("${entity?.mood}",0,"${entity?.mood}".length,rect)
        val widthPadding=SizeUtils.dp2px(16f)
        val heightPadding=SizeUtils.dp2px(5.5f)
        val height=rect.height()+(heightPadding*2)
        // At density 2 with text bounds of 60×20 px, 16dp and 5.5dp become 32 and 11 px, so the
        // chip is 124×42 px.
        val width=rect.width()+(widthPadding*2)
        val layoutParams=helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width=width
        layoutParams.height=height
        layoutParams.bottomMargin=SizeUtils.dp2px(15f)
        layoutParams.rightMargin=SizeUtils.dp2px(16f)
        helper.itemView.layoutParams=layoutParams
        // The view's own width and height still reflect the previous layout here, because the new
        // params only take effect on the next layout pass.
        LogUtils.d("width : $width  --- : ${helper.itemView.width} height : $height ---- : ${helper.itemView.height}")
        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the other state.
        if (entity?.isSelect!!){
            tvMood.setTextColor(ContextCompat.getColor(mContext, cn.garrotro.miao.appmain.R.color.resPrimaryColorNew))
            tvMood.background= ContextCompat.getDrawable(mContext,cn.garrotro.miao.appmain.R.drawable.health_manager_weight_recomm_bg_main_color)
        }else{
            tvMood.setTextColor(Color.parseColor("#FF535353"))
            tvMood.background= ContextCompat.getDrawable(mContext,cn.garrotro.miao.appmain.R.drawable.health_manager_weight_recomm_bg)
        }
        helper.setText(R.id.tvMood,entity?.mood)
    }
}
