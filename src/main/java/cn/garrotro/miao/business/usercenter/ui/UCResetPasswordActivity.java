/*
 * Lets a user reset their password with a phone number, an SMS verification code and a new
 * password. The complete button only becomes clickable after every text change leaves an
 * 11-character phone, a non-empty code and a password of at least 8 characters. Clicking it checks
 * again, including checkPassword, before calling resetPassword. getyzm asks for a reset-type code
 * and on success starts a 60-second MCountDownTimer that locks the code button. The countDownTimer
 * field is the only timer; a new one stops the old one, and onDestroy stops it.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码界面
 */

public class UCResetPasswordActivity extends MiaoActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,TextWatcher,DomCallbackListener{

    protected Button closeButton;

    protected TextView titleText;

    protected EditText phoneEdit;

    protected EditText codeEdit;

    protected TextView codeButton;

    protected EditText passwordEdit;

    protected LinearLayout contentLayout;

    protected Button completeButton;

    protected CheckBox passwordToggle;

    private MCountDownTimer countDownTimer;

    @Override
    public int getContentViewName() {
        return R.layout.activity_ucreset_password;
    }

    @Override
    public void initView() {
        closeButton = (Button)findViewById(R.id.btn_reset_password_close);
        closeButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_reset_password_title);
        phoneEdit = (EditText)findViewById(R.id.et_reset_password_phone_number);
        // All three hints use a 17sp AbsoluteSizeSpan over the whole text, so the hint gets that
        // size whatever size the typed text has.
        SpannableString phoneSpannString = new SpannableString("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");//定义hint的值
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(17,true);//设置字体大小 true表示单位是sp
        phoneSpannString.setSpan(phoneHintSize, 0, phoneSpannString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(phoneSpannString));
        // Each of the three inputs re-runs afterTextChanged, which sets whether the complete
        // button can be clicked.
        phoneEdit.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(context,phoneEdit);
        codeEdit = (EditText)findViewById(R.id.et_reset_password_verification_code);
        SpannableString codeSpannString = new SpannableString("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");//定义hint的值
        AbsoluteSizeSpan codeHintSize = new AbsoluteSizeSpan(17,true);//设置字体大小 true表示单位是sp
        codeSpannString.setSpan(codeHintSize, 0, codeSpannString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEdit.setHint(new SpannedString(codeSpannString));
        codeEdit.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(context,codeEdit);
        codeButton = (TextView) findViewById(R.id.btn_reset_password_verification_code);
        codeButton.setOnClickListener(this);
        passwordEdit = (EditText)findViewById(R.id.et_reset_password_new_password);
        SpannableString passwordSpannString = new SpannableString("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");//定义hint的值
        AbsoluteSizeSpan passwordHintSize = new AbsoluteSizeSpan(17,true);//设置字体大小 true表示单位是sp
        passwordSpannString.setSpan(passwordHintSize, 0, passwordSpannString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEdit.setHint(new SpannedString(passwordSpannString));
        passwordEdit.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(context,passwordEdit);
        contentLayout = (LinearLayout)findViewById(R.id.ll_reset_password_content);
        completeButton = (Button)findViewById(R.id.btn_reset_password_complete);
        completeButton.setOnClickListener(this);
        passwordToggle = (CheckBox)findViewById(R.id.cb_reset_password_new_password_eye);
        passwordToggle.setOnCheckedChangeListener(this);
        findViewById(R.id.llParent).setPadding(0,getStatusHeight(context),0,0);
        // setOnClickListener makes a view clickable, so this has to come after it for the button
        // to start disabled.
        completeButton.setClickable(false);
    }

    @Override
    public int getHeaderViewName() {
        // Zero here means no header view resource is given for this screen.
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; onSoftkeyboardChange below hides the title while the
        // keyboard is up.
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(View.GONE);
    }

    @Override
    protected void onSoftkeyboardChange(boolean show) {
        CommonLog.e(TAG, "onSoftkeyboardChange " + show);
        if (show) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is assigned before super.onResume is called.
        statistisTag = "重置密码";
        super.onResume();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if(v.getId() == R.id.btn_reset_password_close){
            finish();
        }else if(v.getId() == R.id.btn_reset_password_verification_code){
            StatisticsUtil.statisticsOnEvent(this,"59-00-09","点击“获取验证码”按钮");
            // Only emptiness is checked here; the trimmed phone is sent with no length check.
            if (!TextUtils.isEmpty(phoneEdit.getText())) {
                getyzm(phoneEdit.getText().toString().trim());
            }else{
                MToast.showToast(getString(R.string.mycenter_phone_number_can_not_null));
            }
        }else if(v.getId() == R.id.btn_reset_password_complete){
            StatisticsUtil.statisticsOnEvent(this,"59-00-10","点击“完成”按钮");
            // The checks run in order and the first failure shows its toast and returns. This
            // catches taps that get past the clickable state.
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                MToast.showToast(getString(R.string.mycenter_phone_number_can_not_null));
                return;
            }

            if (TextUtils.isEmpty(codeEdit.getText())) {
                MToast.showToast(getString(R.string.mycenter_verification_code_can_not_null));
                return;
            }

            if (TextUtils.isEmpty(passwordEdit.getText())) {
                MToast.showToast(getString(R.string.mycenter_password_can_not_null));
                return;
            }

            if(!checkPassword(passwordEdit.getText().toString().trim())){
                MToast.showToast(getString(R.string.mycenter_password_least_six));
                return;
            }

            resetPassword(phoneEdit.getText().toString().trim(),codeEdit.getText().toString().trim(),passwordEdit.getText().toString().trim());
        }
    }

