/*
 * Closes the question, shows the fragment's progress dialog, and sends removeFamilyMember for the
 * user in memberInfo; that id is read at click time.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Confirmed: the member is no longer cared for (the answer comes as 16). */
class CancelConfirmListener2 implements DialogInterface.OnClickListener {

	private final HuoDongFragment fragment;

	CancelConfirmListener2(HuoDongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.progressDialog.show();
		new ServerRequest(fragment.appContext, fragment.handler, 16, "json/friendster.jsp", "action",
				"removeFamilyMember", "userid", fragment.appContext.getLoginUid(), "memberid",
				fragment.memberInfo.getUserId()).start();
	}
}
