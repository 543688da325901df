/*
 * Recovers a password with a phone number and a texted verification code. The code button passes
 * the phone number to a CodeRequestThread that reports to a PasswordHandler, and CodeCountDown can
 * lock that button for sixty seconds while showing the seconds left. The submit button checks the
 * network, then requestPassword validates the input and posts phone and code to the server on the
 * calling thread. On success it opens NewPassword with the user id and the third-party login
 * values from the starting Intent. The back key and the header return button open UserLogin.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends BaseActivity implements View.OnClickListener ,HeaderView.OnHeaderViewListener{

	AppContext appContext;
	Intent intent;
	CodeCountDown countDownTimer;
	HeaderView headerView;
	private ImageButton backButton;
	private Button forgotButton;
	private Button codeButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Handler handler = null;
	Boolean loginSuccess;
	String userId;
	/** 第三方登录自带参数 */
	private String type;
	private String openId;
	private int loginType;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the login screen and does not finish this activity; returning true skips
			// the default back action.
			startActivity(new Intent(this, UserLogin.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	@SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication(); 
        this.setContentView(R.layout.forgot_password);
        // Needed because requestPassword makes its HTTP call on the main thread, straight from
        // onClick.
        if (android.os.Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

			StrictMode.setThreadPolicy(policy);
		}	  
        
        type = this.getIntent().getStringExtra("type");
		openId = this.getIntent().getStringExtra("openid");
        userId = this.getIntent().getStringExtra("userid");
		// type, openid and login_type (default 0) are only forwarded to NewPassword; userid is
		// replaced by the server's value on success.
		loginType=this.getIntent().getIntExtra("login_type", 0);
        
        forgotButton = (Button) findViewById(R.id.forgot_password_btn);
        codeButton = (Button) findViewById(R.id.btn_forgot_getyzm);
        forgotButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        phoneEdit = (EditText)findViewById(R.id.et_forgot_id); 
        codeEdit = (EditText)findViewById(R.id.et_forgot_yzm);   
		initHandler();
		
		// Counts down sixty seconds in one-second ticks; the button text shows the whole seconds
		// left.
		countDownTimer = new CodeCountDown(60000, 1000);
		
		//关联头部组件
		headerView = (HeaderView) findViewById(R.id.headview);
		//设置标题
		headerView.setTitleText("找回密码");
		//给控件添加监听事件
		headerView.setHeaderViewListener(this);
		
		
    }
	
	public void requestCode(String phone,Handler handler) {
		// Starts a new CodeRequestThread for each press and gives it this activity, the phone
		// number and the Handler.
		new CodeRequestThread(ForgotPassword.this,phone,handler).start();
	}
	
	public void requestPassword() 
	{
		// Nothing is sent unless both fields are non-empty; validateInput shows the toast itself.
		if(validateInput())
		{
	         String strResult = null;
	    	 // Phone and code go both into the URL query, encoded with FeedBack.encodeText, and
	    	 // into a UTF-8 form body below.
	    	 String url = "https://m.health.example/action/json/login.jsp?action=getpwd&mobile="+FeedBack.encodeText(phoneEdit.getText().toString().trim())+"&verify="+FeedBack.encodeText(codeEdit.getText().toString().trim());
	       	 HttpPost request = new HttpPost(url);
	         List<NameValuePair> params = new ArrayList<NameValuePair>();
	         params.add(new BasicNameValuePair("mobile", phoneEdit.getText().toString().trim()));
	         params.add(new BasicNameValuePair("verify", codeEdit.getText().toString().trim()));
	        HttpEntity httpEntity = null;
			try {
				httpEntity = new UrlEncodedFormEntity(params, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			request.setEntity(httpEntity);
	        HttpClient client = new DefaultHttpClient();
	        // Ten-second limits for connecting and for waiting on data, which bound how long this
	        // main-thread call can block in each phase.
	        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
	        HttpResponse httpResponse = null;
	        try {
	        	httpResponse = client.execute(request);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // A null response means execute threw and is shown as a network error; a non-200
            // status or a body that could not be read is shown as a request error.
            if(httpResponse != null){
	        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	           try {
				strResult = EntityUtils.toString(httpResponse.getEntity());
		        	
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	           if(strResult == null){
	        	   Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
	        	   return;
	           }
	           try {
	        	   System.out.println(strResult+"???strResult");
	        	   JSONObject json = new JSONObject(strResult);
	        	   // Only a reply with a "type" key is acted on: true opens NewPassword with the
	        	   // returned userid, false shows the server's "msg". A reply without "type", or
	        	   // invalid JSON, shows nothing.
	        	   if(json != null)
	        	    if(json.has("type")) {
	        		   if(json.getBoolean("type") == true)
	        		   {
	        			   userId = json.getString("userid");
	        			   loginSuccess = json.getBoolean("type");
	        			   // Replaces the stored intent field; this activity is not finished, so
	        			   // it stays beneath NewPassword.
	        			   intent = new Intent(ForgotPassword.this, NewPassword.class);
		        	       intent.putExtra("userid", userId);
		        	       intent.putExtra("type", type);
		        	       intent.putExtra("openid", openId);
		        	       intent.putExtra("login_type", loginType);
		 		           startActivity(intent);
		 		          
	        		   }else{
	        			Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();  
	        		   }
	        	   }     
        	   
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        }else{
	          Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
	          }
	      }
          else
          {
          Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
          }
		}
		
    }
	
	
	/**
	 * 验证手机号和验证码
	 * @return 输入是否有效
	 */
	public boolean validateInput() 
	{
    	boolean sign = false;
		// Phone is checked first, so with both fields empty only the phone message appears; input
		// of only spaces counts as empty.
		if(phoneEdit.getText().toString().trim().equals(""))
		{
			Toast.makeText(ForgotPassword.this, "手机号不能为空", Toast.LENGTH_SHORT).show();   
		}
		else if(codeEdit.getText().toString().trim().equals(""))
		{
			Toast.makeText(ForgotPassword.this, "验证码不能为空", Toast.LENGTH_SHORT).show();   
		}
		else
		{
			sign = true;
		}
		return sign;
	}
    
    private void initHandler() {
		
		handler = new PasswordHandler(this);
	}
 
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_forgot_getyzm:
            	// Only the phone number is required to request a code, and its empty message
            	// differs slightly from validateInput's.
            	if(phoneEdit.getText().toString().trim().equals(""))
    			{
            		Toast.makeText(ForgotPassword.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();  
    			}
            	else
            	{
    				requestCode(phoneEdit.getText().toString().trim(), handler);
            	}
    			break;
            case R.id.forgot_password_btn:
           	    // Network state is checked before the blocking request, so an offline device gets
           	    // the resource message at once.
           	    if(appContext.isNetworkConnected()) {
				requestPassword();
			} else {
				DensityUtils.showToast(ForgotPassword.this,
						R.string.network_not_connected);
			}
                break;
       
            default:
                    break;
            }
    }
    
    /**
	 * 验证码倒计数类
	 */
	class CodeCountDown extends CountDownTimer {
		public CodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 倒计时到0时做的事
			// Restores the original label and makes the button clickable again.
			codeButton.setText("获取手机验证");
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 每计时一次做的事
			// Keeps the button unclickable while counting; for example, 59500 ms left shows "59秒"
			// because integer division drops the fraction.
			codeButton.setClickable(false);
			codeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/* 按钮事件实现 */
	@Override
	public void onMenuClick() {
		
	}

	/* 按钮事件实现 */
	@Override
	public void onReturnClick() {
		// The header return button behaves like the back key and opens UserLogin.
		startActivity(new Intent(this, UserLogin.class));
	}
}
