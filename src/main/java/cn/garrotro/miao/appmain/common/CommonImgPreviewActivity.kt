/*
 * Shows a full-screen preview of one photo URL passed in by intent and lets the user either retake
 * it or accept it. Accepting posts a HomeTakePhoto on the "photoUrl" bus channel and closes the
 * screen. Retaking reopens CommonTakePhotoActivity with the same "from" value and closes the
 * screen.
 */
package cn.garrotro.miao.appmain.common

import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.garrotro.domain.appmian.home.HomeTakePhoto
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.common_activity_img_preview.*

/**
 * 大图预览
 */
class  CommonImgPreviewActivity : BaseSimpleActivity() {

    // Both fields are filled only from intent extras in initView and stay null if the caller left
    // them out.
    private var photoUrl: String? = null
    private var from: String? = null


    override fun getLayoutId(): Int = R.layout.common_activity_img_preview

    override fun initView() {

        BarUtils.transparentStatusBar(this)
        photoUrl = intent.getStringExtra("photo")
        from = intent.getStringExtra("from")
        LogUtils.d("CommonImgPreviewActivity photoUrl : $photoUrl from : $from")
        // An empty or missing URL skips loading, leaving iv_photo as laid out.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(photoUrl).into(iv_photo)
        }
        tvTake.setOnClickListener(onClickListener)
        tvUse.setOnClickListener(onClickListener)
    }

    override fun initData() {

    }

    var onClickListener = View.OnClickListener { v ->
        when (v.id) {
            //重新上传
            R.id.tvTake -> {
                // "from" is forwarded as it is, and the preview finishes so it is not left under
                // the new capture screen.
                val intent = Intent(this@CommonImgPreviewActivity, CommonTakePhotoActivity::class.java)
                intent.putExtra("from", from!!)
                startActivity(intent)
                finish()
            }
            R.id.tvUse -> {
                LogUtils.d("CommonImgPreviewActivity photoUrl : $photoUrl from : $from")
                // Accepting requires both "photo" and "from" extras; the !! operators throw a
                // NullPointerException if either is missing.
                val photo = HomeTakePhoto(photoUrl!!, from!!)
                // Subscribers listening on the "photoUrl" key with type HomeTakePhoto receive this
                // photo.
                LiveEventBus.get().with("photoUrl", HomeTakePhoto::class.java).post(photo)
                finish()
            }
        }
    }
}
