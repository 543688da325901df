/*
 * Opens one of two screens from the blood pressure menu, chosen by the tapped view's id, which is
 * matched against MenuPopupWindow2's item constants.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The blood pressure menu: the record history, or binding the meter. */
class BloodpressureMenuClickListener implements View.OnClickListener {

	private final Bloodpressure activity;

	BloodpressureMenuClickListener(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any other id matches neither branch, so no screen opens.
		if (v.getId() == MenuPopupWindow2.ITEM_HISTORY) {
			activity.startActivity(new Intent(activity, History_Xueya.class));
		} else if (v.getId() == MenuPopupWindow2.ITEM_DEVICE) {
			activity.startActivity(new Intent(activity, BloodpressureBinding.class));
		}
	}
}
