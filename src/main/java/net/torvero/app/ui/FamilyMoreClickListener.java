/*
 * Routes the FamilyMorePopup items by view id. They open device binding (for a result,
 * REQUEST_BIND), the health reports or the family reminders, and each gets the member's user id as
 * a string extra.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The member's menu: his wristband, his health reports, the family reminders. */
class FamilyMoreClickListener implements View.OnClickListener {

	private final FamilyItemActivity activity;

	FamilyMoreClickListener(FamilyItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String memberId = String.valueOf(activity.familyItem.getUserId());
		Intent intent;
		switch (v.getId()) {
		case FamilyMorePopup.ITEM_DEVICE:
			intent = new Intent(activity, EBanDeviceBindingActivity.class);
			intent.putExtra("currentId", memberId);
			intent.putExtra("nickName", activity.familyItem.getNickName());
			activity.startActivityForResult(intent, FamilyItemActivity.REQUEST_BIND);
			break;
		case FamilyMorePopup.ITEM_REPORT:
			intent = new Intent(activity, FamilyHealthReportActivity.class);
			// note holds the private_id that FamilyItemHandler took from the member info answer.
			intent.putExtra("privateId", activity.note);
			intent.putExtra("currentId", memberId);
			activity.startActivity(intent);
			break;
		case FamilyMorePopup.ITEM_REMIND:
			intent = new Intent(activity, FamilyAffectionRemindActivity.class);
			intent.putExtra("privateId", activity.note);
			intent.putExtra("currentId", memberId);
			activity.startActivity(intent);
			break;
		// Ids other than the three ITEM_ values do nothing.
		default:
			break;
		}
	}
}
