/*
 * Runs a two-step account-cancellation screen: the first tap on btnCode requests an SMS code for
 * the stored mobile number, and later taps submit the entered code. Results come back through two
 * LiveData streams on the view model. A successful code request starts a 60-second countdown; a
 * failed one turns tvCountDown into a resend link. A successful cancellation logs out and posts a
 * delayed handler message, which then closes activities, opens the login dispatcher and sends a
 * broadcast.
 */
package cn.garrotro.miao.business.usercenter.ui.accountDelete

import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.garrotro.domain.model.usercenter.CancelAccountVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.AccountCenterManager
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.business.usercenter.model.UserCenterModelNew
import cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.timer.MCountDownTimer
import cn.garrotro.miao.view.CoderView

import kotlinx.android.synthetic.main.mycenter_account_delete_code.*

/**
 * 注销账号验证码页面
 */
class AccountDeleteCodeActivity : MiaoActivity() {

    // Only one timer runs at a time: startCountDown stops and replaces any existing one, and
    // onDestroy stops it.
    private var countDownTimer: MCountDownTimer? = null
    // Remaining time shown in tvCountDown, kept separately from the timer. Each tick subtracts
    // 1000, and onFinish restores 60000.
    private var countDownMillis: Long = 60000
    private lateinit var userCenterModule: UserCenterModelNew
    // Holds the full code reported by CoderView.onSuccess, and is empty otherwise. Submission goes
    // ahead only when it is non-empty.
    var isSuccess: String = ""
    var phone: String = ""

    override fun isTooltipTitleBar(): Boolean = true

    override fun getContentViewName(): Int {
        return R.layout.mycenter_account_delete_code
    }

    override fun initData() {
        userCenterModule = ViewModelProviders.of(this).get(UserCenterModelNew::class.java)
        val userManager = UserManager.getInstance(context)
        phone = userManager.mobile
        // Masks the middle digits, so 13812345678 becomes 138****5678.
        val hintPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
        tvPhone.text = "验证码将发送到${hintPhone}，请注意查收"

        userCenterModule.userCancelAccountLiveData.observe(this, Observer<CancelAccountVo> { cancelAccountVo ->
            isSuccess = ""
            if (cancelAccountVo.flag) {
                showProgressBarDialog()
                AccountCenterManager.getInstance(this).toACLogout(null)
                // Message 999 arrives in handleMessages after 2000 ms, so the toast and progress
                // dialog are visible before the page navigates away.
                sendHandlerMessage(999, 0, 0, null, 2000)
                MToast.showToast("注销成功")
            } else {
                // Clears the entered digits after a rejected code, so isSuccess stays empty until
                // a new full code is typed.
                verifyEdit.clearData()
                MToast.showToast(cancelAccountVo.errorMsg)
            }
        })

        userCenterModule.verificationCodeLiveData.observe(this, Observer<CancelAccountVo> { cancelAccountVo ->
            if (cancelAccountVo.flag) {
                MToast.showToast("验证码获取成功")
                startCountDown(countDownMillis)
            } else {
                CommonLog.e("devuser", "getVerificatiohnCode:Error")
                MToast.showToast(cancelAccountVo.errorMsg)
                resetCountDown()
            }
        })

    }

    override fun handleMessages(msg: Message) {
        super.handleMessages(msg)
        // Only the 999 message posted after a successful cancellation is handled here.
        if (msg.what == 999) {

            hideProgressBar()
            //跳转登陆页面

            AppManager.getAppManager().finishActivity(3)

            startActivity(Intent(this, UserLoginDispatcher::class.java))
            val intent = Intent()
            intent.action = "cn.garrotro.miao.USER"
            intent.putExtra("action", 131076)
            intent.addFlags(16777216)
            sendBroadcast(intent)
        }
    }

    override fun initView() {

        titleBarView.setDividerHeight(0)
        titleBarView.setBackgroundColor(0)

        (titleBarView.getLeftViewAt(0) as ImageView).setImageResource(R.drawable.base_back_white)

        verifyEdit.canClick(true)
        verifyEdit.setOnClickListener {
            MToast.showToast("请先获取验证码")
        }
        //输入回调
        verifyEdit.setOnInputListener(object : CoderView.OnInputListener {
            override fun onInput() {
                isSuccess = ""
                btnCode.setBackgroundResource(R.mipmap.ic_bg_login_gray)
            }

            override fun onSuccess(code: String) {
                isSuccess = code
                btnCode.setBackgroundResource(R.mipmap.ic_bg_login_maincolor)
            }
        })
        btnCode.setOnClickListener {
            // The button text serves as the state. After the first tap it becomes "确定", so every
            // later tap takes the submit branch.
            if (btnCode.text == "获取短信验证码") {
                verifyEdit.canClick(false)
                // Removes the "get the code first" toast once a code has been requested.
                verifyEdit.setOnClickListener(null)
                LLCountDown.visibility = View.VISIBLE
                tvDesc.visibility = View.GONE

                btnCode.setBackgroundResource(R.mipmap.ic_bg_login_gray)
                btnCode.text = "确定"
                getVerificatiohnCode()
            } else {
                if (isSuccess.isNotEmpty()) {
                    userCenterModule.cancleAccount(isSuccess)
                }
            }
        }

        tvCountDown.setOnClickListener {
            getVerificatiohnCode()
        }
    }

    private fun startCountDown(timeMillis: Long) {
        // Shows the starting value before any tick, for example 60000 / 1000 = 60.
        tvCountDown.text = (countDownMillis / 1000).toString()
        // Stays unclickable until resetCountDown, so a resend cannot start a second countdown.
        tvCountDown.isClickable = false
        tvDesc.visibility = View.VISIBLE
        if (timeMillis <= 0) {
            return
        }
        // Stops any previous timer before creating a new one.
        if (countDownTimer != null) {
            countDownTimer?.stop()
            countDownTimer = null
        }
        countDownTimer = object : MCountDownTimer(timeMillis, 1000) {
            override fun onFinish() {
                if (countDownTimer != null) {
                    countDownTimer?.stop()
                }
                countDownTimer = null
                countDownMillis = 60000

                resetCountDown()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Counts down from the field rather than millisUntilFinished, so the text goes 60,
                // 59, 58 and so on.
                countDownMillis -= 1000
                tvCountDown.text = (countDownMillis / 1000).toString()

            }
        };
        countDownTimer?.start()
    }


    /**
     * 重置时间
     */
    private fun resetCountDown() {
        // Turns tvCountDown into a clickable resend link and hides the description. This runs both
        // when the timer finishes and when a code request fails.
        tvCountDown.textSize = 13F
        tvCountDown.text = "重新获取"
        tvDesc.visibility = View.GONE
        tvCountDown.isClickable = true

    }

    fun getVerificatiohnCode() {
        // Clears the counter and enlarges its text until startCountDown fills in the seconds after
        // a successful request.
        tvCountDown.text = ""
        tvCountDown.textSize = 20F
        isSuccess = ""
        userCenterModule.getVerificationCode(phone)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so its ticks no longer update this page's views.
        countDownTimer?.stop()
    }
}
