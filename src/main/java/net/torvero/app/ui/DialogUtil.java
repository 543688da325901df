package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The old screens' waiting dialogs: a spinner with "请稍候...", kept while the user taps beside it.
 */
public class DialogUtil {

	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static ProgressDialog createLoadingDialog(Context context) {
		ProgressDialog dialog = createProgressDialog(context);
		dialog.setMessage("加载中...");
		return dialog;
	}
}
