/*
 * Binds a phone number to the logged-in account, or lets the user skip binding by logging in with
 * the account name and password from the launch intent. onCreate reads the intent extras and the
 * device ID, then wires the views. The get-code button starts a worker thread whose result comes
 * back through handler, which starts the 60-second VerifyCodeTimer on success. Submitting runs
 * SubmitBindTask and skipping runs BindAccountTask; on success each saves the user through
 * AppContext, routes by the shared "select_time_flag" value and broadcasts the
 * "cn.garrotro.miao.USER" action within this package.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.ui.registeringservice.SelectTime;

import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

public class BindingAccount extends BaseActivity implements OnClickListener, HeaderView.OnHeaderViewListener {

    private Button submitButton;
    private Button getCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Read from the "userid" extra and only logged here.
     */
    String userId;
    /**
     * Read from the "password" extra; sent to login when skipping and copied onto the returned
     * user on success.
     */
    String password;
    /**
     * Created in onCreate but started only from handler, after the server has accepted a code
     * request.
     */
    VerifyCodeTimer countDownTimer;
    private ImageButton backButton;
    private TextView skipView;
    String mobile;
    String jumpType; // 是否跳过
    /**
     * Hidden when the "isjump" extra is "isjump" and shown when it is "jump"; any other value
     * leaves the visibility the layout declares.
     */
    LinearLayout jumpLayout;
    Intent launchIntent;
    /**
     * The logged-in user taken from AppContext in onCreate; SubmitBindTask sends, updates and
     * saves this object, while BindAccountTask keeps its own user field.
     */
    UserInfo user;
    HeaderView headerView;
    Boolean bindFlag;
    private AppContext appContext;

    // 设备编号
    private String deviceId = "";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_account);
        appContext = (AppContext) getApplication();
        // 取得当前设备唯一标识
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Passed as the third login argument when the user skips binding.
        deviceId = telephonyManager.getDeviceId();
        user = appContext.getLoginUser();
        // Calls toJsonString on the user, so getLoginUser must return non-null when this screen
        // opens.
        Log.e("devlog", "BindAcount oncreate user = " + user.toJsonString());

        Intent intent = getIntent();
        userId = intent.getStringExtra("userid");
        mobile = intent.getStringExtra("mobile");
        jumpType = intent.getStringExtra("isjump");
        accountName = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        nickname = intent.getStringExtra("nickname");
        portrait = intent.getStringExtra("portrait");

        Log.e("devlog", "BindingAccount oncreate userid = " + userId
                + " mStrDeviceID = " + deviceId);
        jumpLayout = (LinearLayout) findViewById(R.id.ll_binding_jump);
        if ("isjump".equals(jumpType)) {
            jumpLayout.setVisibility(View.GONE);
        } else if ("jump".equals(jumpType)) {
            jumpLayout.setVisibility(View.VISIBLE);
        }

        // On SDK levels above 9 the permitAll thread policy lifts StrictMode's checks, so disk or
        // network work on the main thread is not flagged by the policy.
        if (android.os.Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

        }

        phoneInput = (EditText) findViewById(R.id.et_binding_id);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        if (mobile != "") {
            // Prefills the phone field with the "mobile" extra.
            phoneInput.setText(mobile);
        }
        codeInput = (EditText) findViewById(R.id.et_binding_yzm);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        getCodeButton = (Button) findViewById(R.id.btn_binding_getyzm);
        submitButton = (Button) findViewById(R.id.btn_binging_success);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("绑定手机号");
        headerView.setHeaderViewListener(this);

        // 60000 ms in total with a 1000 ms interval gives roughly one tick per second for a
        // minute.
        countDownTimer = new VerifyCodeTimer(60000, 1000);
        skipView = (TextView) findViewById(R.id.tvSkip);
        skipView.setClickable(true);
        skipView.setFocusable(true);
        // Skip goes through SkipClickListener, which either closes the screen or logs in with the
        // passed credentials.
        skipView.setOnClickListener(new SkipClickListener());

    }

    /**
     * Locks the get-code button while a code is outstanding and shows the seconds left on it.
     */
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the button clickable again once the minute is
            // over.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the button stays locked for the whole
            // countdown.
            getCodeButton.setClickable(false);
            // Integer division drops the fraction: 59500 ms left shows "59秒".
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 请求获取验证码
     *
     * @param phoneNumber
     * @param handler
     */
    public void requestVerifyCode(final String phoneNumber, final Handler handler) {
        // The network call runs on a new thread; its outcome travels back as a Message because
        // views must be touched only on the main thread.
        new Thread() {
            public void run() {
                try {
                    UserInfo ui = ApiClient.sendVerifyCode(appContext, phoneNumber);
                    Message msg = handler.obtainMessage();
                    // what is 1 when the result is ok and -1 otherwise; the "message" key carries
                    // the server's message in both cases, so a success toast shows it too.
                    msg.what = ui.getResult().isOk() ? 1 : -1;
                    Bundle bd = new Bundle();
                    bd.putString("message", ui.getResult().getErrorMessage());
                    msg.setData(bd);
                    handler.sendMessage(msg);
                } catch (ApiException e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    Bundle bd = new Bundle();
                    bd.putString("message", "获取验证码失败");
                    msg.setData(bd);
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there; both outcomes toast the message, but only what 1 starts the
     * countdown.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DensityUtils.showToast(BindingAccount.this, msg.getData().getString("message"));
                countDownTimer.start();
            } else {
                DensityUtils.showToast(BindingAccount.this, msg.getData().getString("message"));
            }

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_binding_getyzm:
                // A phone made only of spaces counts as empty, because the text is trimmed before
                // the check and again before it is sent.
                if (phoneInput.getText().toString().trim().equals("")) {
                    Toast.makeText(BindingAccount.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    requestVerifyCode(phoneInput.getText().toString().trim(), handler);
                }
                break;
            case R.id.btn_binging_success:
                if (validateInput()) {
                    SubmitBindTask task = new SubmitBindTask();
                    // Passing the activity's user makes params[0] in requestSubmit the same object
                    // that handleSubmitResult later updates.
                    task.execute(user);
                }
                break;
            default:
                break;
        }

    }

    public class SubmitBindTask extends AsyncTask<UserInfo, Void, ApiResult> {

        /**
         * Created in onPreExecute and dismissed in handleSubmitResult.
         */
        ProgressDialog progressDialog;

        @Override
        protected ApiResult doInBackground(UserInfo... params) {
            return requestSubmit(params);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            handleSubmitResult(result);
        }

        protected void handleSubmitResult(ApiResult result) {
            // Checked first because the back key can already have cancelled and hidden the dialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The server's message is toasted whether or not the bind succeeded.
            DensityUtils.showToast(BindingAccount.this, result.getErrorMessage());
            if (result.isOk()) {
                // Stores the same trimmed number that was sent to bindMobile, then persists the
                // user.
                user.setMobile(phoneInput.getText().toString().trim());
                appContext.saveLoginInfo(user);

                // EditMyProfile.handler is a static reference that is null when that screen is not
                // around; when present it receives what 131073.
                if (EditMyProfile.handler != null) {
                    EditMyProfile.handler.sendEmptyMessage(131073);
                }
                setResult(RESULT_OK);

                // Read from the "common" preferences with -1 as default: only the value 1 opens
                // SelectTime and rewrites the flag to 2, so that route runs once; any other value
                // opens MainHost with the "from" extra "fromPerfect".
                int selectTimeFlag = SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getInt("select_time_flag", -1);
                if (selectTimeFlag == 1) {
                    SharedPreferencesUtil.getInstance(getApplicationContext(), "common").putInt("select_time_flag", 2);
                    Intent intent = new Intent(BindingAccount.this,
                            SelectTime.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(BindingAccount.this,
                            MainHost.class);
                    intent.putExtra("from", "fromPerfect");
                    startActivity(intent);
                }

                // The "jy5-1-1" event is recorded only when the profile is complete and the
                // per-user "HealthyTree" plus uid preferences hold isAdopt 1 (default 0).
                if(ApiSigner.isProfileComplete(appContext.getLoginUser())){
                    SharedPreferences sharedPreferences = getSharedPreferences("HealthyTree" + appContext.getLoginUid(), 0);
                    int isAdopt = sharedPreferences.getInt("isAdopt", 0);
                    if(isAdopt == 1) {
                        ApiSigner.recordEvent(appContext, "jy5-1-1", appContext.getLoginUid());
                    }
                }

                // finish does not end this method, so the broadcast below is still sent after the
                // screen is told to close.
                finish();

                Intent intent = new Intent();
                intent.setAction("cn.garrotro.miao.USER");
                // setPackage keeps the broadcast inside this app; Bloodglucose's MyReceiver
                // listens for this action to refresh its login entry.
                intent.setPackage(getPackageName());
                intent.putExtra("action", 131075);
                intent.putExtra("userid", appContext.getLoginUid());
                sendBroadcast(intent);

            }
            // AsyncTask's own onPostExecute does nothing, so this call has no effect on the
            // result.
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and cancelable with an empty cancel listener: cancelling only hides
            // the dialog, while the request keeps running and its result is still handled.
            progressDialog = ProgressDialog.show(BindingAccount.this, null, "提交中", true, true, new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Outside touches are ignored, leaving the back key as the only way to cancel the
            // dialog.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Runs on the worker thread. params[0] is the activity's user passed to execute(). If
         * ApiException is thrown, an ApiResult carrying only a failure message is returned.
         */
        protected ApiResult requestSubmit(UserInfo... params) {
            ApiResult ret = new ApiResult();
            // The user is persisted before the request, so the stored copy is written even if
            // binding fails.
            appContext.saveLoginInfo(user);
            Log.e("devlog", "bindMobile user.uid = " + user.getUid());
            try {

                // Sends the user, its uid, and the trimmed phone and code, all read from the views
                // on the worker thread.
                ret = appContext.bindMobile(params[0], user.getUid(), phoneInput
                        .getText().toString().trim(), codeInput.getText().toString().trim());

            } catch (ApiException e) {
                e.printStackTrace();
                ret.setErrorMessage("绑定失败");
            }
            return ret;
        }

    }

    /**
     * The phone is checked before the code, so only the first missing field is reported and
     * submission stops there.
     */
    public boolean validateInput() {
        if (phoneInput.getText().toString().trim().equals("")) {
            Toast.makeText(BindingAccount.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (codeInput.getText().toString().trim().equals("")) {
            Toast.makeText(BindingAccount.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the screen with RESULT_CANCELED; repeated key events
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            BindingAccount.this.setResult(RESULT_CANCELED);
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 取消
    class SkipClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == skipView) {
                String from = BindingAccount.this.getIntent().getStringExtra("from");
                // When launched with the "from" extra "Goto_BindingActicity", skip only closes the
                // screen without setting a result; otherwise it logs in with the passed
                // credentials.
                if("Goto_BindingActicity".equals(from))
                {
                    finish();
                }
                else
                {
                    bindAccount();
                }

            }

        }

    }

    /**
     * The "name" extra, used as the login account when the user skips binding.
     */
    String accountName;
    private String nickname;
    private String portrait;

    /**
     * 绑定账号
     */
    private void bindAccount() {
        Log.e("devlog", "bind name = " + accountName
                + " mStrDeviceID = " + deviceId);
        BindAccountTask task = new BindAccountTask();
        // Argument order matters: account, password and device ID become params[0], params[1] and
        // params[2] in requestBind.
        task.execute(accountName, password, deviceId);

    }


    /**
     * 绑定账号异步线程
     */
    class BindAccountTask extends AsyncTask<String, Void, ApiResult> {
        ProgressDialog progressDialog;
        /**
         * Filled by requestBind on the worker thread and read in handleBindResult on the main
         * thread; it is separate from the activity's user.
         */
        UserInfo user;

        private BindAccountTask() {
        }

        @Override
        protected ApiResult doInBackground(String... params) {
            return requestBind(params);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            handleBindResult(result);
        }

        protected void handleBindResult(ApiResult result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DensityUtils.showToast(BindingAccount.this, result.getErrorMessage());
            if (result.isOk()) {
                // Copies the skip credentials onto the user returned by login before it is saved.
                user.setAccount(accountName);
                user.setPassword(password);

                appContext.saveLoginInfo(user);

                // Only a positive unread count raises notification 1, whose tap opens
                // SystemMessage2.
                if (user.getUnreadCount() > 0) {
                    String sysMsg = String.format("您有%d条未读消息，请注意查看!", user.getUnreadCount());
                    NotificationHelper.showNotification(BindingAccount.this, sysMsg, "示例应用", sysMsg, SystemMessage2.class, 1);
                }

                // 首次跳转12点提醒
                int selectTimeFlag = SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getInt("select_time_flag", -1);
                // Same one-time routing as after a phone bind, but MainHost is opened without the
                // "from" extra.
                if (selectTimeFlag == 1) {
                    SharedPreferencesUtil.getInstance(getApplicationContext(), "common").putInt("select_time_flag", 2);
                    Intent intent = new Intent(BindingAccount.this,
                            SelectTime.class);
                    startActivity(intent);
                    // Only the SelectTime route closes this screen; after opening MainHost the
                    // activity stays open.
                    finish();
                } else {
                    Intent intent = new Intent(BindingAccount.this,
                            MainHost.class);
                    startActivity(intent);
                }

                // Same in-package broadcast as after a phone bind, so listeners refresh for the
                // newly logged-in uid.
                Intent intent = new Intent();
                intent.setAction("cn.garrotro.miao.USER");
                intent.setPackage(getPackageName());
                intent.putExtra("action", 131075);
                intent.putExtra("userid", appContext.getLoginUid());
                sendBroadcast(intent);

            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(BindingAccount.this, null,
                    "正在加载中", true, true, new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * On success the login result itself is returned before ret is used; finally runs on both
         * paths but only changes the local ret, which is returned only after an ApiException,
         * giving code -1 and "发现异常".
         */
        protected ApiResult requestBind(String... params) {
            ApiResult ret = new ApiResult();
            try {
                user = ApiClient.login(appContext, params[0],
                        params[1], params[2], null);

                return user.getResult();
            } catch (ApiException e) {
                e.printStackTrace();
            } finally {
                ret.setCode(-1);
                ret.setErrorMessage("发现异常");
            }
            return ret;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume called in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The header menu has no action on this screen.
     */
    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        // The header's return button behaves like the back key: RESULT_CANCELED, then close.
        setResult(RESULT_CANCELED);
        finish();
    }
}
