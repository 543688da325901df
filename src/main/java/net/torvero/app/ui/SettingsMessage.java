/*
 * Builds the account menu in code: a label with the current account, followed by three buttons
 * that share one click handler. Logging out clears the login, broadcasts the user change and
 * returns to MainHost.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torvero.app.AppContext;

/**
 * The account's menu, from the personal centre's settings button or the settings' logout: the
 * settings, the message settings, and logging out (the user is forgotten, the home screen opens).
 */
public class SettingsMessage extends BaseActivity implements View.OnClickListener {

	private Button settingsButton;
	private Button messageButton;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext app = (AppContext) getApplication();
		// This converts 16 dp into pixels for the page padding.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(padding, padding, padding, padding);
		TextView account = new TextView(this);
		// The nickname is read only when logged in, so getLoginUser is not called for a guest.
		account.setText(app.isLogin() ? "当前账号：" + app.getLoginUser().getNickName() : "未登录");
		page.addView(account);
		settingsButton = add(page, "设置");
		messageButton = add(page, "消息设置");
		logoutButton = add(page, "退出登录");
		// A guest cannot log out, so the button stays disabled.
		logoutButton.setEnabled(app.isLogin());
		setContentView(page);
		setTitle("设置");
	}

	private Button add(LinearLayout page, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		page.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		// The buttons are matched by reference against the fields that add stored.
		if (v == settingsButton) {
			startActivity(new Intent(this, Settings.class));
		} else if (v == messageButton) {
			startActivity(new Intent(this, SettingsMsg.class));
		} else if (v == logoutButton) {
			((AppContext) getApplication()).logout();
			// The broadcast follows logout, so receivers see the logged-out state.
			sendBroadcast(new Intent("cn.garrotro.miao.USER"));
			Intent home = new Intent(this, MainHost.class);
			// CLEAR_TOP closes any activities above an existing MainHost in the task, so going
			// back does not return to screens of the old user.
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
		}
	}
}
