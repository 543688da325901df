package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import net.jalvovio.adapter.QuanziListAdapter;
import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * QuanziHotFragment's handler: the loaded answer (its "list") is shown in place of the old one and the pull
 * ends; -1 tells that the load failed.
 */
class QuanziHotHandler extends Handler {

	private final QuanziHotFragment fragment;

	QuanziHotHandler(QuanziHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			JSONObject answer = (JSONObject) msg.obj;
			fragment.data = answer;
			fragment.adapter = new QuanziListAdapter(fragment.context, answer.optJSONArray("list"));
			fragment.updateHeader();
		}
		fragment.refreshListView.onPullDownRefreshComplete();
	}
}
