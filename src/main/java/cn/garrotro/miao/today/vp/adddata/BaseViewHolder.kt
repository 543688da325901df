/*
 * Shared card state: subclasses react to data, isCurrPosition selects the full animation, and
 * isAnimating blocks a restart.
 */
package cn.garrotro.miao.today.vp.adddata

import android.view.View

abstract class BaseViewHolder(itemview: View) {
    open var data: Data? = null
    var isCurrPosition:Boolean = false
    open var view: View? = null
    var isAnimating:Boolean =false
    abstract fun animate(start: Boolean)
    abstract fun stopAnimate()
}
