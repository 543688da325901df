package net.torvero.app.ui;

import android.widget.Toast;

/** Asks for the SMS code of the typed mobile number (a number of 11 digits). */
class SendSmsTask implements Runnable {

	private final UserRegisterMobile activity;

	SendSmsTask(UserRegisterMobile activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String mobile = activity.mobileEdit.getText().toString().trim();
		if (!mobile.matches("1\\d{10}")) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.progressDialog.dismiss();
					Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		activity.sendSmsCode(mobile, activity.uiHandler);
	}
}
