/*
 * Shows a thermometer icon by temperature class and grows a container's width from 0 to the bar's
 * width. The data setter maps the temperature to a code in temp. Both the temp setter and animate
 * set the icon from that code. If the bar has no width yet, animate posts one retry for after
 * layout.
 */
package cn.garrotro.miao.today.vp.adddata

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import cn.garrotro.miao.R

class TempratureView (itemView: View) : BaseViewHolder(itemView) {

    private var tempImage: ImageView? = null
    private var barView: View? = null
    private var frContainer: View? = null

    /**
     * Code 1 shows the normal icon, -1 the high icon, and 0 clears the image; null changes
     * nothing.
     */
    var temp :Int? =null
        set(value) {
         field=value
            if (value==0){
                tempImage?.setImageResource(0)
            } else if (value==-1){
                tempImage?.setImageResource(R.mipmap.ic_temprate_h)
            }else if (value==1){
                tempImage?.setImageResource(R.mipmap.ic_temprate_m)
            }

        }

    init {
        getView(itemView)
    }

    override fun animate(start: Boolean) {

         if (temp==1){
              tempImage?.setImageResource(R.mipmap.ic_temprate_m)
        } else if (temp==-1){
             tempImage?.setImageResource(R.mipmap.ic_temprate_h)
        }else if (temp==0){
            tempImage?.setImageResource(0)
        }

        val width = barView?.width
        val params = frContainer?.layoutParams
        // The posted retry calls animate(true) only if the width is non-zero by then, so it cannot
        // loop.
        if (width==0 && start){
            // Not laid out yet: run again once the bar has its width.
            barView?.post { if (isCurrPosition && barView?.width != 0) animate(true) }
            return
        }
        // A null width means the bar view is absent, so nothing grows; stopAnimate has no body, so
        // a started grow always runs to its end.
        if (width!=null && start){
            // Grows the container from 0 to the bar width over 1 s, reassigning layoutParams each
            // frame so it is laid out again.
            val valueAnimator = ValueAnimator.ofInt(0, width);
            valueAnimator.duration = 1000;
            valueAnimator.addUpdateListener {
                // For a 300 px bar the container width steps from 0 to 300 over the second.
                params?.width=it.animatedValue as Int
                frContainer?.layoutParams = params;
            }
            valueAnimator.start();
        }
    }

    fun getView(view: View): View {
        barView = view.findViewById(R.id.im_bg)
        tempImage = view.findViewById(R.id.im_tempature)
        frContainer = view.findViewById(R.id.fr_temprature)
        return view
    }

    override var data: Data? = null
        set(value)  {
            // E.g. 36.5 gives 1 and 38.0 gives -1; 0 or below first gets 1 and is then overwritten
            // to 0; null also gives 0.
            val temprature = value?.temprature
            if (temprature!=null){
                if (temprature<=37.2){  //正常
                    temp =1
                }else if (temprature> 37.2){ //发烧
                    temp =-1
                }
                if (temprature<=0){ //未测
                    temp =0
                }
            } else{
                temp =0
            }

            field = value

            // temp is already set here, so animate draws the new icon.
            if (isCurrPosition) animate(true)
            else animate(false)

        }

    override fun stopAnimate() {
    }
}
