/*
 * A centered XPopup dialog built from the dialog_secret layout, asking the user to accept the
 * privacy terms. OK only dismisses the popup, while Cancel exits the whole app through AppManager.
 * secretSpan builds the notice sentence with its bracketed policy title coloured and without an
 * underline.
 */
package cn.garrotro.miao.business.usercenter.ui.permission.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button

import cn.garrotro.miao.R
import cn.garrotro.miao.baseactivity.AppManager

import com.lxj.xpopup.core.CenterPopupView

class SecretDialog(context: Context) : CenterPopupView(context) {

    /**
     * As a getter, this builds a new SpannableString on each read. Range 5 to 13 (end exclusive)
     * covers the bracketed policy title, both brackets included.
     */
    private val secretSpan: SpannableString
        get() {
            val string = SpannableString("若您不同意《隐私政策条款》我们将无法为您提供服务。")
            val pointSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Removing the underline leaves the ForegroundColorSpan colour as the only
                    // marking of the title.
                    ds.isUnderlineText = false
                }
            }
            string.setSpan(pointSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(ForegroundColorSpan(Color.parseColor("#877ffe")), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return string
        }

    override fun getMaxWidth(): Int {
        return popupInfo.maxWidth
    }

    override fun initPopupContent() {
        super.initPopupContent()


        findViewById<Button>(R.id.btnOK).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            // Cancel closes the whole app rather than just this dialog.
            AppManager.getAppManager().AppExit(getContext())
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_secret
    }
}
