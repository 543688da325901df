/*
 * Defines the base for bottom-dialog button strategies. A subclass builds the content view, and
 * attach binds the popup and passes it to the optional builder. Call setStrategyBuilder before
 * attach so the builder receives the popup.
 */
package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder

abstract class BottomButtonStrategy(context: Context) {

    /**
     * 当前策略的上下文
     */
    var mContext: Context = context

    /**
     * 要绑定的BottomPopup
     */
    lateinit var popupView: BasePopupView

    /**
     * 构建者
     */
    internal var builder: BottomStrategyBuilder? = null

    /**
     * 绑定BottomPopupView
     */
    open fun attach(view: BasePopupView) {
        this.popupView = view
        builder?.attach(popupView)
    }

    /**
     * 设置自定义策略构建者
     */
    fun setStrategyBuilder(builder: BottomStrategyBuilder): BottomButtonStrategy {
        this.builder = builder
        return this
    }

    /**
     * Subclass click handlers read popupView, so attach must run before any button is clicked.
     */
    abstract fun getContentView(): View
}
