package net.torvero.app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

/** The doctor's tabs: his description (1) or the appointment (2); the marker sits under the chosen one. */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final DoctorInformation activity;

	TabCheckListener(DoctorInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean description = checkedId == activity.descriptionTab.getId();
		activity.descriptionTab.setTextColor(Color.parseColor(description ? "#8b559c" : "#595757"));
		activity.appointmentTab.setTextColor(Color.parseColor(description ? "#595757" : "#8b559c"));
		activity.arrow1View.setVisibility(description ? View.VISIBLE : View.GONE);
		activity.arrow3View.setVisibility(description ? View.GONE : View.VISIBLE);
		activity.switchTab(description ? 1 : 2);
	}
}
