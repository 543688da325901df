/*
 * Asks the server for a registration SMS code on a worker thread, then reports the result on the
 * UI thread and, on success, notifies the handler as well.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Sends the SMS code to the mobile number: sent, the countdown runs before another may be asked
 * for (the handler gets 2); a failure is told.
 */
class SmsSendThread extends Thread {

	private final UserRegisterMobile activity;
	private final String mobile;
	private final Handler handler;

	SmsSendThread(UserRegisterMobile activity, String mobile, Handler handler) {
		this.activity = activity;
		this.mobile = mobile;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "sendSmsCode");
		params.put("mobile", mobile);
		params.put("type", "register");
		boolean sent;
		String message;
		try {
			JSONObject json = activity.appContext.request("json/login.jsp", params);
			// The answer's type field is the success flag, and when it is absent the send counts
			// as failed; a missing msg falls back to a text that matches the flag.
			sent = json.optBoolean("type", false);
			message = json.optString("msg", sent ? "验证码已发送" : "发送失败");
		} catch (ApiException e) {
			sent = false;
			message = "网络连接错误";
		}
		// Final copies are needed for the anonymous Runnable, because sent and message are
		// assigned in two branches.
		final boolean ok = sent;
		final String text = message;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
				activity.smsSent = ok;
				// The countdown starts only on success, and only when the screen has created a
				// timer.
				if (ok && activity.countDownTimer != null) {
					activity.countDownTimer.start();
				}
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
		if (ok) {
			// This is sent from the worker thread; the Handler delivers it on its own looper.
			handler.sendEmptyMessage(2);
		}
	}
}
