/*
 * Closes the success dialog, broadcasts the logged-in user on "cn.garrotro.miao.USER", then opens
 * the main screen and finishes this one.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** "我知道了": back to the main screen as the logged-in user. */
class BindSuccessDialogClickListener implements DialogInterface.OnClickListener {

	private final BindAcountActivity activity;

	BindSuccessDialogClickListener(BindAcountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent broadcast = new Intent("cn.garrotro.miao.USER");
		// Receivers of the broadcast tell its meaning apart by the action value together with the
		// user id.
		broadcast.putExtra("action", 131075);
		broadcast.putExtra("userid", activity.appContext.getLoginUid());
		activity.sendBroadcast(broadcast);
		activity.startActivity(new Intent(activity, MainHost.class));
		activity.finish();
	}
}
