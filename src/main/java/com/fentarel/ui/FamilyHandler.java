package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Family's handler: a loaded family (message 1: the answer, its members under "list") fills the
 * pager with a page a member; -1 tells that the load failed.
 */
class FamilyHandler extends Handler {

	private final Family activity;

	FamilyHandler(Family activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			DensityUtils.showToast(activity, "加载家人失败，请检查网络");
			return;
		}
		activity.familyInfo = (JSONObject) msg.obj;
		JSONArray list = activity.familyInfo.optJSONArray("list");
		activity.familyList = list == null ? new JSONArray() : list;
		activity.fragments = new Fragment[activity.familyList.length()];
		activity.pageCount = activity.familyList.length();
		activity.pagerAdapter = activity.new FamilyPagerAdapter(activity.getSupportFragmentManager());
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.currentPage = Math.min(activity.currentPage, Math.max(activity.pageCount - 1, 0));
		activity.viewPager.setCurrentItem(activity.currentPage);
		PageChangeListener.showArrows(activity);
		activity.loaded = true;
		activity.firstLoad = false;
	}
}
