/*
 * Lets a logged-in user start replacing their phone number. The current number is shown read-only,
 * a verification code is requested for it, and submitting that code unbinds the number and opens
 * BindingMobile. Both inputs share one TextWatcher that greys out or enables the submit button. A
 * successful code request starts a one-second countdown that keeps the get-code view unclickable
 * until it finishes and restores the view.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

/**
 * 更换手机号码
 */
public class ChangePhoneNew extends MiaoActivity implements DomCallbackListener, TextWatcher {
  private EditText mobileEdit, codeEdit;
  private TextView getCodeButton, titleView;
  private Button submitButton;
  /**
   * Handed to setResult in onDestroy; nothing in this class assigns another value, so the caller
   * receives 0.
   */
  private int resultCode = 0;
  
  /**
   * 获取验证码倒计时1分钟
   */
  private long countdownMillis = 60 * 1000;

  /**
   * Holds the running countdown, or null when none is running; startCountDown and onDestroy stop
   * it before dropping the reference, so at most one timer ticks.
   */
  private MCountDownTimer countDownTimer;

  /**
   * 更换号码 解绑手机号
   */
  private void unbindMobile() {
    showProgressBarDialog();
    AccountCenterManager

            .getInstance(this)
            .toACUnBindMobile(
                    codeEdit.getText().toString().trim(), new IAccountCenterListener() {
                      @Override
                      public void onResponse(Object model, int taskId, String msg) {
                        hideProgressBar();
                        // A model equal to 1 means the unbind succeeded, and finish removes this
                        // screen once BindingMobile is opened. Any other result, including null,
                        // shows the server message and leaves the user here to retry.
                        if (model != null && ((Integer) model) == 1) {
                          Intent intent = new Intent(ChangePhoneNew.this, BindingMobile.class);
                          startActivity(intent);
                          finish();
                        } else {
                          MToast.showToast(msg);
                        }
                      }
                    });
  }

