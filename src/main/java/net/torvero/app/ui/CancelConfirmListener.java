/*
 * On confirm, shows the activity's loading dialog, then calls cancelOrder with the activity's
 * orderNo.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** The cancellation confirmed: the registration's order is cancelled. */
class CancelConfirmListener implements DialogInterface.OnClickListener {

	private final ReservationDetails activity;

	CancelConfirmListener(ReservationDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadingDialog.show();
		activity.cancelOrder(activity.orderNo);
	}
}
