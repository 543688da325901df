package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The code sent: the 60 s countdown runs; else the server says why. */
class PasswordHandler extends Handler {

	private final ForgotPassword activity;

	PasswordHandler(ForgotPassword activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ServerRequest.succeeded(msg)) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
			activity.countDownTimer.start();
		} else {
			Toast.makeText(activity, ServerRequest.message(msg, "验证码发送失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
