/*
 * Closes the dialog; the fragment passed in is not stored, so nothing else changes.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Not confirmed: the question goes away. */
class CancelDismissListener implements DialogInterface.OnClickListener {

	CancelDismissListener(HuoDongFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
