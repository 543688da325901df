package net.torvero.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * The answer to adding a patient: closes the progress dialog; on success the screen closes with
 * RESULT_OK, else the server's message (or a network error) shows.
 */
class AddIllPersonHandler extends Handler {

	private final AddIllPerson activity;

	AddIllPersonHandler(AddIllPerson activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == -1 || !(msg.obj instanceof JSONObject)) {
			DensityUtils.showToast(activity, "网络连接失败");
			return;
		}
		JSONObject json = (JSONObject) msg.obj;
		if (json.optBoolean("type", false)) {
			DensityUtils.showToast(activity, "添加成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			DensityUtils.showToast(activity, json.optString("msg", "添加失败"));
		}
	}
}
