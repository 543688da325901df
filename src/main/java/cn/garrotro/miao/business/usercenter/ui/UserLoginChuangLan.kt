package cn.garrotro.miao.business.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.garrotro.miao.R
import cn.garrotro.miao.account.LoginManager
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.bus.SimpleEvent
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.privacypolicy.showPrivacyPolicyDialog
import cn.garrotro.miao.social.SocialManager
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import org.json.JSONObject

/**
 * Screen for one-key login or binding with the device's own number. It asks OneKeyLoginManager for
 * phone info and fills in the number and agreement text when code 1022 comes back. Each outcome
 * (login result, other-number choice, back press, phone-info failure) is reported by posting a
 * SimpleEvent on the "chuang_lan_login_status_login" bus channel, and the screen closes itself
 * when a "chuang_lan_finish" event arrives.
 */
class UserLoginChuangLan : MiaoActivity() {

    /**
     * Set only by the sticky "wei_xin_auth_status" observer; while it stays null, tapping the
     * WeChat icon does nothing.
     */
    private var weiXinAuthListener: UMAuthListener? = null

    /**
     * Created in initView with cancelling disabled, so the user cannot dismiss it; the
     * "chuang_lan_finish" observer dismisses it before finishing.
     */
    private var loadingDialog: MLoading? = null
    /**
     * Assigned only when phone info returns code 1022, in the same branch that later passes it to
     * the privacy dialog; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var agreementText: SpannableString
    /**
     * Read from the "isLogining" extra in initData; true shows the login variant with the WeChat
     * option, false the bind variant.
     */
    private var isLogining = false

