package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.EgtMemberAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of the circle's members came: 1 replaces the list, 2 adds to it. */
class MemberHandler extends Handler {

	private final SterMember activity;

	MemberHandler(SterMember activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			// A failure comes as what -1; past page 1 it was a next page, which the next pull-up asks again.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			return;
		}
		JSONArray page = json.optJSONArray("list");
		if (page == null) {
			page = new JSONArray();
		}
		JSONArray all = page;
		if (msg.what == 2 && activity.sterInfo != null && activity.sterInfo.optJSONArray("list") != null) {
			all = activity.sterInfo.optJSONArray("list");
			for (int i = 0; i < page.length(); i++) {
				all.put(page.opt(i));
			}
		}
		try {
			json.put("list", all);
		} catch (JSONException e) {
			// the page as it came
		}
		activity.sterInfo = json;
		activity.pageSize = json.optInt("pagesize", activity.pageIndex);
		activity.loadedCount = all.length();
		activity.memberAdapter = new EgtMemberAdapter(activity, all);
		activity.listView.setAdapter(activity.memberAdapter);
		activity.refreshListView.setPullLoadEnabled(activity.pageSize > activity.pageIndex);
		activity.lastUpdateTime = new Date().getTime();
		activity.refreshListView.setLastUpdatedLabel(activity.dateFormat.format(new Date(activity.lastUpdateTime)));
	}
}
