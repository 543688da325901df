/*
 * Binds one history row for an image message sent by the current user. Only the first entry of the
 * payload's image array is shown, together with the user's avatar. performImage sizes the image
 * view from the image's pixel dimensions through getImageParams, loads it with rounded corners and
 * makes a tap open a full-screen viewer activity. When there is no image, layoutViews undoes
 * everything performImage set, so a reused row shows nothing stale.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.data.entity.im.ImImageInfoArray
import cn.garrotro.miao.account.UserManager

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine

class SelfImageHolder(itemView: View) : MessageHistoryBaseHolder(itemView) {
    private lateinit var iv: ImageView
    private var iv_portrait: ImageView? = null
    /**
     * The longer side is always set to this value, so small images are scaled up as well as large
     * ones scaled down.
     */
    private val DEFAULT_MAX_SIZE = 540
    private val DEFAULT_RADIUS = 10

    /**
     * Keeps the aspect ratio using integer division. 1080×720 gives 540×360 (720*540/1080).
     * 600×900 gives 360×540. A square image takes the else branch and gives 540×540. If either
     * dimension is 0, the params are returned unchanged.
     */
    private fun getImageParams(params: ViewGroup.LayoutParams, msg: ImImageInfoArray): ViewGroup.LayoutParams {
        if (msg.width != 0 && msg.height != 0) {
            if (msg.width > msg.height) {
                params.width = DEFAULT_MAX_SIZE
                params.height = msg.height * DEFAULT_MAX_SIZE / msg.width
            } else {
                params.width = msg.width * DEFAULT_MAX_SIZE / msg.height
                params.height = DEFAULT_MAX_SIZE
            }
        }
        return params
    }

    private fun performImage(msg: ImImageInfoArray, position: Int) {
        val layoutParams: ViewGroup.LayoutParams = iv.layoutParams
        // Assigning the params back to the view makes it request a new layout; mutating them alone
        // would not.
        iv.layoutParams = getImageParams(layoutParams, msg)
        GlideEngine.loadCornerImage(iv, msg.url, null, DEFAULT_RADIUS)
        iv.setOnClickListener {
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            // The viewer receives the url under the "img" extra.
            val intent = Intent(TUIKit.getAppContext(), ImOfflinePhotoViewActivity::class.java)
            intent.putExtra("img", msg.url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TUIKit.getAppContext().startActivity(intent)
        }

    }

    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_self_img
    }

    override fun initVariableViews() {
        iv_portrait = itemView.findViewById(R.id.iv_portrait)
        iv = itemView.findViewById(R.id.iv)
    }

    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        // Only the first image is shown. With a null or empty array, iv is cleared and hidden.
        msg?.payload?.imageInfoArray.also {
            if (it?.isNotEmpty() == true) {
                iv.visibility = View.VISIBLE
                performImage(it[0], position)
            } else {
                // Clearing cancels any pending Glide load, so a late result cannot fill the hidden
                // view.
                Glide.with(itemView.context).clear(iv)
                iv.setImageDrawable(null)
                iv.setOnClickListener(null)
                iv.visibility = View.GONE
            }
        }
        // The avatar is drawn only when headpic is non-empty and the layout has an iv_portrait
        // view.
        val userManager = UserManager.getInstance(Utils.getApp())
        if (!TextUtils.isEmpty(userManager.headpic)) {
            iv_portrait?.let {
                Glide.with(itemView.context)
                    .load(UserManager.getInstance(Utils.getApp()).headpic)
                    .fitCenter()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(it)
            }
        }
    }
}
