/*
 * Marks the touched month report as read, both through markAsLooked and by adding its id to
 * lookedIds. It then redraws the list and opens FamilyHealthReportMounthDetailActivity with the
 * report's user, period, date and id.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A touched report opens its details and counts as looked at. */
class HealthMounthItemClickListener implements AdapterView.OnItemClickListener {

	private final HealthMounthFragment fragment;

	HealthMounthItemClickListener(HealthMounthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// optJSONObject returns null for a position past the list or for an entry that is not an
		// object, so such a touch is ignored.
		JSONObject report = fragment.reportList.optJSONObject(position);
		if (report == null) {
			return;
		}
		fragment.markAsLooked(position);
		fragment.lookedIds.add(report.optInt("id"));
		fragment.updateAdapter();
		Intent intent = new Intent(fragment.getActivity(), FamilyHealthReportMounthDetailActivity.class);
		intent.putExtra("privateId", fragment.reportUserId);
		intent.putExtra("currentId", fragment.reportPeriod);
		intent.putExtra("time", report.optString("date"));
		intent.putExtra("readId", report.optString("id"));
		fragment.startActivity(intent);
	}
}
