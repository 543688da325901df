package net.torvero.app.ui;

import android.content.DialogInterface;

/** The cancellation confirmed: the order is cancelled on the server. */
class OrderCancelConfirmListener implements DialogInterface.OnClickListener {

	private final Orderdetail activity;

	OrderCancelConfirmListener(Orderdetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.actionDialog.show();
		activity.startCancelTask(activity.orderNo);
	}
}
