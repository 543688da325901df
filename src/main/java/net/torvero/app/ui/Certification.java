/*
 * Runs the real-name verification form, where the user enters name, ID number and sex, plus a
 * phone number and SMS code when the account has no mobile yet. When the logged-in user already
 * has a mobile, the phone box is filled and locked, the code row is hidden, and submit goes
 * straight to sendRequest(131087). Otherwise submit first runs BindMobileTask to bind the phone,
 * and only a successful bind goes on to sendRequest(131087). onClick copies the inputs into the
 * name, cardId, phone and yzmCode fields, which checkInput and bindMobile then read.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.PreferenceUtils;
import net.velsaro.app.util.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class Certification extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification);
        // initData must run first: initView calls user.getMobile(), and user stays null until
        // initData reads the login user, so the other order throws a NullPointerException.
        initData();
        initView();

    }

    private void initData(){
        appContext = (AppContext) getApplication();
        user = appContext.getLoginUser();
        loadingDialog = new LoadingDialog(this);
    }

    private void initView() {
        dialog = new AlertDialog.Builder(this,R.style.hcb_dialog).create();
        headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("实名认证");
        headerView.setHeaderViewListener(this);
        findViewById(R.id.ll_certification_item_sex).setOnClickListener(this);
        findViewById(R.id.ll_idcard_item).setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.tv_set_sex);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // Built but not started here: 60,000 ms with a 1,000 ms step, so each tick relabels the
        // code button with the whole seconds left, for example 42,300 ms shows 42秒.
        this.timer = new CodeCountDownTimer(60000L, 1000L);
        this.yzmButton = ((Button)findViewById(R.id.bt_yzm));
        this.yzmButton.setOnClickListener(this);
        nameEdit =  ((EditText)findViewById(R.id.et_guahao_name));
        cardIdEdit =  ((EditText)findViewById(R.id.et_guahao_cardId));
        phoneEdit =  ((EditText)findViewById(R.id.et_phone_num));
        yzmEdit = ((EditText) findViewById(R.id.et_guahao_yzm));
        yzmLayout = ((RelativeLayout)findViewById(R.id.rl_yzm));
        // An empty mobile returns early and leaves the phone box editable and the code row visible
        // for the binding path. A stored mobile is shown read-only, and the code row is removed
        // from the layout with GONE.
        if(StringUtils.isEmpty(this.user.getMobile()))
        {
            return;
        }
        else{
            phoneEdit.setText(user.getMobile());
            phoneEdit.setFocusable(false);
            phoneEdit.setEnabled(false);
            yzmLayout.setVisibility(View.GONE);
        }
    }

    AlertDialog dialog;
    TextView tipText;
    private Intent intent;
    private String[] options;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_certification_item_sex:
                // The one AlertDialog serves both pickers: each click shows it, swaps in the sex
                // or document-type layout and attaches new listeners, each given this activity.
                // The layout is set after show(), because showing an AlertDialog installs its own
                // content, which would replace a layout set earlier.
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_sex);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().findViewById(R.id.tv_men).setOnClickListener(new SexMaleListener(this));
                dialog.getWindow().findViewById(R.id.tv_women).setOnClickListener(new SexFemaleListener(this));
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new SexDeleteListener(this));
                break;
            case R.id.ll_idcard_item:
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_voucher);
                dialog.setCanceledOnTouchOutside(false);

                dialog.getWindow().findViewById(R.id.tv_idcard).setOnClickListener(new VoucherIdCardListener(this));
                dialog.getWindow().findViewById(R.id.tv_gangao).setOnClickListener(new VoucherGangaoListener(this));
                dialog.getWindow().findViewById(R.id.tv_passport).setOnClickListener(new VoucherPassportListener(this));
                dialog.getWindow().findViewById(R.id.tv_soldier).setOnClickListener(new VoucherSoldierListener(this));
                dialog.getWindow().findViewById(R.id.tv_qita).setOnClickListener(new VoucherOtherListener(this));
                break;
            case R.id.bt_submit:
                name = nameEdit.getText().toString();
                cardId = cardIdEdit.getText().toString();
                // The stored mobile wins over the edit box, which is locked in that case anyway.
                // Only an account without a mobile takes the typed number.
                if (!StringUtils.isEmpty(user.getMobile())) {
                    phone = user.getMobile();
                }else{
                    phone = phoneEdit.getText().toString();
                }
                yzmCode = yzmEdit.getText().toString();
                String sex = sexText.getText().toString().trim();
                // Saved before validation, so a submit that fails checkInput still stores the
                // phone value, even an empty one.
                PreferenceUtils.putString(getApplicationContext(),"phone",this.phone);
                if(checkInput(sex))
                {
                    if (StringUtils.isEmpty(user.getMobile())) {
                        // Only the binding path needs these two, because checkInput does not look
                        // at phone or code. Example: with name, ID and sex filled but the code
                        // empty, the toast shows and nothing is sent.
                        if(StringUtils.isEmpty(yzmCode)||StringUtils.isEmpty(phone)){
                            DensityUtils.showToast(getApplicationContext(), "验证码和手机号不能为空");
                            return;
                        }
                        // The bind result decides what follows: BindMobileTask.showResult calls
                        // sendRequest(131087) only when the ApiResult reports success.
                        new BindMobileTask().execute(new UserInfo[] { user });
                    } else {
                        loadingDialog.show();
                        sendRequest(131087);
                    }
                }
                else{
                    return;
                }
                break;
            case R.id.bt_yzm:
                loadingDialog.show();
                YzmRunnable yzmRunnable = new YzmRunnable(this);
                // Each press starts a new HandlerThread and replaces threadHandler, so YzmRunnable
                // runs off the UI thread. The loading dialog is shown before the runnable is
                // posted.
                HandlerThread handlerThread = new HandlerThread("MyHandlerThread2");
                handlerThread.start();
                this.threadHandler = new Handler(handlerThread.getLooper());
                this.threadHandler.post(yzmRunnable);
        }

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        Certification.this.finish();
    }

    private HeaderView headerView;
    private EditText nameEdit;
    private EditText cardIdEdit;
    String name;
    String cardId;
    private EditText yzmEdit;
    private String yzmCode;
    TextView sexText;

    /**
     * Relabels yzmButton on every tick and keeps it unclickable until onFinish restores the
     * original text and clickability.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            Certification.this.yzmButton.setText("获取验证码");
            Certification.this.yzmButton.setClickable(true);
        }

        public void onTick(long millisUntilFinished) {
            Certification.this.yzmButton.setClickable(false);
            Button b = Certification.this.yzmButton;
            b.setText(millisUntilFinished / 1000L + "秒");
        }
    }

    private Handler threadHandler = null;

    /**
     * Runs YzmRequestThread on a new thread, handing it the phone number and the handler it is
     * given.
     */
    public void requestYzm(String phone, Handler handler) {
        Thread thread = new YzmRequestThread(this, phone,handler);
        thread.start();
    }

    CodeCountDownTimer timer;
    private Button yzmButton;
    Handler uiHandler = new UiHandler(this);

    /**
     * Each call starts a fresh plain Thread that runs SendRequestRunnable with the given request
     * code; both submit paths pass 131087.
     */
    private void sendRequest(int code){
        Thread thread = new Thread(new SendRequestRunnable(this,code));
        thread.start();
    }

    protected int pendingCode = -1;
    private UserInfo user;

    /**
     * Checks name, then cardId, then the trimmed sex text, and stops at the first empty one with
     * its own toast, so only one message shows at a time. The Boolean result is unboxed in the
     * caller's if.
     */
    private Boolean checkInput(String sex){
        if (StringUtils.isEmpty(name)) {
            DensityUtils.showToast(getApplicationContext(), "姓名不能为空");
            return false;
        } else if (StringUtils.isEmpty(cardId)) {
            DensityUtils.showToast(getApplicationContext(), "身份证号不能为空");
            return false;
        } else if (StringUtils.isEmpty(sex)) {
            DensityUtils.showToast(getApplicationContext(), "性别不能为空");
            return false;
        }else{
            return true;
        }
    }

    String phone;
    AppContext appContext;

    /**
     * Raw AsyncTask: onPreExecute shows a progress dialog, and doInBackground casts its parameters
     * back to UserInfo[] for bindMobile. onPostExecute casts the result to ApiResult and passes it
     * to showResult on the UI thread.
     */
    public class BindMobileTask extends AsyncTask {
        ProgressDialog progressDialog;
        ApiException bindError;

        @SuppressWarnings("unchecked")
        protected Object doInBackground(Object[] params) {
            return bindMobile((UserInfo[]) params);
        }

        @Override
        protected void onPostExecute(Object result) throws RuntimeException {
            showResult((ApiResult)result);
        }

        protected void showResult(ApiResult apiResult) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A caught ApiException's message wins over the result's own, since in that case the
            // result is the empty one bindMobile created.
            DensityUtils.showToast(Certification.this, bindError != null ? bindError.getMessage() : apiResult.getMessage());
            if(apiResult.isSuccess()){
                loadingDialog.show();
                sendRequest(131087);
            }
            super.onPostExecute(apiResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable with Back (the fourth argument is true) but not by touching outside.
            // ProgressCancelListener receives this task.
            progressDialog = ProgressDialog.show(Certification.this, null, "提交中", true, true, new ProgressCancelListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * The login user is saved before the call. On ApiException, the empty ApiResult created
         * first is returned and the exception is kept: showResult shows its message and reads the
         * result's success flag.
         */
        protected ApiResult bindMobile(UserInfo... params) {
            ApiResult apiResult = new ApiResult();
            appContext.saveLoginUser(user);
            Log.e("bind","bindMobile user.uid = "+user.getUid());
            try {
                // params[0] is the same user that onClick passed to execute. phone and yzmCode
                // come from the activity fields filled there.
                apiResult = appContext.bindMobile(params[0], user.getUid(), phone, yzmCode);
            } catch (ApiException e) {
                bindError = e;
                e.printStackTrace();
            }
            return apiResult;
        }
    }


    LoadingDialog loadingDialog;
    EditText phoneEdit;
    private RelativeLayout yzmLayout;
}
