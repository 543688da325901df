/*
 * Hides the close icon when the unbind dialog shows; UnbindHandler shows it again only on failure,
 * while success closes the screen.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.view.View;

/** While the unbinding runs, its dialog can't be closed. */
class UnbindDialogShowListener implements DialogInterface.OnShowListener {

	private final BluetoothUnBinding activity;

	UnbindDialogShowListener(BluetoothUnBinding activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (activity.closeIcon != null) {
			activity.closeIcon.setVisibility(View.INVISIBLE);
		}
	}
}
