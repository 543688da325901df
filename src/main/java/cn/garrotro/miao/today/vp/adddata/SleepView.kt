/*
 * Shows the sleep card: when the data has sleep time, it swaps in the second background and fades
 * two "zz" views in and out; otherwise it shows the first background and hides them. The data
 * setter derives hadSleep and calls animate. animate starts the fades only for the current
 * position and only when isAnimationg is false. stopAnimate clears both fades and resets that
 * flag, so the next animate can start them again.
 */
package cn.garrotro.miao.today.vp.adddata

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import cn.garrotro.miao.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @desc:睡眠
 */
class SleepView(itemView: View) : BaseViewHolder(itemView) {

    private var zzView1: View? = null
    private var zzView2: View? = null
    private var bgView: View? = null

    private var disposable: Disposable?=null

    val disposables = CompositeDisposable()
    var isAnimationg:Boolean = false

    /**
     * Still false when init calls getView, so at construction getView takes its else branch.
     */
    var hadSleep = false
    init {
        getView(itemView)
    }

    private fun startBreathing() {
        // The flag is set before starting so later animate calls skip restarting, which would
        // reset the fade phase.
        this.isAnimationg=true
        zzView1?.clearAnimation()
        zzView2?.clearAnimation()
        var mAnimation = AlphaAnimation(0f, 1f)
        mAnimation.repeatCount = Animation.INFINITE;
        mAnimation.repeatMode = Animation.REVERSE;
        mAnimation.duration = 1000
        // The two fades have different periods, 2 s and 4 s per full in-and-out cycle with
        // REVERSE, so the views blink out of step.
        var mAnimation2 = AlphaAnimation(0f, 1f)
        mAnimation2.repeatCount = Animation.INFINITE;
        mAnimation2.repeatMode = Animation.REVERSE;
        mAnimation2.duration = 2000


        zzView1?.startAnimation(mAnimation);
        zzView2?.startAnimation(mAnimation2);
    }


    override fun animate(start:Boolean) {
        if (hadSleep ) {
            bgView?.setBackgroundResource(R.mipmap.ic_sleep_map2)
            zzView1?.visibility = View.VISIBLE
            zzView2?.visibility = View.VISIBLE
            // When this is not the current position, the views are shown but stay still.
            if (!isCurrPosition) return

            if (isAnimationg) return

            startBreathing()

        } else {
            bgView?.setBackgroundResource(R.mipmap.ic_sleep_map)
            zzView1?.visibility = View.INVISIBLE
            zzView2?.visibility = View.INVISIBLE
            stopAnimate()

        }
    }

    override var data: Data? = null
        set(value) {
            field = value
            // A null data throws here; a sleepTime of 0 or below counts as no sleep.
            hadSleep = value?.sleepTime!! > 0
            if (isCurrPosition) animate(true)
            else animate(false)
        }

    fun getView(view: View): View {
        bgView = view.findViewById(R.id.fr_sleep_bg)
        zzView1 = view.findViewById(R.id.v_zz1)
        zzView2 = view.findViewById(R.id.v_zz2)
        if (hadSleep) {
            bgView?.setBackgroundResource(R.mipmap.ic_sleep_map2)
            zzView1?.visibility = View.VISIBLE
            zzView2?.visibility = View.INVISIBLE
            animate(false)
        } else {
            bgView?.setBackgroundResource(R.mipmap.ic_sleep_map)
            zzView1?.visibility = View.INVISIBLE
            zzView2?.visibility = View.INVISIBLE
            stopAnimate()
        }
      return  view
    }


    override fun stopAnimate() {
        zzView1?.clearAnimation()
        zzView2?.clearAnimation()
        // Resetting the flag lets the next animate(true) start the fades again.
        isAnimationg =false

    }

}
