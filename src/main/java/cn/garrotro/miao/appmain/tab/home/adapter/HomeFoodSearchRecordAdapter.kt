/*
 * Binds RecipesDetail search records into rows with an image, dish name and calorie text, and
 * registers close-button clicks. Glide loads the first image center-cropped with 10dp rounded
 * corners and a gray placeholder.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.garrotro.domain.appmian.home.RecipesDetail
import cn.garrotro.miao.R
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeFoodSearchRecordAdapter(data: List<RecipesDetail>?) : BaseQuickAdapter<RecipesDetail, BaseViewHolder>(R.layout.common_food_record_search, data) {
    override fun convert(helper: BaseViewHolder, item : RecipesDetail?) {
         val ivFood = helper.getView<ImageView>(R.id.iv_food_icon)

        if(item!= null) {
            // Only the first image is loaded. With no images, the row's image is cleared.
            if (!item.images.isEmpty()) {
                val imageStr = item.images[0]
                val placeholderDrawable: Drawable = ColorDrawable(Color.GRAY)
                val options = RequestOptions().
                        transform(MultiTransformation<Bitmap>(CenterCrop(),
                        // 设置圆角
                        RoundedCorners(SizeUtils.dp2px(10f)))).
                        placeholder(placeholderDrawable)
                //加载图片
                Glide.with(mContext).
                        load(imageStr).
                        apply(options).
                        listener(null).
                        into(ivFood)
            } else {
                // Clearing cancels any load still pending for this recycled view, so an image from
                // an earlier row cannot appear late.
                Glide.with(mContext).clear(ivFood)
                ivFood.setImageDrawable(null)
            }
            helper.setText(R.id.tv_food_name, item.dishName)
            // Calorie is scaled by quantityDesc per 100, e.g. calorie 52 and quantityDesc "150"
            // give 52*150/100 = 78, then the unit is appended; toInt truncates, and a quantityDesc
            // that is not a number throws NumberFormatException.
            helper.setText(R.id.tvUnitValue,  ((item.calorie * item.quantityDesc.toFloat())/100f).toInt().toString() + item.unit)
            // The close tap goes to the child click listener, which decides what to remove.
            helper.addOnClickListener(R.id.iv_close)
        }
    }


}
