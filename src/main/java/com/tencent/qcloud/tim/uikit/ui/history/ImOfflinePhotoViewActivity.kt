/*
 * Shows one image full screen. initData hides the title bar, loads the URL passed in the "img"
 * extra into the photo view with Picasso, and closes the screen when the photo view is tapped.
 */
package com.tencent.qcloud.tim.uikit.ui.history

import android.text.TextUtils
import android.view.View

import cn.garrotro.miao.custom.activity.MiaoActivity

import com.squareup.picasso.Picasso
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView

class ImOfflinePhotoViewActivity:MiaoActivity(){
    override fun getContentViewName(): Int {
        return R.layout.activity_im_offline_photoview
    }

    override fun initView() {

    }

    override fun initData() {
        titleBarView.visibility = View.GONE
        var url = intent.getStringExtra("img")
        // An empty or missing URL skips loading.
        if(!TextUtils.isEmpty(url)){
            Picasso.with(this).load(url).into(findViewById<PhotoView>(R.id.photoView))
        }

        findViewById<PhotoView>(R.id.photoView).setOnClickListener {
            finish()
        }
    }
}
