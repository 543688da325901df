package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CreditsRules' handler: the loaded rules (the one-time "oneArr" and the daily "dateArr") are
 * shown and the pull ends; -1 tells that the load failed.
 */
class CreditsRulesHandler extends Handler {

	private final CreditsRules fragment;

	CreditsRulesHandler(CreditsRules fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			fragment.data = (JSONObject) msg.obj;
			JSONArray one = fragment.data.optJSONArray("oneArr");
			JSONArray daily = fragment.data.optJSONArray("dateArr");
			fragment.oneTimeRules = one == null ? new JSONArray() : one;
			fragment.dailyRules = daily == null ? new JSONArray() : daily;
			fragment.bindData();
		}
		fragment.scrollView.onPullDownRefreshComplete();
	}
}
