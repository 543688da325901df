/*
 * Receives RankingLoadThread's pages as a CommentList in msg.obj. what 1 clears the items and
 * resets pageNumber to 1, and any other what appends and increments it. The footer text it sets is
 * what RankingScrollListener reads to decide whether to load more.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

/** A page of the ranking came: 1 replaces the list, 2 adds to it. */
class RankingStateHandler extends Handler {

	private final RankingState fragment;

	RankingStateHandler(RankingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The refresh and footer spinners stop first so that they end on failure too.
		fragment.listView.onRefreshComplete();
		fragment.footerProgress.setVisibility(View.GONE);
		if (!(msg.obj instanceof CommentList)) {
			fragment.footerMoreText.setText("加载失败");
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 1) {
			fragment.items.clear();
			fragment.pageNumber = 1;
		} else {
			fragment.pageNumber++;
		}
		fragment.items.addAll(page.getItems());
		fragment.loadedCount = fragment.items.size();
		// A page shorter than maxCount is taken as the last. With maxCount 20, 13 rows give
		// "已加载全部" and end scroll loading. Exactly 20 rows keep "更多".
		fragment.footerMoreText.setText(page.getItems().size() < fragment.maxCount ? "已加载全部" : "更多");
		// Uses the first non-null of the sports, sleep and weight adapters.
		BaseAdapter adapter = fragment.sportsAdapter != null ? fragment.sportsAdapter
				: fragment.sleepAdapter != null ? fragment.sleepAdapter : fragment.weightAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
