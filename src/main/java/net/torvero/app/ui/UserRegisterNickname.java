/*
 * Lets the logged-in user set a nickname and saves it through AppContext.updateUserInfo on an
 * AsyncTask. An empty name is refused with a toast. Without a login user, the login screen opens
 * instead. After a successful save the PerfectUserInfo screen opens and this one closes. On
 * failure the button is enabled again and the error is shown.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

/**
 * After registering: the new user picks his nickname, saved to his profile; then he completes
 * his profile.
 */
public class UserRegisterNickname extends BaseActivity implements View.OnClickListener {

	private EditText nicknameEdit;
	private Button saveButton;
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setText("设置昵称");
		title.setTextSize(22);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
		nicknameEdit = new EditText(this);
		nicknameEdit.setHint("昵称");
		nicknameEdit.setSingleLine();
		root.addView(nicknameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		saveButton = new Button(this);
		saveButton.setText("完成");
		saveButton.setOnClickListener(this);
		root.addView(saveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a name made only of spaces is refused like an empty one.
		final String nickname = nicknameEdit.getText().toString().trim();
		final UserInfo user = appContext.getLoginUser();
		if (nickname.length() == 0) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no login user there is nothing to save to, so the login screen replaces this one.
		if (user == null) {
			startActivity(new Intent(this, UserLogin.class));
			finish();
			return;
		}
		// The button stays off until onPostExecute, so a second tap cannot send a second save
		// meanwhile.
		saveButton.setEnabled(false);
		// The nickname is set on the login user object before the request, and it stays set even
		// when the save fails.
		user.setNickname(nickname);
		new AsyncTask<Void, Void, ApiResult>() {
			@Override
			protected ApiResult doInBackground(Void... params) {
				try {
					return appContext.updateUserInfo(user);
				} catch (Exception e) {
					// Any exception turns into null, which onPostExecute shows as a network
					// connection error.
					return null;
				}
			}

			@Override
			protected void onPostExecute(ApiResult result) {
				saveButton.setEnabled(true);
				// A result that is not successful shows the server's message.
				if (result == null || !result.isSuccess()) {
					Toast.makeText(UserRegisterNickname.this, result == null ? "网络连接错误" : result.getMessage(),
							Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent(UserRegisterNickname.this, PerfectUserInfo.class));
				finish();
			}
		}.execute();
	}
}
