/*
 * Closes the question, runs the fragment's network check, shows its loading dialog, and calls
 * cancelFamilyLove with the shown member's id.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Confirmed: the member shown is no longer cared for. */
class CancelFamilyLoveConfirmListener implements DialogInterface.OnClickListener {

	private final HealthFragment fragment;

	CancelFamilyLoveConfirmListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.checkNetwork();
		fragment.loadingDialog.show();
		fragment.cancelFamilyLove(String.valueOf(fragment.familyMember.getUserId()));
	}
}
