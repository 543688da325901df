package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * A day of the schedule with places left: its morning and afternoon and the doctor's title are
 * kept for the order, and the time is picked next.
 */
class ItemClickListener2 implements AdapterView.OnItemClickListener {

	private final DoctorYuYueFragment fragment;

	ItemClickListener2(DoctorYuYueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - fragment.listView.getHeaderViewsCount();
		JSONObject day = fragment.scheduleArray == null ? null : fragment.scheduleArray.optJSONObject(index);
		if (day == null || "0".equals(day.optString("left_num")) || !(fragment.getActivity() instanceof DoctorInformation)) {
			return;
		}
		DoctorInformation host = (DoctorInformation) fragment.getActivity();
		PreferenceUtils.put(host.getApplicationContext(), "zcid", host.doctorLevel == null ? "" : host.doctorLevel);
		PreferenceUtils.put(host.getApplicationContext(), "am_id", day.optString("am_id"));
		PreferenceUtils.put(host.getApplicationContext(), "pm_id", day.optString("pm_id"));
		PreferenceUtils.put(host.getApplicationContext(), "to_date", day.optString("to_date"));
		fragment.startActivity(new Intent(host, SelectTime.class));
	}
}
