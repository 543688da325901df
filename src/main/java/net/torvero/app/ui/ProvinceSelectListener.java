/*
 * Reloads the hospitals when a new province is picked in the spinner. It records the province name
 * and its position on the activity, then calls loadHospitals with the current keyword, page 1 and
 * what 1.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A province picked: its hospitals load. */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

	private final FindHospitalList activity;

	ProvinceSelectListener(FindHospitalList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		String province = item == null ? null : item.toString();
		// A null province never equals the stored one, so a null item always reloads.
		if (province != null && province.equals(activity.selectedProvince)) {
			return;
		}
		activity.selectedProvince = province;
		activity.lastProvince = position;
		// Without a handler the choice is still recorded but nothing loads.
		if (activity.handler != null) {
			activity.loadHospitals(activity.keyword, 1, activity.handler, 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
