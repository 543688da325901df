/*
 * Draws a pie whose angle reflects today's diet entry, animated up to a share of the full circle
 * given by the current hour. Setting data picks a target of 0 or 360 degrees from the diet value,
 * and then calls animate. Only animate(true) does anything, and only once getView has found the
 * pie view in init. The single ValueAnimator is reused across calls, and stopAnimate cancels it.
 */
package cn.garrotro.miao.today.vp.adddata

import android.animation.ValueAnimator
import android.view.View
import cn.garrotro.miao.R
import cn.garrotro.miao.view.Pieview
import java.util.Calendar

/**
 * @desc:饮食
 */
class DietView(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Full-circle target angle, either 0 or 360; the setter's animate(false) call leaves the pie
     * unchanged.
     */
    var degreeasc :Float = 0f
        set(value) {
            field = value
            animate(false)
        }
    private var animator: ValueAnimator?=null
    private var pieview: Pieview? = null

    init {
        getView(itemView)
    }

    override fun animate(start: Boolean) {
        if (pieview==null) return

        if (start) {
            //根据当前时间算出时钟度数
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

            // Hour runs 0..23, so a 360 target at 18:00 gives 360*18/24 = 270 degrees and never
            // reaches a full circle; a 0 target always ends at 0.
            val end =  degreeasc* hour /24   //从0度转到当前小时对应的角度
            animator?.setFloatValues(0f, end)
            animator?.duration = 1000

            // Listeners are removed before adding so repeated starts on the reused animator don't
            // stack several setAngle calls per frame.
            animator?.removeAllUpdateListeners()
            animator?.addUpdateListener {
                val floatValue =    it.animatedValue as Float
                pieview?.setAngle(floatValue)

            }
            animator?.start()
        }

    }

    fun getView(view: View): View {
        pieview = view.findViewById(R.id.view_pallet)
        animator = ValueAnimator()
        return view
    }

    override var data: Data? = null
        set(value) {
            field = value
            // A null data or a null diet counts as 0.0, so the target is 0 degrees.
            degreeasc = if ((value?.diet ?: 0.0) == 0.0)  0f else  360f
            if (isCurrPosition) animate(true)
            else animate(false)
        }

    override fun stopAnimate() {
        // The pie keeps whatever angle the last frame set.
        animator?.cancel()
    }
}
