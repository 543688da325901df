/*
 * Dispatches the apartment screen's clicks by view id. A day_num above 0 counts as having a
 * partner: the second picture then no longer opens the invite screen, and changing the photo is
 * allowed. Leaving asks for confirmation first and posts its answer to the screen's static handler
 * as what 4.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * The apartment's buttons: invite a partner (the send button, the empty second picture), leave
 * the apartment, change its picture, edit the note.
 */
class IpartmentClickListener implements View.OnClickListener {

	private final Ipartment activity;

	IpartmentClickListener(Ipartment activity) {
		this.activity = activity;
	}

	private boolean hasPartner() {
		return activity.ipartmentInfo != null && activity.ipartmentInfo.optInt("day_num") > 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ipartment_btn_send || (id == R.id.ipartment_img_logo2 && !hasPartner())) {
			Intent intent = new Intent(activity, InviteFriend.class);
			// Before the apartment data has loaded, the invite screen gets circle id 0.
			intent.putExtra("friendsterId", activity.ipartmentInfo == null ? 0 : activity.ipartmentInfo.optInt("fs_id"));
			intent.putExtra("add", InviteFriend.FLAG_ONE);
			activity.startActivity(intent);
		} else if (id == R.id.ipartment_txt_leave) {
			new AlertDialog.Builder(activity).setTitle("离开爱情公寓").setMessage("确定要离开吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new ServerRequest(activity.appContext, Ipartment.uiHandler, 4, "json/ipartment.jsp",
									"action", "leave", "userid", activity.appContext.getLoginUid()).start();
						}
					}).setNegativeButton("取消", null).show();
		} else if (id == R.id.ipartment_item_photos) {
			if (hasPartner()) {
				// This is the same chooser as the long press, so both gestures lead to request
				// codes 0 and 1.
				IpartmentLongClickListener.choosePhoto(activity);
			}
		} else if (id == R.id.ipartment_img_edit_note) {
			// The note field is unlocked step by step, then focused with the cursor placed after
			// the existing text.
			activity.noteEdit.setEnabled(true);
			activity.noteEdit.setFocusable(true);
			activity.noteEdit.setFocusableInTouchMode(true);
			activity.noteEdit.requestFocus();
			activity.noteEdit.setSelection(activity.noteEdit.getText().length());
		}
	}
}
