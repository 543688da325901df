/*
 * Runs a login screen with two modes, account and password or phone and SMS code, switched by tabs
 * that show one input layout and hide the other. Which layout is visible is the only record of the
 * current mode: updateLoginButton reads it to decide when the login button may be clicked, and the
 * click handler reads it to pick the login call. Each successful AccountCenterManager login puts
 * the returned User into the result intent and finishes the screen. Requesting a code starts a
 * countdown on the get-code button, and onDestroy stops that timer. The current user is logged out
 * when the screen opens.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.data.entity.User;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.business.usercenter.UserCenterResource;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

/**
 * Acts as its own text watcher for all four input fields, as the checked-change listener for the
 * password-eye box, and as a DomCallbackListener whose callbacks only dismiss the progress dialog.
 */
public class UserLoginNew2 extends MiaoActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener, DomCallbackListener {
    private Button loginButton;
    private Button verificationTabButton;
    private Button passwordTabButton;
    private LinearLayout switchLoginLayout;
    private View passwordLayout;
    private View verificationLayout;
    private TextView getVerificationButton;
    private TextView loginInfoText;
    private EditText phoneEdit;
    private EditText verificationEdit;
    private EditText usernameEdit;
    private EditText passwordEdit;
    /**
     * Filled by validateInput with the trimmed field text and then read by loginWithPassword, so
     * validateInput must run before these are used.
     */
    private String username;
    private String password;
    private CheckBox passwordEyeCheckBox;//显示密码checkbox

    /**
     * Holds at most one running countdown; startCountDown, onFinish and onDestroy each stop it and
     * clear it to null.
     */
    private MCountDownTimer countDownTimer;
    /**
     * Serves as both the length of the next countdown and the remaining time shown while one runs:
     * each tick takes 1000 off it, and only onFinish puts it back to 60000.
     */
    private long countdownMillis = 60 * 1000;

    @Override
    protected void onCreate(Bundle bundle) {
        // Both settings are made before super.onCreate, so they are in place before the base
        // class's own creation work runs.
        ScreenAdapter.adapt(this, false, 750, 1334);
        needMonitorSoftkeyboardChange = true;
        super.onCreate(bundle);
        setStatusBarVisibility(View.GONE);
    }

