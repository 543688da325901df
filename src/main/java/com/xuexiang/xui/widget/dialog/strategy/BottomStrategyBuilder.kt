/*
 * Collects the texts, background colors, text colors and click handlers for a two-button bottom
 * bar through chained setters, each returning this builder. Both handlers default to a listener
 * that dismisses the popup passed to attach. attach must therefore run before either default
 * handler is clicked, or the lateinit field is still unset and reading it throws.
 */
package com.xuexiang.xui.widget.dialog.strategy

import android.view.View
import com.lxj.xpopup.core.BasePopupView

class BottomStrategyBuilder{

    /**
     * Set only by attach and read only by the default listeners.
     */
    private lateinit var popupView:BasePopupView
    /**
     * A null here or in the fields below means its setter was never called.
     */
    internal var okText: String? = null
    internal var cancelText: String? = null

    //背景色资源
    internal var okBg: Int? = null
    internal var cancelBg: Int? = null
    internal var okTextColor:Int?=null
    internal var cancelTextColor:Int?=null
    //方法
    internal var okListener: OnClickListenerForStrategy=ClickListener()
    internal var cancelListener: OnClickListenerForStrategy=ClickListener()
    /**
     * 取消点击事件
     */
    inner class ClickListener:OnClickListenerForStrategy{
        override fun onClick(v: View?, popupView: BasePopupView) {
            // Dismisses the attached popup, not the popupView argument passed to onClick.
            this@BottomStrategyBuilder.popupView.dismiss()
        }
    }
    fun attach(view:BasePopupView){
        popupView=view
    }
    //接口
    fun interface OnClickListenerForStrategy {
        fun onClick(v: View?, popupView: BasePopupView)
    }
    //代码输入的接口
    /**
     * 设置ok文字
     */
    fun setOkText(okString:String) :BottomStrategyBuilder{
        this.okText=okString
        return this
    }

    /**
     * 设置取消文字
     */
    fun setCancelText(cancelString: String):BottomStrategyBuilder{
        this.cancelText=cancelString
        return this
    }

    /**
     * 设置ok背景色
     */
    fun setOkBg(okBg:Int):BottomStrategyBuilder{
        this.okBg=okBg
        return this
    }

    /**
     * 设置cancel背景色
     */
    fun setCancelBg(cancelBg:Int):BottomStrategyBuilder{
        this.cancelBg=cancelBg
        return this
    }

    /**
     * 设置okClick
     */
    fun setOkListener(okClick:OnClickListenerForStrategy):BottomStrategyBuilder{
        // Replacing this drops the default dismissal, so a custom handler has to close the popup
        // itself if that is wanted.
        this.okListener=okClick
        return this
    }

    /**
     * 设置cancelClick
     */
    fun setCancelListener(cancelClick:OnClickListenerForStrategy):BottomStrategyBuilder{
        // As with the ok handler, a custom cancel handler no longer dismisses the attached popup
        // on its own.
        this.cancelListener=cancelClick
        return this
    }

    /**
     * 设置okTextColor
     */
    fun setOkTextColor(okTextColor:Int):BottomStrategyBuilder{
        this.okTextColor=okTextColor
        return this
    }

    /**
     * 设置cancelColor
     */
    fun setCancelTextColor(cancelTextColor:Int):BottomStrategyBuilder{
        this.cancelTextColor=cancelTextColor
        return this
    }


}
