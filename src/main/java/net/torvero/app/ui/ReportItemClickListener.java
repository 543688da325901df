/*
 * Opens the clicked blood pressure report in a web view screen, using its name as the title. The
 * page URL is built from the API base, the login user and the report's id, from and to values.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A report of the list opens on its web page (its id, or its custom span). */
class ReportItemClickListener implements AdapterView.OnItemClickListener {

	private final BloodpressureHealthReport activity;

	ReportItemClickListener(BloodpressureHealthReport activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions outside the report list, where get would throw.
		if (position < 0 || position >= activity.reports.size()) {
			return;
		}
		Map<String, Object> report = activity.reports.get(position);
		// Values are joined without encoding; a missing key appears as "null" in the URL.
		String url = activity.appContext.getApiBase() + "h5/bp_report.jsp?userid=" + activity.appContext.getLoginUid()
				+ "&id=" + report.get("id") + "&from=" + report.get("from") + "&to=" + report.get("to");
		Intent intent = new Intent(activity, EventWebView.class);
		intent.putExtra("http", url);
		intent.putExtra("title", String.valueOf(report.get("name")));
		activity.startActivity(intent);
	}
}
