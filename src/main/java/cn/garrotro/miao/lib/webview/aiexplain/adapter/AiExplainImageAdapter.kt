/*
 * Shows a list of image paths with a special "add" entry, and lets the user add, preview or delete
 * images. Each bind branches on the item: "add" shows the add icon and forwards taps to
 * onAddClickListener. Any other path is loaded into the row and a tap opens it full screen. The
 * delete button opens a confirmation dialog through showDialog. Confirming removes the entry at
 * the same position from both mLocalImages and mData, so the two lists must stay index-aligned.
 */
package cn.garrotro.miao.lib.webview.aiexplain.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.ui.MGalleryFullActivity
import cn.garrotro.miao.utils.FileCacheUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.widget.dialog.miaodialog.RemindDialog

class AiExplainImageAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.h5_adapter_ai_explain_image_item) {
    var mLocalImages: ArrayList<String>
    var onAddClickListener: View.OnClickListener? = null
    var onSizeException: OnSizeEnoughListener? = null

    init {
        this.mLocalImages = data
    }

    /**
     * The click listener is set before the size check so that the branch for 21 or more entries
     * can replace it with a no-op.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        val mShowUrl = helper.getView<ImageView>(R.id.ivPhoto)
        if ("add" == item) {
            Glide.with(mContext)
                .load(R.mipmap.h5_ai_explain_add)
                .into(helper.getView(R.id.ivLogo))
            mShowUrl.visibility = View.GONE
            helper.itemView.setOnClickListener {
                if (null != onAddClickListener) {
                    onAddClickListener?.onClick(it)
                }
            }
            // The limit is counted on mLocalImages: 20 entries keep the add icon visible and
            // tappable, while 21 hide it and disable taps. onSizeEnough receives the current size
            // in both branches.
            if (mLocalImages.size >= 21) {
                helper.getView<View>(R.id.ivLogo).visibility = View.GONE
                helper.itemView.setOnClickListener { }
                onSizeException?.onSizeEnough(mLocalImages.size)
            } else {
                helper.getView<View>(R.id.ivLogo).visibility = View.VISIBLE
                onSizeException?.onSizeEnough(mLocalImages.size)
            }
        } else {
            // Glide shows the default image while loading and on failure, and applies a centre
            // crop with 4dp rounded corners.
            Glide.with(mContext).load(item)
                .placeholder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .transform(
                    CenterCrop(), RoundedCorners(DensityUtil.dip2px(mContext, 4f))
                )
                .into(helper.getView(R.id.ivLogo))
            mShowUrl.visibility = View.VISIBLE
            helper.itemView.setOnClickListener {
                val intent = Intent(mContext, MGalleryFullActivity::class.java)
                // The viewer receives a two-element array that holds this same path twice.
                intent.putExtra("list", arrayOf(item!!, item))
                mContext.startActivity(intent)
            }
        }

        // The delete button is hidden on the "add" row, so in practice only image rows reach this
        // dialog.
        mShowUrl.setOnClickListener {
            showDialog(
                "删除文件",
                "是否删除该文件",
                "确定",
                "取消",
                View.OnClickListener{v ->
                    mLocalImages.removeAt(helper.adapterPosition)
                    // The position is read at confirm time, not at bind time, so it reflects
                    // earlier removals.
                    mData.removeAt(helper.adapterPosition)
                    notifyItemRemoved(helper.adapterPosition)
                    // A full refresh follows the removal so the "add" row is bound again and
                    // redoes the size check against the shorter list.
                    notifyDataSetChanged()
                    // The cached file for the deleted path is cleared only after the row is
                    // removed.
                    FileCacheUtil.clearCache(item)
                }
            )
        }
    }

    /**
     * The popup is built with autoDismiss off and outside touches ignored, so each button closes
     * the dialog itself.
     */
    fun showDialog(title: String, content: String, okText: String, cancelText: String, listener: View.OnClickListener) {
        val dialog = RemindDialog(mContext)
        dialog.setTitle(title)
            .setContent(content)
            .setOkText(okText)
            .setCancelText(cancelText)
            .setOnCancelListener {
                dialog.dismiss()
            }
            .setOnOKListener {
                // The caller's listener runs before the dismiss, while the dialog is still
                // showing.
                listener.onClick(it)
                dialog.dismiss()
            }
        XPopup.Builder(mContext)
            .moveUpToKeyboard(false)
            .enableDrag(true)
            .autoDismiss(false) // 不自动关闭
            .dismissOnTouchOutside(false) // 点击外部不关闭
            .asCustom(dialog).show()
    }

    /**
     * Called on every bind of the "add" row with the current number of entries in mLocalImages.
     */
    interface OnSizeEnoughListener {
        fun onSizeEnough(size: Int)
    }
}
