/*
 * Handles two answers for NewMyHealth2: what 2 is the day's sign-in result, and any other what is
 * the profile figures. A successful sign-in disables the button and shows the new credits. The
 * figures set the level, credits, name and avatar, and disable sign-in when the server reports the
 * day already signed.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The personal centre's figures came (1: credits, level, vouchers, orders, registrations,
 * consultations; the name and picture), or the day's sign-in was answered (2).
 */
class MyHealthUiHandler extends Handler {

	private final NewMyHealth2 activity;

	MyHealthUiHandler(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (msg.what == 2) {
			if (ServerRequest.succeeded(msg)) {
				activity.signInButton.setText("已签到");
				activity.signInButton.setEnabled(false);
				// Credits from the answer replace the shown ones, and without a "credits" key the
				// old value stays.
				activity.credits = json.optString("credits", activity.credits);
				activity.creditsText.setText(activity.credits);
				Toast.makeText(activity, json.optString("msg", "签到成功"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, ServerRequest.message(msg, "签到失败"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Checked only after the sign-in branch, so a failed figures answer changes nothing on
		// screen.
		if (json == null) {
			return;
		}
		activity.extraJson = json;
		// Missing figures default to "0", so an answer with no level shows "LV0".
		activity.credits = json.optString("credits", "0");
		activity.level = json.optString("level", "0");
		activity.coupons = json.optString("coupons", "0");
		activity.orders = json.optString("orders", "0");
		activity.registrations = json.optString("registrations", "0");
		activity.consultations = json.optString("consultations", "0");
		activity.levelText.setText("LV" + activity.level);
		activity.creditsText.setText(activity.credits);
		// The name and avatar come from the stored user, not from the answer, and the avatar loads
		// only for a non-empty URL.
		if (activity.appContext.isLogin() && activity.user != null) {
			activity.usernameText.setText(activity.user.getNickName());
			String head = activity.user.getHeadPic();
			if (head != null && head.length() > 0) {
				activity.defaultAvatar.displayImage(head, activity.photoView);
			}
		} else {
			activity.usernameText.setText("登录/注册");
		}
		// This only ever disables the button; a false "signed" does not re-enable one that was
		// disabled earlier.
		if (json.optBoolean("signed")) {
			activity.signInButton.setText("已签到");
			activity.signInButton.setEnabled(false);
		}
	}
}
