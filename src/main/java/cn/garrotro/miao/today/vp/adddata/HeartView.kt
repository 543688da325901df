/*
 * Pulses a heart icon with a scale animation whose speed follows the heart rate in the data. The
 * data setter first picks a duration from the bpm, then calls animate. animate(true) starts an
 * endless grow-and-shrink on the icon, and a rate of zero or below clears it.
 */
package cn.garrotro.miao.today.vp.adddata

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import cn.garrotro.miao.R

class HeartView(itemView: View) : BaseViewHolder(itemView) {

    private var heartView: View? = null

    private var duration = 1000 //动画执行时长根据心率bpm调整

    init {
        getView(itemView)
    }

    override fun animate(start: Boolean) {
        // Data must already be set; a null data throws here.
        val heartRate = data!!.heartRate
        if (heartRate <= 0) {
            heartView?.clearAnimation()
            return
        }

        if (start) {
            heartView?.clearAnimation()
            // Pivot is the icon's centre; before layout the width and height are 0, so it is the
            // top-left corner.
            val pivotX = heartView!!.width / 2f
            val pivotY = heartView!!.height / 2f
            // Scales from 1.0 to 1.2 on both axes; REVERSE makes one beat last twice the duration,
            // e.g. 600 ms at 300.
            val scaleAnimation = ScaleAnimation(1.0f, 1.2f, 1f, 1.2f, pivotX, pivotY)
            scaleAnimation.duration = duration.toLong()
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE

            heartView?.startAnimation(scaleAnimation)
        }
    }

    fun getView(view: View): View {
        heartView = view.findViewById(R.id.im_heart)
        return view
    }

    override var data: Data? = null
        set(value) {
            field = value

            // A rate of 0 still falls under <60 and gets 2000 ms, but animate then clears the icon
            // because of the <=0 check.
            if (value == null) return
            // 心率bpm>100 动画0.3s一次，<60 动画2s一次，处于60-100固定速度1s一次
            if ( value.heartRate in 60..100 )  duration = 1000
            else if ( value.heartRate <60) duration = 2000
            else if ( value.heartRate >100) duration = 300

            // With false and a positive rate nothing happens, so a pulse already running keeps its
            // old duration.
            if (isCurrPosition) animate(true)
            else animate(false)
        }

    override fun stopAnimate() {
        heartView?.clearAnimation()
    }


}
