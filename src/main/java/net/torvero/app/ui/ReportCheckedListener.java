/*
 * Maps the checked radio button to the report tab type: 2 for the month button and 1 for any
 * other. It stores the type on the screen and shows that tab.
 */
package net.torvero.app.ui;

import android.widget.RadioGroup;

import cn.garrotro.miao.R;

/** The day or month tab of the reports. */
class ReportCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final FamilyHealthReportActivity activity;

	ReportCheckedListener(FamilyHealthReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.tabType = checkedId == R.id.health_report_mounth ? 2 : 1;
		activity.showTab(activity.tabType);
	}
}
