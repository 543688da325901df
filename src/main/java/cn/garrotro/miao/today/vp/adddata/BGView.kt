/*
 * Shows the bg reading of a Data in a card: the data setter sorts bg into value 1, 0 or -1 and
 * calls animate with the isCurrPosition flag from BaseViewHolder. animate colours the text by that
 * class and swaps the frame background for a zero reading. When the card is current, it counts the
 * number up from zero, blinks out-of-range values and slides the hand image in; otherwise it just
 * writes the value. The views are looked up in init, so the lateinit fields are set before any
 * data can be assigned.
 */
package cn.garrotro.miao.today.vp.adddata

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R

class BGView(itemView: View) : BaseViewHolder(itemView) {
    private var data3: Data? = null
    override var data: Data?
        get() {
            return data3
        }
        set(data) {
            this.data3 = data
            if (data != null) {
                val bg = data.bg
                // For example, bg 5.0 gives 0, 7.2 gives 1 and 3.0 gives -1.
                if (bg >= 3.9 && bg <= 6.1) {
                    value = 0
                } else if (bg > 6.1) {
                    value = 1
                } else if (bg < 3.9) {
                    value = -1
                }
                // A zero bg would have become -1 above; it is treated as no reading and overridden
                // to 0.
                if (bg == 0.0) {
                    value = 0
                }
                animate(isCurrPosition)
            }
        }

    /**
     * 1偏高 0正常-1低
     */
    var value: Int? = null
    fun getView(view: View): View {
        valueText = view.findViewById(R.id.tv_value)
        bgFrame = view.findViewById(R.id.fr_bg)
        handImage = view.findViewById(R.id.im_hand)
        return view
    }

    private lateinit var valueText: TextView
    private lateinit var bgFrame: FrameLayout
    private lateinit var handImage: ImageView
    private var countAnimator: ValueAnimator? = null
    /**
     * Clears any running fade first so repeated calls do not stack; only values 1 and -1 then fade
     * in and out every half second without end.
     */
    private fun blinkText() {
        valueText.clearAnimation()

        if (value == 1 || value == -1) {
            val animation = AlphaAnimation(0f, 1f)
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            animation.duration = 500 //半秒闪烁
            valueText.startAnimation(animation)
        }
    }

    override fun animate(start: Boolean) {
        // Nothing is drawn until the data setter has classified a reading.
        if (value == null) return

        if (value == 1) {
            valueText.setTextColor(Color.parseColor("#E94800"))
        }else if(value == -1){
            valueText.setTextColor(Color.parseColor("#75A8FB"))
        }else{
            valueText.setTextColor(Color.parseColor("#535353"))
            valueText.clearAnimation()
        }

        handImage.visibility = View.INVISIBLE

        // A zero reading shows the placeholder text and the other background, and returns before
        // any counting or hand animation.
        if (data != null && data!!.bg == 0.0) {
            valueText.text = "-.-"
            valueText.clearAnimation()
            bgFrame.setBackgroundResource(R.mipmap.ic_bg_bg)
            return
        } else {
            bgFrame.setBackgroundResource(R.mipmap.ic_bg_bg2)
        }

        if (start) {
            // Cancels the previous counter so two animators never write the text at the same time.
            countAnimator?.cancel()
            var animator: ValueAnimator? = null
            if (data != null) {
                animator = ValueAnimator.ofFloat(0f, data!!.bg.toFloat())
            }
            animator?.duration = 1000
            animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    // For bg 6.8 the text runs 0.0, 0.1 … 6.8 over one second, always with one
                    // decimal.
                    valueText.text = String.format("%.1f", animation!!.animatedValue)
                }

            })

            animator?.start()
            countAnimator = animator

            // While the hand slide is still running, only the counter restarts; the blink and
            // slide are not started again.
            if(isAnimating)return

            blinkText()

            // Moves the hand from one own width to the right and one own height above into its
            // place over 700 ms, and fillAfter keeps it there.
            val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, //水平
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f //竖直
            )
            animation.duration = 700
            animation.fillAfter = true
            animation.fillBefore = false

            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    isAnimating = false
                }

                override fun onAnimationStart(p0: Animation?) {
                    isAnimating = true
                }
            })
            handImage.visibility = View.VISIBLE
            handImage.startAnimation(animation)
        } else {
            // Without animation the raw Double text is shown, so 5.55 appears as "5.55" instead of
            // being rounded to one decimal.
            valueText.text = data?.bg.toString()
            handImage.clearAnimation()
        }
    }

    override fun stopAnimate() {

    }

    init {
        getView(itemView)
    }

}
