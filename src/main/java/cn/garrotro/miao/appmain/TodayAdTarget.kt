/*
 * Once the GIF loads, stores it in slot 0 of the shared array, which the dialog can read. It then
 * shows the dialog and records a dialog statistics event.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.statistis.StatisticsUtil
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TodayAdTarget(private val drawables: Array<GifDrawable?>, private val config: DialogConfig) : SimpleTarget<GifDrawable>() {

    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        drawables[0] = resource
        config.show()
        StatisticsUtil.trackDialog("首页弹窗")
    }
}