    /**
     * 请求发送验证码
     * @param phone
     */
    public void getyzm(String phone){
        // A result equal to 1 counts as success; any other or null result shows the server message
        // and leaves the button as it is.
        AccountCenterManager.getInstance(getApplicationContext()).toGetVerificationCode(phone, AccountCenterManager.VERIFICATION_TYPE_RESET, new IAccountCenterListener() {
            @Override
            public void onResponse(Object result, int errorCode, String message) {
                if (result != null && (int) result == 1) {
                    MToast.showToast(getString(R.string.mycenter_verification_code_send_success));
                    codeButton.setTextColor(Color.parseColor("#FF8C9AA8"));
                    // 60 000 ms in 1000 ms steps, so the button counts down about 60 whole
                    // seconds.
                    startCountDown(60 * 1000, 1000);//设置按钮的时间以及间隔时间
                } else {
                    MToast.showToast(message);
                }
            }
        });
    }

    /**
     * 设置按钮在获取验证码后的状态
     * @param total
     * @param interval
     */
    private void startCountDown(long total, int interval) {
        // A total of zero or less starts nothing and leaves any current timer running.
        if (total <= 0) {
            return;
        }
        // Stops the previous timer so two timers never update the button at once.
        if (null != countDownTimer) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countDownTimer = new MCountDownTimer(total, interval)//设定时间和计算的间隔时间
        {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setClickable(false);
                // Integer division drops the remainder, e.g. 59 500 ms left shows 59.
                codeButton.setText(getString(R.string.mycenter_get_verification_code_again) + millisUntilFinished / 1000 + getString(R.string.mycenter_second));
            }

            @Override
            public void onFinish() {
                // Restores the button's text, color and clickability, then clears the field so the
                // next startCountDown starts fresh.
                codeButton.setTextColor(Color.parseColor("#FF877FFE"));
                codeButton.setText(getString(R.string.mycenter_get_verification_code));
                codeButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
            }
        };

        countDownTimer.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.cb_reset_password_new_password_eye){
            // Checked shows the password as plain text; unchecked masks it again.
            if(buttonView.isChecked()){
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when the trimmed phone has exactly 11 characters, the code is non-empty and
        // the trimmed password has at least 8 characters. For example "1381234567" (10 chars)
        // keeps it gray. The full password rule is checked only on click.
        if(phoneEdit == null || TextUtils.isEmpty(phoneEdit.getText())|| phoneEdit.getText().toString().trim().length() != 11 || codeEdit == null || TextUtils.isEmpty(codeEdit.getText()) || passwordEdit == null || TextUtils.isEmpty(passwordEdit.getText()) || passwordEdit.getText().toString().trim().length() < 8) {
            completeButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
            completeButton.setClickable(false);
        } else {
            completeButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
            completeButton.setClickable(true);
        }
    }

    @Override
    public void onDataChanged(String key, Object value) {
        hideProgressBar();
    }

    @Override
    public void onError(String key, String errorMessage) {
        hideProgressBar();
        // Passes the error text on through the base handler; handleMessages adds nothing beyond
        // super.
        sendHandlerMessage(135176,0,0,errorMessage);
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so no tick updates codeButton after the screen is
        // gone.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 判断密码是否同时包含数字、小写字母和大写字母，且长度为8到15位
     *
     * @return 符合要求返回true，否则返回false
     */
    public boolean checkPassword(String password){
        // Three lookaheads require at least one digit, one lowercase and one uppercase letter, and
        // .{8,15} limits the whole string to 8–15 characters. For example "Abcdefg1" matches,
        // while "abcdefg1" (no uppercase) and "Ab1" (too short) do not.
        String regex = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,15}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        if(matcher.matches()){
            return true;
        }else{
            return false;
        }
    }

    public void resetPassword(String mobile , String vcode , String password){
        showProgressBarDialog();
        // The progress dialog stays until the callback. A result of 1 shows success and closes the
        // screen; anything else shows the returned message and keeps the screen open.
        AccountCenterManager.getInstance(this).toACPasswordReset(mobile, vcode, password, new IAccountCenterListener() {
            @Override
            public void onResponse(Object result, int errorCode, String message) {
                hideProgressBar();
                if(result != null && (int)result == 1){
                    MToast.showToast(getString(R.string.mycenter_reset_password_success));
                    finish();
                }else{
                    MToast.showToast(message);
                }
            }
        });
    }
}
