package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.CommentItem;

/**
 * TijianSou's handler: loaded suggestions (obj, a row list) fill the grid; -1 tells that the load
 * failed.
 */
class TijianSouHandler extends Handler {

	private final TijianSou activity;

	TijianSouHandler(TijianSou activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(activity, "加载失败，请检查网络");
			return;
		}
		activity.items.clear();
		activity.items.addAll((List<CommentItem>) msg.obj);
		((BaseAdapter) activity.gridView.getAdapter()).notifyDataSetChanged();
	}
}
