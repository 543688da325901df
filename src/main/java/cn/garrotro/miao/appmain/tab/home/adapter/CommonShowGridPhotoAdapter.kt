/*
 * Shows a read-only grid of image urls as fixed 90dp tiles with rounded corners. It uses the same
 * item views as the picker but always hides the delete button.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.garrotro.miao.R
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonShowGridPhotoAdapter(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: String?) {
        val RoundedCorners = SizeUtils.dp2px(10F)   //圆角大小
        val rootView = helper.itemView
        val layoutParams = rootView.layoutParams
        // Size is set on every bind, so each tile gets the same size whatever the layout file
        // declares.
        layoutParams.width = SizeUtils.dp2px(90F)
        layoutParams.height = SizeUtils.dp2px(90F)
        rootView.layoutParams = layoutParams
        // The cast needs the parent to supply MarginLayoutParams, as RecyclerView's do; other
        // params would throw.
        val lp = rootView.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = SizeUtils.dp2px(10F)
        // Only bottom and right margins are set, giving 10dp gaps between tiles and after the last
        // column.
        lp.rightMargin = SizeUtils.dp2px(10F)
        rootView.layoutParams = lp
        val image = helper.getView<ImageView>(R.id.image)
        val rlDelegate = helper.getView<RelativeLayout>(R.id.rl_delete)
        // This list is display only, so the delete area stays hidden.
        rlDelegate.visibility = View.GONE
        val bg = ColorDrawable(Color.GRAY)
        // Same crop-then-round transformation and gray placeholder as the picker, so tiles look
        // alike.
        val option = RequestOptions()
                .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(RoundedCorners)))
                .placeholder(bg)
        Glide.with(mContext).load(item).apply(option).into(image)
    }
}
