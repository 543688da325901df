/*
 * Inflates the send-email dialog layout as the dialog's content, using the context passed to the
 * parent strategy, and keeps the inflated root in contentGroup.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.xuexiang.xui.R

class CenterInputContentStrategy : DialogContentStrategy {

    lateinit var contentGroup: View

    constructor(context: Context) : super(context)

    override fun getContentView(): View {
        contentGroup = LayoutInflater.from(mContext).inflate(R.layout.uikit_dialog_send_email, null)
        return contentGroup
    }

}
