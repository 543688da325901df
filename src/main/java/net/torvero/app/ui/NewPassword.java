/*
 * Lets a user set a new password, using the user id, an optional "type" and an openid taken from
 * the starting Intent. A click on the update button checks the network, validates the typed
 * password locally, then posts it synchronously to a JSON endpoint. If the reply has "type" true,
 * the user goes to BindAcountActivity when type is "sso", or to UserLogin when type is empty. The
 * eye icon and its surrounding layout both toggle plain-text display through the shared
 * passwordVisible flag. onCreate relaxes StrictMode before any click can reach the blocking HTTP
 * call in submitNewPassword.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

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

public class NewPassword extends BaseActivity implements OnClickListener, OnHeaderViewListener{
	
	
	@Override
	public void onMenuClick() {
		
	}
	@Override
	public void onReturnClick() {
		finish();
		
	}
	/**
	 * Back is consumed here: the screen finishes and true is returned, so the default back
	 * handling does not run as well. Every other key falls through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	private HeaderView headerView;
	private Button updateButton;
	private EditText passwordInput;
	private LinearLayout visibilityToggleLayout;
	/**
	 * Whether the password field currently shows plain text. Both toggle targets read and flip it,
	 * which keeps the input type and the eye icon in step.
	 */
	Boolean passwordVisible=false;
	private ImageView eyeIcon;
	private AppContext appContext;
	String userId;
	private String type;
	private String openId;
	private int loginType;
	UserInfo userInfo;
	Intent intent;

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_newpassword);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userid");
        type = intent.getStringExtra("type");
        openId = intent.getStringExtra("openid");
        // login_type defaults to 0 when the extra is absent.
        loginType = intent.getIntExtra("login_type", 0);
        appContext = (AppContext) getApplication();
        // the password request below runs on the main thread
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll turns off every thread-policy check for the calling (main) thread, not
            // just the network one.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        updateButton=(Button) findViewById(R.id.btn_update_newpwd);
        updateButton.setOnClickListener(this);
        passwordInput=(EditText) findViewById(R.id.et_newpwd);
        visibilityToggleLayout=(LinearLayout) findViewById(R.id.ll_newpwd_isvisible);
        visibilityToggleLayout.setOnClickListener(this);
        eyeIcon =(ImageView) findViewById(R.id.iv_reg_isvisible);
        eyeIcon.setOnClickListener(this);
        
        headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("输入新密码");
		headerView.setHeaderViewListener(this);

    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_reg_isvisible:
			// Switches between the VISIBLE_PASSWORD and PASSWORD variations, each combined with
			// TYPE_CLASS_TEXT, and swaps the icon to match.
			if(!passwordVisible){
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				eyeIcon.setBackgroundResource(R.drawable.ico_eye_open);
				passwordVisible=true;
			}else {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				eyeIcon.setBackgroundResource(R.drawable.ico_eye_close);
				passwordVisible=false;
			}	
			// This case is identical to the icon case, so tapping the layout or the icon has the
			// same effect.
			break;case R.id.ll_newpwd_isvisible:
				if(!passwordVisible){
					passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
					eyeIcon.setBackgroundResource(R.drawable.ico_eye_open);
					passwordVisible=true;
				}else {
					passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
					eyeIcon.setBackgroundResource(R.drawable.ico_eye_close);
					passwordVisible=false;
				}	
				break;
		case R.id.btn_update_newpwd:
			// When offline, only the "网络连接异常！" toast appears and nothing is sent.
			if(appContext.isNetworkConnected()){
				submitNewPassword();
			}else{
				Toast.makeText(getApplicationContext(), "网络连接异常！", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	/**
	 * Holds the parsed "type" flag of the last reply; it stays null until a reply parses.
	 */
	Boolean success;
	public void submitNewPassword(){
		userInfo = appContext.getUserInfo();
		if(checkPasswordInput()){
			// The user id goes both in the query string and in the form body below.
			final String url = "https://m.app.example/action/json/login.jsp?action=setpwd&userid="+userId;
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid", ""+userId));
			// The trimmed text is sent, which is the same value checkPasswordInput validated.
			params.add(new BasicNameValuePair("password", passwordInput.getText().toString().trim()));
			UrlEncodedFormEntity entity = null;
			try {
				// If the charset name is rejected, entity stays null and is still set on the
				// request.
				entity = new UrlEncodedFormEntity(params,"utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			request.setEntity(entity);

			HttpClient httpClient = new DefaultHttpClient();
			// Connect and read timeouts of 10000 ms each bound how long this main-thread call can
			// block in each phase.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpResponse response = null;
			try {
				response = httpClient.execute(request);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // A null response (execute threw) and any status other than 200 both end in the "请求错误"
            // toast in the else branch.
            if(response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            	String strResult = null;
                try {
					strResult = EntityUtils.toString(response.getEntity());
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
					JSONObject jsonObject = new JSONObject(strResult);
					// optBoolean treats a missing key as false. A false result shows no message
					// and leaves the user on this screen.
					success = jsonObject.optBoolean("type", false);
					if(success){
						Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
						Intent intent =  new Intent();
						// Routing: "sso" goes to binding with the openid and login_type 0, and an
						// empty type goes to login.
						if (!TextUtils.isEmpty(type)) {
							if (type.equals("sso")) {
								intent.putExtra("openid", openId);
								intent.putExtra("login_type", 0);
								intent.setClass(this, BindAcountActivity.class);
							}
						}else {
						   intent.setClass(this, UserLogin.class);
						
						}
						// The user id is passed to whichever screen opens next; this screen then
						// finishes so Back does not return here.
						intent.putExtra("userid", userId);
						startActivity(intent);
						finish();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }else{
            	Toast.makeText(this, "请求错误", Toast.LENGTH_SHORT).show();
            }
		}
	}
	
	/**
	 * Accepts one or more characters from ASCII letters, digits and $ ! @ # ^ & * ( ) + ~ _ only.
	 * For example, "abc123!" matches, but "abc-123" fails because '-' is not listed. The pattern
	 * is compiled on every call.
	 */
	public static boolean isPasswordFormatValid(String pswd){
		String regex = "[A-Za-z0-9\\$!@#^&*()+~_]+";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(pswd).matches();
	}
	/**
	 * Rules are checked in order and only the first failure shows its toast. For example, "  abc
	 * " trims to "abc", whose length 3 fails the minimum of 6. The space check can only catch
	 * inner spaces, since trim has removed the outer ones; it gives a specific message before the
	 * regex would reject them anyway.
	 */
	public boolean checkPasswordInput(){
		boolean isValid = false;
		String pswd = passwordInput.getText().toString().trim();
		if(pswd.equals("")){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(pswd.length()<6){
			Toast.makeText(this, "密码长度至少为6", Toast.LENGTH_SHORT).show();
		}else if(pswd.length()>30){
			Toast.makeText(this, "密码长度最多为30", Toast.LENGTH_SHORT).show();
		}else if(pswd.contains(" ")){
			Toast.makeText(this, "新密码只支持字母数字及符号，不支持空格", Toast.LENGTH_SHORT).show();
		}else if(!isPasswordFormatValid(pswd)){
			Toast.makeText(this, "新密码只支持字母、数字及符号", Toast.LENGTH_SHORT).show();
		}else{
			isValid=true;
		}
		return isValid;
	}

}
