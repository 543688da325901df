/*
 * Binds the photo picker grid. A row with no url acts as the add-photo slot, and a row with a url
 * shows the picked image with a delete button. Taps on the delete area go to the adapter's
 * child-click listener.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonSelectPhotoAdapter(layoutResId: Int, data: MutableList<CommonSelectPhotoEntity>?) : BaseQuickAdapter<CommonSelectPhotoEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CommonSelectPhotoEntity?) {
        // Corner radius in pixels, 10dp at the device's density.
        val RoundedCorners = SizeUtils.dp2px(10F)   //圆角大小


        val image = helper.getView<ImageView>(R.id.image)
        val rlDelete = helper.getView<RelativeLayout>(R.id.rl_delete)

        val position = data?.indexOf(item)


        // Registered on every bind, even for the add slot; there the delete area is GONE, so it
        // gets no taps.
        helper.addOnClickListener(R.id.rl_delete)

        LogUtils.d("item?.url : ${item?.url} --- ${TextUtils.isEmpty(item?.url)}")
        // Null and empty urls both count as the add slot.
        if (TextUtils.isEmpty(item?.url)) {
            image.setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_item_add_photo)
            rlDelete.visibility = View.GONE
        } else {
            rlDelete.visibility = View.VISIBLE
            val bg = ColorDrawable(Color.GRAY)
            // Crop first, then round, so the corners are cut on the square-filled image; gray
            // shows until loading ends.
            val option = RequestOptions()
                .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(RoundedCorners)))
                .placeholder(bg)
            Glide.with(mContext).load(item?.url).apply(option).listener(null).into(image)
        }
    }
}
