/*
 * Builds the health record's progress dialog in spinner style through createDialog, and setMessage
 * takes a plain String message.
 */
package cn.garrotro.kangwei;

import android.app.ProgressDialog;
import android.content.Context;

/** The health record's progress dialog: a spinner and its message. */
public class DialogCustomProgress extends ProgressDialog {

	public DialogCustomProgress(Context context) {
		super(context);
	}

	/**
	 * The style is set before returning, so callers only set a message and show the dialog.
	 */
	public static DialogCustomProgress createDialog(Context context) {
		DialogCustomProgress dialog = new DialogCustomProgress(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return dialog;
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}
}
