/*
 * Gates account deletion behind an agreement checkbox and a server-side account check. initData
 * fetches the account info into the view model's LiveData. Once the box is checked, the confirm
 * button observes that LiveData and either opens the verification-code screen or shows a dialog
 * about remaining funds. The agreement text and the frame around the checkbox both toggle the same
 * box, and the bracketed agreement title opens the agreement page.
 */
package cn.garrotro.miao.business.usercenter.ui.accountDelete

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.garrotro.domain.model.usercenter.AccountInfoVo
import cn.garrotro.miao.R
import cn.garrotro.miao.business.usercenter.model.UserCenterModelNew
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.custom.dialog.CustomDialog
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls

class AccountDeleteActivity : MiaoActivity() {
    /**
     * Set in initData and read only inside the confirm button's click handler.
     */
    private lateinit var userCenterModule: UserCenterModelNew
    private lateinit var checkAgree: CheckBox
    /**
     * 协议文案
     */
    private fun createAgreementText(): SpannableString {
        // Indices 0..12 hold the lead-in phrase and 12..20 the bracketed agreement title, matching
        // the span ranges below, so editing this string means updating those ranges.
        val text = SpannableString("我已认真阅读、理解并同意《账号注销协议》")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                checkAgree.isChecked=  !checkAgree.isChecked
            }

            // Not calling super leaves out the default link color and underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                checkAgree.isChecked=  !checkAgree.isChecked
             }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 20, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Only the title opens the agreement, through the generic H5 route with the page URL
        // passed in the url extra.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.putExtra("url", H5Urls.getACCOUNT_DELETE())
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false)

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors the title white, since the clickable spans apply no link color of their own.
        text.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return text
    }
    override fun initData() {
        userCenterModule =  ViewModelProviders.of(this).get(UserCenterModelNew::class.java)
        userCenterModule.getUserAccountInfo()
    }

    override fun initView() {
        statusBarTheme = 1
        titleBarView.setDividerHeight(0)
        titleBarView.setBackgroundColor(Color.TRANSPARENT)

        val  tvAgree: TextView  = findViewById(   cn.garrotro.miao.mlib.R.id.tv_agree)
         tvAgree.text =   createAgreementText()
        // Without LinkMovementMethod the ClickableSpans never receive clicks.
        tvAgree.movementMethod    = LinkMovementMethod.getInstance()

        checkAgree=   findViewById(   com.lihang.R.id.checkbox)
         // The surrounding frame toggles the same checkbox as the agreement text.
         findViewById<View>(   R.id.fr_check).setOnClickListener {
            checkAgree.isChecked=  !checkAgree.isChecked
        }
        findViewById<Button>(   R.id.btnAgree).setOnClickListener {

            if(!checkAgree.isChecked){
                Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Clearing earlier observers stops repeated taps from stacking handlers that would
            // each react to the same update.
            userCenterModule.userAccountLiveData.removeObservers(this)
            // LiveData replays its latest value on observe, so a result already fetched in
            // initData is handled at once; otherwise the observer runs when the fetch completes.
            userCenterModule.userAccountLiveData   .observe(this, Observer<AccountInfoVo> {
                     // Flag 0 goes on to code verification, while 1, 2 and 3 each explain which
                     // funds block deletion; any other value does nothing.
                     if(it.flag==0){  //跳去验证码
                         val intent = Intent(context, AccountDeleteCodeActivity::class.java)
                        startActivity(intent)
                     }else if (it.flag==1){ //激励金
                         showAlertDialog("您账号下<font color='#987de6'>激励金还有剩余</font>请先使用，再进行注销！")

                     }else if (it.flag==2){  //账户余额
                         showAlertDialog("您账号下<font color='#987de6'>还有余额</font>请先提现，再进行注销！")
                     }else if (it.flag==3){  //都有
                        showAlertDialog("您账号下<font color='#987de6'>还有余额和激励金</font>请先使用，再进行注销！")
                     }
            })

        }




    }
    /**
     * Shows a notice that can only be dismissed; value is parsed as HTML so the font tags color
     * the highlighted phrase.
     */
    fun showAlertDialog(value: String){
        val  dialog = CustomDialog.Builder(context).view(R.layout.mycenter_account_delete_dialog).style(R.style.StartTransparent_dialog)
            .wndowsBackground(0.8f)
            .build();
        val tvContent = dialog.getViewById(    R.id.tvContent)  as TextView
        dialog.getViewById( R.id.ivNotice).setOnClickListener {
            dialog.dismiss()
        }

        tvContent.text  =  Html.fromHtml(value)
        dialog.show()


    }
    override fun getContentViewName(): Int {
        return R.layout.mycenter_account_delete
    }

    override fun isTooltipTitleBar(): Boolean {
        return true
    }
}
