/*
 * Closes the dialog; the fragment argument is not stored, and nothing else changes.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Not confirmed: the question goes away. */
class CancelFamilyLoveDismissListener implements DialogInterface.OnClickListener {

	CancelFamilyLoveDismissListener(HealthFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
