/*
 * Binds paid assessment configurations into cards. Each card gets a styled price line built from a
 * cent amount and accent colors parsed from the item's background color string. It also gets an
 * HTML description, a question count line and a list picture. format1 turns the price in yuan into
 * a two-decimal string for the price text.
 */
package cn.garrotro.miao.main.health.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.data.entity.ConfigVOListEntity
import cn.garrotro.miao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class AssessV2Adapter: BaseQuickAdapter<ConfigVOListEntity, BaseViewHolder>(R.layout.vl_gv_health_assess_v2_adapter) {

    @SuppressLint("StringFormatMatches")
    override fun convert(helper: BaseViewHolder, item: ConfigVOListEntity?) {
        val tv_assess_price = helper.getView<TextView>(R.id.tv_assess_price)
        if (item != null){
            val spannableString =
                    SpannableString("仅需 ¥${(format1((item.payPrice/100.0f).toDouble()))}")
            // With the "仅需 " prefix the mark is 3; the color span starts at ¥, while the 1.8x size
            // span covers only the digits after it.
            val mark = spannableString.indexOf("¥")
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FE720C")), mark, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.8f), mark + 1, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_assess_price.text = spannableString


            val iv_rect = helper.getView<ImageView>(R.id.iv_rect)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // backgroundColor must be a color string such as "#RRGGBB".
            iv_rect.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.backgroundColor)))
            helper.setText(R.id.tv_assess_desc, Html.fromHtml(item.description))
            helper.setTextColor(R.id.tv_assess_desc, Color.parseColor(item.backgroundColor))
            helper.setTextColor(R.id.tv_assess_num, Color.parseColor(item.backgroundColor))
            // Fills the string resource's three placeholders with the total assessment count, the
            // question count and the question time.
            helper.setText(R.id.tv_assess_num,
                    mContext.resources.getString(R.string.text_assess_bottom_question_num,
                            item.totalAssessmentNum.toString(), item.questionNumber.toString(), item.questionTime))

            mContext?.let {
                Glide.with(it)
                        .load(item?.listImageUrl)
                        .placeholder(R.mipmap.item_select_bg)
                        .apply(RequestOptions().error(R.mipmap.item_select_bg))
                        .into(helper.getView<ImageView>(R.id.iv_bg))
            }
        }
    }
    fun format1
                (
            value: Double
    ): String? {
        // BigDecimal(double) keeps the exact binary value, and HALF_UP then rounds to two places,
        // so the float 19.9 (19.8999996… as a double) still prints "19.90".
        val decimal = BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
        return decimal.toString()
    }
}
