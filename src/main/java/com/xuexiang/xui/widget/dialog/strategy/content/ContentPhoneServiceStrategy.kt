/*
 * Builds a dialog body with phone and online buttons and attaches the click listeners stored by
 * the chained setters. Listeners must be set before getContentView, because it wires them only
 * while inflating.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.xuexiang.xui.R

/**
 * 在线客服电话的dialog
 */
class ContentPhoneServiceStrategy(context: Context) : DialogContentStrategy(context) {

    /**
     * Assigned only in getContentView; reading it earlier throws.
     */
    lateinit var mContentView: View
    private var mPhoneClickListener: View.OnClickListener? = null
    private var mOnLineListener: View.OnClickListener? = null

    /**
     * Each call inflates a new view and overwrites mContentView; a button whose listener is null
     * gets no listener.
     */
    override fun getContentView(): View {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.uikit_dialog_content_phone_service, null)

        mPhoneClickListener?.let {
            mContentView.findViewById<ImageView>(R.id.btnPhone).setOnClickListener(it)
        }
        mOnLineListener?.let {
            mContentView.findViewById<ImageView>(R.id.btnOnline).setOnClickListener(it)
        }

        return mContentView
    }

    fun setPhoneClickListener(phoneListener: View.OnClickListener): ContentPhoneServiceStrategy {
        mPhoneClickListener = phoneListener
        return this
    }

    fun setOnLineClickListener(onLineListener: View.OnClickListener): ContentPhoneServiceStrategy {
        mOnLineListener = onLineListener
        return this
    }
}
