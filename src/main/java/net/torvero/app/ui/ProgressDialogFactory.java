package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The family screens' waiting dialog: a spinner that stays while the user taps beside it. */
public class ProgressDialogFactory {

	public static ProgressDialog create(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
