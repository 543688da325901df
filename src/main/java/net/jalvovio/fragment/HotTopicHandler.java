package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.TopicAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HotTopicFragment's handler: a first page (131073) replaces the hot topics, a next page (131107) adds its
 * "list" to them; then the list is shown again and the pull ends. -1 tells that the load failed.
 */
class HotTopicHandler extends Handler {

	private final HotTopicFragment fragment;

	HotTopicHandler(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			JSONObject answer = (JSONObject) msg.obj;
			if (msg.what == 131107 && fragment.data != null) {
				JSONArray topics = fragment.data.optJSONArray("list");
				JSONArray more = answer.optJSONArray("list");
				for (int i = 0; topics != null && more != null && i < more.length(); i++) {
					topics.put(more.opt(i));
				}
				try {
					answer.put("list", topics);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			fragment.data = answer;
			fragment.adapter = new TopicAdapter(fragment.context, answer.optJSONArray("list"));
			fragment.bindData();
		}
		fragment.refreshList.onPullDownRefreshComplete();
		fragment.refreshList.onPullUpRefreshComplete();
	}
}
