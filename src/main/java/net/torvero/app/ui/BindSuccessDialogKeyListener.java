/*
 * Makes the back key on the success dialog run the same steps as its button, so the dialog cannot
 * be dismissed without going on.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the success dialog does what its button does. */
class BindSuccessDialogKeyListener implements DialogInterface.OnKeyListener {

	private final BindAcountActivity activity;

	BindSuccessDialogKeyListener(BindAcountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP runs the steps once per press; the ACTION_DOWN event is still
		// consumed by the return below.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			new BindSuccessDialogClickListener(activity).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			return true;
		}
		// Back is always consumed, so the dialog does not cancel itself; other keys return false
		// and are handled as usual.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
