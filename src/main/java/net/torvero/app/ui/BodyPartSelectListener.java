/*
 * Stores the spinner's position in the activity's bodyPartId, then reloads the disease list
 * through fetchDiseases, keeping the current department and query text.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A body part picked: its diseases load. */
class BodyPartSelectListener implements AdapterView.OnItemSelectedListener {

	private final FindDiseaseList activity;

	BodyPartSelectListener(FindDiseaseList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to the stored one starts no fetch, so selecting the current part again
		// does nothing.
		if (position == activity.bodyPartId) {
			return;
		}
		activity.bodyPartId = position;
		// Until the activity's handler exists, the new position is only stored.
		if (activity.handler != null) {
			activity.fetchDiseases(activity.deptId, activity.bodyPartId, activity.queryText, 1, activity.handler, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
