package net.torvero.app.ui;

import net.velsaro.app.widget.HeaderView;

/**
 * "Edit": the reminders may be changed (a touched one takes the picked time) until it is touched
 * again; adding is off meanwhile.
 */
class AlertEditListener implements HeaderView.OnRightTextClickListener {

	private final TaskAlertList activity;

	AlertEditListener(TaskAlertList activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		activity.editing = !activity.editing;
		activity.selectedAlert = null;
		activity.pickerLayout.setVisibility(android.view.View.GONE);
		activity.alertAdapter.notifyDataSetChanged();
	}
}
