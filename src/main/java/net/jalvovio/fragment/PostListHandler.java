package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.CommentItem;

/**
 * PostFragment's handler: a loaded page (arg1 the page, obj its rows) replaces the posts when it
 * is the first and adds to them otherwise; an empty page ends the loading at the list's end. -1
 * tells that the load failed.
 */
class PostListHandler extends Handler {

	private final PostFragment fragment;

	PostListHandler(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			List<CommentItem> page = (List<CommentItem>) msg.obj;
			if (msg.arg1 <= 1) {
				fragment.items.clear();
			}
			fragment.items.addAll(page);
			fragment.pageIndex = msg.arg1;
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshListView.setScrollLoadEnabled(!page.isEmpty());
			fragment.updateRefreshTime();
		}
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
	}
}
