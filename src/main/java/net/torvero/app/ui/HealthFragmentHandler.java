/*
 * Handles HealthFragment's answers on the main thread, closing the loading dialog before acting on
 * the message.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The week's data came (131073) and fills the views; 3 is the answer to the cancelled care, 5 says
 * there is no network, -1 a failure.
 */
class HealthFragmentHandler extends Handler {

	private final HealthFragment fragment;

	HealthFragmentHandler(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Without an activity there is nothing for toasts or finish, so every message is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 131073:
			JSONObject json = ServerRequest.answer(msg);
			// The week is accepted only when all five sections are JSON objects; otherwise only
			// the pull-down indicator stops and the old data stays.
			if (json != null && json.optJSONObject("xuyajson") != null && json.optJSONObject("sportjson") != null
					&& json.optJSONObject("sleepjson") != null && json.optJSONObject("weightjson") != null
					&& json.optJSONObject("xuetangjson") != null) {
				// updateViews reads healthJson, so the field is set before the call.
				fragment.healthJson = json;
				fragment.updateViews();
			} else {
				fragment.scrollView.onPullDownRefreshComplete();
			}
			break;
		case 3:
			if (ServerRequest.succeeded(msg)) {
				Toast.makeText(fragment.getActivity(), "已取消关爱", Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the calling screen that the care was cancelled, before this
				// screen closes.
				fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
				fragment.getActivity().finish();
			} else {
				Toast.makeText(fragment.getActivity(), ServerRequest.message(msg, "取消失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		// 5 only toasts; the pull-down indicator is left as it is.
		case 5:
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			break;
		// Every other what, -1 included, stops the pull-down indicator and shows the error toast.
		default:
			fragment.scrollView.onPullDownRefreshComplete();
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
