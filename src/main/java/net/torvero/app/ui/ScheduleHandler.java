package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.adapter.ScheduleAdapter;
import net.velsaro.app.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the doctor's schedule (its days); the empty note shows while there is none; the fee is kept for the order. */
class ScheduleHandler extends Handler {

	private final DoctorYuYueFragment fragment;

	ScheduleHandler(DoctorYuYueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		fragment.refreshListView.onPullDownRefreshComplete();
		if (fragment.getActivity() == null) {
			return;
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
		JSONArray schedules = data.optJSONArray("schedules");
		fragment.scheduleArray = schedules == null ? new JSONArray() : schedules;
		fragment.dates.clear();
		fragment.collectDates(fragment.scheduleArray);
		PreferenceUtils.put(fragment.getActivity().getApplicationContext(), "guahao_amt", data.optString("fee"));
		fragment.adapter = new ScheduleAdapter(fragment.getActivity(), fragment.scheduleArray);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.emptyView.setVisibility(fragment.scheduleArray.length() == 0 ? View.VISIBLE : View.GONE);
	}
}
