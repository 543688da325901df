/*
 * Lets the user edit a single text value, either a name or an ID number, and returns it to the
 * calling screen. initData reads the intent extras that choose the mode and configure the input
 * field. initView sets up the title-bar buttons, where "完成" checks the text against the current
 * mode's rules. A valid value comes back as the "value" extra with result code 1000. Any rule that
 * fails shows a toast and keeps the page open.
 */
package cn.garrotro.miao.business.usercenter.ui

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.activity.MiaoActivity
import kotlinx.android.synthetic.main.mycenter_userinfo_modify.*

class ModifyPageActivity : MiaoActivity() {

    // Intent extra keys and mode values that the caller must use; RESULT_CODE is sent only when a
    // value is accepted.
    companion object {
        const val TITLE_NAME = "title_name"
        const val SETTING_TYPE = "set_type"
        const val SETTING_TYPE_ID_CARD = "set_id_card"
        const val SETTING_TYPE_NAME = "set_name"
        const val CARD_TYPE = "card_type"
        const val RESULT_CODE = 1000
    }

    // Holds the SETTING_TYPE extra; any value other than the two SETTING_TYPE_* constants leaves
    // the field unconfigured, and "完成" then does nothing.
    private var mCurrentType :String=""
    // Picks the ID length rule; defaults to 0 when the extra is absent, which selects the
    // 18-character rule.
    private var cardType :Int=0

    override fun getContentViewName(): Int {
        return R.layout.mycenter_userinfo_modify
    }

    override fun initData() {
        var title = intent.getStringExtra(TITLE_NAME)
        mCurrentType = intent.getStringExtra(SETTING_TYPE)
        cardType= intent.getIntExtra(CARD_TYPE,0)
        titleBarView.setTitleText(title)
        if (mCurrentType == SETTING_TYPE_NAME) {
            mInputView.hint = "请输入姓名"
        } else if (mCurrentType == SETTING_TYPE_ID_CARD) {
            mInputView.hint = "请输入证件号"
            mInputView.inputType = InputType.TYPE_CLASS_NUMBER
            // Set after inputType, so the accepted characters are limited to ASCII digits and
            // letters.
            mInputView.keyListener= DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        }
    }

    override fun initView() {
        titleBarView.removeAllActions()
        // Finishes without setResult, so the caller gets Android's default cancelled result.
        titleBarView.addLeftText("取消", View.OnClickListener { finish() })
        titleBarView.addRightText("完成", View.OnClickListener {
            var name: String = mInputView.text.toString()
            if (mCurrentType == SETTING_TYPE_NAME) {
                if (TextUtils.isEmpty(name)) {
                    MToast.showToast(getString(R.string.mycenter_nickname_cannot_null))
                    return@OnClickListener
                } else if (name.length == 0) {
                    MToast.showToast(getString(R.string.mycenter_nickname_cannot_null))
                    return@OnClickListener
                } else if (name.length > 30) {
                    MToast.showToast(getString(R.string.mycenter_nickname_atmore_length_30))
                    return@OnClickListener
                } else if (name.contains(" ")) {
                    MToast.showToast(getString(R.string.mycenter_nickname_cannot_contain_space))
                    return@OnClickListener
                } else if (containsEmoji(name)) {
                    MToast.showToast("不支持表情")
                    return@OnClickListener
                }
                var intent =Intent()
                intent.putExtra("value",name)
                setResult(RESULT_CODE,intent)
                finish()
            } else if (mCurrentType == SETTING_TYPE_ID_CARD) {
                if(name.length==0){
                    MToast.showToast("证件ID不能为空")
                    return@OnClickListener
                }else if(isIdCardLengthValid(name)){
                    return@OnClickListener
                }else{
                    var intent =Intent()
                    intent.putExtra("value",name)
                    setResult(RESULT_CODE,intent)
                    finish()
                }
            }

        })
    }

    /**
     * 证件号长度不合法时提示并返回true
     */
    private fun isIdCardLengthValid(name: String):Boolean{
        // Example: with cardType 2, "A1234567" (8 chars) passes, while with cardType 1 it also
        // passes because it falls within 8 to 10.
        if(cardType==1){
            if(name.length<8||name.length>10){
                MToast.showToast("请输入正确的证件号码")
                return  true
            }
        }else if(cardType==2){
            if(name.length!=8){
                MToast.showToast("请输入正确的证件号码")
                return  true
            }
        }else{
            if(name.length!=18){
                MToast.showToast("请输入正确的证件号码")
                return true
            }
        }
        return false
    }

    /**
     * 检测是否有emoji表情
     */
    fun containsEmoji(source: String): Boolean {
        var len = source.length
        // Scans UTF-16 code units one at a time, so an emoji is seen as its two surrogate halves.
        for (i in 0..len - 1) {
            var codePoint = source.get(i)
            if (!isAllowedChar(codePoint)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否是允许的字符(非emoji或特殊字符)
     */
    private fun isAllowedChar(c: Char): Boolean {
        // The two Char ranges skip 0xD800–0xDFFF, the surrogate range, so any character outside
        // the Basic Multilingual Plane fails; control characters other than 0x0, tab, LF and CR
        // fail too.
        return c == 0x0.toChar() || c == 0x9.toChar() || c == 0xA.toChar() || c == 0xD.toChar() ||
                c in 0x20.toChar()..0xD7FF.toChar() || c in 0xE000.toChar()..0xFFFD.toChar() || c.toInt() in 0x10000..0x10FFFF
    }
}
