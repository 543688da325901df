/*
 * Binds the account given by the user id and open id in the launching intent, then signs the user
 * in. onCreate reads those ids, the login type and the device id, and wires the header, the inputs
 * and the button listeners. bindAccount gathers the user id, push registration id, channel and
 * version name and runs BindTask. On success, BindTask saves the returned user, raises a
 * notification for unread messages and opens MainHost. LoginTask follows the same pattern for a
 * username and password login, copying the activity's nickName and currentId into the user it
 * saves.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import com.testin.agent.TestinAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * 绑定已有账号
 */
public class BindAcountActivity extends Activity implements HeaderView.OnHeaderViewListener {
	private HeaderView headerView;
	EditText usernameInput;
	EditText passwordInput;
	LoadingDialog loadingDialog;
	private Button bindButton;
	private TextView forgetPwdView;
	String userId;
	String openId;
	int loginType;
	AppContext appContext;
	String nickName;// 当前用户昵称
	String currentId;// 当前用户id
	AlertDialog successDialog;
	String deviceId = "";
	Handler handler = new BindAccountHandler(this);
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;

	/**
	 * The dialog cannot be closed by touching outside it, and both its button and key listeners
	 * receive this activity. It is stored in successDialog so code outside this method can reach
	 * the shown dialog.
	 */
	protected void showBindSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("绑定成功");
		builder.setMessage("示例应用账号已经与您的账号成功绑定！");
		builder.setNegativeButton("我知道了", new BindSuccessDialogClickListener(this));
		successDialog = builder.create();
		successDialog.setCanceledOnTouchOutside(false);
		successDialog.setOnKeyListener(new BindSuccessDialogKeyListener(this));
		successDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_acount_activity_layout);
		loadingDialog = new LoadingDialog(this);
		appContext = (AppContext) getApplication();
		// Replaces the empty default; on devices without telephony this call can return null.
		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		Intent intent = this.getIntent();
		// Missing extras leave openId and userId null, and loginType falls back to 0.
		openId = intent.getStringExtra("openid");
		userId = intent.getStringExtra("userid");
		loginType = intent.getIntExtra("login_type", 0);

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("账号绑定");
		headerView.setHeaderViewListener(this);

		usernameInput = (EditText) findViewById(R.id.bind_username);
		passwordInput = (EditText) findViewById(R.id.bind_password);
		bindButton = (Button) findViewById(R.id.bind_ok_button);
		bindButton.setOnClickListener(new BindAccountOkClickListener(this));
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
		forgetPwdView.setOnClickListener(new ForgetPasswordClickListener(this));
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	/**
	 * Raw AsyncTask whose params must be a String array with at least three entries. user and
	 * error are filled on the background thread and read in onPostExecute on the UI thread.
	 */
	class LoginTask extends AsyncTask {

		ProgressDialog progressDialog;
		UserInfo user;
		ApiException error;

		@Override
		protected Object doInBackground(Object[] params) {
			return login((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleLoginResult((ApiResult) result);
		}

		protected void handleLoginResult(ApiResult result) {
			// On success the saved user takes the activity's nickName and currentId fields, not
			// values from the server.
			if (result.isOk()) {
				user.setNickName(nickName);
				user.setCurrentId(currentId);
				appContext.saveLoginInfo(user);
				// A notification is raised only when the count is positive, e.g. 3 gives
				// "您有3条未读消息，请注意查看!".
				if (user.getUnreadCount() > 0) {
					String nitificationTitle = String.format("您有%d条未读消息，请注意查看!",
							user.getUnreadCount());
					NotificationHelper.showNotification(BindAcountActivity.this,
							nitificationTitle, "示例应用", nitificationTitle,
							SystemMessage2.class, 1);
				}
				// 登陆成功-----------------------------------
				loadingDialog.show();
				// The loading dialog is shown before the thread that receives this task is
				// started.
				new LoginSuccessThread(this).start();

			}
			// This and the toast below run whether or not the login succeeded.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Offline takes precedence; otherwise a caught exception's message is shown, else the
			// result's own error message.
			if (!appContext.isNetworkConnected()) {
				DensityUtils.showToast(BindAcountActivity.this, "无法连接网络！");
			} else {
				DensityUtils.showToast(BindAcountActivity.this,
						error != null ? error.getMessage() : result.getErrorMessage());
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BindAcountActivity.this, null,
					"登录中", true, true,
					new LoginTaskCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
		}

		protected ApiResult login(String... params) {
			// Starting from a fresh ApiResult gives the handler a non-null result even when
			// ApiException is thrown; error keeps the exception for the toast.
			ApiResult result = new ApiResult();
			try {
				user = ApiClient.login(appContext, params[0], params[1],
						params[2], null);
				result = user.getResult();
			} catch (ApiException e) {
				e.printStackTrace();
				error = e;
			}
			return result;
		}
	}

	class BindTask extends AsyncTask {

		ProgressDialog progressDialog;
		UserInfo user;
		ApiException error;

		/**
		 * Private, but the enclosing activity can still call it, as bindAccount does.
		 */
		private BindTask() {
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return bind((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleBindResult((ApiResult) result);
		}

		protected void handleBindResult(ApiResult result) {
			Log.e("devlog", "lianhe asynctask result = " + result.toString());
			if (result.isOk()) {
				Log.e("devlog", "lianhe asynctask result.OK() = true");
				user.setNickName(user.getNickName());
				// currentId takes the uid returned by the server, so the saved login info points
				// at the bound account.
				user.setCurrentId(user.getUid());
				appContext.saveLoginInfo(user);
				if (user.getUnreadCount() > 0) {
					String nitificationTitle = String.format("您有%d条未读消息，请注意查看!",
							user.getUnreadCount());
					NotificationHelper.showNotification(BindAcountActivity.this,
							nitificationTitle, "示例应用", nitificationTitle,
							SystemMessage2.class, 1);
				}
				TestinAgent.setUserInfo(user.getNickName());
				// 登陆成功-----------------------------------
				// 启动首页面
				Intent newIntent = new Intent();
				// The explicit class set below picks MainHost; the action string and the two
				// extras travel with the intent, and the userid comes from appContext after
				// saveLoginInfo has stored the user.
				newIntent.setAction("cn.garrotro.miao.USER");
				newIntent.putExtra("action", 131075);
				newIntent.putExtra("userid", appContext.getLoginUid());
				newIntent.setClass(BindAcountActivity.this, MainHost.class);
				startActivity(newIntent);
				// Finishing removes this screen, so going back from MainHost does not return to
				// it.
				finish();
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!appContext.isNetworkConnected()) {
				DensityUtils.showToast(BindAcountActivity.this, "无法连接网络！");
			} else {
				DensityUtils.showToast(BindAcountActivity.this,
						error != null ? error.getMessage() : result.getErrorMessage());
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BindAcountActivity.this, null,
					"登录中", true, true,
					new BindTaskCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
		}

		/**
		 * ss[0]:用户id,ss[1]:推送注册id,ss[2]:固定为"1",ss[3]:渠道,ss[4]:客户端版本名,ss[5]:固定为"1"
		 */
		protected ApiResult bind(String... ss) {
			ApiResult result = new ApiResult();
			try {
				user = ApiClient.bindLogin(appContext, ss[0], ss[1], ss[2], ss[3],
						ss[4], ss[5]);
				result = user.getResult();
			} catch (ApiException e) {
				e.printStackTrace();
				error = e;
			}
			return result;
		}
	}

	/**
	 * The channel comes from preferences under APK_CHANNEL and falls back to "guanfang" when none
	 * is stored. The array order must match the ss layout documented on bind.
	 */
	private void bindAccount() {
		net.torvero.util.PreferencesHelper sp = new net.torvero.util.PreferencesHelper(this);
		String defalutValue = "guanfang";
		String channelID = sp.getString("APK_CHANNEL", defalutValue);

		new BindTask().execute(new String[] { userId, JPushInterface.getRegistrationID(this),
				"1", channelID, appContext.getPackageInfo().versionName, "1" });
	}

	/**
	 * 获得该app的版本名
	 * 
	 * @return String类型的版本名
	 */
	public String getVersionName() {
		PackageManager manager;
		PackageInfo packageInfo;
		String versionName;
		// Any exception yields a fixed failure text, so callers always get a string rather than an
		// exception.
		try {
			// 获取packagemanager的实例
			manager = getPackageManager();
			packageInfo = manager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "获取版本号失败";
		}
		return versionName;
	}
}
