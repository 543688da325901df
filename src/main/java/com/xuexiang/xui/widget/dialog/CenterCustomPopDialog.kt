/*
 * Shows a centered popup whose body can be replaced by a caller layout given as layoutId. It is
 * built on XPopup's CenterPopupView from a fixed base layout. onCreate inflates the layout into
 * centerPopupContainer, centers it, and replaces any existing children. It then passes the
 * inflated view to onDisplayDataListener. The class is open for subclassing. Either show method
 * starts the XPopup lifecycle that leads to onCreate.
 */
package com.xuexiang.xui.widget.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.xuexiang.xui.R

open class CenterCustomPopDialog(context: Context, var layoutId: Int?) : CenterPopupView(context) {
    lateinit var llContent: RelativeLayout
    lateinit var builder: XPopup.Builder
    var contentView: View? = null

    var onDisplayDataListener: OnDisplayDataListener? = null

    /**
     * Uses fixed options: no move-up for the keyboard, drag enabled, and no auto-dismiss or
     * outside-touch dismissal.
     */
    fun classicShow(){
       XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(this).show()
    }

    /**
     * Only creates and stores the builder; nothing is shown until the caller adds asCustom(this)
     * and show().
     */
    fun customShow(): XPopup.Builder {
        builder = XPopup.Builder(context)

         return builder
    }

    /**
     * A plain interface, so Kotlin callers implement it with an object expression rather than a
     * lambda.
     */
    interface OnDisplayDataListener {
        /**
         * 操作数据
         */
        fun onDisplayData(view: View)
    }

    override fun getImplLayoutId(): Int {
        Log.d("CenterCustomPopDialog", "constructor layoutId ${layoutId}")
        return R.layout.uikit_dialog_base_miao
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("CenterCustomPopDialog", "oncreate layoutId ${layoutId}")
        shadowBgAnimator.endBgColor = Color.parseColor("#99000000")
        // The shadowed lambda parameter is the non-null layoutId, so nothing below runs when it is
        // null.
        layoutId?.let { layoutId ->
            contentView = LayoutInflater.from(context).inflate(layoutId, centerPopupContainer, false)
            // The cast holds because inflating with the container as root gives FrameLayout
            // params.
            val lp: FrameLayout.LayoutParams =
                contentView?.getLayoutParams() as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            centerPopupContainer.removeAllViews()
            centerPopupContainer.addView(contentView, lp)

            // Called only after the view is in the container, so the listener can look up and fill
            // its children.
            onDisplayDataListener?.onDisplayData(contentView!!)
        }
    }

    override fun show(): BasePopupView {
        super.show()

        return this
    }

}
