package net.torvero.app.ui;

import android.content.Context;
import android.content.ContextWrapper;

import net.velsaro.app.api.ApiClient;

import org.json.JSONObject;

/**
 * After the login: binds the other platform's account (openid, login type) to the logged-in user
 * and tells the screen STATE_1 (bound), STATE_2 (refused, the server's message) or STATE_3
 * (no answer).
 */
class LoginSuccessThread extends Thread {

	private final BindAcountActivity activity;

	LoginSuccessThread(BindAcountActivity.LoginTask task) {
		this.activity = owner(task.progressDialog.getContext());
	}

	/** The screen the login's progress dialog was opened on. */
	private static BindAcountActivity owner(Context context) {
		while (!(context instanceof BindAcountActivity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (BindAcountActivity) context;
	}

	@Override
	public void run() {
		try {
			JSONObject json = ApiClient.bindAccount(activity.appContext, activity.openId,
					String.valueOf(activity.appContext.getLoginUid()), activity.loginType).getJson();
			if (json.optBoolean("type", false)) {
				activity.handler.sendEmptyMessage(BindAcountActivity.STATE_1);
			} else {
				activity.handler.obtainMessage(BindAcountActivity.STATE_2, json.optString("msg", "绑定失败")).sendToTarget();
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(BindAcountActivity.STATE_3);
		}
	}
}