  // 手机号与验证码输入框输入监听
  @Override
  public void afterTextChanged(Editable s) {
    // Submit is enabled only when the number is non-empty and the trimmed code has at least four
    // characters; for example " 123 " trims to length 3 and keeps the button grey and unclickable.
    if (mobileEdit == null || TextUtils.isEmpty(mobileEdit.getText()) || codeEdit == null || TextUtils.isEmpty(codeEdit.getText()) || codeEdit.getText().toString().trim().length() < 4) {
      submitButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
      submitButton.setClickable(false);
    } else {
      submitButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
      submitButton.setClickable(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public int getContentViewName() {
    return R.layout.activity_change_mobile;
  }

  // 校验手机号以及验证码是否为空
  public boolean checkEdit() {
    // Runs on submit and gives each empty field its own message, the number first. It returns true
    // only when both fields hold text after trimming, and it does not test the code length.
    if (mobileEdit.getText().toString().trim().equals("")) {
      MToast.showToast(getString(R.string.mycenter_please_input_mobilephone));
    } else if (codeEdit.getText().toString().trim().equals("")) {
      MToast.showToast(getString(R.string.please_input_verification_code));
    } else {
      return true;
    }
    return false;
  }

  public void getyzm() {
    AccountCenterManager

            .getInstance(getApplicationContext())
            .toGetVerificationCode(mobileEdit.getText().toString().trim(), 4,
                    new IAccountCenterListener() {
                      @Override
                      public void onResponse(Object model, int taskId, String msg) {
                        // On a model of 1 the view is greyed and the countdown starts from
                        // countdownMillis with one-second ticks. Otherwise the server message is
                        // shown and the view stays usable.
                        if (model != null && ((Integer) model) == 1) {
                          MToast.showToast(getString(R.string.mycenter_verification_code_send_success));
                          getCodeButton.setTextColor(Color.parseColor("#FF8C9AA8"));
                          startCountDown(countdownMillis, 1000);
                        } else {
                          MToast.showToast(msg);
                        }
                      }
                    });
  }

  @Override
  public void handleMessages(Message msg) {
    super.handleMessages(msg);
  }

  @Override
  public int getHeaderViewName() {
    return 0;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initView() {
    mobileEdit = (EditText) findViewById(R.id.et_change_mobile_number);
    // The number comes from the logged-in user and the field is disabled below, so requests always
    // use the account's number. setText runs before the TextWatcher is attached, so
    // afterTextChanged cannot fire while submitButton is still unassigned.
    mobileEdit.setText(UserManager.getInstance(this).getMobile());

    SpannableString spannableString = new SpannableString("请输入手机号");
    // With dip set to true the whole hint is drawn at 16 density-independent pixels, whatever the
    // field's text size.
    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
    spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mobileEdit.setHint(new SpannedString(spannableString));
    mobileEdit.setEnabled(false);
    codeEdit = (EditText) findViewById(R.id.et_change_mobile_verification_code);
    spannableString = new SpannableString("请输入验证码");
    ass = new AbsoluteSizeSpan(16, true);
    spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    codeEdit.setHint(new SpannedString(spannableString));

    CommonUtils.settingCommonNumberFonts(context, mobileEdit);
    CommonUtils.settingCommonNumberFonts(context, codeEdit);

    findViewById(R.id.llParent).setPadding(0, getStatusHeight(context), 0, 0);

    mobileEdit.addTextChangedListener(this);
    codeEdit.addTextChangedListener(this);

    titleView = (TextView) findViewById(R.id.tv_change_mobile_title);
    getCodeButton = (TextView) findViewById(R.id.btn_change_mobile_verification_code);
    submitButton = (Button) findViewById(R.id.btn_change_mobile_submit);

    getCodeButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);

    findViewById(R.id.btn_change_mobile_close).setOnClickListener(this);
    findViewById(R.id.tv_kefu).setOnClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    needMonitorSoftkeyboardChange = true;
    super.onCreate(savedInstanceState);
    setStatusBarVisibility(View.GONE);
  }

  @Override
  public void onDataChanged(String key, Object msg) {
    hideProgressBar();
  }

  @Override
  protected void onDestroy() {
    // Stopping the timer keeps its callbacks from touching the get-code view after the activity is
    // gone.
    if (countDownTimer != null) {//释放资源
      countDownTimer.stop();
      countDownTimer = null;
    }
    setResult(resultCode);
    super.onDestroy();
  }

  @Override
  public void onError(String key, String errorMsg) {
    hideProgressBar();
  }

  @Override
  public void onNoDoubleClick(View v) {
    super.onNoDoubleClick(v);
    int viewId = v.getId();
    if (viewId == R.id.btn_change_mobile_verification_code) {//获取验证码
      // Only emptiness is checked here, because the field is prefilled and read-only.
      if (mobileEdit.getText().toString().trim().equals("")) {
        MToast.showToast(getString(R.string.mycenter_phone_number_is_not_null));
      } else {
        getyzm();
      }
    } else if (viewId == R.id.btn_change_mobile_submit) {//提交
      if (checkEdit()) {
        unbindMobile();
      }
    } else if (viewId == R.id.btn_change_mobile_close) {
      finish();
    } else if (viewId == R.id.tv_kefu) {//联系客服

      Intent intent = new Intent();
      intent.putExtra("url", H5Urls.getCUSTOMER_SERVICE());
      ModuleJumpUtil_New.toJump(this, "AllH5V", intent, false);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  protected void onResume() {
    statistisTag = getString(R.string.mycenter_cnahge_mobile);
    super.onResume();
  }

  @Override
  protected void onSoftkeyboardChange(boolean visible) {
    CommonLog.e(TAG, "onSoftkeyboardChange " + visible);
    if (visible) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A non-positive duration does nothing. Any running timer is stopped first, so two timers never
   * update the same view.
   */
  private void startCountDown(long millisInFuture, int countDownInterval) {
    if (millisInFuture <= 0) {
      return;
    }
    if (countDownTimer != null) {
      countDownTimer.stop();
      countDownTimer = null;
    }

    countDownTimer = new MCountDownTimer(millisInFuture, countDownInterval) {

      @Override
      public void onFinish() {
        // Restores the label, colour and clickability, then resets countdownMillis to 60 seconds
        // so the next request counts a full minute.
        getCodeButton.setTextColor(Color.parseColor("#FF877FFE"));
        getCodeButton.setText(getString(R.string.mycenter_get_verification_code));
        getCodeButton.setClickable(true);
        if (countDownTimer != null) {
          countDownTimer.stop();
        }
        countDownTimer = null;
        countdownMillis = 60 * 1000;
      }

      @Override
      public void onTick(long millisUntilFinished) {
        // The label uses this field rather than millisUntilFinished. The first tick turns 60000
        // into 59000 and shows 59, and each tick keeps the view unclickable.
        countdownMillis = countdownMillis - 1000;
        CommonLog.d(TAG, "millisUntilFinished==============" + millisUntilFinished);
        getCodeButton.setClickable(false);
        getCodeButton.setText("重新获取" + countdownMillis / 1000 + "S");
      }
    };
    countDownTimer.start();
  }

}
