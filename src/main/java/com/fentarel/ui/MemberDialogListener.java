/*
 * Records the tapped member's position, record and name on AddDevice; which indexes memberList and
 * memberNames alike, since names() builds one name per record, and SubmitTask later sends that
 * record's userid.
 */
package com.fentarel.ui;

import android.content.DialogInterface;

/**
 * AddDevice's member list: the chosen member is kept and shown.
 */
class MemberDialogListener implements DialogInterface.OnClickListener {

	private final AddDevice activity;

	MemberDialogListener(AddDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.memberIndex = which;
		activity.memberInfo = activity.memberList.optJSONObject(which);
		activity.memberView.setText(activity.memberNames[which]);
	}
}
