/*
 * Opens a task of the plan in the web screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A task of the plan opens its page. */
class SlimmingPlanItemClickListener implements AdapterView.OnItemClickListener {

	private final SlimmingPlan activity;

	SlimmingPlanItemClickListener(SlimmingPlan activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Only JSON rows are tasks; any other row is ignored.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject task = (JSONObject) item;
		Intent intent = new Intent(activity, WebUrl.class);
		// A missing title or url arrives as an empty string, because optString defaults to empty.
		intent.putExtra("disease", task.optString("title"));
		intent.putExtra("http", task.optString("url"));
		activity.startActivity(intent);
	}
}
