/*
 * Opens BindingAccount with the current user's id and mobile taken from EditMyProfile's static
 * currentUser.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** Changing the bound mobile: the binding screen, with the current one. */
class PhoneBindListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	PhoneBindListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, BindingAccount.class);
		// The user id is passed as a string, built by concatenation.
		intent.putExtra("userid", "" + EditMyProfile.currentUser.getUserId());
		intent.putExtra("mobile", EditMyProfile.currentUser.getMobile());
		// The "isjump" extra is set to its own name as a marker.
		intent.putExtra("isjump", "isjump");
		activity.startActivity(intent);
	}
}
