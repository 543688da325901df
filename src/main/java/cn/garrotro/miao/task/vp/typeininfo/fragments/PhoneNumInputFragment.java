/*
 * Collects a phone number and an SMS code, asks the server to send the code, then either binds the
 * number to the logged-in account or logs in with it. The fragment is the text watcher and click
 * listener for both inputs and both buttons, all wired in onViewCreated. When the server confirms
 * a code request, a countdown starts that locks the request button and counts its label down from
 * the shared countDownMillis field. Submitting checks both fields, then calls bindMobile or
 * quickLogin depending on login state. Both save the returned User, hand its profile id to
 * analytics and push, and branch on its new-user flag to either advance the host activity or open
 * the home page.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.data.entity.User;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.utils.MyUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.getuipush.GeTuiPushManager;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;
import cn.garrotro.miao.utils.CommonUtils;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ly.count.android.sdk.Countly;

public class PhoneNumInputFragment extends BaseInputFragment implements TextWatcher, View.OnClickListener {
    private static final String LOG_TAG = "PhoneNumInputFragment";
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView submitButton;
    private TextView hintView;
    private MCountDownTimer countDownTimer;
    /**
     * Time left on the request button, in milliseconds. Each tick subtracts 1000 and onFinish sets
     * it back to 60000, so it holds a full minute only between countdowns.
     */
    private long countDownMillis = 60000;
    private String pendingMobile;
    /**
     * New-user flag from the last bind or quick-login response. A value of 1 advances the flow and
     * 0 opens the home page.
     */
    private int isNewUser;

    public static PhoneNumInputFragment newInstance() {
        return new PhoneNumInputFragment();
    }

    public PhoneNumInputFragment() {
        this.nextBtnVisibility = View.INVISIBLE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of either field. The submit button is clickable only when the
        // phone is non-empty and the trimmed code has at least 4 characters: "12" keeps it off and
        // "1234" turns it on. A null field also counts as not ready.
        if (mobileEdit == null || TextUtils.isEmpty(mobileEdit.getText()) || codeEdit == null || TextUtils.isEmpty(codeEdit.getText())
                || codeEdit.getText().toString().trim().length() < 4) {
            submitButton.setClickable(false);
        } else {
            submitButton.setClickable(true);
        }
    }

    /**
     * Shows a toast for the first empty trimmed field, checking the phone before the code, and
     * returns true only when both have text. Unlike afterTextChanged, it does not check the code
     * length.
     */
    public boolean checkEdit() {
        if (mobileEdit.getText().toString().trim().equals("")) {
            MToast.showToast("请输入手机号");
        } else if (codeEdit.getText().toString().trim().equals("")) {
            MToast.showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    public void getCode() {
        // Requests a code for the trimmed phone number, passing 6 through as given. The callback
        // ignores the reply once the fragment is detached. A result equal to Integer 1 counts as
        // sent and starts the countdown from countDownMillis in 1-second steps; anything else
        // shows the server's error message.
        AccountCenterManager.getInstance(getContext()).toGetVerificationCode(mobileEdit.getText().toString().trim(),
                6, new IAccountCenterListener() {
                    @Override
                    public void onResponse(Object result, int error_code, String error_message) {
                        if (isDetached()) {
                            return;
                        }
                        if (result != null && ((Integer) result) == 1) {
                            MToast.showToast("验证码发送成功");
                            startCountdown(countDownMillis,1000);
                        } else {
                            MToast.showToast(error_message);
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int id = v.getId();

        // The code button needs only a non-empty phone number, while the submit button needs both
        // fields to pass checkEdit.
        if (id == R.id.btn_binging_mobile_verification_code) {
            if (mobileEdit.getText().toString().trim().equals("")) {
                MToast.showToast("手机号码不能为空");
            } else {
                getCode();
            }
        } else if (id == R.id.btn_binging_mobile_submit) {
            if (checkEdit()) {
                // A logged-in user gets the number bound to the current account; anyone else is
                // logged in by number and code.
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    bindMobile();
                } else {
                    quickLogin();
                }
            }
        }
        // Reached for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_phone_num_input, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops and drops the countdown before the fragment is destroyed, so a running timer does
        // not go on driving the code button.
        if (countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileEdit = (EditText) view.findViewById(R.id.et_binging_mobile_number);
        // Both fields share this watcher, so typing in either one re-evaluates the submit button.
        mobileEdit.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(getActivity(), mobileEdit);
        codeEdit = (EditText) view.findViewById(R.id.et_binging_mobile_verification_code);
        CommonUtils.settingCommonNumberFonts(getActivity(), codeEdit);
        codeEdit.addTextChangedListener(this);
        getCodeButton = (TextView) view.findViewById(R.id.btn_binging_mobile_verification_code);
        getCodeButton.setOnClickListener(this);
        submitButton = (TextView) view.findViewById(R.id.btn_binging_mobile_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 延迟获取焦点，保证键盘能被打开
     */
    public void requestKeyboad() {
        // The no-argument Handler posts to the Looper of the thread that calls this method.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view has not been created yet, the method schedules itself again,
                // retrying every 600 ms until onViewCreated has set mobileEdit.
                if (mobileEdit == null) {
                    requestKeyboad(); // 递归
                    return;
                }
                // Focus is requested before showSoftInput, which acts on the focused view.
                mobileEdit.setFocusable(true);
                mobileEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) mobileEdit.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.showSoftInput(mobileEdit, 0);
            }
        }, 600);
    }

    /**
     * Binds the entered number to the logged-in account. A null result shows the server's error,
     * while a non-null result that is not a User is dropped without any message.
     */
    private void bindMobile() {
        AccountCenterManager.getInstance(getActivity()).toACBindMobile(mobileEdit.getText().toString().trim(),
                codeEdit.getText().toString().trim(), new IAccountCenterListener() {
                    @Override
                    public void onResponse(Object result, int error_code, String error_message) {
                        if (result != null) {
                            User user;
                            try {
                                user = (User) result;
                            } catch (Exception e) {
                                return;
                            }
                            // The typed number is set on the User before saveLoginInfo. After
                            // that, the profile id becomes the Countly user id and the push alias,
                            // with the cookie sync in between.
                            user.setMobile(mobileEdit.getText().toString().trim());
                            UserManager.getInstance(getActivity()).saveLoginInfo(user);
                            MyUtils.loginSuccessnit(getContext(), user);
                            Countly.sharedInstance().setUserId(user.getProfile_id() + "");
                            H5Utils.synCookies(getActivity(),null);
                            GeTuiPushManager.getInstance().bindAlias(getContext(), user.getProfile_id() + "");
                            isNewUser = user.getIs_new_user();
                            // Flag 1 stores true under "<profile_id>#iSnewUser" in the task_guide
                            // preferences and moves the host activity to its next page; for
                            // example, profile 42 writes key "42#iSnewUser". Flag 0 routes to
                            // ContainerActivity with the homePage module. Any other value leaves
                            // the user on this page.
                            if (1 == isNewUser) {
                                SharedPreferencesUtil.getSharedPreferencesUtil(getActivity(), "task_guide").
                                        save(user.getProfile_id() + "#iSnewUser", true);
                                // 展示下一个界面
                                ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();
                                activity.nextClick();
                            } else if (isNewUser == 0) {
                                ARouter.getInstance().build("/appmain/ContainerActivity")
                                        .withString("module", "mjk://homePage").navigation();

                            }
                        } else {
                            MToast.showToast(error_message);
                        }
                    }
                });
    }

    // 快速登陆
    private void quickLogin() {
        // Same flow as bindMobile, for a user who is not logged in. This call also passes the GID
        // from the common cookie util and casts the result to User directly.
        AccountCenterManager.getInstance(getActivity()).toACQuickLogin(mobileEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), CommonCookieUtil.getCookieUtil().getGID(), new IAccountCenterListener() {
            @Override
            public void onResponse(Object result, int error_code, String error_message) {
                if (result != null) {
                    User user = (User) result;
                    user.setMobile(mobileEdit.getText().toString().trim());
                    UserManager.getInstance(getActivity()).saveLoginInfo(user);
                    MyUtils.loginSuccessnit(getContext(), user);
                    Countly.sharedInstance().setUserId(user.getProfile_id() + "");
                    H5Utils.synCookies(getActivity(),null);
                    GeTuiPushManager.getInstance().bindAlias(getContext(), user.getProfile_id() + "");
                    isNewUser = user.getIs_new_user();
                    // Same new-user branching as in bindMobile.
                    if (1 == isNewUser) {
                        SharedPreferencesUtil.getSharedPreferencesUtil(getActivity(), "task_guide").save(user.getProfile_id() + "#iSnewUser", true);
                        // 展示下一个界面
                        ActivityTypeinInfo activity = (ActivityTypeinInfo) getActivity();
                        activity.nextClick();
                    } else if (isNewUser == 0) {
                        ARouter.getInstance().build("/appmain/ContainerActivity")
                                .withString("module", "mjk://homePage").navigation();

                    }

                } else {
                    MToast.showToast(error_message);
                }
            }
        });
    }

    /**
     * A non-positive duration starts nothing. Any running timer is stopped first, so only one
     * countdown updates the button.
     */
    private void startCountdown(long millis, int interval) {
        if (millis <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countDownTimer = new MCountDownTimer(millis, interval) {
            @Override
            public void onFinish() {
                // Restores the label and clickability, and clears the field so onDestroy has
                // nothing left to stop.
                getCodeButton.setText("获取验证码");
                getCodeButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                // 重置倒计时，以便再次获取验证码
                countDownMillis = 60000;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Uses its own counter rather than millisUntilFinished. The first tick turns 60000
                // into 59000 and shows "重新获取59S", and every tick keeps the button unclickable.
                countDownMillis -= 1000;
                getCodeButton.setClickable(false);
                getCodeButton.setText("重新获取" + countDownMillis / 1000 + "S");

            }
        };
        countDownTimer.start();
    }

}
