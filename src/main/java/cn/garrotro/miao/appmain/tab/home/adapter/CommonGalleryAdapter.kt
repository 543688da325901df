/*
 * Shows one photo per list row in a LargeImageView and sizes the row to match the bitmap. Each
 * bind builds the bitmap on the io scheduler, then applies it on the main thread. The bitmap comes
 * from the entity's url through Glide, or else from its resource id, decoded and scaled to 303dp
 * wide.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import cn.garrotro.domain.appmian.home.PhotoEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shizhefei.view.largeimage.LargeImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class CommonGalleryAdapter(data: MutableList<PhotoEntity>?) : BaseQuickAdapter<PhotoEntity, BaseViewHolder>(R.layout.common_image_one, data) {

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: PhotoEntity?) {
        val image = helper.getView<LargeImageView>(R.id.image)
        val layoutParams = helper.itemView.layoutParams
        // An empty url falls back to the resource id; both branches end in a single-item
        // Observable, so flatMap emits exactly one bitmap.
        Observable.just(item).flatMap { t ->
            var result: Bitmap? = null
            if (!TextUtils.isEmpty(t.url)) {
                // submit().get() blocks until Glide finishes, which is why the chain is subscribed
                // on Schedulers.io().
                result = Glide.with(mContext).asBitmap().load(t.url).submit().get()
            } else {
                val bit = BitmapFactory.decodeResource(mContext.resources, t.id)
                // Ratio of target width to bitmap width, e.g. a 909px target over a 606px bitmap
                // gives "1.50", parsed back to 1.5f below.
                val scale = txfloat(SizeUtils.dp2px(303F), bit.width)
                LogUtils.d("scale " + scale)
                val matrix = Matrix()
                val s = DecimalFormat("0.00").parse(scale!!).toFloat()
                matrix.setScale(s, s)
                // The same factor scales both axes, so the aspect ratio is kept; filter=true
                // smooths the resampled pixels.
                result = Bitmap.createBitmap(bit, 0, 0, bit.width, bit.height, matrix, true)
            }
            Observable.just(result)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogUtils.d("width : " + it!!.width + " height : " + it.height)
                image.setImage(it)
                // The row takes the bitmap's pixel size so the whole image fits with no extra
                // space.
                layoutParams.width = it.width
                layoutParams.height = it.height
                helper.itemView.layoutParams = layoutParams
            }
    }

    /**
     * Returns x divided by y rounded to two decimals, as text.
     */
    fun txfloat(x: Int, y: Int): String? {
        val df = DecimalFormat("0.00")//格式化小数
        return df .format(x.toFloat() / y)//返回的是String类型
    }
}
