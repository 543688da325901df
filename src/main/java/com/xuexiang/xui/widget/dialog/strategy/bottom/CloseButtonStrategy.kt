/*
 * Builds a dialog's bottom area from an inflated layout whose close icon dismisses popupView when
 * clicked.
 */
package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.xuexiang.xui.R

class CloseButtonStrategy(context: Context) : BottomButtonStrategy(context) {
    private lateinit var contentView: View

    override fun getContentView(): View {
        // Each call inflates a new view and overwrites contentView; with a null parent, the root's
        // layout params are ignored.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.uikit_dialog_bottom_close,null)
        Log.d("CloseButtonStrategy", "contentView $contentView")
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupView.dismiss()
        }
        return contentView
    }



}
