/*
 * Applies each answer of the member activity page to HuoDongFragment, chosen by what. Answers that
 * carry no JSON are dropped after the progress dialog and the pull-down indicator stop.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's activity page's answers: alarms (12, then the day's locations are asked for),
 * the device's state (13), yesterday's rest (14), locations (15), the care cancelled (16).
 */
class FragmentHandler2 extends Handler {

	private final HuoDongFragment fragment;

	FragmentHandler2(HuoDongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// An answer that arrives after the fragment has left its activity is ignored before any
		// view is touched.
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		fragment.refreshScrollView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			return;
		}
		switch (msg.what) {
		case 12:
			fragment.alarmInfo = json;
			// A missing adorn_total keeps the text already shown.
			fragment.totalAdornText.setText(json.optString("adorn_total", fragment.totalAdornText.getText().toString()));
			fragment.todayManAlertText.setText(json.optInt("today_alert") + "次");
			fragment.fallOverText.setText(json.optInt("fall_count") + "次");
			fragment.alarmImage.setVisibility(json.optInt("today_alert") > 0 ? View.VISIBLE : View.GONE);
			// Once alarms are in, the day's locations are requested next, and they are answered as
			// what 15.
			fragment.startLocationRequest(true, 15);
			break;
		case 13:
			if (json.has("adorn_total")) {
				fragment.totalAdornText.setText(json.optString("adorn_total"));
			}
			// A missing online flag counts as online, so only an explicit false changes the
			// notice, and nothing here clears it.
			if (!json.optBoolean("online", true)) {
				fragment.topNoticeText.setText("设备未连接网络，请检查设备");
			}
			break;
		case 14:
			fragment.workResetInfo = json;
			String state = json.optString("state");
			// An empty or missing state shows "暂无数据".
			fragment.yesterdayStateText.setText(state.length() == 0 ? "暂无数据" : state);
			break;
		case 15:
			JSONArray list = json.optJSONArray("list");
			fragment.locationData = list == null ? new JSONArray() : list;
			fragment.updateLocationInfo();
			break;
		case 16:
			// A type of true means care was cancelled, and the activity closes with RESULT_OK.
			// Otherwise the server's msg, or "取消失败", is shown.
			if (json.optBoolean("type")) {
				Toast.makeText(fragment.getActivity(), "已取消关爱", Toast.LENGTH_SHORT).show();
				fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
				fragment.getActivity().finish();
			} else {
				Toast.makeText(fragment.getActivity(), json.optString("msg", "取消失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
