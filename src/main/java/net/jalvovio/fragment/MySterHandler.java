package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * MySterFragment's handler: the loaded circle page (message 1) is shown and the pull ends; -1
 * tells that the load failed.
 */
class MySterHandler extends Handler {

	private final MySterFragment fragment;

	MySterHandler(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.data = (JSONObject) msg.obj;
			fragment.bindData();
		} else {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		}
		fragment.scrollView.onPullDownRefreshComplete();
	}
}
