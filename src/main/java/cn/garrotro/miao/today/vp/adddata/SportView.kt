/*
 * Shows the sport card: when steps are above 0 the active person image replaces the idle one. When
 * the card is active and started, it runs the person's frame animation and three background views
 * with endless linear animations. The active setter, animate and getView each set the same pair of
 * visibilities, so only one of idle and person is visible. stopAnimate stops the frame animation
 * and clears all three backgrounds. Data sets active first, and then calls animate.
 */
package cn.garrotro.miao.today.vp.adddata

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import cn.garrotro.miao.R

/**
 * @desc:运动
 */
class SportView(itemView: View) : BaseViewHolder(itemView) {

    private var bgView1: View? = null
    private var bgView2: View? = null
    private var bgView3: View? = null

    private var personImage: ImageView? = null
    private var idleView: View? = null

    /**
     * Setting this toggles which figure shows; idle is visible when false, person when true.
     */
    private var active =false
        set(value) {
            field=value
            idleView?.visibility=if (value)View.INVISIBLE else View.VISIBLE
            personImage?.visibility=if (value)View.VISIBLE else View.INVISIBLE

        }

    init {
        getView(itemView)
    }

    /**
     * Assigned after the init block, so it is not yet set while getView runs, which does not use
     * it.
     */
    private var context= itemView.context

    override fun animate(start: Boolean) {
        idleView?.visibility=if (active)View.INVISIBLE else View.VISIBLE
        personImage?.visibility=if (active)View.VISIBLE else View.INVISIBLE
        // An inactive card stops any frame or background animation that is still running.
        if (!active){
            stopAnimate()
            return
        }
        if (context==null)return
        val drawable=personImage!!.drawable
        // Only an AnimationDrawable is started; any other drawable stays static.
        if (drawable is AnimationDrawable)with(drawable){
            if (start)start()
        }

        var animationdrawable = AnimationUtils.loadAnimation(context, R.anim.anim_sport_bg)
        animationdrawable.repeatCount =Animation.INFINITE
        animationdrawable.repeatMode = Animation.RESTART
        // RESTART with a linear interpolator gives a steady loop with no easing where each cycle
        // begins again.
        animationdrawable.interpolator=LinearInterpolator()
        // startAnimation replaces any running animation on the view, so each start restarts the
        // loop from its beginning.
        if (start)  bgView1!!.startAnimation(animationdrawable)

        var animationdrawable2 = AnimationUtils.loadAnimation(context, R.anim.anim_sport_bg2)
        animationdrawable2.repeatCount =Animation.INFINITE
        animationdrawable2.repeatMode = Animation.RESTART
        animationdrawable2.interpolator=LinearInterpolator()
        if (start)  bgView2!!.startAnimation(animationdrawable2)

        var animationdrawable3 = AnimationUtils.loadAnimation(context, R.anim.anim_sport_bg3)
        animationdrawable3.repeatCount =Animation.INFINITE
        animationdrawable3.repeatMode = Animation.RESTART
        animationdrawable3.interpolator=LinearInterpolator()
        if (start)  bgView3!!.startAnimation(animationdrawable3)

    }

    override var data: Data? = null
        set(value) {
            field = value

            // Steps of 0 or below, a null steps or a null data all make the card inactive.
            value?.steps?.let {
                if (it>0){
                    active=true
                }else{
                    active=false
                }
            }?: kotlin.run{
                active=false

            }

            // With false, visibility is still updated and an inactive card is stopped, but nothing
            // is started.
            if (isCurrPosition) animate(true)
            else animate(false)
        }

    fun getView(view: View): View {
        personImage = view.findViewById(R.id.sport_erson)
        bgView1 = view.findViewById(R.id.im_bg)
        bgView2 = view.findViewById(R.id.im_bg2)
        bgView3 = view.findViewById(R.id.im_bg3)
        idleView = view.findViewById(R.id.idle_erson)
        idleView?.visibility=if (active)View.INVISIBLE else View.VISIBLE
        personImage?.visibility=if (active)View.VISIBLE else View.INVISIBLE
        return view
    }

    override fun stopAnimate() {
        if (context==null)return
        val drawable=personImage?.drawable
        if (drawable is AnimationDrawable)with(drawable){
                stop()
        }
            // All three background views must exist in the layout, or these calls throw.
            bgView1!!.clearAnimation()
            bgView2!!.clearAnimation()
            bgView3!!.clearAnimation()
    }

}
