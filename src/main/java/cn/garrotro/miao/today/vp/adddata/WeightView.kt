/*
 * Picks one of four weight images from the BMI of the bound data and shows it in a ViewFlipper.
 * The init block fills the flipper with the images, so each child index maps to one image. Setting
 * data turns the BMI into that index and then calls animate. When scrolling, animate cycles the
 * images for a second and then stops on the chosen one.
 */
package cn.garrotro.miao.today.vp.adddata

import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import cn.garrotro.miao.R

class WeightView(itemView: View) :BaseViewHolder(itemView) {

    private var flipper: ViewFlipper? = null  // 翻转动画

    var index: Int? = null  // 动画位置

    init {
        getView(itemView)
    }

    private var currentData: Data? = null

    override var data: Data?
        get() = currentData
        set(tempData) {
        val bmi = tempData?.bmi
        if (null != bmi) {
            // 18.4 or below gives 1, 23.9 or above gives 3, and anything between gives 2; a BMI of
            // 20.0 gives 2.
            if (bmi <=18.4) index = 1 else if (bmi >=23.9) index = 3 else index = 2
            // This runs after the range check, so a zero or negative BMI is set back to 0.
            if (bmi <= 0) index = 0
        } else {
            index = 0
        }
        currentData = tempData
        if (isCurrPosition) animate(true) else animate(false)

    }

    /**
     * 布局
     */
    fun getView(view: View): View {
        flipper = view.findViewById<ViewFlipper>(R.id.flipper)
        val image0 = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.ic_weight_anim_none)
        }
        val image1 = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.ic_weight_anim_l)
        }
        val image2 = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.ic_weight_anim_m)
        }
        val image3 = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.ic_weight_anim_h)
        }
        // The order of these calls fixes child indexes 0 to 3, which index selects from.
        flipper?.addView(image0)
        flipper?.addView(image1)
        flipper?.addView(image2)
        flipper?.addView(image3)
        flipper?.setFlipInterval(300)
        return view
    }

    override fun animate(isScroll: Boolean) {
        if(index == null){
            return
        }
        if (index == 0) flipper?.setDisplayedChild(0) else {
            // If isScroll is false and index is not 0, the displayed child is left as it is.
            if (isScroll) {
                flipper?.startFlipping()
                flipper?.postDelayed({
                    flipper?.stopFlipping()
                    // The index is read when the delay ends, so data set during that second
                    // decides which image is shown.
                    flipper?.setDisplayedChild(index!!)
                }, 1000L)
            }
        }
    }

    override fun stopAnimate() {
    }

}