    @Override
    public int getContentViewName() {
        return UserCenterResource.layout.mycenter_user_login_new2;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        ScreenAdapter.adapt(this);
        switchLoginLayout = (LinearLayout) findViewById(UserCenterResource.id.ll_switch_login);
        phoneEdit = (EditText) findViewById(UserCenterResource.id.et_phone);
        // Wraps the hint in an AbsoluteSizeSpan of 17 (the true argument means dip units), which
        // sizes the hint apart from the text the user types; the other three fields get the same
        // setup.
        SpannableString phoneHint = new SpannableString("");
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(17, true);
        phoneHint.setSpan(phoneHintSize, 0, phoneHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(phoneHint));
        phoneEdit.addTextChangedListener(this);
        // Returns true, which consumes the action, when there is no key event (an IME action
        // button) or when the key is Enter. Any other key event is left to the default handling.
        // The same listener is repeated for each field.
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    return true;
                }
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            }
        });
        CommonUtils.settingCommonNumberFonts(context, phoneEdit);
        verificationEdit = (EditText) findViewById(UserCenterResource.id.et_verification);
        SpannableString verificationHint = new SpannableString("");
        AbsoluteSizeSpan verificationHintSize = new AbsoluteSizeSpan(17, true);
        verificationHint.setSpan(verificationHintSize, 0, verificationHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        verificationEdit.setHint(new SpannedString(verificationHint));
        verificationEdit.addTextChangedListener(this);
        verificationEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    return true;
                }
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            }
        });
        CommonUtils.settingCommonNumberFonts(context, verificationEdit);
        usernameEdit = (EditText) findViewById(UserCenterResource.id.et_username);
        SpannableString usernameHint = new SpannableString("");
        AbsoluteSizeSpan usernameHintSize = new AbsoluteSizeSpan(17, true);
        usernameHint.setSpan(usernameHintSize, 0, usernameHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        usernameEdit.setHint(new SpannedString(usernameHint));
        usernameEdit.addTextChangedListener(this);
        usernameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    return true;
                }
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            }
        });
        CommonUtils.settingCommonNumberFonts(context, usernameEdit);
        passwordEdit = (EditText) findViewById(UserCenterResource.id.et_password);
        SpannableString passwordHint = new SpannableString("");
        AbsoluteSizeSpan passwordHintSize = new AbsoluteSizeSpan(17, true);
        passwordHint.setSpan(passwordHintSize, 0, passwordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        passwordEdit.setHint(new SpannedString(passwordHint));
        passwordEdit.addTextChangedListener(this);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    return true;
                }
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            }
        });
        CommonUtils.settingCommonNumberFonts(context, passwordEdit);

        // Pads the root view by the status bar height so the content starts below it.
        findViewById(UserCenterResource.id.rlParent).setPadding(0, getStatusHeight(context), 0, 0);

        passwordLayout = findViewById(UserCenterResource.id.ll_password);
        verificationLayout = findViewById(UserCenterResource.id.ll_verification);
        getVerificationButton = (TextView) findViewById(UserCenterResource.id.btn_get_verification);
        getVerificationButton.setOnClickListener(this);
        verificationTabButton = (Button) findViewById(UserCenterResource.id.btn_verification);
        verificationTabButton.setOnClickListener(this);
        passwordTabButton = (Button) findViewById(UserCenterResource.id.btn_password);
        passwordTabButton.setOnClickListener(this);
        loginButton = (Button) findViewById(UserCenterResource.id.user_login_button);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it.
        // Otherwise the button would start out enabled before updateLoginButton has checked the
        // fields.
        loginButton.setOnClickListener(this);
        loginButton.setClickable(false);
        loginInfoText = (TextView) findViewById(UserCenterResource.id.user_login_info);
        loginInfoText.setText(createAgreementText());
        // LinkMovementMethod is needed for the ClickableSpans in the agreement text to receive
        // taps.
        loginInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(UserCenterResource.id.login_tv_forgotpwd).setOnClickListener(this);
        findViewById(UserCenterResource.id.btn_login_close).setOnClickListener(this);
        passwordEyeCheckBox = (CheckBox) findViewById(UserCenterResource.id.et_password_eye);
        passwordEyeCheckBox.setOnCheckedChangeListener(this);
        // Plays the slide-up enter animation; finish plays the matching exit animation.
        overridePendingTransition(UserCenterResource.anim.mycenter_anim_enter_up, UserCenterResource.anim.mycenter_anim_enter_stay);
    }

    @Override
    public void initData() {
        // Logs out whoever is signed in, so this screen always starts from a logged-out state.
        UserManager.getInstance(this).Logout();
    }

    /**
     * Dispatches clicks by view id. Each tab branch recolours both tabs, swaps the visible layout,
     * and then re-checks the login button, because the new mode is judged on different fields.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);

        int id = v.getId();
        if (id == UserCenterResource.id.btn_login_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == UserCenterResource.id.login_tv_forgotpwd) {
            StatisticsUtil.statisticsOnEvent(this, "", "");
            startActivity(new Intent(this, UCResetPasswordActivity.class));

        } else if (id == UserCenterResource.id.btn_verification) {
            StatisticsUtil.statisticsOnEvent(this, "", "");
            verificationTabButton.setTextColor(getResources().getColor(UserCenterResource.color.mycenter_black));
            passwordTabButton.setTextColor(getResources().getColor(UserCenterResource.color.mycenter_9b9b9b));
            passwordLayout.setVisibility(View.GONE);
            verificationLayout.setVisibility(View.VISIBLE);
            updateLoginButton();
        } else if (id == UserCenterResource.id.btn_password) {
            StatisticsUtil.statisticsOnEvent(this, "", "");
            verificationTabButton.setTextColor(getResources().getColor(UserCenterResource.color.mycenter_9b9b9b));
            passwordTabButton.setTextColor(getResources().getColor(UserCenterResource.color.mycenter_black));
            passwordLayout.setVisibility(View.VISIBLE);
            verificationLayout.setVisibility(View.GONE);
            updateLoginButton();
        } else if (id == UserCenterResource.id.user_login_button) {
            StatisticsUtil.statisticsOnEvent(this, "", "");
            // Sends the login to whichever mode's layout is visible; if neither is visible,
            // nothing happens.
            if (passwordLayout.getVisibility() == View.VISIBLE) {
                loginWithPassword();
            } else if (verificationLayout.getVisibility() == View.VISIBLE) {
                loginWithPhone();
            }
        } else if (id == UserCenterResource.id.btn_get_verification) {
            // Checks only that the trimmed phone number is not empty. The 11-character length rule
            // is applied only to the login button.
            if (phoneEdit.getText().toString().trim().equals("")) {
                MToast.showToast(getString(UserCenterResource.string.mycenter_phone_number_can_not_null));
            } else {
                requestVerificationCode();
            }
        }
    }

    /**
     * Asks for a quick-login code for the trimmed phone number. A result of 1 counts as success
     * and starts the countdown from countdownMillis, ticking every second; any other result, or
     * null, shows the server message instead.
     */
    private void requestVerificationCode() {
        AccountCenterManager.getInstance(getApplicationContext()).toGetVerificationCode(phoneEdit.getText().toString().trim(), AccountCenterManager.VERIFICATION_TYPE_QUICK_LOGIN, new IAccountCenterListener() {
            @Override
            public void onResponse(Object result, int code, String msg) {
                hideProgressBar();
                if (result != null && (int) result == 1) {
                    MToast.showToast(getString(UserCenterResource.string.mycenter_verification_code_send_success));
                    startCountDown(countdownMillis, 1000);
                } else {
                    MToast.showToast(msg);
                }
            }
        });
    }

    /**
     * Requires both trimmed fields to be non-empty before showing the progress dialog and calling
     * quick login. On success it returns the User with result code 20 and finishes.
     */
    private void loginWithPhone() {
        final String phone = phoneEdit.getText().toString().trim();
        final String verification = verificationEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification)) {
            showProgressBarDialog();
            AccountCenterManager.getInstance(this).toACQuickLogin(phone, verification, CommonCookieUtil.getCookieUtil().getGID(), new IAccountCenterListener() {
                @Override
                public void onResponse(Object result, int code, String msg) {
                    hideProgressBar();
                    if (result != null) {
                        User user = (User) result;
                        Intent intent = new Intent();
                        intent.putExtra("", user);
                        setResult(20, intent);
                        finish();

                    } else {
                        MToast.showToast(msg);
                    }
                }
            });

        } else {
            MToast.showToast(getString(UserCenterResource.string.mycenter_no_phone_and_verification));
        }
    }

    /**
     * Records a statistics event and validates the fields first; an invalid field shows a toast
     * and stops here without showing any progress dialog.
     */
    private void loginWithPassword() {
        StatisticsUtil.statisticsOnEvent(this, "", "");
        if (!validateInput()) {
            return;
        }
        showProgressBarDialog();
        AccountCenterManager.getInstance(this).toACLogin(username, password, CommonCookieUtil.getCookieUtil().getGID(), new IAccountCenterListener() {
            @Override
            public void onResponse(Object result, int code, String msg) {
                hideProgressBar();
                if (result != null) {
                    User user = (User) result;
                    Intent intent = new Intent();
                    intent.putExtra("", user);
                    // The result code tells the caller whether the returned user has a mobile
                    // number: 11 when it is empty, 20 when it is present.
                    if (TextUtils.isEmpty(user.getMobile())) {
                        setResult(11, intent);
                    } else {
                        setResult(20, intent);
                    }
                    finish();
                } else {
                    MToast.showToast(msg);
                }
            }
        });
    }

    /**
     * Trims both fields into the username and password fields, then checks them in order, stopping
     * at the first failure with its own toast. A username must be 4 to 30 characters and a
     * password 6 to 16. For example, "abc" fails the at-least-four check before the password is
     * looked at.
     */
    public boolean validateInput() {
        this.username = usernameEdit.getText().toString().trim();
        this.password = passwordEdit.getText().toString().trim();
        // The null checks can never be true, because trim always returns a string; an empty field
        // is caught by the length test.
        if (this.username == null || this.username.length() < 1) {
            MToast.showToast(this.getString(UserCenterResource.string.mycenter_account_number_not_null));
            return false;
        } else if (this.username.length() < 4) {
            MToast.showToast(this.getString(UserCenterResource.string.mycenter_account_at_least_four));
            return false;
        } else if (this.username.length() > 30) {
            MToast.showToast(this.getString(UserCenterResource.string.mycenter_account_at_more_30));
            return false;
        } else if (this.password == null || this.password.length() < 1) {
            MToast.showToast(getString(UserCenterResource.string.mycenter_password_can_not_null));
            return false;
        } else if (this.password.length() < 6) {
            MToast.showToast(getString(UserCenterResource.string.mycenter_password_least_six));
            return false;
        } else if (this.password.length() > 16) {
            MToast.showToast(getString(UserCenterResource.string.mycenter_password_at_more_16));
            return false;
        }

        return true;
    }

    @Override
    public void handleMessages(Message message) {
        // Adds nothing of its own and only defers to the base class.
        super.handleMessages(message);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onDataChanged(String tag, Object data) {
        hideProgressBar();
    }

    @Override
    public void onError(String tag, String errCode) {
        hideProgressBar();
    }

    /**
     * Only the password-eye box is handled: checked shows the password as plain text, unchecked
     * masks it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == UserCenterResource.id.et_password_eye) {
            if (buttonView.isChecked()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Rejects a non-positive duration and stops any earlier timer, so that two timers never update
     * the button at once.
     */
    private void startCountDown(final long millisInFuture, final int countDownInterval) {
        if (millisInFuture <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countDownTimer = new MCountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The displayed number comes from countdownMillis, not from millisUntilFinished.
                // For example, the first tick lowers 60000 to 59000 and shows "59", and every
                // later tick subtracts another 1000.
                countdownMillis = countdownMillis - 1000;
                LogUtil.debug(TAG, millisUntilFinished + "");
                // Keeps the button unclickable on every tick, so no new code can be requested
                // until onFinish runs.
                getVerificationButton.setClickable(false);
                getVerificationButton.setText(countdownMillis / 1000 + "");
            }

            @Override
            public void onFinish() {
                getVerificationButton.setText(getString(UserCenterResource.string.mycenter_get_verification_code));
                getVerificationButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                countdownMillis = 60 * 1000;
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no tick or finish callback touches the views after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSoftkeyboardChange(boolean isSoftkeyboardShow) {
        LogUtil.info(TAG, isSoftkeyboardShow + "");
        if (isSoftkeyboardShow) {
            switchLoginLayout.setVisibility(View.GONE);
        } else {
            switchLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateLoginButton();
    }

    /**
     * Password mode needs a non-empty username and a trimmed password of at least 6 characters.
     * Code mode needs a trimmed phone number of exactly 11 characters and a code of at least 4.
     * When these pass, the button gets the purple background and becomes clickable; otherwise it
     * turns gray and unclickable.
     */
    private void updateLoginButton() {
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            if (usernameEdit != null && !TextUtils.isEmpty(usernameEdit.getText())
                    && passwordEdit != null && !TextUtils.isEmpty(passwordEdit.getText())
                    && passwordEdit.getText().toString().trim().length() >= 6) {
                loginButton.setBackgroundResource(UserCenterResource.drawable.mycenter_bg_corner_purple2);
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(UserCenterResource.drawable.mycenter_bg_corner_gray);
                loginButton.setClickable(false);
            }
        } else if (verificationLayout.getVisibility() == View.VISIBLE) {
            if (phoneEdit != null && !TextUtils.isEmpty(phoneEdit.getText())
                    && phoneEdit.getText().toString().trim().length() == 11
                    && verificationEdit != null && !TextUtils.isEmpty(verificationEdit.getText())
                    && verificationEdit.getText().toString().trim().length() >= 4) {
                loginButton.setBackgroundResource(UserCenterResource.drawable.mycenter_bg_corner_purple2);
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(UserCenterResource.drawable.mycenter_bg_corner_gray);
                loginButton.setClickable(false);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, UserCenterResource.anim.mycenter_anim_enter_down);
    }

    //创建显示文本
    private SpannableString createAgreementText() {
        SpannableString agreementSpannableString = new SpannableString("");
        ClickableSpan spanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent aboutIntent = new Intent();
                aboutIntent.putExtra("url", H5Urls.getTERMS_SERVICE_URL());
                ModuleJumpUtil_New.toJump(UserLoginNew2.this, "", aboutIntent, false);
            }
        };
        agreementSpannableString.setSpan(spanUserAgreement, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(UserCenterResource.color.mycenter_0f82ff));
        agreementSpannableString.setSpan(colorSpan, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan spanUserAgreement2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent aboutIntent = new Intent();
                aboutIntent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL());
                ModuleJumpUtil_New.toJump(UserLoginNew2.this, "", aboutIntent, false);
            }
        };
        agreementSpannableString.setSpan(spanUserAgreement2, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(UserCenterResource.color.mycenter_0f82ff));
        agreementSpannableString.setSpan(colorSpan2, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return agreementSpannableString;
    }
}
