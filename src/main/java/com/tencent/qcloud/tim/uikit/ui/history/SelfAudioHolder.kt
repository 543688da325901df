/*
 * Binds one row of the message history list for a voice message sent by the current user, showing
 * its send time, its length in seconds, the user's avatar and a play icon. getVariableLayout
 * supplies the row layout. initVariableViews must run before layoutViews, because the lateinit
 * view fields throw if they are read before they are assigned. Tapping the bubble drives the
 * shared AudioPlayer singleton, which is used by every row. A tap while anything is playing only
 * stops playback; otherwise it starts this clip and animates the icon until the player reports
 * completion.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.garrotro.data.entity.im.HistoryMessageInfo
import cn.garrotro.miao.account.UserManager

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import java.util.Date

class SelfAudioHolder(itemView: View) : MessageHistoryBaseHolder(itemView) {
    /**
     * The bubble that takes the tap. The play icon is moved to its last child position on each
     * bind.
     */
    private lateinit var audioContentView: LinearLayout
    private lateinit var audio_play_iv: ImageView
    private lateinit var audio_time_tv: TextView
    private lateinit var iv_portrait: ImageView
    private lateinit var tv_time: TextView

    override fun getVariableLayout(): Int {
        return R.layout.item_im_history_self_audio
    }

    override fun initVariableViews() {
        iv_portrait = itemView.findViewById(R.id.iv_portrait)
        tv_time = itemView.findViewById(R.id.tv_time)
        audioContentView = itemView.findViewById(R.id.audio_content_ll)
        audio_play_iv = itemView.findViewById(R.id.audio_play_iv)
        audio_time_tv = itemView.findViewById(R.id.audio_time_tv)
    }


    override fun layoutViews(msg: HistoryMessageInfo?, position: Int) {
        // Resets the static icon on every bind, because a reused row may still show the animated
        // drawable from an earlier playback.
        audio_play_iv.setImageResource(R.drawable.voice_msg_playing_3)
        audio_play_iv.rotation = 180f
        // Re-adding the icon moves it to the end of the bubble
        audioContentView.removeView(audio_play_iv)
        audioContentView.addView(audio_play_iv)
        // The message time is in seconds and Date takes milliseconds, so 1_000 seconds becomes
        // 1_000_000 ms. A null msg or a null time throws here.
        tv_time.text = DateTimeUtil.getTimeFormatText(Date(msg!!.time!! * 1000L))
        audioContentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val instance = AudioPlayer.getInstance()
                // Any clip that is playing, even one started from another row, is stopped, and
                // this tap then ends without starting this message.
                if (instance.isPlaying) {
                    AudioPlayer.getInstance().stopPlay()
                    return
                }
                // With a null or empty url, a toast is shown and the icon keeps its static image.
                if (TextUtils.isEmpty(msg.payload?.url)) {
                    ToastUtil.toastLongMessage(TUIKit.getAppContext().getString(R.string.voice_play_tip))
                    return
                }
                audio_play_iv.setImageResource(R.drawable.play_voice_message)
                audio_play_iv.rotation = 180f

                // The cast requires play_voice_message to be an animation drawable. The animation
                // starts before playback begins.
                val drawable = audio_play_iv.drawable as AnimationDrawable
                drawable.start()
                AudioPlayer.getInstance().startPlay(msg.payload?.url, object : AudioPlayer.Callback {
                    override fun onCompletion(success: Boolean?) {
                        // Posting through the view runs the reset on its UI thread. The animation
                        // is stopped and the static icon restored whether or not playback
                        // succeeded.
                        audio_play_iv.post {
                            drawable.stop()
                            audio_play_iv.setImageResource(R.drawable.voice_msg_playing_3)
                            audio_play_iv.rotation = 180f
                        }
                    }
                })
            }
        })
        val userManager = UserManager.getInstance(Utils.getApp())
        // The avatar is loaded only when headpic is non-empty; otherwise iv_portrait is left
        // untouched.
        if (!TextUtils.isEmpty(userManager.headpic)) {
            Glide.with(itemView.context)
                .load(UserManager.getInstance(Utils.getApp()).headpic)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(iv_portrait)
        }
        // Shows the length as seconds followed by a double quote, so 5 becomes 5". A missing
        // payload shows null".
        audio_time_tv.text = "${msg?.payload?.second}\""
    }
}
