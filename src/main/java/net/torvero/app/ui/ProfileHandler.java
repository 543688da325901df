/*
 * Turns each profile answer into a toast and, on success, into changes of the shared static
 * EditMyProfile.currentUser, which is saved through appContext. ServerRequest.answer yields the
 * parsed JSON or null, and msg.what picks the request. A null answer only shows a toast, whatever
 * the request was. The portrait change also broadcasts a USER intent with action 131079.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * The profile's answers: the photo uploaded (1) becomes the user's; the password changed (2) is
 * kept; the health plan's copy (3) needs no word unless it failed.
 */
class ProfileHandler extends Handler {

	private final EditMyProfile activity;

	ProfileHandler(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		// A missing "type" counts as failure.
		boolean ok = json.optBoolean("type", false);
		switch (msg.what) {
		case 1:
			// An answer holding "url" counts as success even when "type" is false. When only
			// "type" is true, the portrait becomes the empty string that optString returns.
			if (ok || json.has("url")) {
				EditMyProfile.currentUser.setPortrait(json.optString("url"));
				activity.appContext.saveUser(EditMyProfile.currentUser);
				activity.sendBroadcast(new Intent("cn.garrotro.miao.USER").putExtra("action", 131079));
				DensityUtils.showToast(activity, "头像修改成功");
			} else {
				DensityUtils.showToast(activity, json.optString("msg", "头像修改失败"));
			}
			break;
		case 2:
			if (ok) {
				// newPassword is read from the activity when the answer arrives, so it must still
				// hold the password that was sent.
				EditMyProfile.currentUser.setPassword(activity.newPassword);
				activity.appContext.saveUser(EditMyProfile.currentUser);
				DensityUtils.showToast(activity, "密码修改成功");
			} else {
				DensityUtils.showToast(activity, json.optString("msg", "密码修改失败"));
			}
			break;
		// Any other what, such as 3 from ProfileUploadRunnable, is silent on success.
		default:
			if (!ok) {
				DensityUtils.showToast(activity, json.optString("msg", "资料同步失败"));
			}
			break;
		}
	}
}
