package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.CommentItem;

/**
 * TijianTable's handler: a loaded page (obj, its rows) is added to the list and the next offset
 * moves past it; an empty page stops the loading at the list's end; -1 tells that the load
 * failed.
 */
class TijianTableHandler extends Handler {

	private final TijianTable activity;

	TijianTableHandler(TijianTable activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(activity, "加载失败，请检查网络");
		} else {
			List<CommentItem> page = (List<CommentItem>) msg.obj;
			activity.items.addAll(page);
			activity.offset += page.size();
			activity.pageNumber++;
			activity.adapter.notifyDataSetChanged();
			activity.listView.setScrollLoadEnabled(!page.isEmpty());
		}
		activity.listView.onPullUpRefreshComplete();
		activity.onDataLoaded();
	}
}
