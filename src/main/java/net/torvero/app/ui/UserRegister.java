/*
 * Username-and-password registration screen. onCreate builds the loading dialog, the result
 * handler and the views. A tap on the register button shows the dialog and posts a RegisterTask to
 * a single HandlerThread created on first use. doRegister validates the input, calls
 * ApiClient.register and, on success, logs in, saves the login and broadcasts the new user id.
 * Results reach the main thread as RegisterHandler messages: 1 opens the nickname screen, 3 shows
 * the text left in the message field, and 2 does nothing. The terms checkbox only controls whether
 * the register button is clickable, and links open the login, terms and mobile-registration
 * screens.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velsaro.app.api.ApiClient;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * Acts as the click, checkbox and header listener for its own views, so every interaction goes
 * through the switch in onClick or the interface callbacks below.
 */
public class UserRegister extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HeaderView.OnHeaderViewListener {
	private EditText loginEdit, passwordEdit;
    private TextView loginTextView;
    private TextView clauseTextView;
    private Button registerButton;
    private CheckBox clauseCheckBox;
    private ImageView passwordVisibilityIcon;//密码显示按钮
    private Button mobileRegisterButton;//手机注册按钮
    private Button nextStepButton;//下一步按钮
    LoadingDialog progressDialog;
    AppContext appContext;
    /**
     * username and password are assigned only by attemptRegister and read by RegisterThreadTask.
     * doRegister writes message on the worker thread before it sends a message, and
     * RegisterHandler reads it on the main thread.
     */
    String username, password, message = "", userId;
    Boolean result;
    /**
     * Created in initApp, which runs from onCreate on the main thread, so messages sent from
     * worker threads are handled on the UI thread.
     */
    Handler handler = null;
    /**
     * Stays null until the first register tap, which is why onDestroy quits its looper only when
     * it exists.
     */
    private Handler workerHandler = null;
    
    private HeaderView headerView;
    private TextView loginLinkView;
    
