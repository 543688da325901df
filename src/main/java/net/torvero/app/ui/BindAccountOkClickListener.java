/*
 * Starts the login with the typed account and password only when both are filled in and the
 * network is up, passing the activity's deviceId along.
 */
package net.torvero.app.ui;

import android.view.View;

import net.tellatra.util.DensityUtils;

/** Logs in with the typed account and password; the login then binds the other platform's account. */
class BindAccountOkClickListener implements View.OnClickListener {

	private final BindAcountActivity activity;

	BindAccountOkClickListener(BindAcountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.usernameInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString().trim();
		// The inputs are trimmed, so input made only of spaces counts as empty.
		if (name.length() == 0 || password.length() == 0) {
			DensityUtils.showToast(activity, "请输入账号和密码");
			return;
		}
		if (!activity.appContext.isNetworkConnected()) {
			DensityUtils.showToast(activity, "无法连接网络！");
			return;
		}
		// LoginTask is an inner class of the activity, so it is created through activity.new; its
		// arguments are name, password and deviceId in that order.
		activity.new LoginTask().execute(new String[] { name, password, activity.deviceId });
	}
}
