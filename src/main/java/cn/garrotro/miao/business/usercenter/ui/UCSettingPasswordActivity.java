/*
 * Screen where the user sets a new password, with one field, a show/hide toggle, a close button
 * and a complete button. Typing enables the complete button once the field holds at least 8
 * characters. Tapping it trims the text and checks it against the digit, lowercase, uppercase and
 * 8–15 length rule; if it passes, the text is posted under the key "pwd" through UsercenterModel.
 * A confirmed save sets resultCode to 1 and finishes, and the finish override hands resultCode to
 * setResult on every exit, so closing the screen reports 0.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.os.Bundle;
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
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 *  设置密码界面
 */

public class UCSettingPasswordActivity extends MiaoActivity implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    protected Button closeButton;
    protected TextView titleView;
    protected EditText passwordEdit;
    protected CheckBox showPasswordCheckBox;
    protected Button completeButton;
    private  final int INITIALSTATE = 1;
    /**
     * Stays 0 unless the server confirms the new password; finish passes it to setResult.
     */
    private int  resultCode=0;
    
    @Override
    public int getContentViewName() {
        return R.layout.activity_ucsetting_password;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(View.GONE);
    }


    @Override
    public void initView() {
		closeButton=(Button) findViewById(R.id.btn_setting_password_close);
		closeButton.setOnClickListener(this);

		titleView=(TextView) findViewById(R.id.tv_setting_password_title);
		passwordEdit=(EditText) findViewById(R.id.et_setting_password_new_password);

        // The hint is given a span sized 16 (the true flag makes the size density-independent) and
        // copied into an immutable SpannedString before it is set.
        SpannableString spannableString = new SpannableString("请输入密码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEdit.setHint(new SpannedString(spannableString));
        CommonUtils.settingCommonNumberFonts(context,passwordEdit);

		// Registered after the hint and font are set; every edit reruns afterTextChanged, which
		// toggles the complete button.
		passwordEdit.addTextChangedListener(this);
		showPasswordCheckBox=(CheckBox) findViewById(R.id.cb_setting_password_new_password_eye);
		showPasswordCheckBox.setOnCheckedChangeListener(this);

		completeButton=(Button) findViewById(R.id.btn_setting_password_complete);
		completeButton.setOnClickListener(this);
		// Starts unclickable so an empty field cannot be submitted; afterTextChanged is the only
		// place that makes it clickable.
		completeButton.setClickable(false);
	}

	@Override
	public void initData() {

	}

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted on the untrimmed text and has no upper bound here; the 8–15 range and
        // character-class rules are applied only on click. For example, 7 characters gives the
        // gray background and no clicks, while 8 gives the main-colour background.
        if(this.passwordEdit != null && !TextUtils.isEmpty(this.passwordEdit.getText())
                && this.passwordEdit.getText().toString().length() >= 8){
            completeButton.setBackgroundResource(R.mipmap.ic_bg_login_maincolor);
            completeButton.setClickable(true);

        }else{
            completeButton.setBackgroundResource(R.mipmap.ic_bg_login_gray);
            completeButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume(), so the tag is already set when the base class's
        // onResume runs.
        statistisTag = "设置密码";
        super.onResume();
    }

    @Override
    public void finish() {
        // Every finish(), including the one from the close button, reports the current resultCode.
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        // Any view id other than the close button is treated as a submit.
        if(id == R.id.btn_setting_password_close){
            finish();
        }else{
            // An empty field shows the empty-password toast; a non-empty one that fails
            // checkPassword shows the rule toast and sends nothing.
            if (this.passwordEdit != null && !TextUtils.isEmpty(this.passwordEdit.getText())) {
                // The trimmed text is both validated and sent, e.g. "Abcdefg1 " (9 chars) is
                // checked and submitted as "Abcdefg1".
                if(checkPassword(passwordEdit.getText().toString().trim())) {
                    submitPassword(this.passwordEdit.getText().toString().trim());
                }else{
                    MToast.showToast(getString(R.string.mycenter_password_least_six));
                }
            } else {
                MToast.showToast("密码不能为空");
            }
        }
    }

    /**
     * 提交新密码给服务器
     * @param password 密码
     */
    private void submitPassword(String password) {
        showProgressBarDialog();

        // Double-brace initialisation creates an anonymous HashMap subclass holding one entry,
        // "pwd" mapped to the trimmed password.
        HashMap<String, String> timeMap = new HashMap<String, String>() {
            {
                put("pwd", password);
            }
        };

        UsercenterModel.getIns().setPassword(timeMap, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                hideProgressBar();
                MToast.showToast(msg);
            }

            @Override
            public void onNext(StatusBean returnObject) {
                super.onNext(returnObject);
                hideProgressBar();
                // Only status 1 counts as success; a null bean or any other status shows the
                // failure toast and keeps the screen open.
                if (returnObject != null && 1 == returnObject.getStatus()) {
                    // Set before finish() so that finish reports 1.
                    resultCode = 1;
                    MToast.showToast(getString(R.string.mycenter_setting_login_success));
                    finish();
                } else {
                    MToast.showToast(getString(R.string.mycenter_setting_login_fail));
                }
            }
        });
    }

    /**
     * 切换密码明文显示或隐藏的回调方法
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int buttonId = buttonView.getId();
        if (buttonId == R.id.cb_setting_password_new_password_eye) {
            // Checked removes the password mask so the text is shown plainly; unchecked restores
            // the mask.
            if (buttonView.isChecked()) {  //显示密码
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {   //隐藏密码
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        // Tracking runs for any button that reaches this callback, not only the eye toggle.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * 检查密码是否符合规则
     */
    public boolean checkPassword(String password){
        // The lookaheads require at least one digit, one lowercase and one uppercase ASCII letter,
        // and .{8,15} bounds the whole length. "Abcdefg1" passes, "abcdefg1" fails for lack of an
        // uppercase letter, and a 16-character "Abcdefg1Abcdefg1" fails on length. The pattern is
        // compiled again on each call.
        String REGEX = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,15}$";
        boolean matches = Pattern.compile(REGEX).matcher(password).matches();
        if(matches==true){
            return true;
        }else{
            return false;
        }
    }

}
