/*
 * Base for dialog body strategies: subclasses inflate their content View from the held Context.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.view.View

/**
 * 弹出框中间内容策略
 */
abstract class DialogContentStrategy(context: Context) {

    var mContext: Context = context

    abstract fun getContentView(): View
}
