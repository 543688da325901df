/*
 * Builds a single text button for a dialog's bottom area. Clicking it passes the content view and
 * popupView to the builder's okListener, and the button shows the builder's okText when that text
 * is set.
 */
package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xuexiang.xui.R

class CloseTextViewStrategy(context: Context) : BottomButtonStrategy(context) {

    private lateinit var contentView: View

    override fun getContentView(): View {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.uikit_dialog_bottom_text_close,null)
        Log.d("CloseButtonStrategy", "contentView $contentView")
        val btnClose = contentView.findViewById<TextView>(R.id.tv_close)
        btnClose.setOnClickListener {
            // Safe calls: with no builder or no okListener, the click does nothing and the dialog
            // stays open.
            builder?.okListener?.onClick(contentView, popupView)
        }
        // Null or empty okText keeps the label from the layout.
        if (!TextUtils.isEmpty(builder?.okText)) {
            btnClose.text = builder?.okText
        }

        return contentView
    }
}