    /**
     * Records whether the password field currently shows plain text; each tap on the eye icon
     * flips it.
     */
    Boolean passwordVisible = false;
    /**
     * Filled from TelephonyManager in initViews and passed to ApiClient.login after a successful
     * registration.
     */
    private String deviceId = "";
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		progressDialog = new LoadingDialog(this);
		// initApp must run before any click, since it sets the appContext and handler that
		// doRegister uses.
		initApp();
		initViews();
		
	}
	
	@SuppressLint("NewApi")
	private void initApp(){
    	appContext = (AppContext)getApplication();
    	handler = new RegisterHandler();
    	int apiVersion = android.os.Build.VERSION.SDK_INT; 
    	// On API levels above 9 the thread policy permits everything, so StrictMode does not flag
    	// network or disk calls made on the main thread.
    	if(apiVersion > 9){ 
	           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder(). 
	           permitAll().build(); 
	           StrictMode.setThreadPolicy(policy); 
    	}
  }
	private void initViews() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
		headerView = (HeaderView)findViewById(R.id.headview);
		headerView.setTitleText("注册");
		headerView.setHeaderViewListener(this);
		
		loginTextView = (TextView)findViewById(R.id.register_tv_login);
		registerButton = (Button)findViewById(R.id.user_register_button);
		loginTextView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
      	loginEdit = (EditText) findViewById(R.id.et_register_username);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		clauseCheckBox = (CheckBox)findViewById(R.id.cb_register_tiaokuan);
		clauseTextView = (TextView)findViewById(R.id.tv_register_mobile_tiaokuan);
		passwordVisibilityIcon = (ImageView)findViewById(R.id.iv_reg_isvisible);
		passwordVisibilityIcon.setOnClickListener(this);
		
		clauseTextView.setOnClickListener(this);
		clauseCheckBox.setOnCheckedChangeListener(this);
		
		mobileRegisterButton = (Button)findViewById(R.id.btn_register_mobile);
		nextStepButton = (Button)findViewById(R.id.btn_register);
		// The next-step button starts disabled and gets no click listener here, so it does nothing
		// on this screen.
		nextStepButton.setEnabled(false);
		
		mobileRegisterButton.setOnClickListener(this);
		setupLoginLink();
	}
	
	public void setupLoginLink()
    {
       	loginLinkView = (TextView)findViewById(R.id.register_tv_login);

       	   // Wrapping the existing label in an anchor makes Html.fromHtml produce a URLSpan over
       	   // exactly the label text. The href itself is never used, because that span is replaced
       	   // below.
       	   String loginDoc= "<a href=\" mce_href=\"http://www.baidu123456.com\"><u>"
                          + loginLinkView.getText()+"</u></a>";
       	   loginLinkView.setText(Html.fromHtml(loginDoc));
       	   // LinkMovementMethod is what delivers touches to ClickableSpans; without it the
       	   // replacement span would never receive onClick.
       	   loginLinkView.setMovementMethod(LinkMovementMethod.getInstance());

       	   CharSequence text = loginLinkView.getText();
       	   // If the view does not hold Spannable text, no span is replaced and the label gets no
       	   // link click handling.
       	   if (text instanceof Spannable)
       	   {
           	int end = text.length();
           	Spannable sp = (Spannable)loginLinkView.getText();
           	URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
           	SpannableStringBuilder style = new SpannableStringBuilder(text);
           	// clearSpans drops the URLSpan and underline copied from the parsed HTML, so a tap
           	// reaches only the LoginLinkSpan added in the loop. ClickableSpan still draws its own
           	// underline.
           	style.clearSpans();//should clear old spans
           	for (URLSpan url : urls)
           	{
               	// Each new span takes the start and end of the URLSpan it replaces and gets action
               	// 3, the only value its onClick acts on.
               	LoginLinkSpan myURLSpan = new LoginLinkSpan(url.getURL(),3);
               	style.setSpan(myURLSpan, sp.getSpanStart(url),  sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           	}
           	loginLinkView.setText(style);
       	   }

    }
  	
	/**
	 * Clickable text that opens UserLogin when built with action 3; any other action makes the
	 * click do nothing, and the stored url is never read.
	 */
	private class LoginLinkSpan extends ClickableSpan{
	      private String url;
	      private int action = 0;

	      LoginLinkSpan(String url, int action){
	          this.url = url;
	          this.action = action;
	      }

	      @Override
	      public void onClick(View widget) {
	          if (this.action == 3) {
	            Intent intent = new Intent(UserRegister.this, UserLogin.class);
          		startActivity(intent);
	        }
	      }
	}

	/**
	 * The checkbox gates registration by clickability alone: unchecked sets the disabled colour
	 * and makes the button ignore taps, and checked restores the selector. validateInput does not
	 * look at the box.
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
		case R.id.tv_register_mobile_tiaokuan:
			Intent clause= new Intent(UserRegister.this, Clause.class);
	        startActivity(clause);
			break;
		case R.id.btn_register_mobile:
			Intent mobileRegister = new Intent(this, UserRegisterMobile.class);
			startActivity(mobileRegister);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
			break;
		case R.id.user_register_button:
			// The dialog is shown here on the main thread. doRegister dismisses it on its failure
			// paths, and onResume dismisses it if it is still showing when the screen comes back.
			progressDialog.show();
			RegisterTask registerTask = new RegisterTask(this);
			 // The first tap starts one HandlerThread and later taps reuse workerHandler, so
			 // RegisterTask runs off the main thread.
			 if (workerHandler == null) {
			 HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
			    handlerThread.start();
			    workerHandler = new Handler(handlerThread.getLooper());
			 }
			    workerHandler.post(registerTask);
		    break;
		case R.id.iv_reg_isvisible:
			// Both branches keep TYPE_CLASS_TEXT and swap only the password variation, and the
			// icon drawable follows the same flag.
			if(!passwordVisible){
				this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
						   InputType.TYPE_CLASS_TEXT);
				this.passwordVisibilityIcon.setBackgroundResource(R.drawable.ico_eye_open);
				passwordVisible = true;
			}else{
				this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |   
						   InputType.TYPE_CLASS_TEXT);
				this.passwordVisibilityIcon.setBackgroundResource(R.drawable.ico_eye_close);
				passwordVisible = false;
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Validates first, then calls the server only when appContext reports a network connection.
	 * Each outcome either dismisses the dialog directly or hands a code to handler. Example: a
	 * status other than 200 sets message to the request-error text, shows a failure toast and
	 * sends 3. No message is sent when validation fails, the network is down or ApiException is
	 * thrown.
	 */
	public void doRegister(String loginName, String password, Handler handler){
		try {
			if (!validateInput()) {
				progressDialog.dismiss();
				return;
			}
			
			if(appContext.isNetworkConnected()){
			Bundle data = ApiClient.register(appContext, loginName, password);
			
			Message message = new Message();

			// Only a status of 200 carries a registration verdict in type; any other status is
			// treated as a request error.
			if (data.getInt("statusCode") == 200) {
				this.message = data.getString("msg");
				// 2 is only the starting value for a 200 reply; the type check below overwrites
				// it, so on this path the code sent is 1 or 3.
				message.what = 2;
				if(data.getBoolean("type")){  //注册成功
					message.what = 1;
					userId = data.getString("userid");
					Toast.makeText(UserRegister.this, "注册成功", Toast.LENGTH_SHORT).show();
				    // After registration the account is logged in straight away with the same
				    // credentials and deviceId. It is saved and announced only if the login result
				    // is ok.
				    UserInfo user = ApiClient.login(appContext, loginName, password,deviceId,null);
					if (user.getResult().isOk()) {
						user.setAccount(loginName);
						user.setPassword(password);
						appContext.saveLoginInfo(user);
						Intent intent = new Intent();
						intent.setAction("cn.garrotro.miao.USER");
						// The broadcast carries action 131075 and the login uid that is read back
						// from appContext after saveLoginInfo, so the save must come first.
						intent.putExtra("action", 131075);
						intent.putExtra("userid",appContext.getLoginUid());
						sendBroadcast(intent);
					}
				}else{
					message.what = 3;
					Toast.makeText(UserRegister.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			} else {
				message.what = 3;
				this.message = "请求错误";
				progressDialog.dismiss();
				Toast.makeText(UserRegister.this, "注册失败", Toast.LENGTH_SHORT).show();
			}
			// The message field is already set by this point, so RegisterHandler reads the final
			// text when it handles this message.
			handler.sendMessage(message);
			}else{
				progressDialog.dismiss();
				Toast.makeText(UserRegister.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		} catch (ApiException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}
	
		
   /**
    * Handles messages on the main thread because initApp creates it there. Code 1 starts
    * UserRegisterNickname, code 3 dismisses the dialog and toasts message, and code 2 or any other
    * code is ignored.
    */
   private class RegisterHandler extends Handler {
		public RegisterHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = new Intent(UserRegister.this, UserRegisterNickname.class);
				startActivity(intent);
			}else if(msg.what == 2){
			}else if(msg.what == 3){
			    progressDialog.dismiss();
				Toast.makeText(UserRegister.this, message, Toast.LENGTH_SHORT).show();
}
			}
		};
	  /**
	   * Runnable that calls doRegister with the main-thread handler and the username and password
	   * fields, which stay null until attemptRegister has assigned them.
	   */
	  class RegisterThreadTask implements Runnable{
		private UserRegister parent;
		public RegisterThreadTask(UserRegister parent){
			this.parent = parent;
		}
		@Override
		public void run() {
			parent.doRegister(username,password, handler);
		}
		
		
	}
  
    
    /**
     * Runs RegisterThreadTask on a new plain Thread rather than on the HandlerThread that onClick
     * uses.
     */
    private void startRegisterThread(){
    	new Thread(new RegisterThreadTask(this)).start();
    }
    /**
     * Validates, stores the trimmed inputs in the fields, then registers on the calling thread.
     * doRegister validates again before any network call.
     */
    public void attemptRegister(){
		if (!validateInput()) {
			progressDialog.dismiss();
			return;
		}
		username = loginEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		doRegister(username, password, handler);
    }



	// 用户名是否含有不允许的字符
	public static boolean hasInvalidUsernameChars(String str) {
		String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\]<>/?~！#￥%……&*（）——+|{}【】‘；：”“’，、？ ]"; 
		Pattern pattern = Pattern.compile(regEx);   
		Matcher matcher = pattern.matcher(str);   
		return matcher.find();
	}
	 
	// 密码是否含有不允许的字符
	public static boolean hasInvalidPasswordChars(String str) {
		// The same character set as the profile screen's new-password check.
		return EditMyProfile.containsInvalidChars(str);
	}
	/**
	 * Checks run in order and stop at the first failure, whose toast is the only one shown.
	 * Example: '  ab  ' trims to 'ab', passes the empty and character checks, then fails the
	 * minimum length of 4. After trimming, names must be 4 to 30 characters and passwords 6 to 30.
	 */
	public boolean validateInput(){
		boolean flag = false;
		String username = loginEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		
		if (StringUtils.isEmpty(username)) {
		      Toast.makeText(UserRegister.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (hasInvalidUsernameChars(username)){
			Toast.makeText(UserRegister.this, "用户名只支持中英文、数字、下划线及邮箱", Toast.LENGTH_SHORT).show();
		} else if (username.length() < 4) {
			Toast.makeText(UserRegister.this, "用户名长度至少为4", Toast.LENGTH_SHORT).show();
		} else if (username.length() > 30) {
			Toast.makeText(UserRegister.this, "用户名长度最多为30", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(UserRegister.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(UserRegister.this, "密码长度至少为6", Toast.LENGTH_SHORT).show();
		} else if (password.length() > 30) {
			Toast.makeText(UserRegister.this, "密码长度最多为30", Toast.LENGTH_SHORT).show();
		}else if (hasInvalidPasswordChars(password) || password.contains(" ")) {
			Toast.makeText(UserRegister.this, "密码只支持字母、数字及字符", Toast.LENGTH_SHORT).show();
		}else if(password.contains(" ")){
			Toast.makeText(UserRegister.this, "密码不能包含空格", Toast.LENGTH_SHORT).show();
		}else {
			flag = true;
		}
		return flag;
	}
	

	
	@Override
	public void onReturnClick() {
		// The header's back arrow closes the screen, just as the Back key does.
		finish();
		
	}

	@Override
	public void onMenuClick() {
				
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	// StatService and TestinAgent are notified of pause, resume and stop as the activity goes
    	// through its lifecycle.
    	StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
        // A dialog left open is closed when this screen comes back, for example after a successful
        // registration has started the nickname screen without dismissing it.
        if(progressDialog != null){
        	progressDialog.dismiss();
        }
        StatService.onResume(this);
	}
	
	@Override 
    protected void onStop() { 
        super.onStop(); 
        TestinAgent.onStop(this); 
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The HandlerThread exists only after a register tap; quitting its looper ends that thread
		// along with the activity.
		if (workerHandler != null) {
			workerHandler.getLooper().quit();
		}
	}
	/**
	 * Back finishes the screen and is reported as handled; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
