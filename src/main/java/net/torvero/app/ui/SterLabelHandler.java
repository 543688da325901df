/*
 * Reacts to the label save on the main thread. It hides the progress bar and brings the submit
 * button back in either case. On success it shows a toast, broadcasts the change, returns
 * RESULT_OK and closes the screen; on failure it shows the server's message or a fallback text.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.tellatra.util.DensityUtils;

/** The labels kept: the screen closes (the circles are told); else the failure is told. */
class SterLabelHandler extends Handler {

	private final SterLabel activity;

	SterLabelHandler(SterLabel activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		activity.submitView.setVisibility(View.VISIBLE);
		if (ServerRequest.succeeded(msg)) {
			DensityUtils.showToast(activity, "保存成功");
			activity.sendBroadcast(new Intent("cn.garrotro.miao.STER"));
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			DensityUtils.showToast(activity, ServerRequest.message(msg, "保存失败"));
		}
	}
}
