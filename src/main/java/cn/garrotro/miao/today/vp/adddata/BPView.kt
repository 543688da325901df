/*
 * Shows a card for the bph and bpl pair of a Data. The data setter maps them to pressValue and
 * calls animate, which picks the foreground image by that value. When the holder is current,
 * animate also grows the map container from zero to the background view's height over one second.
 * isAnimating from BaseViewHolder keeps a second growth from starting while one is running.
 */
package cn.garrotro.miao.today.vp.adddata

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import cn.garrotro.miao.R

class BPView(itemView: View) : BaseViewHolder(itemView) {
    override fun animate(start: Boolean) {
        if (pressValue != null) {
            when (pressValue) {
                -1 -> {
                    // Resource id 0 clears the image for the error case.
                    foregroundImage?.setImageResource(0)
                }
                0 -> {
                    foregroundImage?.setImageResource(R.mipmap.ic_bp_anim_m)
                }
                1 -> {
                    foregroundImage?.setImageResource(R.mipmap.ic_bp_anim_l)
                }
                2 -> {
                    foregroundImage?.setImageResource(R.mipmap.ic_bp_anim_h)
                }
            }
        }

        // Reads zero if the background view has not been laid out yet, so the growth would then
        // run from 0 to 0.
        val targetHeight = backgroundView?.height

        var mParams = mapContainer?.layoutParams

        if (targetHeight != null && start) {

            if(isAnimating)return

            val animator = ValueAnimator.ofInt(0, targetHeight)
            animator.duration = 1000
            animator.addUpdateListener {
                if (mParams != null) {
                    // mParams is fetched once before the run; each frame writes the new height
                    // into it and reassigns it so the container lays out again.
                    mParams.height = it.animatedValue as Int
                }
                mapContainer?.layoutParams = mParams
            }
            animator.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    isAnimating = false
                }

                override fun onAnimationCancel(p0: Animator?) {
                    // A cancelled run also clears the flag, so later calls are not blocked.
                    isAnimating = false
                }

                override fun onAnimationStart(p0: Animator?) {
                    isAnimating = true
                }

            })
            animator.start()

        }
    }

    override fun stopAnimate() {
    }

    fun getView(view: View): View {
        mapContainer = view.findViewById(R.id.fr_bp_real_map_container)
        foregroundImage = view.findViewById(R.id.im_forground)
        backgroundView = view.findViewById(R.id.im_background)
        return view
    }

    /**
     * -1 数据错误 0 偏低 1 正常 2 偏高
     */
    var pressValue: Int? = null

    private var mapContainer: View? = null
    private var foregroundImage: ImageView? = null
    private var backgroundView: View? = null
    private var bpData: Data? = null
    override var data: Data?
        get() {
            return bpData
        }
        set(data) {
            bpData = data
            if (data != null) {
                // Branch order matters: high is checked first. For example, 150/80 and 120/95 give
                // 2, 85/70 gives 0, and 120/80 gives 1.
                this.pressValue = when {
                    this.bpData!!.bph > 140 || this.bpData!!.bpl > 90 -> {
                        2
                    }
                    this.bpData!!.bph < 90 || this.bpData!!.bpl < 60 -> {
                        0
                    }
                    this.bpData!!.bph <= 140 && this.bpData!!.bpl >= 60 -> {
                        1
                    }
                    else -> {
                        -1
                    }
                }
                // A zero on either side forces -1; 0/0 would otherwise fall into the low branch as
                // 0.
                if (this.bpData?.bph == 0 || this.bpData?.bpl == 0) {
                    pressValue = -1
                }
            } else {
                // Missing data also counts as an error, which clears the foreground image.
                pressValue = -1
            }

            animate(isCurrPosition)
        }

    init {
        getView(itemView)
    }
}
