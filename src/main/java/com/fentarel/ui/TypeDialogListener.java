package com.fentarel.ui;

import android.content.DialogInterface;

/**
 * AddDevice's device type list: the chosen type is kept and shown.
 */
class TypeDialogListener implements DialogInterface.OnClickListener {

	private final AddDevice activity;

	TypeDialogListener(AddDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.typeIndex = which;
		activity.deviceInfo = activity.typeList.optJSONObject(which);
		activity.typeView.setText(activity.typeNames[which]);
	}
}
