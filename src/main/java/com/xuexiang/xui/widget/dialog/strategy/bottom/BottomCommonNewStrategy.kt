package com.xuexiang.xui.widget.dialog.strategy.bottom

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xuexiang.xui.R

/**
 * 两个按钮同等大小的BottomButton
 */
class BottomCommonNewStrategy(context: Context) : BottomButtonStrategy(context) {

    /**
     * 底部弹窗控制区布局
     */
    private lateinit var twoEqualsViewGroup: View

    lateinit var btnCancel: TextView

    lateinit var btnOk: TextView

    private var mReminds: Array<String>? = null

    /**
     * Each call inflates a new layout and rebinds btnCancel and btnOk, so call it once; setOkText
     * and setCancelText need it called first.
     */
    override fun getContentView(): View {
            this.twoEqualsViewGroup = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_bottom, null)
            btnCancel = twoEqualsViewGroup.findViewById(R.id.btnCancel)
            btnOk = twoEqualsViewGroup.findViewById(R.id.btnOK)
            builder?.let {
                if (!TextUtils.isEmpty(it.cancelText)) {
                    btnCancel.text = it.cancelText
                }

                if (!TextUtils.isEmpty(it.okText)) {
                    btnOk.text = it.okText
                }

                // builder is read again at click time, so the listener set then runs, given the
                // popup from attach.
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

                // Applied last, so reminds override the builder's okText and cancelText; entry 0
                // goes to OK, entry 1 (if there is one) to Cancel, and an empty array changes nothing.
                mReminds?.let {
                    if (it.size != 0) {
                        setOkText(it[0])
                        it.getOrNull(1)?.let { cancel -> setCancelText(cancel) }
                    }
                }
            }
            return twoEqualsViewGroup
        }

    /**
     * 设置取消按钮的文字
     */
    fun setCancelText(cancelText: String) {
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
    fun setRemind(reminds: Array<String>): BottomCommonNewStrategy {
        mReminds = reminds
        return this
    }

    companion object {

        /**
         * Ordered OK then Cancel, as setRemind expects.
         */
        val NORMAL_REMIND = arrayOf("确定", "关闭APP")

    }
}
