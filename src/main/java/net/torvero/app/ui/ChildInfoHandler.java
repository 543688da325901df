/*
 * Drives the child card screen: what 3 follows a save and chains into the photo upload, what 4
 * stores the uploaded photo's url, and any other what parses the card and shows it again.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The child's card: loaded (131073) it shows; a new child saved (3) gets his photo uploaded; the
 * photo uploaded (4) becomes his.
 */
class ChildInfoHandler extends Handler {

	private final EditChildInfo activity;

	ChildInfoHandler(EditChildInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 3 returns before the progress dialog is dismissed and before the answer is checked,
		// so the dialog stays up through the upload.
		if (msg.what == 3) {
			activity.saveChangeFlag(true);
			activity.uploadAvatar(false);
			return;
		}
		// Every other message closes the dialog, failures included.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 4) {
			activity.childInfo.setHeadImg(json.optString("url"));
			activity.saveChangeFlag(true);
			Toast.makeText(activity, "头像已更新", Toast.LENGTH_SHORT).show();
			return;
		}
		// The card may arrive wrapped in "data" or as the bare object; either one is parsed.
		activity.childInfo = activity.parseChildInfo(json.optJSONObject("data") != null ? json.optJSONObject("data") : json);
		activity.showChildInfo();
	}
}
