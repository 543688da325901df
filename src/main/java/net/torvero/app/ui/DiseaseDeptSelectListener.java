/*
 * A department chosen in the spinner becomes the screen's deptId and is saved, then the first page
 * of diseases reloads as what 1.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A department picked: it is kept, and its diseases load. */
class DiseaseDeptSelectListener implements AdapterView.OnItemSelectedListener {

	private final FindDiseaseList activity;

	DiseaseDeptSelectListener(FindDiseaseList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// When the spinner reports the department already held, nothing is saved and no request
		// goes out.
		if (position == activity.deptId) {
			return;
		}
		activity.deptId = position;
		activity.saveDeptId(position);
		// Until the handler exists, the choice is only kept and no page is asked for.
		if (activity.handler != null) {
			activity.fetchDiseases(activity.deptId, activity.bodyPartId, activity.queryText, 1, activity.handler, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
