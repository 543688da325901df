/*
 * Reloads the doctor list from page 1 when the spinner's department changes. It records the chosen
 * department's id and position on the activity.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A department picked: its doctors load. */
class DeptSelectListener implements AdapterView.OnItemSelectedListener {

	private final FindHospitalDoctorList activity;

	DeptSelectListener(FindHospitalDoctorList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.deptList.size()) {
			return;
		}
		String dept = activity.deptList.get(position).getValue("deptId");
		// Picking the same department at the same position again does not reload.
		if (dept.equals(activity.deptId) && activity.deptPosition == position) {
			return;
		}
		activity.deptId = dept;
		activity.deptPosition = position;
		// Without a handler no load starts, though the new department and position are already
		// stored.
		if (activity.handler != null) {
			activity.loadDoctors(activity.hospitalId, activity.deptId, activity.keyword, 1, activity.handler, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
