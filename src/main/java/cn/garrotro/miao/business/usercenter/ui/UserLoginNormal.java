/*
 * Login screen offering password login, SMS verification-code login and an optional WEIXIN auth
 * button. initView binds the views and registers this activity as TextWatcher on all four input
 * fields, so every edit runs refreshLoginButton. That method enables the login button only when
 * the fields of the visible tab pass their length checks. onNoDoubleClick dispatches taps by view
 * id to tab switching, code requests, passwordLogin or quickLogin. A successful login puts the
 * returned User under "user_info", sets a result code and finishes. countDownTimer and
 * countDownMillis are shared by getyzm, startCountDown and onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.privacy.QueryUpdateInfoEntity;
import cn.garrotro.data.repository.local.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.home.model.HomeModel;
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils;
import cn.garrotro.miao.base.NetStatusUtils;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.CommonInit;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.privacypolicy.PrivacyPolicyKt;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

import com.tencent.ImInit;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 用户登录界面
 */
public class UserLoginNormal extends MiaoActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only by isInputStatusOK from the trimmed username field; passwordLogin reads it and
     * password after that validation has run, so both hold the values just checked.
     */
    private String username;

    private String password;

    /**
     * Milliseconds left on the resend countdown, shown on the get-code button. getyzm passes it as
     * the timer length, each onTick subtracts 1000, and onFinish resets it to 60000.
     */
    private long countDownMillis = 60 * 1000;

    /**
     * At most one live timer: startCountDown stops and replaces any existing one, and onFinish and
     * onDestroy stop it and clear the reference.
     */
    private MCountDownTimer countDownTimer;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long lastBackPressTime;

    private EditText usernameEdit;

    private EditText passwordEdit;

    private LinearLayout switchLoginLayout;

    private EditText phoneEdit;

    private EditText verificationEdit;

    /**
     * Whichever of passwordLayout and verificationLayout is VISIBLE acts as the current tab. It
     * decides both the rule in refreshLoginButton and which login runs when the login button is
     * tapped.
     */
    private View passwordLayout;

    private View verificationLayout;

    private CheckBox passwordEyeCheckBox;

    private Button passwordTabButton;

    private Button verificationTabButton;

    private TextView getVerificationButton;

    private Button loginButton;

    private View forgotPasswordView;

    private LinearLayout networkTipLayout;

    /**
     * Must be checked before passwordLogin, quickLogin or the WEIXIN button will do anything
     * beyond showing a toast.
     */
    private CheckBox agreementCheckBox;

    /**
     * Blue-link variant of the agreement text, built in initView and handed to the privacy dialog
     * in initData; the on-screen text is a separate white variant.
     */
    private SpannableString agreementText = null;

    /**
     * Filled from the sticky "wei_xin_auth_status" event observed in onCreate and passed to
     * SocialManager.Oauth. It stays null until such an event is delivered.
     */
    private UMAuthListener wxAuthListener;
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_user_login_new2;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }



    /**
     * The update-info callback reads agreementCheckBox and agreementText, which are assigned only
     * in initView. It therefore relies on initView having run by the time the response arrives.
     */
    @Override
    public void initData() {
        // 一进来就要注销。
        UserManager.getInstance(this).Logout();
        findViewById(R.id.btn_login_close).setVisibility(View.GONE);
        HomeModel homeModel = HomeNetUtils.Companion.getViewModel(this, HomeModel.class);
        // Reads the stored "privacy_id", defaulting to 1L when none is saved, and asks the home
        // model for matching update info.
        homeModel.queryUpdateInfo(SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value").read("privacy_id", 1L), new Function1<QueryUpdateInfoEntity, Unit>() {
            @Override
            public Unit invoke(QueryUpdateInfoEntity bean) {
                // Only when the returned info is not marked new is the privacy dialog shown, with
                // the agreement checkbox and the blue agreement text. Returning null satisfies the
                // Function1<..., Unit> signature.
                if (!bean.isNew()) {
                    PrivacyPolicyKt.showPrivacyPolicyDialog(context, agreementCheckBox, agreementText, false, bean);
                }
                return null;
            }
        });
    }

    @Override
    public void initView() {
        //启动二楼的时候，需要清除消息推送的的通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, matching the existing note
        // about clearing push notifications.
        notificationManager.cancelAll();
        // The "needWX" extra defaults to false, which hides the whole other-login row.
        boolean needWX = getIntent().getBooleanExtra("needWX", false);
        findViewById(R.id.ll_other_login).setVisibility(needWX ? View.VISIBLE : View.GONE);
        // The WEIXIN icon is only made visible once the other-login text is tapped.
        findViewById(R.id.tv_other_login).setOnClickListener(v -> findViewById(R.id.im_wx_login).setVisibility(View.VISIBLE));
        networkTipLayout = findViewById(R.id.ll_network_tip);
        networkTipLayout.setOnClickListener(v -> NetStatusUtils.INSTANCE.jumpSetting(context));
        // The agreement check comes first, then the install check. Oauth is given wxAuthListener
        // as it stands at tap time, so the last listener delivered by the bus is the one used.
        findViewById(R.id.im_wx_login).setOnClickListener(v -> {
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
            if (SocialManager.isInstall(context, SHARE_MEDIA.WEIXIN)) {
                SocialManager.Oauth(context, SHARE_MEDIA.WEIXIN, wxAuthListener);
            } else {
                MToast.showToast(context, "您手机未安装微信或微信不可用");
            }
        });
        switchLoginLayout = findViewById(R.id.ll_switch_login);
        phoneEdit = findViewById(R.id.et_phone);
        SpannableString phoneHint = new SpannableString("请输入手机号");
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(16, true);
        // AbsoluteSizeSpan with dip=true fixes the hint at 16dp regardless of the field's text
        // size. Wrapping the span in SpannedString hands setHint an immutable copy.
        phoneHint.setSpan(phoneHintSize, 0, phoneHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(phoneHint));
        // All four fields share this activity as their TextWatcher, so typing in any of them ends
        // in afterTextChanged and refreshLoginButton.
        phoneEdit.addTextChangedListener(this);
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A null KeyEvent comes from IME action buttons; returning true consumes the
                // action, and the Enter key is consumed the same way, so neither moves focus or
                // submits. Other keys return false and get default handling. The next three fields
                // use the same listener body.
                if (keyEvent == null) {
                    return true;
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }

        });

        // Applies the shared number font helper to this field; the same call follows each of the
        // other three fields.
        CommonUtils.settingCommonNumberFonts(context, phoneEdit);

        verificationEdit = findViewById(R.id.et_verification);
        SpannableString verificationHint = new SpannableString("请输入验证码");
        AbsoluteSizeSpan verificationHintSize = new AbsoluteSizeSpan(16, true);
        verificationHint.setSpan(verificationHintSize, 0, verificationHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        verificationEdit.setHint(new SpannedString(verificationHint));
        verificationEdit.addTextChangedListener(this);
        verificationEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent == null) {
                    return true;
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        CommonUtils.settingCommonNumberFonts(context, verificationEdit);

        usernameEdit = findViewById(R.id.et_username);
        SpannableString usernameHint = new SpannableString("请输入手机号/用户名");
        AbsoluteSizeSpan usernameHintSize = new AbsoluteSizeSpan(16, true);
        usernameHint.setSpan(usernameHintSize, 0, usernameHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        usernameEdit.setHint(new SpannedString(usernameHint));
        usernameEdit.addTextChangedListener(this);
        usernameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent == null) {
                    return true;
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        CommonUtils.settingCommonNumberFonts(context, usernameEdit);

        passwordEdit = findViewById(R.id.et_password);
        SpannableString passwordHint = new SpannableString("请输入密码，至少六位");
        AbsoluteSizeSpan passwordHintSize = new AbsoluteSizeSpan(16, true);
        passwordHint.setSpan(passwordHintSize, 0, passwordHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEdit.setHint(new SpannedString(passwordHint));
        passwordEdit.addTextChangedListener(this);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent == null) {
                    return true;
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        CommonUtils.settingCommonNumberFonts(context, passwordEdit);

        // Pads the root by the status bar height so content starts below the status bar area.
        findViewById(R.id.rlParent).setPadding(0, getStatusHeight(context), 0, 0);
        passwordLayout = findViewById(R.id.ll_password);
        verificationLayout = findViewById(R.id.ll_verification);

        getVerificationButton = findViewById(R.id.btn_get_verification);
        // This activity is the click listener for these buttons, and onNoDoubleClick tells them
        // apart by view id.
        getVerificationButton.setOnClickListener(this);

        verificationTabButton = findViewById(R.id.btn_verification);
        verificationTabButton.setOnClickListener(this);

        passwordTabButton = findViewById(R.id.btn_password);
        passwordTabButton.setOnClickListener(this);

        loginButton = findViewById(R.id.user_login_button);
        loginButton.setOnClickListener(this);
        // The login button starts disabled, and refreshLoginButton is the only place that makes it
        // clickable, so it stays off until some field changes.
        loginButton.setClickable(false);
        forgotPasswordView = findViewById(R.id.login_tv_forgotpwd);
        forgotPasswordView.setOnClickListener(this);
        findViewById(R.id.btn_login_close).setOnClickListener(this);

        passwordEyeCheckBox = findViewById(R.id.et_password_eye);
        passwordEyeCheckBox.setOnCheckedChangeListener(this);

        TextView text = (TextView) findViewById(R.id.tv_agree);
        // Two variants are built: blue links for the privacy dialog, white links for the on-screen
        // text. Each call creates fresh span objects, so the two never share spans.
        agreementText = makeAgreementText("#0F82FF");
        text.setText(makeAgreementText("#FFFFFF"));

        // LinkMovementMethod is what lets the ClickableSpans in the agreement text receive taps;
        // without it the links would not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox = findViewById(R.id.checkbox);
        // Tapping the frame around the checkbox flips it, the same as tapping the checkbox itself.
        findViewById(R.id.fr_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });
        // The listener is registered under TAG, and onDestroy removes it with the same TAG.
        NetStatusUtils.INSTANCE.setOnNetStateChangeListener(context, TAG, isConnected -> {
            if (isConnected) {
                networkTipLayout.setVisibility(View.GONE);
            } else {
                networkTipLayout.setVisibility(View.VISIBLE);
            }
        });
        // Sets the tip from the current network state at once, so it is correct before any change
        // is reported.
        if (NetStatusUtils.INSTANCE.isNetworkAvailable(context)) {
            networkTipLayout.setVisibility(View.GONE);
        } else {
            networkTipLayout.setVisibility(View.VISIBLE);
        }
        // Enter animation for this screen; finish pairs it with the slide-down exit animation.
        overridePendingTransition(R.anim.mycenter_anim_enter_up, R.anim.mycenter_anim_enter_stay);
    }

    //获取验证码
    private void getyzm() {
        // Sends the trimmed phone number with the quick-login verification type. Success is only
        // an Integer 1 result: a null or any other value shows the message returned by the
        // request. On success the button turns grey and a countdown of countDownMillis with a
        // one-second tick starts.
        AccountCenterManager.getInstance(getApplicationContext()).toGetVerificationCode(phoneEdit.getText().toString().trim(), AccountCenterManager.VERIFICATION_TYPE_QUICK_LOGIN, new IAccountCenterListener() {
            @Override
            public void onResponse(Object object, int status, String message) {
                hideProgressBar();
                if (object == null || ((Integer) object) != 1) {
                    MToast.showToast(message);
                } else {
                    MToast.showToast(getString(R.string.mycenter_verification_code_send_success));
                    getVerificationButton.setTextColor(Color.parseColor("#FF8C9AA8"));
                    startCountDown(countDownMillis, 1000);
                }
            }
        });
    }

    /**
     * A non-positive time starts nothing. Otherwise any running timer is stopped first, so two
     * timers never both write to the button.
     */
    private void startCountDown(final long time, int tick) {

        if (time <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countDownTimer = new MCountDownTimer(time, tick) {
            @Override
            public void onFinish() {
                // Restores the button's colour, text and clickability, and resets countDownMillis
                // so the next request counts from 60 seconds again.
                getVerificationButton.setTextColor(Color.parseColor("#FF877FFE"));
                getVerificationButton.setText(getString(R.string.mycenter_get_verification_code));
                getVerificationButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                countDownMillis = 60 * 1000;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The label uses countDownMillis, decremented by 1000 per tick, not
                // millisUntilFinished. Starting from 60000, the first tick leaves 59000 and shows
                // "重新获取59S". The button is made unclickable on each tick.
                countDownMillis = countDownMillis - 1000;
                CommonLog.d(TAG, "millisUntilFinished==============" + millisUntilFinished);
                getVerificationButton.setClickable(false);
                getVerificationButton.setText("重新获取" + countDownMillis / 1000 + "S");
            }
        };
        countDownTimer.start();
    }

    /**
     * Password tab: the button is enabled only when the username is non-empty and the trimmed
     * password has at least 6 characters. Code tab: the trimmed phone must be exactly 11
     * characters and the trimmed code at least 4, so a 10-digit phone leaves it grey. If neither
     * layout is visible the button is left unchanged.
     */
    private void refreshLoginButton() {
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            if (usernameEdit == null || TextUtils.isEmpty(usernameEdit.getText()) || passwordEdit == null || TextUtils.isEmpty(passwordEdit.getText()) || passwordEdit.getText().toString().trim().length() < 6) {
                loginButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
                loginButton.setClickable(false);
            } else {
                loginButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
                loginButton.setClickable(true);
            }
        } else if (verificationLayout.getVisibility() == View.VISIBLE) {
            if (phoneEdit == null || TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().toString().trim().length() != 11 || verificationEdit == null || TextUtils.isEmpty(verificationEdit.getText()) || verificationEdit.getText().toString().trim().length() < 4) {
                loginButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
                loginButton.setClickable(false);
            } else {
                loginButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
                loginButton.setClickable(true);
            }
        }
    }

    /**
     * AppExit runs first. On API levels above ECLAIR_MR1 a HOME intent is launched, with any
     * exception swallowed so that System.exit(0) still runs. Otherwise the older restartPackage
     * path is used.
     */
    private void handleExitApp() {
        AppManager.getAppManager().AppExit(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } catch (Throwable e) {

            }
            System.exit(0);
        } else {// android2.1
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
        ImageLoader.trimMemory(0);
    }

    /**
     * Only back ACTION_DOWN events are intercepted; back key-up and every other key go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // A first press, or one more than 2000 ms after the last recorded press, only shows
            // the toast and records the time. With a press at 10000, a second at 11500 (gap 1500)
            // exits, while one at 12500 (gap 2500) shows the toast again and becomes the new
            // reference.
            if (lastBackPressTime == 0 || now - lastBackPressTime > 2000) {
                MToast.showToast("再按一次 退出程序");
                lastBackPressTime = now;
                return true;
            } else {
                handleExitApp();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // super.onNoDoubleClick runs before the id dispatch below.
        super.onNoDoubleClick(v);

        int id = v.getId();
        if (id == R.id.btn_login_close) {
            // Closing reports RESULT_CANCELED, unlike the codes 11 and 20 set by successful
            // logins.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.login_tv_forgotpwd) {//忘记密码
            StatisticsUtil.statisticsOnEvent(this, "30-01-006", "忘记密码");
            StatisticsUtil.statisticsOnEvent(this, "59-00-07", "点击“忘记密码”按钮");
            startActivity(new Intent(this, UCResetPasswordActivity.class));
        } else if (id == R.id.btn_verification) { //信息未登录前,  tab-验证码登录
            StatisticsUtil.statisticsOnEvent(this, "51-04-01", "tab-验证码登录");
            verificationTabButton.setTextColor(getResources().getColor(R.color.white));
            passwordTabButton.setTextColor(getResources().getColor(R.color.mycenter_50white));
            passwordLayout.setVisibility(View.GONE);
            verificationLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the forgot-password view's space, so the layout
            // does not shift between tabs.
            forgotPasswordView.setVisibility(View.INVISIBLE);
            // The enabling rule differs per tab, so the button is re-evaluated right after the
            // visible layout changes.
            refreshLoginButton();
        } else if (id == R.id.btn_password) {//信息未登录前, tab-密码登录
            StatisticsUtil.statisticsOnEvent(this, "51-04-02", "tab-密码登录");
            verificationTabButton.setTextColor(getResources().getColor(R.color.mycenter_50white));
            passwordTabButton.setTextColor(getResources().getColor(R.color.white));
            passwordLayout.setVisibility(View.VISIBLE);
            verificationLayout.setVisibility(View.GONE);
            forgotPasswordView.setVisibility(View.VISIBLE);
            refreshLoginButton();
        } else if (id == R.id.user_login_button) {//点击登录按钮
            StatisticsUtil.statisticsOnEvent(this, "51-04-03", "登录按钮");
            // The visible layout decides which login runs; if neither is visible, nothing happens.
            if (passwordLayout.getVisibility() == View.VISIBLE) {// 密码登录
                passwordLogin();
            } else if (verificationLayout.getVisibility() == View.VISIBLE) {//验证码登录
                quickLogin();
            }
        } else if (id == R.id.btn_get_verification) {
            // Only an empty trimmed phone is rejected here; length and format are left to the
            // request itself.
            if (phoneEdit.getText().toString().trim().equals("")) {
                MToast.showToast(getString(R.string.mycenter_phone_number_can_not_null));
            } else {
                getyzm();
            }
        }
    }

    /**
     * Checks run in order: agreement first, then non-empty phone and code. Only after both does
     * the progress dialog show and the request go out with the cookie util's GID.
     */
    private void quickLogin() {
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = phoneEdit.getText().toString().trim();
        String verification = verificationEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verification)) {
            showProgressBarDialog();
            AccountCenterManager.getInstance(this).toACQuickLogin(phoneNumber, verification, CommonCookieUtil.getCookieUtil().getGID(), new IAccountCenterListener() {
                @Override
                public void onResponse(Object object, int status, String message) {
                    hideProgressBar();
                    // A null result means failure and the returned message is shown. Otherwise the
                    // result is cast to User and returned with result code 20.
                    if (object == null) {
                        MToast.showToast(message);
                    } else {
                        StatisticsUtil.statisticsOnEvent(UserLoginNormal.this, "59-00-05", "验证码登录状态时，点击“登录”按钮且成功登录");
                        StatisticsUtil.statisticsOnEvent(UserLoginNormal.this, "71-00-05", "使用验证码登录成功");
                        User user = (User) object;
                        Intent intent = new Intent();
                        intent.putExtra("user_info", user);
                        setResult(20, intent);
                        finish();
                    }
                }
            });
        } else {
            MToast.showToast(getString(R.string.mycenter_no_phone_and_verification));
        }
    }


    /**
     * Validates through isInputStatusOK, which also fills username and password, then sends them
     * with the GID.
     */
    private void passwordLogin() {
        //密码登录
        StatisticsUtil.statisticsOnEvent(this, "30-01-005", "登录按钮");
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isInputStatusOK()) {
            return;
        }
        showProgressBarDialog();
        AccountCenterManager.getInstance(this).toACLogin(username, password, CommonCookieUtil.getCookieUtil().getGID(), new IAccountCenterListener() {
            @Override
            public void onResponse(Object object, int status, String message) {
                hideProgressBar();
                if (object == null) {
                    MToast.showToast(message);
                } else {
                    StatisticsUtil.statisticsOnEvent(UserLoginNormal.this, "59-00-06", "密码登录状态时，点击“登录”按钮且成功登录");
                    StatisticsUtil.statisticsOnEvent(UserLoginNormal.this, "71-00-06", "使用密码登录成功");
                    User user = (User) object;
                    Intent intent = new Intent();
                    intent.putExtra("user_info", user);
                    // Result code 11 when the returned user has an empty mobile, 20 otherwise, so
                    // the caller can tell the two apart.
                    if (TextUtils.isEmpty(user.getMobile())) {
                        setResult(11, intent);
                    } else {
                        setResult(20, intent);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Stores the trimmed inputs in the username and password fields, then checks in order: account
     * empty, under 4, over 30 characters; password empty, under 6, over 16. The first failing
     * check shows its toast and returns false. Account "abc" stops at the under-4 rule; a
     * 17-character password fails the over-16 rule.
     */
    public boolean isInputStatusOK() {
        username = usernameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (username == null || username.length() < 1) {
            MToast.showToast(getString(R.string.mycenter_account_number_not_null));
            return false;
        }

        if (username.length() < 4) {
            MToast.showToast(getString(R.string.mycenter_account_at_least_four));
            return false;
        }

        if (username.length() > 30) {
            MToast.showToast(getString(R.string.mycenter_account_at_more_30));
            return false;
        }

        if (password == null || password.length() < 1) {
            MToast.showToast(getString(R.string.mycenter_password_can_not_null));
            return false;
        }
        if (password.length() < 6) {
            MToast.showToast(getString(R.string.mycenter_password_least_six));
            return false;
        }

        if (password.length() > 16) {
            MToast.showToast(getString(R.string.mycenter_password_at_more_16));
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.et_password_eye) {
            // Checked shows the password as plain text with HideReturnsTransformationMethod;
            // unchecked masks it again.
            if (compoundButton.isChecked()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These initialisations and LoginManager flags run before super.onCreate, so they are in
        // place before the base activity is set up.
        CommonInit.init(BaseApplication.getApplication());
        ImInit.init(BaseApplication.getApplication());
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(true);
        LoginManager.getINSTANCE().setMerrging(false);
        // Set before super.onCreate so the base class sees the flag during its own onCreate;
        // onSoftkeyboardChange below is the callback it enables.
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(View.GONE);
        // Observed sticky and tied to this activity's lifecycle. Each delivered listener replaces
        // wxAuthListener, which the WEIXIN button later passes to Oauth.
        LiveEventBus.get().with("wei_xin_auth_status", UMAuthListener.class).observeSticky(this, new Observer<UMAuthListener>() {
            @Override
            public void onChanged(UMAuthListener authListener) {
                wxAuthListener = authListener;
            }
        });
    }

    @Override
    protected void onSoftkeyboardChange(boolean isOpen) {
        // Hides the tab-switch row while the keyboard is open and restores it when the keyboard
        // closes.
        CommonLog.e(TAG, "onSoftkeyboardChange " + isOpen);
        if (isOpen) {
            switchLoginLayout.setVisibility(View.GONE);
        } else {
            switchLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.mycenter_anim_enter_down);
    }

    /**
     * Removes the network observer registered under TAG and stops the countdown, so neither
     * callback touches this screen's views after destruction.
     */
    @Override
    protected void onDestroy() {
        NetStatusUtils.INSTANCE.removeObserve(context, TAG);
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean needWX = getIntent().getBooleanExtra("needWX", false);
        findViewById(R.id.ll_other_login).setVisibility(needWX ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        refreshLoginButton();
    }

    /**
     * Span offsets are tied to the exact text: 0–12 is the leading sentence, 12–20 is 《用户服务协议》
     * including its brackets, 20 is the plain 和, and 21–29 is 《隐私政策条款》. Changing the string means
     * changing these offsets too.
     */
    private SpannableString makeAgreementText(String color) {
        SpannableString spannableString = new SpannableString("我已认真阅读、理解并同意《用户服务协议》和《隐私政策条款》");
        // Tapping the leading sentence flips the agreement checkbox; underlines are turned off on
        // every span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the terms-of-service URL through the "AllH5V" route. The ForegroundColorSpan that
        // follows gives this range the passed colour.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getTERMS_SERVICE_URL());
                ModuleJumpUtil_New.toJump(UserLoginNormal.this, "AllH5V", intent, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as the terms span, but opens the privacy-policy URL for the 21–29 range and colours
        // only that range.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL());
                ModuleJumpUtil_New.toJump(UserLoginNormal.this, "AllH5V", intent, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
