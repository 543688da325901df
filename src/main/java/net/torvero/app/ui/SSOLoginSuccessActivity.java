/*
 * Shown after a third-party sign-in succeeds. It displays the returned portrait, nickname and
 * provider name, and offers two choices. "take" posts a BindAccountTask holding this activity to a
 * background HandlerThread that is created on the first tap. "bind" opens BindAcountActivity with
 * the openid, userid and login type. registerAndBind creates a new account from generated
 * credentials, binds the openid to it, stores the user info and opens PerfectUserInfo, and it
 * reports success or failure to SsoLoginHandler as message what 0 or 1.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOLoginSuccessActivity extends Activity implements OnClickListener, OnHeaderViewListener {

	/**
	 * Values other than 1, 2 and 3, including this default, give an empty provider label in
	 * initViews.
	 */
	public static final int DEFAULT_LOGIN_TYPE = 0;
	public static final int LOGIN_TYPE_QQ = 1;
	private HeaderView headerView;
	private ImageView portraitView;
	private TextView typeView;
	private TextView nameView;
	private Button takeAccountButton;
	private Button bindAccountButton;

	/**
	 * A process-wide singleton. It is initialised in onCreate before initViews calls displayImage.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The same icon is used while loading, for a missing URL and on failure, and loaded images are
	 * cached both in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icons)
	.showImageForEmptyUri(R.drawable.icons)
	.showImageOnFail(R.drawable.icons)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true).build();

	AppContext appContext;

	private String portraitUrl;
	private String nickname;

	String openId;
	
	String userId;

	private int loginType;

	/**
	 * Null until the first "take" tap; onDestroy quits its looper if it was ever created.
	 */
	private Handler workHandler;
	
	private Handler handler = new SsoLoginHandler(this);
	
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_login_success_activity_layout);
		// Must run before initViews, which uses imageLoader to show the portrait.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		appContext = (AppContext) getApplication();
		loadingDialog = new LoadingDialog(this);
		Intent intent = getIntent();
		portraitUrl = intent.getStringExtra("portrait");
		nickname = intent.getStringExtra("nickname");
		userId = intent.getStringExtra("userid");
		loginType = intent.getIntExtra("login_type", DEFAULT_LOGIN_TYPE);
		openId= intent.getStringExtra("openid");
		initViews();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("授权成功");
		headerView.setHeaderViewListener(this);
		portraitView = (ImageView) findViewById(R.id.sso_portrait);
		imageLoader.displayImage(portraitUrl, portraitView,
		displayOptions, new SimpleImageLoadingListener());
		typeView = (TextView) findViewById(R.id.tv_user_type);
		String typeTxt = "";
		// Maps the login type to a label: 1 is QQ (same as LOGIN_TYPE_QQ), 2 is Sina Weibo, 3 is
		// WeChat.
		switch (loginType) {
		case 1:
			typeTxt = "QQ";
			break;
		case 2:
			typeTxt = "新浪微博";
			break;
		case 3:
			typeTxt = "微信";
			break;
		default:
			break;
		}
		typeView.setText(typeTxt);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		nameView.setText(nickname);
		takeAccountButton = (Button) findViewById(R.id.take_acount);
		takeAccountButton.setOnClickListener(this);
		bindAccountButton = (Button) findViewById(R.id.bind_acount);
		bindAccountButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_acount :{
			// Repeated taps do not show the loading dialog a second time.
			if(!loadingDialog.isShowing()) loadingDialog.show();
			BindAccountTask task = new BindAccountTask(this);
			// The task runs on the looper of a HandlerThread rather than the main thread. The
			// thread is started on the first tap and reused by later ones.
			if (workHandler == null) {
				HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
				handlerThread.start();
				workHandler = new Handler(handlerThread.getLooper());
			}
			// All tasks go to one looper and run one after another, so rapid taps queue extra
			// tasks.
			workHandler.post(task);
		}
			break;
		case R.id.bind_acount : {
			Intent it = new Intent();
			it.setClass(this, BindAcountActivity.class);
			it.putExtra("openid", openId);
			it.putExtra("userid", userId);
			it.putExtra("login_type", loginType);
			startActivity(it);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
		
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the thread, and tasks not yet run are dropped.
		if (workHandler != null) {
			workHandler.getLooper().quit();
		}
		super.onDestroy();
	}


	/**
	 * Needs a network connection; without one it only closes the dialog and shows a toast. Success
	 * requires statusCode 200 and a true "type" in the registration result. It then binds the
	 * openid, loads the user info, replaces the account fields with the generated credentials and
	 * opens PerfectUserInfo.
	 */
	final void registerAndBind() {
		try {
			boolean networkEnable = appContext.isNetworkConnected();
			
			if (networkEnable) {
				String openUserName = buildOpenUserName(openId);
				// Keeps at most the first 16 characters of the upper-case hex digest as the new
				// account name.
				if (openUserName.length() > 16) {
					openUserName = openUserName.substring(0, 16);
				}
				
				String openPassword = buildOpenPassword();
				
				// the generated password is not logged
				Log.e("SSOLogin", "getMD5openUserName generated");
				
				Bundle resultBundle = ApiClient.registerUser(appContext, openUserName, openPassword);
				
				Log.e("SSOLogin", "registerUser fanhui = " + resultBundle.toString());
				
				// Obtained before the outcome is known: what is 0 for success and 1 for either
				// failure. The message is sent only on the network-connected path, not when
				// offline or after an ApiException.
				Message message = handler.obtainMessage();

				int statusCode = resultBundle.getInt("statusCode");
				if (statusCode == 200) {
					String msg = resultBundle.getString("msg");
					boolean type = resultBundle.getBoolean("type");
					if (type) {
						message.what = 0;
						
						// The userid returned by registration replaces the one from the intent and
						// is used for binding, the user info lookup and the PerfectUserInfo
						// extras.
						userId = resultBundle.getString("userid");
						
						Toast.makeText(SSOLoginSuccessActivity.this, "注册成功",
								Toast.LENGTH_SHORT).show();
						
						ApiResult result = new ApiResult();

						JSONObject resultJson = ApiClient.bindAccount(
								appContext, openId, userId, loginType).getJson();
						
						Log.e("SSOLogin", "默认绑定账号返回数据 = " + resultJson.toString());
						
						// The bind result is only logged; a failed bind does not stop the flow.
						try {
							if (resultJson.getBoolean("type")) {
								Log.e("SSOLogin", "默认绑定账号成功");
							} else {
								Log.e("SSOLogin", "默认绑定账号失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						UserInfo userInfo = ApiClient.getUserInfo(appContext, userId);
						
						Log.e("SSOLogin", "ssologin success getUserInfo = " + userInfo.toJsonString());
						
						// The fetched user info is reset and refilled with local values. The
						// generated name and password are stored as its account and password, and
						// userId must be a decimal integer for parseInt.
						userInfo.reset();
						userInfo.setUserId(Integer.parseInt(userId));
						userInfo.setAccount(openUserName);
						userInfo.setPassword(openPassword);
						userInfo.setNickname(nickname);
						userInfo.setPortrait(portraitUrl);
						userInfo.setAvatar(portraitUrl);
						appContext.saveUserInfo(userInfo);
						
						// setClass below sends the intent straight to PerfectUserInfo even though
						// an action is also set. The extras pass on the generated credentials,
						// type "register" and login_type "sso".
						Intent intent = new Intent();
						intent.setAction("cn.garrotro.miao.USER");
						intent.putExtra("action", 131075);
						intent.putExtra("userid", userId);
						intent.putExtra("type", "register");
						intent.putExtra("name", openUserName);
						intent.putExtra("password", openPassword);
						intent.putExtra("nickname", nickname);
						intent.putExtra("portrait", portraitUrl);
						intent.putExtra("login_type", "sso");
						
						Log.e("SSOLogin", "wanshanxinxi userid = " + userId);
						intent.setClass(SSOLoginSuccessActivity.this, PerfectUserInfo.class);
						startActivity(intent);
						
					} else {
						message.what = 1;
						Toast.makeText(SSOLoginSuccessActivity.this, resultBundle.getString("msg"),
								Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				} else {
					message.what = 1;
					loadingDialog.dismiss();
					Toast.makeText(SSOLoginSuccessActivity.this, "注册失败",
							Toast.LENGTH_SHORT).show();
				}
				message.sendToTarget();
				
			} else {
				loadingDialog.dismiss();
				Toast.makeText(SSOLoginSuccessActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		} catch (ApiException e) {
			loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
	private void startLoginThread() {
		new Thread(
				new SsoLoginTask(this)).start();
	}
	
	/**
	 * Eight random bytes from SecureRandom, rendered as upper-case hex.
	 */
	private String buildOpenPassword() {
		byte[] passwordBytes = new byte[8];
		new SecureRandom().nextBytes(passwordBytes);
		return CryptoUtil.toHexString(passwordBytes).toUpperCase();
	}
	
	private String buildOpenUserName(String openid) {
		// 新注册用户名：openId加yyyyMMddHHmmss时间戳后的加密信息
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp has one-second resolution from the local clock, so the same openid hashed
		// twice in the same second gives the same name.
		String timeStampStr = sdf.format(new Date());
		byte[] openUserName = null;
		try {
			openUserName = CryptoUtil.md5(openid
					+ timeStampStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return CryptoUtil.toHexString(openUserName).toUpperCase();
	}
}
