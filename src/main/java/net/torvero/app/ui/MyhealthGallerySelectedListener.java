package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** The card in the middle of the gallery names the measure the labels below stand for. */
class MyhealthGallerySelectedListener implements AdapterView.OnItemSelectedListener {

	private final NewMyhealth activity;

	MyhealthGallerySelectedListener(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String card = String.valueOf(parent.getItemAtPosition(position));
		activity.sportLabel.setSelected("运动".equals(card));
		activity.sleepLabel.setSelected("睡眠".equals(card));
		activity.bloodPressureLabel.setSelected("血压".equals(card));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
