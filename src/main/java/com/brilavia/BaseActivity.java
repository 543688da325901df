/*
 * Base for the app's screens: onCreate hides the title bar, and network work runs on a worker
 * thread only when connectivity is present, otherwise code 1110 is posted to messageHandler.
 * Subclasses supply onTaskResult and handleMessage, and share one lazily created progress dialog
 * through showProgress, updateProgressMessage and dismissProgress.
 */
package com.brilavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.brilavia.data.ResultMap;
import com.brilavia.util.CommonUtils;

public abstract class BaseActivity extends Activity {
	protected AlertDialog.Builder alertBuilder;
	protected Session session = Session.getInstance();
	protected ProgressDialog progressDialog;
	Thread workerThread;

	private Handler messageHandler = new MessageHandlerImpl(this);

	private Handler resultHandler = new ResultHandlerImpl(this);

	ResultMap<RequestKey, ResultValue> responseCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so subclasses
		// must call super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public abstract void onTaskResult(Object result, int what);

	public void startTaskIfNetworkAvailable(Object request, String identifier,
			int url_id) {
		// When offline no thread is started and the caller learns of it only through message 1110
		// on messageHandler.
		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
			// network unavailable
			sendEmptyMessage(1110);
		} else {
			// Only the latest thread is kept in workerThread; a second call replaces the reference
			// without stopping the earlier thread.
			workerThread = new NetworkTaskThread(this, request, url_id);
			workerThread.start();
		}
	}

	public void sendMessage(Message message) {
		messageHandler.sendMessage(message);
	}

	public void sendEmptyMessage(int message) {
		messageHandler.sendEmptyMessage(message);
	}

	public abstract void handleMessage(Message msg);

	public void hideKeyboard() {
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示进度对话框
	 */
	protected void showProgress(String message) {
		// The dialog is created once and reused; a later call with an empty message keeps the text
		// it showed last.
		if (progressDialog == null)
			progressDialog = CommonUtils.createProgressDialog(this, message);
		if (!TextUtils.isEmpty(message))
			progressDialog.setMessage(message);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * 隐藏(取消)进度对话框
	 */
	protected void dismissProgress() {
		// Does nothing when the dialog was never created or is already hidden.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	protected void updateProgressMessage(String message) {
		// Unlike showProgress, this never creates or shows the dialog, so text set while it is
		// hidden is dropped.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.setMessage(message);
	}
}
