package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AddDevice's handler: shows the first device type (1) and member (2) once loaded, and the
 * answer to the submit (3: the server's message; the screen closes when it took the device);
 * -1 and -3 tell that a load or the submit failed.
 */
class DeviceHandler extends Handler {

	private final AddDevice activity;

	DeviceHandler(AddDevice activity) {
		this.activity = activity;
	}

	/** The value of the key of each record. */
	static String[] names(JSONArray list, String key) {
		String[] names = new String[list.length()];
		for (int i = 0; i < names.length; i++) {
			JSONObject record = list.optJSONObject(i);
			names[i] = record == null ? "" : record.optString(key);
		}
		return names;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.typeNames.length > 0) {
					activity.typeIndex = 0;
					activity.deviceInfo = activity.typeList.optJSONObject(0);
					activity.typeView.setText(activity.typeNames[0]);
				}
				break;
			case 2:
				activity.progressBar.setVisibility(View.GONE);
				if (activity.memberNames.length > 0) {
					activity.memberIndex = 0;
					activity.memberInfo = activity.memberList.optJSONObject(0);
					activity.memberView.setText(activity.memberNames[0]);
				}
				break;
			case 3:
				activity.progressDialog.dismiss();
				JSONObject answer = (JSONObject) msg.obj;
				DensityUtils.showToast(activity, answer.optString("msg"));
				if (answer.optBoolean("type")) {
					activity.finish();
				}
				break;
			case -3:
				activity.progressDialog.dismiss();
				DensityUtils.showToast(activity, "提交失败，请检查网络");
				break;
			default:
				activity.progressBar.setVisibility(View.GONE);
				DensityUtils.showToast(activity, "加载失败，请检查网络");
				break;
		}
	}
}
