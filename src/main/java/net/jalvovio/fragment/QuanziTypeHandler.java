package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import android.widget.ArrayAdapter;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * QuanziTypeFragment's handler: the loaded answer (its "list") is shown in place of the old one and the pull
 * ends; -1 tells that the load failed.
 */
class QuanziTypeHandler extends Handler {

	private final QuanziTypeFragment fragment;

	QuanziTypeHandler(QuanziTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			JSONObject answer = (JSONObject) msg.obj;
			fragment.data = answer;
			fragment.adapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_list_item_1,
					QuanziTypeItemClickListener.names(answer.optJSONArray("list")));
			fragment.updateView();
		}
		fragment.refreshListView.onPullDownRefreshComplete();
	}
}
