/*
 * Binds a history message that carries images into a row with the sender's nickname, avatar and
 * first image. layoutViews drives the flow: it sets the name and hands the first entry of the
 * payload's image array to performImage. performImage sizes the view through getImageParams, loads
 * the image with rounded corners and opens ImOfflinePhotoViewActivity with that URL on tap. The
 * empty branch clears the Glide request, drawable and click listener, so a view bound earlier
 * keeps no old image or listener. iv is lateinit, so initVariableViews has to have run before
 * layoutViews touches it.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.data.entity.im.ImImageInfoArray

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine

class ManagerImageHolder(itemView:View) : MessageHistoryBaseHolder(itemView) {
    private val DEFAULT_MAX_SIZE: Int = 540;
    private val DEFAULT_RADIUS: Int = 10
    private lateinit var iv: ImageView
    private var iv_portrait: ImageView? = null
    private var user_job: TextView? = null
    private var user_name_tv: TextView? = null
    /**
     * Scales the longer side to DEFAULT_MAX_SIZE and keeps the aspect ratio with integer division.
     * For example, 1080x720 gives 540x360, 300x1200 gives 135x540, and a square image takes the
     * else branch as 540x540. A zero width or height returns the params untouched. The same params
     * object is changed and returned.
     */
    private fun getImageParams(params: ViewGroup.LayoutParams, msg: ImImageInfoArray): ViewGroup.LayoutParams {
        if (msg.width == 0 || msg.height == 0) {
            return params;
        }

        if (msg.width > msg.height) {
            // 横图
            params.width = DEFAULT_MAX_SIZE
            params.height = DEFAULT_MAX_SIZE * msg.height / msg.width
        } else {
            // 竖图
            params.width = DEFAULT_MAX_SIZE * msg.width / msg.height
            params.height = DEFAULT_MAX_SIZE
        }
        return params;
    }

    private fun performImage(msg: ImImageInfoArray, position: Int) {
        // 载入图片
        val params = iv.layoutParams
        iv.layoutParams = getImageParams(params, msg)
        GlideEngine.loadCornerImage(iv, msg.url, null, DEFAULT_RADIUS)
        iv.setOnClickListener {
            val intent = Intent(TUIKit.getAppContext(),ImOfflinePhotoViewActivity::class.java)
            intent.putExtra("img",msg.url)
            // The launch uses the application context rather than an Activity, and Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity that way.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TUIKit.getAppContext().startActivity(intent)
        }

    }

    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_manager_img
    }

    override fun initVariableViews() {
        iv_portrait = itemView.findViewById(R.id.iv_portrait)
        user_job = itemView.findViewById(R.id.user_job)
        user_name_tv = itemView.findViewById(R.id.user_name_tv)
        iv = itemView.findViewById(R.id.iv)
    }

    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        user_name_tv?.text = msg?.nick
        msg?.payload?.imageInfoArray.also {
            // Only the first image of the array is shown; a null or empty array clears and hides
            // the image view.
            if (it?.isNotEmpty() == true){
                var first = it[0]
                iv.visibility = View.VISIBLE
                performImage(first,position)
            } else {
                Glide.with(itemView.context).clear(iv)
                iv.setImageDrawable(null)
                iv.setOnClickListener(null)
                iv.visibility = View.GONE
            }

        }
        // When the avatar is empty, no load is started for the portrait view.
        if (!TextUtils.isEmpty(msg?.avatar)) {
            if (null != iv_portrait) {
               iv_portrait?.run {
                   Glide.with(itemView.context).load(msg?.avatar).fitCenter()
                       .apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
               }
            }
        }

    }

}
