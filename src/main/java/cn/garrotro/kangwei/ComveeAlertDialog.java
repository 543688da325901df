package cn.garrotro.kangwei;

import android.app.AlertDialog;
import android.content.Context;

/** The health record's dialogs: the platform's alert dialog, built the same way. */
public class ComveeAlertDialog extends AlertDialog {

	protected ComveeAlertDialog(Context context) {
		super(context);
	}

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
