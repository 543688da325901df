/*
 * Binds a phone number to an account. initData takes the token and profile id from the launching
 * intent, falling back to the stored user, and initView wires up the inputs, buttons and agreement
 * text. Requesting a code and submitting both require the agreement checkbox; a successful code
 * request starts a countdown on the code button, and submitting sends phone, code, token and
 * profile id to AccountCenterManager. The response either returns the updated user and closes,
 * hands off to CombineAccountActivity (whose result onActivityResult relays), or shows the server
 * message.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.User;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.sdk.shanyan.Shanyan;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

/**
 * 绑定手机号页面
 */
public class BindingMobile extends MiaoActivity implements TextWatcher {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeButton;
    private Button submitButton;
    private Button laterButton;
    private TextView titleView;
    /**
     * Remaining countdown in milliseconds. getyzm starts the timer from this value, and each tick
     * subtracts 1000 from it. It is set back to 60000 when the countdown ends or when
     * CombineAccountActivity returns 11.
     */
    private long countDownMillis = 60000;
    //用于防止短时间内的多次连续点击
    private MCountDownTimer countDownTimer;
    //标识：关闭本页面时是否发送返回通知
    private boolean showBackNotice;
    //复合保险跳转所选
    private String jumpInsure;
    //返回码
    private int resultCode = 0;
    //第三方绑定手机号
    private String token;
    /**
     * Profile id used for binding. initData fills it from the "profile_id" extra or, when that is
     * empty, from the stored user's profile id converted to a string.
     */
    private String profileId;
    // 同意相关协议CheckBox
    private CheckBox agreementCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both flags are set before super.onCreate, so they already hold while the base activity
        // runs its creation steps.
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(true);
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(View.GONE);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        // "backNotice" decides whether closing posts a notice, and "complet_jump_insure" selects
        // the insurance jump after success. "token" and "profile_id" override the stored user's
        // values only when non-empty.
        showBackNotice = getIntent().getBooleanExtra("backNotice", false);
        jumpInsure = getIntent().getStringExtra("complet_jump_insure");
        token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            token = UserManager.getInstance(getApplicationContext()).getToken();
        }
        profileId = getIntent().getStringExtra("profile_id");
        if (TextUtils.isEmpty(profileId)) {
            profileId = UserManager.getInstance(getApplicationContext()).getProfile_id() + "";
        }
    }

    @Override
    public void initView() {

        phoneEdit = findViewById(R.id.et_binging_mobile_number);
        // The size span runs from 0 to the hint's full length and affects only the hint, not the
        // digits the user types.
        SpannableString phoneHint = new SpannableString("请输入手机号");
        //提示文字大小设为17dp
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(17, true);
        phoneHint.setSpan(phoneHintSize, 0, phoneHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(phoneHint));
        // Both fields report to this activity's afterTextChanged, which re-evaluates the submit
        // button on every edit.
        phoneEdit.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(context, phoneEdit);

        codeEdit = findViewById(R.id.et_binging_mobile_verification_code);
        SpannableString codeHint = new SpannableString("请输入验证码");
        //提示文字大小设为17dp
        AbsoluteSizeSpan codeHintSize = new AbsoluteSizeSpan(17, true);
        codeHint.setSpan(codeHintSize, 0, codeHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEdit.setHint(new SpannedString(codeHint));
        CommonUtils.settingCommonNumberFonts(context, codeEdit);
        codeEdit.addTextChangedListener(this);

        titleView = findViewById(R.id.tv_binging_mobile_title);
        codeButton = findViewById(R.id.btn_binging_mobile_verification_code);
        // Clicks from these buttons and the close button arrive in onNoDoubleClick, which
        // dispatches on the view id.
        codeButton.setOnClickListener(this);

        submitButton = findViewById(R.id.btn_binging_mobile_submit);
        submitButton.setOnClickListener(this);

        laterButton = findViewById(R.id.btn_binging_mobile_later_say);
        laterButton.setOnClickListener(this);

        // Pads the root view by the status bar height so the content starts below it.
        findViewById(R.id.llParent).setPadding(0,  getStatusHeight(context), 0, 0);
        findViewById(R.id.btn_binging_mobile_close).setOnClickListener(this);
        //初始化协议相关
        TextView agree = findViewById(cn.garrotro.miao.mlib.R.id.tv_agree);
        agree.setText(buildAgreementText());
        // LinkMovementMethod is required for the ClickableSpans in the agreement text to receive
        // taps.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox = findViewById(com.lihang.R.id.checkbox);
        // Taps on this frame toggle the checkbox the same way as the leading span of the agreement
        // text.
        findViewById(R.id.fr_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.btn_binging_mobile_verification_code) {
            StatisticsUtil.statisticsOnEvent(context, "70-00-65", "微信登录绑定手机号，点击“获取验证码“");

            // A blank phone number is rejected here, before getyzm runs, so getyzm itself only
            // checks the agreement box.
            if (phoneEdit.getText().toString().trim().equals("")) {
                MToast.showToast(getString(R.string.mycenter_phone_number_is_not_null));
            } else {
                getyzm();
            }
        } else if (id == R.id.btn_binging_mobile_submit) {
            StatisticsUtil.statisticsOnEvent(context, "70-00-66", "微信登录，绑定手机号成功，点击“完成”按钮");
            //  新绑定-完成按钮点击
            StatisticsUtil.statisticsOnEvent(context, "51-02-01", "完成按钮");
            // checkEdit only tests for blank fields; the agreement box is checked afterwards,
            // inside submitBinding.
            if (checkEdit()) {
                submitBinding();
            }
        } else if (id == R.id.btn_binging_mobile_close) {
            // Posts the same "backNotice" message as onBackPressed, so both ways of leaving notify
            // listeners on the "BindingMobile" channel when the flag is set.
            if (showBackNotice) {
                LiveEventBus.get().with("BindingMobile", String.class).post("backNotice");
            }
            finish();
        }
    }

    /**
     * 提交绑定手机号
     */
    private void submitBinding() {
        //判断阅读--用户服务协议--隐私政策条款
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressBarDialog();
        // An empty token or profile id is sent as "" rather than null; phone and code are sent
        // trimmed.
        AccountCenterManager.getInstance(this).toACBindMobile2(
                TextUtils.isEmpty(token) ? "" : token,
                TextUtils.isEmpty(profileId) ? "" : profileId,
                phoneEdit.getText().toString().trim(),
                codeEdit.getText().toString().trim(), new IAccountCenterListener() {
                    @Override
                    public void onResponse(Object result, int resultCode, String message) {
                        hideProgressBar();

                        // Success means only a non-null result equal to 1. Because result is cast
                        // to int, it must be an Integer whenever it is not null.
                        if (null != result && 1 == (int) result) {
                            StatisticsUtil.statisticsOnEvent(context, "71-00-10", "选择【其他号码绑定】完成");

                            User user = UserManager.getInstance(BindingMobile.this).geMLoginInfo();
                            // Long.parseLong requires profileId to be a decimal number; a
                            // non-numeric "profile_id" extra would throw here.
                            user.setProfile_id(Long.parseLong(profileId));
                            user.setToken(token);
                            user.setMobile(phoneEdit.getText().toString().trim());
                            MToast.showToast(getString(R.string.mycenter_banding_success));
                            BindingMobile.this.resultCode = 1;
                            /**
                             * 如果需要跳转保险页面
                             */
                            if (!TextUtils.isEmpty(jumpInsure) && jumpInsure.contains("mInsure")) {
                                ModuleJumpUtil_New.toJump(BindingMobile.this, H5Urls.get_insure_join());
                                setResult(BindingMobile.this.resultCode);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("user_info", user);
                                setResult(20, intent);
                            }
                            //关闭闪验页面
                            Shanyan.finish();
                            finish();
                        }
                        else if (resultCode == 40730 || resultCode == 40731){
                            Intent intent = new Intent(BindingMobile.this,CombineAccountActivity.class);
                            intent.putExtra("is_standalone",resultCode == 40730);
                            intent.putExtra("profile_id", profileId);
                            intent.putExtra("bind_phone", phoneEdit.getText().toString().trim());
                            intent.putExtra("token", token);
                            startActivityForResult(intent, AccountCenterManager.jumpCombineAccountActivity);
                            phoneEdit.setText("");
                            codeEdit.setText("");
                        }
                        else {
                            MToast.showToast(message);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Submit is enabled only when the phone field is non-empty and the trimmed code has at
        // least 4 characters: a code of "123" leaves it grey and unclickable, while "1234" enables
        // it. The null checks cover either field not yet being assigned.
        if (phoneEdit == null || TextUtils.isEmpty(phoneEdit.getText())
                || codeEdit == null || TextUtils.isEmpty(codeEdit.getText()) || codeEdit.getText().toString().trim().length() < 4) {
            submitButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
            submitButton.setClickable(true);
        }

    }

    @Override
    protected void onSoftkeyboardChange(boolean softkeybaordShow) {
    }

    /**
     * 检查各字段是否合法
     *
     * @return
     */
    public boolean checkEdit() {
        // Phone is checked first, so when both fields are blank only the phone message appears.
        if (phoneEdit.getText().toString().trim().equals("")) {
            MToast.showToast(getString(R.string.mycenter_please_input_mobilephone));
            return false;
        } else if (codeEdit.getText().toString().trim().equals("")) {
            MToast.showToast(getString(R.string.please_input_verification_code));
            return false;
        }
        return true;
    }


    public void getyzm() {
        //判断阅读--用户服务协议--隐私政策条款
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requests a code of type VERIFICATION_TYPE_BIND for the trimmed phone number, passing the
        // application context, whereas submitBinding passes the activity.
        AccountCenterManager.getInstance(getApplicationContext()).toGetVerificationCode(phoneEdit.getText().toString().trim(), AccountCenterManager.VERIFICATION_TYPE_BIND
                , new IAccountCenterListener() {

                    @Override
                    public void onResponse(Object result, int resultCode, String message) {

                        if (result != null && 1 == (int) result) {
                            // On success the button text turns grey and the countdown starts from
                            // the current countDownMillis, ticking every 1000 ms.
                            codeButton.setTextColor(Color.parseColor("#FF8C9AA8"));
                            //验证码已发送
                            MToast.showToast(getString(R.string.mycenter_verification_code_send_success));
                            startCountDown(countDownMillis, 1000);
                        } else {
                            MToast.showToast(message);
                        }

                    }
                });
    }

    /**
     * 启动倒计时
     *
     * @param millisInFuture
     * @param countDownInterval
     */
    private void startCountDown(long millisInFuture, int countDownInterval) {
        // A zero or negative duration starts no timer.
        if (millisInFuture <= 0) {
            return;
        }
        // Any running timer is stopped first, so only one timer updates codeButton at a time.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        countDownTimer = new MCountDownTimer(millisInFuture, countDownInterval) {

            // Restores the button's label, colour and clickability, drops the timer and resets
            // countDownMillis to 60000, so the next request counts a full minute again.
            @Override
            public void onFinish() {
                //重新获取验证码
                codeButton.setText(getString(R.string.mycenter_get_verification_code));
                codeButton.setTextColor(Color.parseColor("#FF877FFE"));
                codeButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                /**
                 * 重置倒计时时间
                 * **/
                countDownMillis = 60000;

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The count is lowered before it is shown, so starting from 60000 the first tick
                // displays "重新获取59S", then 58S, and so on. The label comes from this field;
                // millisUntilFinished is only logged.
                countDownMillis = countDownMillis - 1000;

                CommonLog.d(TAG, "millisUntilFinished==============" + millisUntilFinished);
                // The button is made unclickable on every tick, so no new code can be requested
                // mid-countdown.
                codeButton.setClickable(false);

                codeButton.setText("重新获取" + countDownMillis / 1000 + "S");
            }

        };
        countDownTimer.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11 from CombineAccountActivity resets the code button and countdown so a new code
        // can be requested. Results 12 and 20 are passed up to this activity's caller (20 together
        // with the returned data), and the screen closes.
        if (requestCode == AccountCenterManager.jumpCombineAccountActivity){
            if (resultCode == 11){
                if (codeButton != null) {
                    codeButton.setText(getString(R.string.mycenter_get_verification_code));
                    codeButton.setClickable(true);
                }
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                /**
                 * 重置倒计时时间
                 * **/
                countDownMillis = 60000;
            }else if (resultCode == 12){
                setResult(12);
                finish();
            }else if (resultCode == 20){
                setResult(20,data);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {

        if (showBackNotice) {
            LiveEventBus.get().with("BindingMobile", String.class).post("backNotice");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no further callback updates codeButton after destruction. It then
        // reports resultCode, which stays 0 unless a binding succeeded.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        setResult(resultCode);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // statistisTag is assigned before super.onResume runs.
        statistisTag = getString(R.string.mycenter_binding_mobile);
        super.onResume();

    }

    /**
     * 构建协议内容文本
     *
     * @return
     */
    private SpannableString buildAgreementText() {
        // The span indexes below match this 29-character text. 0 to 12 is the sentence before the
        // first bracket, 12 to 20 is 《用户服务协议》, the 和 at index 20 stays plain, and 21 to 29 is
        // 《隐私政策条款》. Any change to the wording means recounting every index.
        String agreementText = "我已认真阅读、理解并同意《用户服务协议》和《隐私政策条款》";

        SpannableString spannableString = new SpannableString(agreementText);
        // Tapping the leading sentence, before index 12, toggles the checkbox instead of opening a
        // page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 设置选择和取消勾选
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 设置不显示下划线
            }
        }, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the terms-of-service page through the "AllH5V" route, with the URL in the "url"
        // extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getTERMS_SERVICE_URL());
                ModuleJumpUtil_New.toJump(BindingMobile.this, "AllH5V", intent, false);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 设置不显示下划线
            }
        }, 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each title gets a white colour span over exactly the same range as its click span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the privacy-policy page the same way, through "AllH5V" with its URL in "url".
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL());
                ModuleJumpUtil_New.toJump(BindingMobile.this, "AllH5V", intent, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 设置不显示下划线
            }
        }, 21, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 21, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
