/*
 * Builds a two-button bottom bar with cancel and ok. Builder texts, backgrounds and colours are
 * applied first, then any texts from setRemind. setRemind must be called before getContentView to
 * take effect. setOkText and setCancelText need getContentView to have run, because they write to
 * the inflated buttons.
 */
package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xuexiang.xui.R

class TwoEqualsButtonStrategy(context: Context) : BottomButtonStrategy(context) {

    companion object {
        val NORMAL_REMIND = arrayOf("确定", "取消")
    }

    /**
     * Stays null until setRemind is called and is read only inside getContentView.
     */
    private var mReminds: Array<String>? = null
    private lateinit var twoEqualsViewGroup: View

    lateinit var btnCancel: TextView

    lateinit var btnOk: TextView

    override fun getContentView(): View {
        twoEqualsViewGroup = LayoutInflater.from(mContext).inflate(R.layout.uikit_two_equals_button_corner, null)
        btnCancel = twoEqualsViewGroup.findViewById(R.id.btnCancel)
        btnOk = twoEqualsViewGroup.findViewById(R.id.btnOK)

        // With no builder, the whole block is skipped, so the buttons keep the layout's defaults
        // and have no click listeners.
        builder?.apply {
            if (!TextUtils.isEmpty(cancelText)) {
                btnCancel.text = cancelText
            }
            if (!TextUtils.isEmpty(okText)) {
                btnOk.text = okText
            }
            btnCancel.setOnClickListener {
                // The builder is read again at click time, not captured when the view is built.
                builder!!.cancelListener.onClick(it, popupView)
            }
            btnOk.setOnClickListener {
                builder!!.okListener.onClick(it, popupView)
            }

            // Null keeps the layout's background; the value is used as a drawable resource id.
            cancelBg?.let {
                btnCancel.setBackgroundResource(it)
            }

            cancelTextColor?.let {
                btnCancel.setTextColor(it)
            }
            okBg?.let {
                btnOk.setBackgroundResource(it)
            }
            okTextColor?.let {
                btnOk.setTextColor(it)
            }

            // Custom texts set via setRemind: first is the ok text, second the cancel text
            mReminds?.let {
                // Applied last, so these override the builder's texts; index 1 is read only when
                // the array has a second entry.
                if (it.isNotEmpty()) {
                    this@TwoEqualsButtonStrategy.setOkText(it[0])
                    it.getOrNull(1)?.let { cancel -> this@TwoEqualsButtonStrategy.setCancelText(cancel) }
                }
            }
        }

        return twoEqualsViewGroup
    }

    /**
     * Throws UninitializedPropertyAccessException if called before getContentView.
     */
    fun setCancelText(cancelText: String) {
        btnCancel.text = cancelText
    }


    fun setOkText(okText: String) {
        btnOk.text = okText
    }

    /**
     * Returns this for chaining. For example, arrayOf("Yes", "No") gives ok "Yes" and cancel "No",
     * while a one-entry array changes only the ok text.
     */
    fun setRemind(reminds: Array<String>): TwoEqualsButtonStrategy {
        this.mReminds = reminds
        return this
    }

}
