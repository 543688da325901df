/*
 * Starts the system camera once from initView and handles its answer in onActivityResult. A
 * returned Bitmap is written as a JPEG to cacheDir, and its path goes to the preview screen
 * together with the caller's "from" value. The activity finishes in every outcome.
 */
package cn.garrotro.miao.appmain.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.baseview.MToast
import java.io.File
import java.io.FileOutputStream

/**
 * 拍照：交给系统相机拍一张，存进缓存目录，再打开 CommonImgPreviewActivity 预览（带上 "photo" 和 "from"）
 */
class CommonTakePhotoActivity : BaseSimpleActivity() {

    private var from: String? = null

    override fun getLayoutId(): Int = cn.garrotro.miao.R.layout.common_activity_take_photo

    override fun initView() {
        from = intent.getStringExtra("from")
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // No app answers ACTION_IMAGE_CAPTURE, and starting the intent anyway would throw
        // ActivityNotFoundException.
        if (capture.resolveActivity(packageManager) == null) {
            MToast.showToast("没有可用的相机")
            finish()
            return
        }
        startActivityForResult(capture, REQUEST_CODE_CAPTURE)
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Without EXTRA_OUTPUT the camera puts only a small thumbnail under "data"; as? gives
            // null when it is missing, and then no preview opens.
            val bitmap = data?.extras?.get("data") as? Bitmap
            if (bitmap != null) {
                // The millisecond stamp gives each shot its own file name.
                val file = File(cacheDir, "take_photo_${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                val preview = Intent(this, CommonImgPreviewActivity::class.java)
                preview.putExtra("photo", file.absolutePath)
                preview.putExtra("from", from)
                startActivity(preview)
            }
        }
        finish()
    }

    companion object {
        private const val REQUEST_CODE_CAPTURE = 1
    }
}
