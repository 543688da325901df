/*
 * Builds a privacy-policy bottom dialog. getContentView inflates a layout with Cancel and OK
 * buttons, an agreement text and a checkbox. It styles the buttons from the builder, applies the
 * reminds texts, and enables OK only while the checkbox is checked. setStrategyBuilder and
 * setRemind must come before getContentView, and attach must come before any click, because the
 * click handlers read popupView. setOkText and setCancelText work only after getContentView has
 * bound the buttons.
 */
package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.xuexiang.xui.R

/**
 * 底部弹窗 复选框带有是否同意描述
 */
class BottomPrivacyPolicyStrategy(context: Context) : BottomButtonStrategy(context) {

    /**
     * 底部弹窗控制区布局
     */
    private lateinit var twoEqualsViewGroup: View

    lateinit var btnCancel: TextView

    lateinit var btnOk: TextView

    /**
     * Holds the agreement text; its movement method is set so that links inside it respond to
     * taps.
     */
    lateinit var tvAgree: TextView

    /**
     * Changing it enables or disables OK; before the first change, OK keeps the enabled state its
     * layout gives it.
     */
    lateinit var checkbox: CheckBox

    private var mReminds: Array<String>? = null

    /**
     * Each call inflates a new layout and rebinds all four views; with no builder set, nothing
     * below runs, including the checkbox gating.
     */
    override fun getContentView(): View {
            // Inflated with a null parent, so the root view's layout params from the XML are not
            // applied.
            twoEqualsViewGroup = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacypolicy_bottom, null)
            btnCancel = twoEqualsViewGroup.findViewById(R.id.btnCancel)
            btnOk = twoEqualsViewGroup.findViewById(R.id.btnOK)
            tvAgree = twoEqualsViewGroup.findViewById(R.id.tv_agree)
            checkbox = twoEqualsViewGroup.findViewById(R.id.checkbox)
            builder?.let {
                if (!TextUtils.isEmpty(it.cancelText)) {
                    btnCancel.text = it.cancelText
                }

                if (!TextUtils.isEmpty(it.okText)) {
                    btnOk.text = it.okText
                }

                // The handler reads builder at click time, so it uses whichever builder is set
                // when the click happens.
                btnCancel.setOnClickListener { v ->
                    builder!!.cancelListener.onClick(v, popupView)
                }

                btnOk.setOnClickListener { v ->
                    builder!!.okListener.onClick(v, popupView)
                }

                it.cancelBg?.let { cancelBg ->
                    btnCancel.setBackgroundResource(cancelBg)
                }

                it.cancelTextColor?.let { textColor ->
                    btnCancel.setTextColor(textColor)
                }

                it.okBg?.let { okBg ->
                    btnOk.setBackgroundResource(okBg)
                }

                it.okTextColor?.let { textColor ->
                    btnOk.setTextColor(textColor)
                }

                // Applied after the builder texts so reminds override them; entry 0 goes to OK,
                // entry 1 (if there is one) to Cancel, and an empty array changes nothing.
                mReminds?.let {
                    if (it.size != 0) {
                        setOkText(it[0])
                        it.getOrNull(1)?.let { cancel -> setCancelText(cancel) }
                    }
                }

                // 设置复选框选中监听器，如果没有选中则不允许点击同意操作
                checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        btnOk.isEnabled = true
                        // This swap replaces any okBg applied from the builder each time the
                        // checkbox changes.
                        btnOk.background = mContext.getDrawable(R.drawable.dialog_button_ok_able_bg)
                    } else {
                        btnOk.isEnabled = false
                        btnOk.background = mContext.getDrawable(R.drawable.dialog_button_ok_disable_bg)
                    }
                }

                // 设置同意和协议可点击
                tvAgree.movementMethod = LinkMovementMethod.getInstance()
            }
            return twoEqualsViewGroup
        }

    /**
     * 设置取消按钮的文字
     */
    fun setCancelText(cancelText: String) {
        // Throws if getContentView has not run yet, since btnCancel is lateinit and still unset.
        btnCancel.text = cancelText
    }

    /**
     * 设置确定按钮文字
     */
    fun setOkText(okText: String) {
        btnOk.text = okText
    }

    /**
     * 设置提醒
     */
    fun setRemind(reminds: Array<String>): BottomPrivacyPolicyStrategy {
        // Only stored here; it takes effect at the next getContentView call, so set it before that
        // call.
        mReminds = reminds
        return this
    }


    companion object {
        /**
         * OK text comes first and Cancel text second, matching the order in which getContentView
         * reads them.
         */
        val NORMAL_REMIND = arrayOf("同意", "拒绝")
    }
}
