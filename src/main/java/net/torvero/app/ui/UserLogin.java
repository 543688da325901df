/*
 * Builds a login form in code and signs the user in on a background AsyncTask. The account and
 * password are checked for emptiness and the network for a connection before the request starts.
 * On success the user is saved to AppContext, a broadcast goes out and the screen closes. On
 * failure the screen stays open and shows a toast. The other two buttons only start their own
 * screens.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

/**
 * The old version's login: account and password against its servers; the user becomes the login
 * user of AppContext, the screens hear of it ("cn.garrotro.miao.USER", action 131075) and this
 * screen closes with RESULT_OK. Register and forgotten password lead to their screens.
 */
public class UserLogin extends BaseActivity implements View.OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		setTitle("登录");
		// Sizes are in dp: 16 dp times the density gives the padding in pixels, so a density of 2
		// gives 32 px.
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setText("登录");
		title.setTextSize(22);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
		accountEdit = new EditText(this);
		accountEdit.setHint("手机号/账号");
		accountEdit.setSingleLine();
		root.addView(accountEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		passwordEdit = new EditText(this);
		passwordEdit.setHint("密码");
		passwordEdit.setSingleLine();
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		root.addView(passwordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loginButton = addButton(root, "登录");
		// All three buttons share this activity as listener and are told apart by framework ids.
		// onClick treats any id other than button2 and button3 as the login button.
		addButton(root, "注册").setId(android.R.id.button2);
		addButton(root, "忘记密码").setId(android.R.id.button3);
		loginButton.setId(android.R.id.button1);
		setContentView(root);
	}

	private Button addButton(LinearLayout root, String text) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(this);
		root.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return b;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == android.R.id.button2) {
			startActivity(new Intent(this, UserRegister.class));
		} else if (v.getId() == android.R.id.button3) {
			startActivity(new Intent(this, ForgotPassword.class));
		} else {
			// Trimming means input made only of spaces counts as empty.
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (account.length() == 0 || password.length() == 0) {
				Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			} else if (!appContext.isNetworkConnected()) {
				Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
			} else {
				// The button stays disabled until onPostExecute re-enables it, so repeated taps
				// cannot start parallel logins.
				loginButton.setEnabled(false);
				new LoginTask().execute(account, password);
			}
		}
	}

	/**
	 * The task yields either the UserInfo from ApiClient.login or, when it throws, the exception's
	 * message as a String. onPostExecute tells them apart with instanceof.
	 */
	private class LoginTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... params) {
			try {
				return ApiClient.login(appContext, params[0], params[1], "", null);
			} catch (Exception e) {
				return e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			loginButton.setEnabled(true);
			// A String or a null result leaves user null, so the toast shows the default failure
			// text, not the exception's message.
			UserInfo user = result instanceof UserInfo ? (UserInfo) result : null;
			if (user == null || user.getResult() == null || !user.getResult().isOk()) {
				// The server's own error text is shown only when a result object exists; an empty
				// or null text falls back to the default.
				String msg = user != null && user.getResult() != null ? user.getResult().getErrorMessage() : null;
				Toast.makeText(UserLogin.this, msg == null || msg.length() == 0 ? "登录失败" : msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// userid in the broadcast is read only after saveLoginInfo has run on the returned
			// user.
			appContext.saveLoginInfo(user);
			Intent broadcast = new Intent("cn.garrotro.miao.USER");
			broadcast.putExtra("action", 131075);
			broadcast.putExtra("userid", appContext.getLoginUid());
			sendBroadcast(broadcast);
			// RESULT_OK tells a caller that started this screen for a result that the login
			// succeeded; the failure paths return before this.
			setResult(RESULT_OK);
			finish();
		}
	}
}
