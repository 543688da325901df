/*
 * Mobile-number registration screen: the user enters a number, an SMS code and a password, and
 * must accept the terms. The code button and the register button each show the loading dialog and
 * post SendSmsTask or RegisterMobileTask to a new HandlerThread that quits after that task.
 * doMobileRegister validates, calls ApiClient.registerByMobile and, on success, logs in, saves the
 * login and broadcasts the user id. Results return to MobileHandler on the main thread, which
 * opens the nickname screen on code 1 or toasts registerMessage. Once started, SmsCountDownTimer
 * keeps the code button disabled for 60 seconds, and links lead to the login, terms and
 * username-registration screens.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;


import net.velsaro.app.api.ApiClient;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class UserRegisterMobile extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, HeaderView.OnHeaderViewListener {
	EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private TextView loginTextView;
	private TextView clauseTextView;
	private Button registerButton;
	private Button getCodeButton;
	/**
	 * Created once in initViews and reused for every countdown.
	 */
	SmsCountDownTimer countDownTimer;
	private CheckBox clauseCheckBox;
	private ImageView passwordVisibilityIcon;// 密码显示按钮
	String mobile,password;
	private Button mobileRegisterButton;// 手机注册按钮
	private ImageButton backButton;// 返回按钮
	private Button nextStepButton;// 下一步按钮
	LoadingDialog progressDialog;
	Boolean passwordVisible = false;
	Boolean smsSent = false;
	int disabledColor = 0xff4a708b;
	/**
	 * The text MobileHandler toasts for codes other than 1 and 2. doMobileRegister sets it before
	 * sending a code 3 message.
	 */
	String registerMessage = "";
	String userId = "";
	/**
	 * Each code or register tap replaces it with a Handler on that tap's new HandlerThread.
	 */
	private Handler workerHandler = null;
	
	private String deviceId = "";

	/**
	 * Built during field initialisation, which happens on the main thread, so it handles messages
	 * there.
	 */
	Handler uiHandler = new MobileHandler();
	HeaderView headerView;
	AppContext appContext;
	private TextView loginLinkView;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_mobile);
		progressDialog = new LoadingDialog(this);
		initApp();
		initViews();
		// fetchDeviceId runs after initViews. deviceId is read only later, by the login that
		// follows a successful registration.
		fetchDeviceId();
	}

	@SuppressLint("NewApi")
	private void initApp() {
		appContext = (AppContext) getApplication();
		int apiVersion = android.os.Build.VERSION.SDK_INT;
		// As on the username screen, API levels above 9 get a permit-all thread policy, so
		// StrictMode does not flag main-thread network calls.
		if (apiVersion > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	private void initViews() {
		loginTextView = (TextView) findViewById(R.id.register_tv_login);
		registerButton = (Button) findViewById(R.id.user_register_button);
		clauseCheckBox = (CheckBox) findViewById(R.id.cb_register_tiaokuan);
		passwordVisibilityIcon = (ImageView) findViewById(R.id.iv_mobilereg_isvisible);
		passwordVisibilityIcon.setOnClickListener(this);
		clauseTextView = (TextView) findViewById(R.id.tv_register_mobile_tiaokuan);
		clauseTextView.setOnClickListener(this);
		clauseCheckBox.setOnCheckedChangeListener(this);
		loginTextView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.et_register_username);
		codeEdit = (EditText) findViewById(R.id.et_register_yzm);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		// 60000 ms counted in 1000 ms steps, so once started the code button counts down for about
		// 60 seconds.
		countDownTimer = new SmsCountDownTimer(60000, 1000);
		getCodeButton = (Button) findViewById(R.id.user_getmsg_button);
		getCodeButton.setOnClickListener(this);
		mobileRegisterButton = (Button) findViewById(R.id.btn_register_mobile);
		nextStepButton = (Button) findViewById(R.id.btn_register);
		// The mobile-registration button starts disabled on this screen. nextStepButton is the one
		// wired to onClick, and it opens UserRegister.
		mobileRegisterButton.setEnabled(false);
		nextStepButton.setOnClickListener(this);
		setupLoginLink();

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("注册");
		headerView.setHeaderViewListener(this);
	}

	private void fetchDeviceId(){
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
	}


	public void setupLoginLink() {
		loginLinkView = (TextView) findViewById(R.id.register_tv_login);

		// Same link setup as the username screen: the anchor only produces a URLSpan range, which
		// is then replaced by a LoginLinkSpan that opens UserLogin.
		String loginDoc = "<a href=\" mce_href=\"http://www.baidu123456.com\"><u>"
				+ loginLinkView.getText() + "</u></a>";
		loginLinkView.setText(Html.fromHtml(loginDoc));
		loginLinkView.setMovementMethod(LinkMovementMethod.getInstance());

		CharSequence text = loginLinkView.getText();
		if(text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) loginLinkView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Removes the parsed URLSpan and underline, so only the span added below reacts to
			// taps.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				LoginLinkSpan myURLSpan = new LoginLinkSpan(url.getURL(), 3);
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			loginLinkView.setText(style);
		}

	}

	/**
	 * Drives the code button's label and clickability while a countdown runs. onFinish restores
	 * the label and makes the button clickable again.
	 */
	class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			// Shows whole seconds left, by integer division: 59400 ms displays 59.
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Acts only for action 3, which is the value setupLoginLink passes; the url is kept but never
	 * read.
	 */
	private class LoginLinkSpan extends ClickableSpan {
		private String url;
		private int action = 0;

		LoginLinkSpan(String url, int action) {
			this.url = url;
			this.action = action;
		}

		@Override
		public void onClick(View widget) {
			if (this.action == 3) {
				Intent intent = new Intent(UserRegisterMobile.this,
						UserLogin.class);
				startActivity(intent);
			}

		}
	}

	/**
	 * Besides this clickability gate, validateInput also rejects registration while the box is
	 * unchecked.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			registerButton.setBackgroundResource(R.drawable.login_selector);
			registerButton.setClickable(true);
		} else {

			registerButton.setBackgroundResource(R.color.register_disable_bg);
			registerButton.setClickable(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_tv_login:
			Intent intent = new Intent(this, UserLogin.class);
			startActivity(intent);
			break;
		case R.id.tv_register_mobile_tiaokuan:
			Intent clause= new Intent(UserRegisterMobile.this, Clause.class);
	        startActivity(clause);
			break;
		case R.id.user_getmsg_button:
			// Shows the dialog first, then runs SendSmsTask on a fresh HandlerThread. Each tap
			// starts another thread, which quits once its task has run.
			progressDialog.show();
			SendSmsTask smsTask = new SendSmsTask(this);
			HandlerThread handlerThread = new HandlerThread("MyHandlerThread2");
			handlerThread.start();
			workerHandler = new Handler(handlerThread.getLooper());
			workerHandler.post(smsTask);
			handlerThread.quitSafely();
			break;
		case R.id.user_register_button:
			    progressDialog.show();
			    RegisterMobileTask registerTask = new RegisterMobileTask(this);
				 // Same pattern as the code button: one new HandlerThread per tap, the task posted
				 // to it, then quitSafely, so the thread stops once RegisterMobileTask has run.
				 HandlerThread handlerThread1 = new HandlerThread("MyHandlerThread");
				    handlerThread1.start();
				    workerHandler = new Handler(handlerThread1.getLooper());
				    workerHandler.post(registerTask);
				    handlerThread1.quitSafely();
			break;
		case R.id.iv_mobilereg_isvisible:
			// Both branches keep TYPE_CLASS_TEXT and swap only the password variation, and the eye
			// icon follows the passwordVisible flag.
			if (!passwordVisible) {
				this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				this.passwordVisibilityIcon
						.setBackgroundResource(R.drawable.ico_eye_open);
				passwordVisible = true;
			} else {
				this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				this.passwordVisibilityIcon
						.setBackgroundResource(R.drawable.ico_eye_close);
				passwordVisible = false;
			}
			break;
		case R.id.btn_register:
			// Switches to the username-and-password screen with the same enter and exit animations
			// that screen uses when it opens this one.
			Intent register = new Intent(this, UserRegister.class);
			startActivity(register);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
			break;
		default:
			break;
		}

	}

	/**
	 * Unlike RegisterHandler, every code other than 1 and 2 dismisses the dialog and shows
	 * registerMessage.
	 */
	class MobileHandler extends Handler {
		public MobileHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = new Intent(UserRegisterMobile.this,
						UserRegisterNickname.class);
				startActivity(intent);
			} else if (msg.what == 2) {
			} else {
				progressDialog.dismiss();
				Toast.makeText(UserRegisterMobile.this, registerMessage, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/**
	 * Starts an SmsSendThread for the number, passes it the given handler, and returns at once.
	 */
	public void sendSmsCode(String mobile, Handler handler) {
		Thread smsSendThread = new SmsSendThread(this, mobile,handler);
		smsSendThread.start();
	}

	/**
	 * Sends one message: 1 on success, 2 when the server answers 200 but rejects the account, 3 on
	 * any other status or an API error. MobileHandler ignores 2, so for a rejected account the direct toast is the
	 * only feedback. Failed validation dismisses the dialog and sends nothing.
	 */
	public void doMobileRegister(String mobile,String password,String code,Handler handler){
		try {
				// Validation runs here as well, so callers that skip attemptRegister still get the
				// checks and their toasts.
				if (!validateInput()) {
					progressDialog.dismiss();
					return;
				}
			// A failure raised as ApiException skips the status handling and ends in the catch,
			// which sends code 3.
			Bundle data = ApiClient.registerByMobile(appContext, mobile, password,code);
			Message message = new Message();
			if (data.getInt("statusCode") == 200) {
				// For any 200 reply the dialog is dismissed before the verdict is read, so both
				// the success path and the rejection path close it.
				progressDialog.dismiss();
				registerMessage = data.getString("msg");
				message.what = 2;
				if(data.getBoolean("type")){
					message.what = 1;
					userId = data.getString("userid");
					Toast.makeText(UserRegisterMobile.this, "注册成功", Toast.LENGTH_SHORT).show();
					// Logs in with the number as the account and the same password. Only an ok
					// result is saved and broadcast, with the uid read back after saveLoginInfo.
					UserInfo user = ApiClient.login(appContext, mobile, password,deviceId,null);
					if (user.getResult().isOk()) {
						user.setAccount(mobile);
						user.setPassword(password);
						appContext.saveLoginInfo(user);
						Intent intentChange = new Intent();
						intentChange.setAction("cn.garrotro.miao.USER");
						intentChange.putExtra("action", 131075);
						intentChange.putExtra("userid",appContext.getLoginUid());
						sendBroadcast(intentChange);
					}
				}else{
					progressDialog.dismiss();
					Toast.makeText(UserRegisterMobile.this, data.getString("msg"), Toast.LENGTH_LONG).show();
				}

			} else {
				// For a status other than 200, code 3 carries the request-error text, which
				// MobileHandler toasts.
				message.what = 3;
				registerMessage = "请求错误";
				progressDialog.dismiss();
			}
			handler.sendMessage(message);
		} catch (ApiException e) {
			e.printStackTrace();
			registerMessage = "请求错误";
			// The catch sets the same request-error text, so MobileHandler has something to show
			// for code 3.
			handler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Starts attemptRegister on a plain Thread through RegisterMobileThreadTask rather than on a
	 * HandlerThread.
	 */
	private void startRegisterThread(){
    	new Thread(new RegisterMobileThreadTask(this)).start();
    }

	
	  class RegisterMobileThreadTask implements Runnable{
			private UserRegisterMobile parent;
			public RegisterMobileThreadTask(UserRegisterMobile parent){
				this.parent = parent;
			}
			@Override
			public void run() {
				parent.attemptRegister();
			}	
	   }
	  
	  /**
	   * Validates, reads the trimmed number, password and SMS code, then registers on the calling
	   * thread with uiHandler.
	   */
	  public void attemptRegister(){
		    if (!validateInput()) {
		    	 progressDialog.dismiss();
				return;
			}
		    mobile = mobileEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			String sms = codeEdit.getText().toString().trim();
		    doMobileRegister(mobile, password, sms, uiHandler);
	    }

	// 密码是否含有不允许的字符
	public static boolean hasInvalidPasswordChars(String str) {
			// The same character set as the profile screen's new-password check.
			return EditMyProfile.containsInvalidChars(str);
	}
	
	/**
	 * Checks stop at the first failure and toast it. An empty number is rejected before the format
	 * check, so charAt never runs on an empty string.
	 */
	public boolean validateInput() {
		boolean flag = false;
		String mobile = mobileEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(UserRegisterMobile.this, "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			// The length check comes first so that charAt(1) exists, and both digit checks come
			// before parseInt so a non-numeric prefix cannot throw. Example: '13812345678' has
			// prefix 13 and passes, while '12345678901' has prefix 12 and fails. A 12-digit number
			// with prefix 15 also passes, because only a minimum length is enforced.
			if (mobile.length()<11 || !Character.isDigit(mobile.charAt(0)) || !Character.isDigit(mobile.charAt(1)) || Integer.parseInt(mobile.substring(0, 2))<13 ||  Integer.parseInt(mobile.substring(0, 2))>19){
				Toast.makeText(UserRegisterMobile.this, "请填写正确的手机号码",
						Toast.LENGTH_SHORT).show();
			} else if (StringUtils.isEmpty(password)) {
				Toast.makeText(UserRegisterMobile.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(UserRegisterMobile.this, "密码长度至少为6",
						Toast.LENGTH_SHORT).show();
			} else if (password.length() > 30) {
				Toast.makeText(UserRegisterMobile.this, "密码长度最多为30",
						Toast.LENGTH_SHORT).show();
			} else if (password.contains(" ")) {
				Toast.makeText(UserRegisterMobile.this, "密码不能包含空格",
						Toast.LENGTH_SHORT).show();
			} else if (hasInvalidPasswordChars(password)) {
				Toast.makeText(UserRegisterMobile.this, "密码只支持字母、数字及字符",
						Toast.LENGTH_SHORT).show();
			} else if (codeEdit.getText().toString().trim().equals("")) {
				Toast.makeText(UserRegisterMobile.this, "验证码错误",
						Toast.LENGTH_SHORT).show();
			} else if (!clauseCheckBox.isChecked()) {
				Toast.makeText(UserRegisterMobile.this, "必须同意《示例应用服务条款》",
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public void onReturnClick() {
		finish();

	}

	@Override
	public void onMenuClick() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		// Unlike UserRegister, resuming this screen does not dismiss the loading dialog.
		super.onResume();
		StatService.onResume(this);

	}
	@Override 
    protected void onStop() { 
        super.onStop(); 
        TestinAgent.onStop(this); 
    }

	/**
	 * As in UserRegister, Back finishes the screen and other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