    /**
     * Builds the consent sentence with three tappable, colored links: the carrier protocol passed
     * in, the terms of service and the privacy policy, each opened through the "AllH5V" route.
     * Offsets are hard-coded against the fixed sentence, so any change to its wording means
     * recomputing every range.
     */
    fun createAgreementSpan(agreementName: String, url: String, colorHex: String): SpannableString {
        // Twelve characters precede the first 《, so for a name of length n the links cover [12,
        // 14+n), [15+n, 23+n) and [25+n, 33+n), book-title marks included; e.g. n = 4 gives 12–18,
        // 19–27 and 29–37.
        val span = SpannableString("我已认真阅读、理解并同意《${agreementName}》和《用户服务协议》以及《隐私政策条款》并授予示例应用获取本机号码")

        //设置点击事件
        span.setSpan(object : ClickableSpan() {
            // Uses the url captured from the caller, while the other two links read fixed H5Urls
            // values.
            override fun onClick(widget: View) {
                val i = Intent()
                i.putExtra("url", url)
                ModuleJumpUtil_New.toJump(context, "AllH5V", i, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overriding without calling super drops both the default link color and the
                // underline, so the ForegroundColorSpan below supplies the color.
                ds.isUnderlineText = false
            }
        }, 12, 12 + agreementName.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置颜色
        span.setSpan(ForegroundColorSpan(Color.parseColor(colorHex)), 12, 12 + agreementName.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置点击事件
        span.setSpan(object : ClickableSpan() {
            // Starts after the closing mark of the first link plus the one-character 和, i.e. at
            // 15+n, and spans the eight characters of 《用户服务协议》.
            override fun onClick(widget: View) {
                val i = Intent()
                i.putExtra("url", H5Urls.getTERMS_SERVICE_URL())
                ModuleJumpUtil_New.toJump(context, "AllH5V", i, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 15 + agreementName.length, 23 + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置颜色
        span.setSpan(ForegroundColorSpan(Color.parseColor(colorHex)), 15 + agreementName.length, 23 + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置点击事件
        span.setSpan(object : ClickableSpan() {
            // Skips the two-character 以及 after the terms link, so it starts at 25+n and again
            // spans eight characters.
            override fun onClick(widget: View) {
                val i = Intent()
                i.putExtra("url", H5Urls.getPRIVACY_POLICY_URL())
                ModuleJumpUtil_New.toJump(context, "AllH5V", i, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 25 + agreementName.length, 33 + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置颜色
        span.setSpan(ForegroundColorSpan(Color.parseColor(colorHex)), 25 + agreementName.length, 33 + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Hides the title bar, applies the number font to tvPhone and lets taps anywhere in the
     * flCheck frame toggle the agreement checkbox.
     */
    override fun initView() {
        loadingDialog = MLoading(context)
        loadingDialog?.setCancelable(false)
        titleBarView.visibility = View.GONE
        CommonUtils.settingCommonNumberFonts2(context, findViewById<TextView>(R.id.tvPhone))
        findViewById<FrameLayout>(R.id.flCheck).setOnClickListener {
            findViewById<CheckBox>(R.id.checkbox).isChecked = !findViewById<CheckBox>(R.id.checkbox).isChecked
        }
    }

    override fun initData() {
        // A non-empty "title" extra switches the button to binding text; the same null-or-empty
        // test also chooses the third SimpleEvent argument and the code the other-number button
        // posts.
        val title = intent.getStringExtra("title")
        isLogining = intent.getBooleanExtra("isLogining", false)

        if (title == null || title.isEmpty()) {
            findViewById<TextView>(R.id.tvLogin).text = "本机号码一键登录"
        } else {
            findViewById<TextView>(R.id.tvLogin).text = "本机号码一键绑定"
        }
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            if (findViewById<TextView>(R.id.tvLogin).text.isNullOrBlank()) {
                MToast.showToast("请稍等")
            } else {
                // Login starts only with the agreement box checked; otherwise only a toast is
                // shown.
                if (findViewById<CheckBox>(R.id.checkbox).isChecked) {
                    loadingDialog?.show()
                    CommonLog.e("dev_log", "show_laod")
                    // The result is not handled here: the code and result string are forwarded on
                    // the status channel, with true as the third argument in login mode and false
                    // in bind mode, and that channel's observer decides what follows.
                    OneKeyLoginManager.getInstance().loginAuth(object : LoginAuthListener {
                        override fun getLoginTokenStatus(code: Int, result: String?) {
                            LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent::class.java).post(
                                    SimpleEvent(code.toString(), result, title == null || title.isEmpty())
                            )
                            CommonLog.e("dev_log", "dismiss_laod")
                        }
                    })
                } else {
                    MToast.showToast("请勾选协议")
                }
            }
        }
        findViewById<TextView>(R.id.tvOther).setOnClickListener {
            // Marks the second floor as launched before posting, as the back-press and
            // phone-info-failure paths also do.
            LoginManager.getINSTANCE().setHasLaunchSecondFloor(true)
            LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent::class.java).post(
                    SimpleEvent(if (title == null || title.isEmpty()) "1033" else "1031", "")
            )
            finish()
        }
        // Sticky observer, so it still receives a listener posted before this activity subscribed.
        // It is bound to the activity lifecycle.
        LiveEventBus.get().with("wei_xin_auth_status", UMAuthListener::class.java).observeSticky(this, Observer {
            weiXinAuthListener = it
        })
        // Not sticky, so only finish events posted while this activity is observing close it.
        LiveEventBus.get().with("chuang_lan_finish", SimpleEvent::class.java).observe(this, Observer {
            loadingDialog?.dismiss()
            finish()
        })
        // In login mode the WeChat icon becomes visible only after tvOtherWay is tapped.
        if (isLogining) {
            findViewById<TextView>(R.id.tvOther).text = "其他号码登录"
            findViewById<TextView>(R.id.tvOtherWay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOtherWay).setOnClickListener {
                findViewById<ImageView>(R.id.ivWeiXin).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.ivWeiXin).setOnClickListener {
                // Both a delivered listener and an installed WeChat are needed; without the
                // listener nothing happens, without WeChat only a toast appears.
                if (weiXinAuthListener != null) {
                    if (SocialManager.isInstall(context, SHARE_MEDIA.WEIXIN)) {
                        SocialManager.Oauth(context, SHARE_MEDIA.WEIXIN, weiXinAuthListener)
                    } else {
                        MToast.showToast(context, "您手机未安装微信或微信不可用")
                    }
                }
            }
        } else {
            findViewById<TextView>(R.id.tvOther).text = "其他号码绑定"
            findViewById<TextView>(R.id.tvOtherWay).visibility = View.GONE
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
            override fun getPhoneInfoStatus(code: Int, result: String?) {
                try {
                    Log.e("VVV", "预取号：code=${code}result==$result")
                    // Only code 1022 fills in the screen; any other code posts "-1" on the status
                    // channel and finishes.
                    if (1022 == code) {
                        // A null or malformed result throws here and is caught below, leaving the
                        // screen unfilled; missing keys give empty strings rather than exceptions.
                        var json = JSONObject(result)

                        val number = json.optString("number")
                        val protocolName = json.optString("protocolName")
                        val protocolUrl = json.optString("protocolUrl")
                        findViewById<TextView>(R.id.tvPhone).text = number
                        agreementText = createAgreementSpan(protocolName, protocolUrl, "#0F82FF")
                        findViewById<TextView>(R.id.tv_agree).text = agreementText
                        // LinkMovementMethod is required for the ClickableSpans to receive taps.
                        findViewById<TextView>(R.id.tv_agree).movementMethod = LinkMovementMethod.getInstance()
                        findViewById<TextView>(R.id.tvDesc).text = protocolName

                        // Reads the stored privacy id, defaulting to 1, asks HomeModel for update
                        // info and shows the privacy dialog, bound to the checkbox and agreement
                        // text, only when the answer is not new.
                        val sp = SharedPreferencesUtil.getSharedPreferencesUtil(
                                this@UserLoginChuangLan, "aes_secret_value")
                        (HomeNetUtils.getViewModel(this@UserLoginChuangLan,
                                HomeModel::class.java) as HomeModel)
                                .queryUpdateInfo(sp.read("privacy_id", 1L)) {
                                    if (!it.isNew) {
                                        showPrivacyPolicyDialog(context, findViewById<CheckBox>(R.id.checkbox), agreementText, false, it)
                                    }
                                }
                    } else {
                            LoginManager.getINSTANCE().setHasLaunchSecondFloor(true)
                            LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent::class.java).post(
                                    SimpleEvent("-1", "")
                            )
                        finish()
                    }
                } catch (e: Exception) {
                    // Any exception, JSON parsing included, is only printed, so the screen stays
                    // open without posting a status.
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Reports "1033" on back press in both login and bind mode, after marking the second floor as
     * launched.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(true)
        LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent::class.java).post(SimpleEvent("1033", ""))
        finish()
    }

    /**
     * Replaces the stored intent so later reads see the new extras; this method does not call
     * initData, so texts already set stay as they are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun isTooltipTitleBar(): Boolean {
        return true
    }

    override fun getContentViewName(): Int {
        return R.layout.activity_chuang_lan_bg
    }

}
